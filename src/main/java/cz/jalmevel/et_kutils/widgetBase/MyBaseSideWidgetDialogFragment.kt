/*
 * Builds the dialog with the direction's gravity and window animation. It then sizes the window in
 * onStart from the set size or from a default for that direction. setHeight and setWidth only
 * store pixel values, so they take effect at the next onStart.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.R

/**
 * A widget list dialog that slides in from a side of the screen and stays at that side. Its
 * height and width are a ratio of the screen, a size in pixels (or MATCH_PARENT, WRAP_CONTENT),
 * or, for the height, the content's height up to a maximum.
 */
abstract class MyBaseSideWidgetDialogFragment : MyBaseDynamicWidgetDialogFragment() {

    enum class Direction(val gravity: Int, val animationStyle: Int) {
        FROM_LEFT(Gravity.START or Gravity.CENTER_VERTICAL, R.style.SideDialogFromLeft),
        FROM_RIGHT(Gravity.END or Gravity.CENTER_VERTICAL, R.style.SideDialogFromRight),
        FROM_TOP(Gravity.TOP or Gravity.CENTER_HORIZONTAL, R.style.SideDialogFromTop),
        FROM_BOTTOM(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, R.style.SideDialogFromBottom)
    }

    var direction = Direction.FROM_RIGHT

    private var heightPx: Int? = null
    private var maxHeightPx: Int? = null
    private var widthPx: Int? = null

    fun setHeight(ratio: Float? = null, pixels: Int? = null, heightPx: Int? = null, maxHeightPx: Int? = null) {
        // A ratio wins over pixels, and pixels over heightPx. For example, ratio 0.5 on a 2000 px
        // display gives 1000.
        this.heightPx = ratio?.let { (DisplayUtils.getDisplayHeightPx() * it).toInt() } ?: pixels ?: heightPx
        this.maxHeightPx = maxHeightPx
    }

    fun setWidth(ratio: Float? = null, pixels: Int? = null) {
        widthPx = ratio?.let { (DisplayUtils.getDisplayWidthPx() * it).toInt() } ?: pixels
    }

    private val sideways get() = direction == Direction.FROM_LEFT || direction == Direction.FROM_RIGHT

    override fun initDialog(layout: View): Dialog {
        val dialog = Dialog(requireActivity(), R.style.SideDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window?.apply {
            setGravity(direction.gravity)
            setWindowAnimations(direction.animationStyle)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // Left and right dialogs default to three quarters of the display width; top and bottom
        // ones default to the full width.
        val width = widthPx ?: if (sideways) (DisplayUtils.getDisplayWidthPx() * 0.75f).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        // With a maximum set, the height wraps the content, so the layout listener below can cap
        // it.
        val height = heightPx ?: if (sideways && maxHeightPx == null) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        maxHeightPx?.let { max ->
            val decor = window.decorView
            // After any layout where the decor is taller than the maximum, the window is set to
            // exactly the maximum height, keeping the chosen width.
            decor.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                if (bottom - top > max) window.setLayout(width, max)
            }
        }
    }
}
