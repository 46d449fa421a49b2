package threads

import java.util.Random

/** A thread's own Random; [index] tells pools apart. */
class IndexedThreadLocal(val index: Int) : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}
