/*
 * Draws one rounded button in a dynamic widget row, configured through its public fields before
 * binding. bindDefault paints the row's background and padding from the widget's values, falling
 * back to Defaults. bind styles the button, stores the holder and puts this widget in the button's
 * tag. The stored holder lets buttonEnable change the enabled look after binding. The tag lets the
 * next widget bound to a recycled view detach the old widget from it.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.DrawableUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor

class RoundedButtonWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_rounded_button
    var widthPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var text: String = ""
    /**
     * Corner radius in pixels, converted once at construction from 20 dp.
     */
    var roundRadiusPx: Float = getDp(20f)
    var strokeWidthPx: Int = 0
    var strokeColorRes: Int = R.color.colorAccent
    @ColorRes
    var textColorRes: Int = R.color.white
    var typeface: Int = Typeface.NORMAL
    /**
     * A raw color int, not a resource id like the other colors. When it is null, the drawable gets
     * no fill.
     */
    var fillColor: Int? = null
    var isEnable: Boolean = true

    /**
     * Holds the holder from the latest bind. It is cleared when another widget binds the same
     * view.
     */
    var holder: MyDynamicWidget.DynamicViewHolder? = null

    override fun bindDefault(holder: MyDynamicWidget.DynamicViewHolder) {
        // The resource is read as a color state list and its default color is used, so a selector
        // resource also works here.
        holder.itemView.setBackgroundColor(AppCompatResources.getColorStateList(holder.itemView.context, bgColorRes ?: Defaults.backgroundColor).defaultColor)

        holder.itemView.setPadding(paddingLeftPx ?: Defaults.paddingLeft,
                paddingTopPx ?: Defaults.paddingTop,
                paddingRightPx ?: Defaults.paddingRight,
                paddingBottomPx ?: Defaults.paddingBottom)
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // A widget bound to this view before lets go of it, so its buttonEnable no longer reaches
        // this row.
        (holder.itemView.findViewById<AppCompatButton>(R.id.button).tag as? RoundedButtonWidget)?.holder = null
        this.holder = holder
        val v = holder.itemView
        v.findViewById<AppCompatButton>(R.id.button).tag = this
        v.findViewById<AppCompatButton>(R.id.button).text = text
        // Keeps the button's current font and applies only the style flag, for example
        // Typeface.BOLD.
        v.findViewById<AppCompatButton>(R.id.button).setTypeface(v.findViewById<AppCompatButton>(R.id.button).typeface, typeface)
        v.findViewById<AppCompatButton>(R.id.button).setTextColor(getETColor(v.context, textColorRes))
        v.findViewById<AppCompatButton>(R.id.button).setOnClickListener(onClickListener)
        v.findViewById<AppCompatButton>(R.id.button).layoutParams.height = heightPx
        v.findViewById<AppCompatButton>(R.id.button).layoutParams.width = widthPx

        // The row itself takes no clicks, so only the button responds to touch.
        v.setOnClickListener(null)
        v.isClickable = false

        // This runs after holder is set, so the stored isEnable state reaches this view.
        buttonEnable(isEnable)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val gd = GradientDrawable()
            fillColor?.let {
                gd.setColor(it)
            }
            gd.cornerRadius = roundRadiusPx
            // With the default strokeWidthPx of 0, no outline is drawn.
            gd.setStroke(strokeWidthPx, getETColor(v.context, strokeColorRes))

            // A ripple is added only when there is a click listener to give feedback for.
            if (onClickListener != null) {
                v.findViewById<AppCompatButton>(R.id.button).background = DrawableUtils.getRippleDrawable(getETColor(appContext, R.color.ripple), gd)
            } else {
                v.findViewById<AppCompatButton>(R.id.button).background = gd
            }
        } else {
            fillColor?.let {
                v.findViewById<AppCompatButton>(R.id.button).setBackgroundColor(it)
            }
        }
    }

    /**
     * Sets isEnable, the enabled flag and the alpha (1 when enabled, 0.25 when disabled). Before
     * any bind, holder is null and nothing changes, not even isEnable, so set the field directly
     * instead.
     */
    fun buttonEnable(enable: Boolean) {
        holder?.run {
            val v = itemView
            this@RoundedButtonWidget.isEnable = enable
            v.findViewById<AppCompatButton>(R.id.button)?.isEnabled = enable

            if (this@RoundedButtonWidget.isEnable) {
                v.findViewById<AppCompatButton>(R.id.button)?.alpha = 1f
            } else {
                v.findViewById<AppCompatButton>(R.id.button)?.alpha = 0.25f
            }
        }
    }
}
