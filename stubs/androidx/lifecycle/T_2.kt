// Stand-ins for androidx.lifecycle: T_2 is the view model base, V_2 the view model factory.
package androidx.lifecycle

import extras.CreationParams
import kotlin.jvm.internal.d_2

open class T_2

interface V_2 {
    fun a(key: Class<*>): T_2
    fun d(key: Class<*>, extras: CreationParams): T_2
    fun f(key: d_2, extras: CreationParams): T_2
}
