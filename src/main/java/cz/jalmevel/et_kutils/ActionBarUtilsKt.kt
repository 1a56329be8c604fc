/*
 * Extension functions that let a Toolbar tint itself by forwarding to the ActionBarUtils methods
 * of the same name.
 */
package cz.jalmevel.et_kutils

import androidx.appcompat.widget.Toolbar

fun Toolbar.tintToolbar(colorHex: String) {
    ActionBarUtils.tintToolbar(this, colorHex)
}

fun Toolbar.tintToolbar(color: Int) {
    ActionBarUtils.tintToolbar(this, color)
}

fun Toolbar.tintToolbarRes(colorRes: Int) {
    ActionBarUtils.tintToolbarRes(this, colorRes)
}
