package cz.jalmevel.et_kutils

/**
 * The fragment transition animations that AnimationUtils.addMyAnimation sets.
 */
enum class AnimationType {
    SLIDE, SLIDE_FROM_BOTTOM, FADE, FLIP
}
