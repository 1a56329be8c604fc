/*
 * Helpers for animating fragment changes and single views. The fragment helpers put animation
 * resources chosen by an AnimationType onto a FragmentTransaction, optionally with a
 * shared-element transition. The view helpers fade or slide a view into sight, or grow and shrink
 * its height with an Animation that rewrites layoutParams.height on each frame. Custom animations
 * only affect operations added to the transaction after they are set.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.os.Build
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.animation.Transformation
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class AnimationUtils {

    companion object {
        fun addMyAnimation(fragmentTransaction: FragmentTransaction, animationType: AnimationType) {
            // The four ids are enter, exit, popEnter and popExit; any other type leaves the
            // transaction untouched.
            when (animationType) {
                AnimationType.SLIDE -> fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                AnimationType.SLIDE_FROM_BOTTOM -> fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_bottom, R.anim.slide_out_top,
                        R.anim.slide_in_top, R.anim.slide_out_bottom)
                AnimationType.FADE -> fragmentTransaction.setCustomAnimations(
                        R.anim.fade_in, R.anim.fade_out,
                        R.anim.fade_in, R.anim.fade_out)
                AnimationType.FLIP -> fragmentTransaction.setCustomAnimations(
                        R.anim.flip_right_in, R.anim.flip_right_out,
                        R.anim.flip_left_in, R.anim.flip_left_out)
                else -> {
                }
            }
        }

        /**
         * The transition is set only on API 21 and later, but the view is added to the transaction
         * on every version, and the type's animations are then applied.
         */
        fun addMyAnimationWithSharedElement(fragmentTransaction: FragmentTransaction, animationType: AnimationType, fragment: Fragment, sharedElement: View, context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(R.transition.image_transition)
                fragment.sharedElementReturnTransition = TransitionInflater.from(context).inflateTransition(R.transition.image_transition)
            }

            // A view without a transition name is registered under "unknown".
            fragmentTransaction.addSharedElement(sharedElement, ViewCompat.getTransitionName(sharedElement)
                    ?: "unknown")

            fragmentTransaction.addMyAnimation(animationType)
        }


        fun fadeInAndShow(view: View, duration: Long = 300, after: (() -> Unit)? = null) {
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.interpolator = AccelerateInterpolator()
            fadeIn.duration = duration
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    after?.invoke()
                }
            })
            // Made visible just before starting, so the view appears from alpha 0; after runs when
            // the animation ends.
            view.visibility = View.VISIBLE
            view.startAnimation(fadeIn)
        }

        fun slideFromBottom(view: View, duration: Long = 300, after: (() -> Unit)? = null) {
            val slideFromBottom = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, // X 0->0
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f) // Y 100->0
            // Keeps the view at its final position once the animation finishes.
            slideFromBottom.fillAfter = true
            slideFromBottom.duration = duration
            slideFromBottom.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    after?.invoke()
                }
            })
            view.startAnimation(slideFromBottom)
            view.visibility = View.VISIBLE
        }

        fun expand(v: View, timeMs: Long? = null) {
            // Measures at the parent's exact width with unbounded height to get the full content
            // height; the cast throws if the parent is not a View.
            v.measure(View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val targtetHeight = v.measuredHeight
            // Starts at height 0, so the view opens from nothing.
            v.layoutParams.height = 0
            v.visibility = View.VISIBLE
            val a = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // On the last frame the height goes back to WRAP_CONTENT so later content
                    // changes can resize it; before that, 200 px at 0.25 gives 50 px.
                    v.layoutParams.height = if (interpolatedTime == 1f)
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    else
                        (targtetHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            // Without timeMs, the height in dp becomes the duration in milliseconds: 300 px at
            // density 2 gives 150 ms.
            a.duration = timeMs ?: (targtetHeight / v.context.resources.displayMetrics.density).toLong()
            v.startAnimation(a)
        }

        fun collapse(v: View, timeMs: Long? = null) {
            // Uses the last measured height, so the view should already be laid out.
            val initialHeight = v.measuredHeight

            val a = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // The final frame sets GONE instead of a height, so the last shrunk height
                    // stays in layoutParams.
                    if (interpolatedTime == 1f) {
                        v.visibility = View.GONE
                    } else {
                        // For example, 120 px at 0.5 gives 120 - 60 = 60 px.
                        v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                        v.requestLayout()
                    }
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            // Uses the same dp-as-milliseconds default as expand.
            a.duration = timeMs ?: (initialHeight / v.context.getResources().getDisplayMetrics().density).toLong()
            v.startAnimation(a)
        }
    }

}
