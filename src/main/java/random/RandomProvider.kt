package random

import threads.IndexedThreadLocal
import java.util.Random

/**
 * Provides the [Random] held by [randomPool].
 */
class RandomProvider : RandomSource() {
    val randomPool = IndexedThreadLocal(20)

    override fun getRandom(): Random {
        // The pool's value is cast, so it must hold a Random.
        return randomPool.get() as Random
    }
}
