/*
 * Checks that RandomProvider keeps one Random per thread: the same one on repeated calls, and a
 * different one on another thread.
 */
package random

import org.junit.Assert.*
import org.junit.Test

class RandomProviderTest {
    @Test
    fun oneRandomPerThread() {
        val provider = RandomProvider()
        val mine = provider.getRandom()
        assertSame(mine, provider.getRandom())
        var other: Any? = null
        Thread { other = provider.getRandom() }.apply { start(); join() }
        assertNotSame(mine, other)
    }
}
