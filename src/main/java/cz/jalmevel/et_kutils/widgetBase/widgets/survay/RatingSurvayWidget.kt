package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.view.View

import com.iarcuschin.simpleratingbar.SimpleRatingBar

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.collapse
import cz.jalmevel.et_kutils.expand
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder
import kotlinx.android.synthetic.main.widget_rating_survay.view.*

class RatingSurvayWidget(index: Int) : SurvayBaseWidget(index) {
    override val viewLayoutId = R.layout.widget_rating_survay
    // Holds the rating between binds so a recycled view can be restored from it.
    var ratingVal = 0f


    override fun bind(holder: DynamicViewHolder) {
        super.bind(holder)

        val view = holder.itemView

        // Set directly without animation, so a rebound view shows the stored expanded state at
        // once.
        if (expanded) {
            view.ratingBar.visibility = View.VISIBLE
        } else {
            view.ratingBar.visibility = View.GONE
        }

        // The listener copies every change back, whatever fromUser is. It is set before the saved
        // value is restored, so a listener of a widget bound to this view before gets no call.
        view.ratingBar.setOnRatingBarChangeListener(object: SimpleRatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(simpleRatingBar: SimpleRatingBar?, rating: Float, fromUser: Boolean) {
                ratingVal = rating
            }
        })
        view.ratingBar.rating = ratingVal

        // Only a tap toggles and animates. bind itself never changes expanded.
        view.titleLinearLayout.setOnClickListener {
            expanded = !expanded

            if (expanded) {
                view.ratingBar.expand()
            } else {
                view.ratingBar.collapse()
            }
        }

    }

    override fun setResult(json: String) {
        TODO("not implemented")
    }

}
