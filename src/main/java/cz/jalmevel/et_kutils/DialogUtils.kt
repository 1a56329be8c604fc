/*
 * Context and Activity extensions that build a dialog and show it at once. Most build an
 * AlertDialog with a title, a message and cancelable set to false, attach optional caller
 * callbacks to the buttons, then create and show it. A null callback leaves a button without a
 * listener, and pressing it still closes the dialog. The fullscreen variant returns the shown
 * Dialog so the caller can reach its views and dismiss it later.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.alert

fun Context.showVersionDialog(name: String, code: Int) {
    // Anko's alert builder. The empty OK handler means tapping OK only closes the dialog.
    alert {
        title = "Version"
        message = "name: $name\ncode: $code"

        positiveButton("OK") {

        }
    }.show()
}

fun Context.showOkDialog(title: String, text: String, okAction: ((dialogInterface: DialogInterface, whichOK: Int) -> Unit)? = null) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    // Back press and outside taps do not close it, so the user has to press the button.
    builder.setCancelable(false)
    // The lambda adapts the nullable function type to a click listener. When okAction is null,
    // null is passed instead.
    builder.setPositiveButton(
            "OK",
            if (okAction != null) {
                { dialog: DialogInterface, which: Int ->
                    okAction.invoke(dialog, which)
                }
            } else null
    )
    val dialog = builder.create()
    dialog.show()
}

fun Context.showOkCancelDialog(
    title: String,
    text: String,
    okAction: ((dialogInterface: DialogInterface, whichOK: Int) -> Unit)? = null,
    cancelAction: ((dialogInterface: DialogInterface, whichCancel: Int) -> Unit)? = null
) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    // With cancelling disabled, the two buttons are the only way to close this dialog.
    builder.setCancelable(false)

    builder.setPositiveButton(
            "OK",
            if (okAction != null) {
                { dialog: DialogInterface, which: Int ->
                    okAction.invoke(dialog, which)
                }
            } else null
    )
    // Same wiring as the positive button, using cancelAction.
    builder.setNegativeButton(
            "Zrušit",
            if (cancelAction != null) {
                { dialog: DialogInterface, which: Int ->
                    cancelAction.invoke(dialog, which)
                }
            } else null
    )

    val dialog = builder.create()
    dialog.show()
}

/**
 * Same structure as showOkCancelDialog, with different button labels.
 */
fun Context.showYesNoDialog(
    title: String,
    text: String,
    okAction: ((dialogInterface: DialogInterface, whichOK: Int) -> Unit)? = null,
    cancelAction: ((dialogInterface: DialogInterface, whichCancel: Int) -> Unit)? = null
) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setCancelable(false)

    builder.setPositiveButton(
            "Ano",
            if (okAction != null) {
                { dialog: DialogInterface, which: Int ->
                    okAction.invoke(dialog, which)
                }
            } else null
    )
    builder.setNegativeButton(
            "Ne",
            if (cancelAction != null) {
                { dialog: DialogInterface, which: Int ->
                    cancelAction.invoke(dialog, which)
                }
            } else null
    )

    val dialog = builder.create()
    dialog.show()
}

fun Context.showMissingImplementationDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle("Funkce není implementována")
    builder.setMessage("Na této funkci se pracuje, omlouváme se.")
    builder.setCancelable(false)
    // The listener dismisses explicitly, but the button alone would also close the dialog.
    builder.setPositiveButton(
            "OK",
            { dialog, _ -> dialog.dismiss() }
    )
    val dialog = builder.create()
    dialog.show()
}

/**
 * The dialog is built on the activity argument, not on the receiver.
 */
fun Activity.getAndShowFullscreenDialog(activity: Activity, layoutRes: Int): Dialog {
    val dialog = Dialog(activity, android.R.style.Theme_Dialog)

    // Must come before setContentView, because window features cannot be requested once content is
    // added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(layoutRes)

    // The window fills the screen in both directions.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // Lets the layout's own background and shape show instead of the theme's frame.
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    // Unlike the alert helpers, this dialog stays cancelable, so an outside tap or back press
    // closes it.
    dialog.setCanceledOnTouchOutside(true)

    dialog.show()

    return dialog
}

fun Activity.showAlertDialog(text: String) {
    // 1. Instantiate an AlertDialog.Builder with its constructor
    val builder = AlertDialog.Builder(this)

    // 2. Chain together various setter methods to set the dialog characteristics
    builder.setMessage(text)
    // The button labels come from app resources. Both buttons only dismiss, so the caller gets no
    // result.
    builder.setCancelable(false)
    builder.setPositiveButton(
            getString(R.string.ok),
            { dialog, _ -> dialog.dismiss() }
    )
    builder.setNegativeButton(
            getString(R.string.cancel),
            { dialog, _ -> dialog.dismiss() }
    )
    // 3. Get the AlertDialog from create()
    val dialog = builder.create()

    dialog.show()
}
