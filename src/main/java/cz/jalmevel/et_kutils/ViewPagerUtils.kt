/*
 * Steps a ViewPager one page back or forward, stopping at either end instead of wrapping around.
 */
package cz.jalmevel.et_kutils

import androidx.viewpager.widget.ViewPager

class ViewPagerUtils {
    companion object {

        fun previous(vp: ViewPager) {

            //Pokud uz jsme nahore
            if (vp.currentItem == 0) {
                return
            }

            val pa = vp.adapter
            pa?.let {
                val count = it.count
                vp.currentItem = (vp.currentItem - 1) % count
            }

        }

        /**
         * With no adapter, nothing happens.
         */
        fun next(vp: ViewPager) {

            val pa = vp.adapter
            pa?.let {
                val count = it.count

                //Pokud je currentItem uz posledni, tak se to nebude pretacet
                if (vp.currentItem >= count - 1) {
                    return
                }

                vp.currentItem = (vp.currentItem + 1) % count
            }

        }

    }
}
