// Stand-in for the measurement flags (e1_2, g1_2, w1_2): each flag's get() gives the value set
// under its name in Flag.values, else its default.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

class Flag(val name: String, private val default: Any) {
    fun get(): Any = values[name] ?: default

    companion object {
        @JvmField val values = HashMap<String, Any>()
    }
}

object e1_2 {
    @JvmField val b = Supplier<Map<String, Any>> { Flag.values }
}

class g1_2 {
    fun h(id: Int, name: String, default: String) = Flag(name, default)
    fun f(default: Long, name: String, id: Int) = Flag(name, default)

    companion object {
        @JvmField val a = g1_2()
    }
}

object w1_2 {
    @JvmField val a = Flag("measurement.client.enabled", false)
}
