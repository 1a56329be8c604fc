/*
 * Shows a dialog listing developer widgets, with a hidden tap counter that turns dev mode on and
 * off. newInstance puts the title and message into arguments and the delegate and widget lists
 * into fields. loadData adds three default toggles and calls showData, which fills the list from
 * the public widgets plus, in dev mode, the private and default ones. initDialog builds the
 * AlertDialog, and once it is shown the neutral button counts taps, flips DevPrefs.devMode,
 * notifies the delegate, relabels the positive button and refreshes the list.
 */
package cz.jalmevel.et_kutils.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.DevItemWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class DevDialogFragment : MyBaseDynamicWidgetDialogFragment() {

    /**
     * Told the new value each time the neutral-button counter flips dev mode.
     */
    var devModeDelegate: IDevModeDelegate? = null

    override var title = ""
    val model = MyDynamicWidgetListModel()
    /**
     * Filled by loadData, while privateWidgets and publicWidgets are replaced by newInstance only
     * when non-null lists are given.
     */
    val defaultwidgets = arrayListOf<DevItemWidget>()
    var privateWidgets = arrayListOf<DevItemWidget>()
    var publicWidgets = arrayListOf<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title falls back to an empty string when no arguments or no TITLE entry exist.
        title = arguments?.getString(TITLE) ?: ""
    }

    override fun loadData() {
        super.loadData()
        // Each default widget has zero padding, is named after its tool, and is tied to a DevPrefs
        // key through prefsConst, with isOn read from that key.
        defaultwidgets.add(
            DevItemWidget().apply {
                paddingTopPx = 0
                paddingBottomPx = 0
                paddingLeftPx = 0
                paddingRightPx = 0
                title = "Stetho"
                isOn = DevPrefs.getBooleanReturnTrueIfDebug(DevPrefs.STETHO)
                prefsConst = DevPrefs.STETHO
                // The Stetho toggle cannot be changed while DevPrefs.debugMode is true.
                isEnabled_ = !DevPrefs.debugMode
            }
        )
        defaultwidgets.add(DevItemWidget().apply {
            paddingTopPx = 0
            paddingBottomPx = 0
            paddingLeftPx = 0
            paddingRightPx = 0
            title = "Leak Canary"
            isOn = DevPrefs.getBoolean(DevPrefs.LEAK_CANARY)
            prefsConst = DevPrefs.LEAK_CANARY
        })
        defaultwidgets.add(DevItemWidget().apply {
            paddingTopPx = 0
            paddingBottomPx = 0
            paddingLeftPx = 0
            paddingRightPx = 0
            title = "Chucker"
            isOn = DevPrefs.getBooleanReturnTrueIfDebug(DevPrefs.CHUCKER)
            prefsConst = DevPrefs.CHUCKER
        })
        showData()
    }

    /**
     * Counts neutral-button taps, and is reset only when it passes five.
     */
    var clicked: Int = 0
    var possitiveButton: Button? = null

    /**
     * The order is public widgets, then private, then default, and the last two appear only while
     * dev mode is on.
     */
    fun showData() {
        adapter?.model?.clear()
        publicWidgets.forEach {
            model.add(it)
        }
        if (DevPrefs.devMode) {
            privateWidgets.forEach {
                model.add(it)
            }
            defaultwidgets.forEach {
                model.add(it)
            }
        }
        adapter?.updateData(model)
    }

    override fun initDialog(layout: View): Dialog {
        val builder = AlertDialog.Builder(activity!!).setTitle(title).setView(layout)
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .setNeutralButton("   ") { _, _ -> }
        if (DevPrefs.devMode) {
            builder.setPositiveButton("Aktivovat") { _, _ -> dismiss() }
        }
        val d = builder.create()
        // Buttons are looked up in the show listener because the dialog creates them only when it
        // is shown.
        d.setOnShowListener {
            possitiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE)
            if (DevPrefs.devMode) {
                possitiveButton?.text = "Aktivovat"
            } else {
                possitiveButton?.text = "Odeslat"
            }
            // Tapping the neutral button more than five times toggles dev mode
            val button = d.getButton(AlertDialog.BUTTON_NEUTRAL)
            // Setting the click listener on the button itself keeps the dialog from closing on
            // each neutral tap.
            button.setOnClickListener {
                clicked++
                if (clicked > 5) {
                    clicked = 0
                    DevPrefs.devMode = !DevPrefs.devMode
                    if (DevPrefs.devMode) {
                        Toast.makeText(appContext, "DevMode: ON", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(appContext, "DevMode: OFF", Toast.LENGTH_SHORT).show()
                    }
                    // The delegate gets the value after the flip, for example true once dev mode
                    // has just turned on.
                    devModeDelegate?.devModeChanged(DevPrefs.devMode)
                    if (DevPrefs.devMode) {
                        possitiveButton?.text = "Aktivovat"
                    } else {
                        possitiveButton?.text = "Odeslat"
                    }
                    // Refreshing right away makes the private and default widgets appear or
                    // disappear without reopening the dialog.
                    showData()
                }
            }

        }
        return d
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        // activity!! throws if the fragment is not attached to an activity.
        return MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
    }

    companion object {
        const val TITLE = "TITLE"
        const val MESSAGE = "MESSAGE"
        /**
         * Null widget lists leave the empty defaults in place, and only title and message go into
         * the arguments Bundle.
         */
        fun newInstance(
            title: String,
            message: String,
            devModeDelegate: IDevModeDelegate,
            publicWidgets: ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>? = null,
            privateWidgets: ArrayList<DevItemWidget>? = null
        ): DevDialogFragment {
            val f = DevDialogFragment()
            publicWidgets?.let {
                f.publicWidgets = it
            }
            f.devModeDelegate = devModeDelegate
            privateWidgets?.let {
                f.privateWidgets = it
            }
            val b = Bundle()
            b.putString(TITLE, title)
            b.putString(MESSAGE, message)
            f.arguments = b
            return f
        }
    }
}
