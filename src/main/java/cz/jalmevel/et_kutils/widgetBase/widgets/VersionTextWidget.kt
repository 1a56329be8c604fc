/*
 * Renders a version label row in a dynamic widget list and opens a details dialog when the row is
 * tapped. bind applies the text styling inherited from TextWidget, shows the version name, and
 * installs a click listener on the content layout. The listener assembles a message from whichever
 * version fields are set and shows it in an alert with an OK button and a blank neutral button.
 * Repeated taps on that neutral button flip the stored debug-mode flag through DebugModeUtils and
 * then call iVersionTextWidget so the host can recolour its action bar.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.app.AlertDialog
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources

import cz.jalmevel.et_kutils.DebugModeUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.widget_text.view.*
import org.jetbrains.anko.alert

@Deprecated("Use DevDialogFragment instead")
class VersionTextWidget : TextWidget() {

    /**
     * Each null field is left out of the dialog message; a null versionName shows the label
     * followed by nothing.
     */
    var versionName: String? = null
    var buildDate: Date? = null
    var versionCode: Int? = null
    var dbVersion: Int? = null

    override val viewLayoutId = R.layout.widget_text

    /**
     * Optional callback, only invoked after the debug flag has been switched.
     */
    var iVersionTextWidget: IVersionTextWidget? = null

    override var gravity = Gravity.CENTER

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        with(holder.itemView) {
            textView.gravity = gravity
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

            textView.text = context.getString(R.string.version) + ": " + (this@VersionTextWidget.versionName ?: "")

            if (typeface != null)
                textView.setTypeface(textView.typeface, typeface!!)

            textColorRes?.let {

                textView.setTextColor(
                        AppCompatResources.getColorStateList(context, it)
                )
            }

            textView.setAllCaps(textAllCaps)

            bgColorRes?.let {
                this.contentLinearLayout.setBackgroundColor(
                        AppCompatResources.getColorStateList(context, it).defaultColor)
            }

            // Formatted once during bind and captured by the listener, so a later change to
            // buildDate appears only after the next bind; the pattern gives day and month without
            // zero padding.
            var dateFormated: String? = null
            buildDate?.let {
                val simpleDateFormat = SimpleDateFormat("d.M.yyyy")
                dateFormated = simpleDateFormat.format(it)
            }

            val onClickListener = View.OnClickListener {
                var message = ""

                versionName?.let {
                    message += context.getString(R.string.version_name) + " " + it + "\n"
                }
                versionCode?.let {
                    message += context.getString(R.string.version_code) + " " + it + "\n"
                }
                dbVersion?.let {
                    message += context.getString(R.string.version_db) + " " + it + "\n"
                }
                dateFormated?.let {
                    message += context.getString(R.string.build_date) + " " + it + "\n"
                }

                // The shown dialog is cast to AlertDialog so its neutral button can be fetched
                // below.
                var alert = context.alert(message, context.getString(R.string.version)) {
                    positiveButton(android.R.string.ok) {
                    }
                    neutralPressed("   ") {
                    }
                }.show() as AlertDialog
                // Tapping the blank neutral button repeatedly toggles debug mode
                var clicked = 0
                // Setting the button's own listener replaces the dialog's default handling, so the
                // dialog stays open while tapping.
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                    // Five taps raise clicked to 5, so the sixth tap is the first to pass this
                    // check and toggle.
                    if (clicked > 4) {

                        if (DebugModeUtils.getDebugMode(context)) {
                            Toast
                                    .makeText(context, context.getString(R.string.debug_mode_deactivated), Toast.LENGTH_SHORT)
                                    .show()
                            DebugModeUtils.setDebugMode(false, context)
                        } else {
                            Toast
                                    .makeText(context, context.getString(R.string.debug_mode_activated), Toast.LENGTH_SHORT)
                                    .show()
                            DebugModeUtils.setDebugMode(true, context)
                        }

                        iVersionTextWidget?.refreshActionBarDebugColor()


                        // Resetting requires another six taps to toggle back.
                        clicked = 0
                    } else
                        clicked++
                }
            }

            // Makes the whole content area respond to taps.
            contentLinearLayout.isClickable = true
            contentLinearLayout.setOnClickListener(onClickListener)

            VectorUtils.setCompoundDrawablesWithIntrinsicBounds(holder.itemView.context, textView,
                    drawableLeft, drawableLeftColorRes,
                    drawableRight, drawableRightColorRes)
        }
    }
}
