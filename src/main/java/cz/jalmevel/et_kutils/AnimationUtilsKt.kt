/*
 * Extension wrappers that forward to AnimationUtils. The FragmentTransaction ones return the same
 * transaction, so calls can be chained before commit. The View ones keep the same defaults: 300 ms
 * for fade and slide, and a size-based duration for expand and collapse when timeMs is null.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.addMyAnimation(animationType: AnimationType): FragmentTransaction {
    AnimationUtils.addMyAnimation(this, animationType)
    return this
}

fun FragmentTransaction.addMyAnimationWithSharedElement(animationType: AnimationType, fragment: Fragment, sharedElement: View, context: Context): FragmentTransaction {
    AnimationUtils.addMyAnimationWithSharedElement(this, animationType, fragment,sharedElement, context)
    return this
}

fun View.fadeInAndShow(duration: Long = 300, after: (() -> Unit)? = null){
    AnimationUtils.fadeInAndShow(this, duration, after)
}

fun View.slideFromBottom(duration: Long = 300, after: (() -> Unit)? = null){
    AnimationUtils.slideFromBottom(this, duration, after)
}

fun View.collapse(timeMs: Long? = null){
    AnimationUtils.collapse(this, timeMs)
}

fun View.expand(timeMs: Long? = null){
    AnimationUtils.expand(this, timeMs)
}
