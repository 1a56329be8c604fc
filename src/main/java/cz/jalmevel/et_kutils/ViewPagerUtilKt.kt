/*
 * Extension forms of ViewPagerUtils.previous and next, so they can be called on a ViewPager.
 */
@file:JvmName("ViewPagerUtilKt")

package cz.jalmevel.et_kutils

import androidx.viewpager.widget.ViewPager

fun ViewPager.previous() {
    ViewPagerUtils.previous(this)
}

fun ViewPager.next(){
    ViewPagerUtils.next(this)
}
