// Stand-in for the helper that creates a view model by its no-argument constructor.
package org.slf4j.helpers

import androidx.lifecycle.T_2

object i_2 {
    @JvmStatic
    fun w(key: Class<*>): T_2 = key.getDeclaredConstructor().newInstance() as T_2
}
