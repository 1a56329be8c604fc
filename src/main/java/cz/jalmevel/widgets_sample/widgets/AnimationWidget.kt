/*
 * Draws a two-state icon into a bitmap and shows it in the first image view. The second image view
 * starts its drawable's animation when clicked. bind makes a fresh 100 dp square bitmap with a
 * canvas and draws the icon for the current checked state. A click on the first image flips
 * checked and redraws into that same bitmap, so the image view shows the change without getting a
 * new drawable. checked lives on the widget, so a later bind draws the state last chosen.
 */
package cz.jalmevel.widgets_sample.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Animatable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widgets_sample.AnimationIcons
import cz.jalmevel.widgets_sample.R

class AnimationWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int
        get() = R.layout.widget_animation

    override fun bind(holder: DynamicViewHolder) {
        val itemView = holder.itemView

        // RGB_565 has no alpha channel, so the new bitmap starts black and any area the icon
        // leaves undrawn stays black.
        val tempBitmap = Bitmap.createBitmap(100.getDp(), 100.getDp(), Bitmap.Config.RGB_565)
        val tempCanvas = Canvas(tempBitmap)

        // The float passed is 0f while unchecked and 1f once checked; both calls draw through
        // tempCanvas into tempBitmap.
        if (!checked) {
            AnimationIcons.drawDropDownIcon(tempCanvas, 0f)
        } else {
            AnimationIcons.drawDropDownIcon(tempCanvas, 1f)
        }
        itemView.findViewById<AppCompatImageView>(R.id.imageView).setImageDrawable(BitmapDrawable(itemView.resources, tempBitmap))

        itemView.findViewById<AppCompatImageView>(R.id.imageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The listener captures tempBitmap and tempCanvas from this bind, so it redraws
                // the bitmap this holder is currently showing.
                checked = !checked
                // Cleared to the new bitmap's black, so the old icon is not left under the new one.
                tempBitmap.eraseColor(Color.BLACK)
                if (!checked) {
                    AnimationIcons.drawDropDownIcon(tempCanvas, 0f)
                } else {
                    AnimationIcons.drawDropDownIcon(tempCanvas, 1f)
                }
                // The bitmap changed under the image view, which then has to redraw it.
                it.invalidate()
            }

        })

        itemView.findViewById<AppCompatImageView>(R.id.imageView2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The safe cast leaves drwAnim null when the drawable is not Animatable, and the
                // click then does nothing.
                val drwAnim = (itemView.findViewById<AppCompatImageView>(R.id.imageView2).drawable as? Animatable)
                drwAnim?.start()
            }
        })
    }

    /**
     * Starts false, so the first bind draws with 0f.
     */
    var checked = false
}
