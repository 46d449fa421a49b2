package threads

import java.util.Random

/** A thread's own Random; [index] tells pools apart. */
class IndexedThreadLocal(val index: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = Random()
}
