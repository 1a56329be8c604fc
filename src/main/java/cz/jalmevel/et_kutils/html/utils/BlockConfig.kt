package cz.jalmevel.et_kutils.html.utils

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getDp

/**
 * The colours (resources), fonts, margins and sizes with which BlockRenderer shows blocks. An app
 * may set its own before rendering.
 */
object BlockConfig {
    var textColor: Int = R.color.text
    var headerColor: Int = R.color.black
    var linkColor: Int = R.color.colorPrimary
    var backgroundColor: Int? = R.color.white
    var separatorColor: Int? = R.color.grayDelimiter
    var separatorSizePx: Float = getDp(1f)
    var spacePx: Int = getDp(16)
    var horizontalMarginPx: Int = getDp(16)
    var paragraphMarginPx: Int = getDp(8)
    var topMarginPx: Int = getDp(0)
    var listLeftMarginPx: Int = getDp(24)
    /** How much wider than its width attribute an image may be shown. */
    var maxImageStretch: Float = 1.5f
    var regularFont: Int? = null
    var headerFont: Int? = null
    var listBulletFont: Int? = null

    /** The text size in dp of a header of level size (1 to 6). */
    fun headerFontSize(size: Int): Float = when (size) {
        1 -> 28f
        2 -> 24f
        3 -> 20f
        4 -> 18f
        5 -> 16f
        else -> 14f
    }
}
