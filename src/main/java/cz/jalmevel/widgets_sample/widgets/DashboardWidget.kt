/*
 * Shows a dashboard image from an optional resource id and can run a shake animation on it each
 * time it is bound. When imageSrc is null, bind leaves whatever image the layout provides. Each
 * bind also assigns a new object to onClickListener; url and guid are read only inside that
 * listener.
 */
package cz.jalmevel.widgets_sample.widgets

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widgets_sample.R

class DashboardWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int
        get() = R.layout.widget_dashboard

    override fun bind(holder: DynamicViewHolder) {
        val itemView = holder.itemView

        if (imageSrc != null) {
            itemView.findViewById<AppCompatImageView>(R.id.imageView).setImageResource(imageSrc!!)
        }

        // Runs on every bind, so the shake plays again whenever the row is bound again.
        if (withAnimation) {
            startAnimation(itemView.findViewById<AppCompatImageView>(R.id.imageView))
        }

        onClickListener = object : View.OnClickListener {
            override fun onClick(it: View) {
                if (guid == null) {
                    url
                }
            }

        }
    }

    private fun startAnimation(view: View) {
        // R.anim.shake is loaded from the view's context on each call; no animation object is kept
        // between binds.
        val shake: Animation = AnimationUtils.loadAnimation(view.context, R.anim.shake)
        view.startAnimation(shake)
    }

    var imageSrc : Int? = null

    /**
     * Defaults to true, so the shake runs unless a caller turns it off.
     */
    var withAnimation = true

    var url : String? = null

    var guid : Long? = null

    override var onClickListener : View.OnClickListener? = object : View.OnClickListener {
        override fun onClick(it: View) {
        }
    }
}
