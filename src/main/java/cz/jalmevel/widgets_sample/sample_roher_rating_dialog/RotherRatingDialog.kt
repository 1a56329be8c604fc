/*
 * A dialog fragment whose body is a widget list: an image, a prompt text and two clickable texts,
 * one opening the app's store page and one starting an email intent, with both closing the dialog
 * after they act. loadData records a run and asks RatingUtils.shouldShowDialog before the base
 * loading and showData run, so these calls happen on every load. The outer dialog comes from
 * initDialog, an AlertDialog that wraps the layout supplied by the base class and adds two
 * buttons. The adapter is built with a plain MyMapperContext that has nothing registered on it.
 */
package cz.jalmevel.widgets_sample.sample_roher_rating_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.RatingUtils
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.widgets.W

class RotherRatingDialog : MyBaseDynamicWidgetDialogFragment() {

    override var title = "Bergfink rating dialog"

    override fun loadData() {
        RatingUtils.addRun()
        RatingUtils.shouldShowDialog(3, 200, false)
        super.loadData()

        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        model.add(W.imageWidgetFromRes(R.drawable.placeholder).apply {
            // heightPx is given the result of 60.getDp() rather than the raw 60.
            heightPx = 60.getDp()
            scaleType = ImageView.ScaleType.FIT_CENTER
        })
        model.add(W.textWidget("Wir freuen uns, dass du mit Bergfink auf Tour gehst. Magst du uns mit einer Bewertung unterstützen?"))
        model.add(W.textWidget("APP BEWERTEN").apply {
            gravity = Gravity.CENTER
            textColorRes = R.color.colorAccent
            setOnClickListener {
                RatingUtils.rateAppOnStore("com.example.app")
                // Closes the dialog after the store request, so it is not still open when the user
                // comes back.
                dialog?.dismiss()
            }
        })
        model.add(W.textWidget("Nicht zufrieden?").apply { gravity = Gravity.CENTER })
        model.add(W.textWidget("SAG UNS WARUM").apply {
            gravity = Gravity.CENTER
            textColorRes = R.color.colorAccent
            setOnClickListener {
                // context is nullable once the fragment is detached; the intent is then not
                // started, but the dismiss below still runs.
                context?.startActivity(IntentUtils.sendEmail("feedback@publisher.example", "Nejaky nemecky predmet"))
                dialog?.dismiss()
            }
        })
        adapter?.updateData(model)
    }

    /**
     * Both button handlers are empty, so a press only brings the AlertDialog's default dismissal.
     */
    override fun initDialog(layout: View): Dialog {
        // activity!! throws if the fragment is not attached, so this must only be called while it
        // is. The same applies in createAdapter.
        return AlertDialog.Builder(activity!!)
            .setView(layout)
            .setPositiveButton("Nein danke") { _, _ ->

            }
            .setNegativeButton("Später") { _, _ ->

            }
            .create()
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        return MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
    }

    companion object {
        fun newInstance(): RotherRatingDialog {
            val f = RotherRatingDialog()
            // An empty Bundle is set so the fragment's arguments are not null.
            val b = Bundle()
            f.arguments = b
            return f
        }
    }
}
