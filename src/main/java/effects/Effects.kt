package effects

/** The operation that started an effect; the listener does not keep it. */
class EffectOperation

/** Learns when its effect is complete: hidden is null before, then whether it hid. */
class AnimationEffect {
    var hidden: Boolean? = null

    fun onComplete(hidden: Boolean) {
        this.hidden = hidden
    }
}
