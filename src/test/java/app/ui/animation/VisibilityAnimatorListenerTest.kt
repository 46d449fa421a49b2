package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import effects.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class VisibilityAnimatorListenerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun run(listener: VisibilityAnimatorListener) =
        ValueAnimator.ofFloat(0f, 1f).apply { addListener(listener); start(); end() }

    @Test
    fun twoViewsSwapOnShowAndHide() {
        val view = View(context).apply { visibility = View.INVISIBLE }
        val link = View(context)
        run(VisibilityAnimatorListener(true, view, link))
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, 0f), listOf(view.visibility, link.visibility, link.alpha))
        run(VisibilityAnimatorListener(false, view, link))
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, 1f), listOf(view.visibility, link.visibility, link.alpha))
    }

    @Test
    fun layoutModeTellsTheEffectWhetherItHid() {
        val effects = listOf(true, false).map { AnimationEffect().also { e -> run(VisibilityAnimatorListener(FrameLayout(context), it, EffectOperation(), e)) } }
        assertEquals(listOf(false, true), effects.map { it.hidden })
    }
}
