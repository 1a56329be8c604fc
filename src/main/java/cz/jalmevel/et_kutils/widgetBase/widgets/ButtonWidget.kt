/*
 * Configures and binds one button row for a recycled widget list. Callers set the public fields or
 * call the color setters, and bind copies those values onto the R.id.button view of the holder. A
 * color can be given as a resource, a hex string or a color int; each setter turns it into one int
 * when it is called, and bind reads those ints. bind also keeps the button in buttonL and stores
 * this widget in the button's tag, so buttonEnable can change a button already on screen. Apart
 * from buttonEnable, field changes made after bind show only on the next bind.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor

@Deprecated("radeji nepouzivat s vektorovymi obrazky to nefunguje dobre")
open class ButtonWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /**
     * Parsed as HTML in bind, so tags are rendered and characters such as < or & are read as
     * markup.
     */
    var text:String = ""
    /**
     * Both are color resource ids resolved with getETColor during bind; the first paints the
     * button, the second paints the whole row behind it.
     */
    var backgroundButtonColorRes:Int = R.color.transparent
    var backgroundColorRes:Int = R.color.transparent
    /**
     * bind uses this resolved int first and falls back to textColorRes; textColorHex is read only
     * by setTextColor.
     */
    var textColor:Int? = null
    var textColorRes:Int? = null
    var textColorHex: String? = null

    /**
     * Drawable resource ids go to VectorUtils together with the resolved ints drawableLeftColor
     * and drawableRightColor; the Res and Hex fields only feed the setters.
     */
    var drawableLeft:Int? = null
    var drawableLeftColor:Int? = null
    var drawableLeftColorRes:Int? = null
    var drawableLeftColorHex: String? = null

    var drawableRight:Int? = null
    var drawableRightColor:Int? = null
    var drawableRightColorRes:Int? = null
    var drawableRightColorHex: String? = null

    /**
     * Gap in pixels between the text and the side drawables.
     */
    var paddingDrawablePx:Int = 0

    /**
     * Pixel sizes or LayoutParams constants; by default the button fills the parent's width and
     * wraps its height.
     */
    var widthPx:Int = ViewGroup.LayoutParams.MATCH_PARENT
    var heightPx:Int = ViewGroup.LayoutParams.WRAP_CONTENT

    var paddingButtonLeftPx:Int = 0
    var paddingButtonRightPx:Int = 0
    var paddingButtonTopPx:Int = 0
    var paddungButtonBottomPx:Int = 0

    var gravity = Gravity.LEFT

    var buttonL:Button? = null
    /**
     * Stored so that a later bind restores the same enabled state and alpha on a recycled view.
     */
    var isEnable:Boolean = true

    /**
     * Can be called before bind: the state is stored, and because buttonL is still null the view
     * changes wait for bind. A disabled button is drawn at a quarter of full opacity.
     */
    fun buttonEnable(enable:Boolean){
        isEnable = enable
        buttonL?.isEnabled = enable
        if(isEnable){
            buttonL?.alpha = 1f
        }else{
            buttonL?.alpha = 0.25f
        }
    }

    override val viewLayoutId: Int
        get() = R.layout.widget_btn

    /**
     * Priority is color, then res, then hex. For example, setTextColor(res = R.color.x, color =
     * Color.RED) keeps RED. All three fields are overwritten, so omitted arguments clear earlier
     * values. A hex string that Color.parseColor cannot read makes it throw.
     */
    fun setTextColor(@ColorRes res:Int? = null, hex:String? = null, @ColorInt color:Int? = null){
        textColor = color
        textColorRes = res
        textColorHex = hex
        if(textColor == null){
            textColor = if(textColorRes != null){
                getAppContext().getETColor(textColorRes!!)
            }else if(textColorHex != null){
                Color.parseColor(textColorHex!!)
            }else null
        }
    }

    /**
     * Uses the same priority as setTextColor, but resolves the resource through
     * ContextCompat.getColor instead of getETColor.
     */
    fun setDrawableLeftColor(@ColorRes res:Int? = null, hex:String? = null, @ColorInt color:Int? = null){
        drawableLeftColor = color
        drawableLeftColorRes = res
        drawableLeftColorHex = hex
        if(drawableLeftColor == null){
            drawableLeftColor = if(drawableLeftColorRes != null){
                ContextCompat.getColor(getAppContext(), drawableLeftColorRes!!)
            }else if(drawableLeftColorHex != null){
                Color.parseColor(drawableLeftColorHex!!)
            }else null
        }
    }

    fun setDrawableRightColor(@ColorRes res:Int? = null, hex:String? = null, @ColorInt color:Int? = null){
        drawableRightColor = color
        drawableRightColorHex = hex
        drawableRightColorRes = res
        if(drawableRightColor == null){
            drawableRightColor = if(drawableRightColorRes != null){
                ContextCompat.getColor(getAppContext(), drawableRightColorRes!!)
            }else if(drawableRightColorHex != null){
                Color.parseColor(drawableRightColorHex!!)
            }else null
        }
    }


    /**
     * Points to this widget once bind has run.
     */
    var widget:ButtonWidget? = null

    // Typeface style
    var typeFace: Int = Typeface.BOLD


    /**
     * The suppression covers the single-argument Html.fromHtml, which is used below API level N.
     */
    @Suppress("DEPRECATION")
    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        widget = this

        val context = holder.itemView.context

        holder.itemView.setBackgroundColor(context.getETColor(backgroundColorRes))
        // Both branches parse text as HTML. From N on, the single-argument form is deprecated, so
        // legacy mode is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).text = Html.fromHtml(text)
        }

        holder.itemView.findViewById<AppCompatButton>(R.id.button).compoundDrawablePadding = paddingDrawablePx
        // textColorRes set directly (not through setTextColor) takes effect here too.
        (textColor ?: textColorRes?.let { context.getETColor(it) })?.let {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(it)
        }

        // Must be assigned before buttonEnable below, which reads buttonL. A widget bound to this
        // button before lets go of it, so its buttonEnable no longer reaches this row.
        (holder.itemView.findViewById<AppCompatButton>(R.id.button).tag as? ButtonWidget)?.buttonL = null
        buttonL = holder.itemView.findViewById<AppCompatButton>(R.id.button)
        buttonL?.tag = this

        buttonEnable(isEnable)

        holder.itemView.findViewById<AppCompatButton>(R.id.button).gravity = gravity
        // Removes any click listener from the row so only the button reacts; the button gets
        // onClickListener from the base widget.
        holder.itemView.setOnClickListener(null)
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(onClickListener)
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setBackgroundColor(context.getETColor(backgroundButtonColorRes))

        // Null drawable ids and colors are passed through unchanged.
        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
            context,
            holder.itemView.findViewById<AppCompatButton>(R.id.button),
            drawableLeft,
            drawableLeftColor,
            drawableRight,
            drawableRightColor
        )

        (holder.itemView.findViewById<AppCompatButton>(R.id.button).layoutParams as FrameLayout.LayoutParams).run {
            // The cast above requires the button's parent to be a FrameLayout; any other parent
            // throws ClassCastException.
            height = heightPx
            width = widthPx
            // Reassigning layoutParams makes the new size take effect.
            holder.itemView.findViewById<AppCompatButton>(R.id.button).layoutParams = this
        }

        // Arguments follow View.setPadding order, which is left, top, right, bottom.
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setPadding(
            paddingButtonLeftPx,
            paddingButtonTopPx,
            paddingButtonRightPx,
            paddungButtonBottomPx
        )

        // Builds on the button's current typeface; typeFace is a Typeface style constant such as
        // BOLD.
        holder.itemView.findViewById<AppCompatButton>(R.id.button).typeface = Typeface.create(holder.itemView.findViewById<AppCompatButton>(R.id.button).typeface, typeFace)
    }

}
