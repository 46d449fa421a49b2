/*
 * Listens to an animation in one of two modes set by the constructor. Mode 0 swaps visibility
 * between a view and a linked view: it shows the view at the start, or hides it at the end. Mode 1
 * ends a layout's view transition and notifies an AnimationEffect when the animation finishes.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

import effects.AnimationEffect
import effects.EffectOperation

class VisibilityAnimatorListener private constructor(
    private val mode: Int,
    private val visible: Boolean,
    private val view: View,
    private val otherView: Any
) : AnimatorListenerAdapter() {
    constructor(visible: Boolean, view: View, link: View) : this(0, visible, view, link)
    constructor(layout: ViewGroup, visible: Boolean, operation: EffectOperation, animation: AnimationEffect) : this(1, visible, layout, animation)

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                // Mode 0 acts at the start only when showing; it reveals the view and hides the
                // linked view with zero alpha.
                if (visible) {
                    view.visibility = View.VISIBLE
                    (otherView as View).apply {
                        alpha = 0.0f
                        visibility = View.INVISIBLE
                    }
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * In mode 1 only the end callback does work, calling endViewTransition(null) on the layout and
     * then onComplete with the negated visible flag.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                // When hiding, the view becomes invisible at the end and the linked view returns
                // to full alpha and visible.
                if (!visible)
                    view.apply {
                        visibility = View.INVISIBLE
                        (otherView as View).apply {
                            alpha = 1.0f
                            visibility = View.VISIBLE
                        }
                    }
            }
            else -> {
                (view as ViewGroup).endViewTransition(null)
                (otherView as AnimationEffect).onComplete(!visible)
            }
        }
    }
}
