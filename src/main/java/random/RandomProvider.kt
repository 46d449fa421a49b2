package random

import threads.IndexedThreadLocal
import java.util.Random

/**
 * Provides the [Random] held by [randomPool].
 */
class RandomProvider : RandomSource() {
    val randomPool = IndexedThreadLocal(20)

    override fun getRandom(): Random {
        return randomPool.get()
    }
}
