/*
 * Shows a modal dialog that sends one logging request and shows a progress row until the request
 * finishes. initDialog builds the AlertDialog and disables its positive button each time the
 * dialog is shown; loadData disables it again, shows the progress widget and observes the request.
 * On success showData enables the button and replaces the progress with a text; on error an alert
 * is shown on the activity and the dialog is dismissed.
 */
package cz.jalmevel.widgets_sample.sample_loading_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.widgets.W

class LoadingDialogFragment : MyBaseDynamicWidgetDialogFragment() {
    var positiveButton : Button? = null
    companion object {
        fun newInstance() : LoadingDialogFragment {
            val f = LoadingDialogFragment()
            val b = Bundle()
            f.arguments = b
            return f
        }
    }


    override fun initAdditional() {
        title = "loading dialog"
    }
    override fun initDialog(layout: View): Dialog {
        val d = AlertDialog.Builder(activity!!)
            .setTitle(title)
            .setView(layout)
            .setNegativeButton(getString(R.string.cancel)) { dialog, whichButton -> }
            .setCancelable(false)
            .setPositiveButton("ok", null)
            .create()

        // The button exists only once the dialog is shown, so it is looked up here and kept from
        // the first show on.
        d.setOnShowListener {
            if (this@LoadingDialogFragment.positiveButton == null) {
                this@LoadingDialogFragment.positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE)
            }
            this@LoadingDialogFragment.positiveButton?.isEnabled = false
        }

        return d
    }

    override fun onPause() {
        this.dialog?.dismiss()
        super.onPause()
    }
    override fun loadData() {
        super.loadData()
        this.positiveButton?.isEnabled = false
        val model = MyDynamicWidgetListModel()
        model.add(W.progressWidget())
        this.adapter?.updateData(model)

        // Only SUCCESS and ERROR are handled; any other status, or a null value, leaves the
        // progress widget on screen.
        BaseRepository.log().observeOnceWhenFinished(this, Observer{
            if (it?.status == Status.SUCCESS) {
                this.showData()
            } else if (it?.status == Status.ERROR) {
                activity?.let {
                    it.showOkDialog("Chyba", "Nastala Chyba")
                }
                this.dialog?.dismiss()
            }
        })

    }

    fun showData() {
        this.positiveButton?.isEnabled = true

        val model = MyDynamicWidgetListModel()
        model.add(W.textWidget("Succesfull"))
        this.adapter?.updateData(model)
    }
}
