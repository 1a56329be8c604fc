/*
 * Menu screen of buttons that open each sample dialog. Five buttons hand off to
 * navigationController, one for the classic dialog and one for each of the four side dialogs. The
 * last two buttons open built-in OK and OK/Cancel dialogs, whose buttons show a short toast. All
 * of it is built in showData, which loadData calls after the base loading.
 */
package cz.jalmevel.widgets_sample.sample_dialogs

import android.os.Bundle
import android.view.View
import android.widget.Toast
import cz.jalmevel.et_kutils.showOkCancelDialog
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class DialogsFragment : BaseDynamicWidgetFragment(){

    companion object {
        fun newInstance(): DialogsFragment {
            val f = DialogsFragment()

            val b = Bundle()
            f.arguments = b

            return f
        }
    }

    override fun loadData() {
        super.loadData()

        showData()
    }

    override fun initAdditional() {

    }

    fun showData () {
        val model = MyDynamicWidgetListModel()

        model.add(W.buttonWidget("Klasicky dialog", View.OnClickListener {
            // If navigationController is null, the tap does nothing.
            navigationController?.navigateToClassicDialogFragment()
        }))

        model.add(W.buttonWidget("Pravy dialog", View.OnClickListener {
            navigationController?.navigateToRightDialogFragment()
        }))
        model.add(W.buttonWidget("Levy dialog", View.OnClickListener {
            navigationController?.navigateToLeftDialogFragment()
        }))

        model.add(W.buttonWidget("Horni dialog", View.OnClickListener {
            navigationController?.navigateToTopDialogFragment()
        }))
        model.add(W.buttonWidget("Spodni dialog", View.OnClickListener {
            navigationController?.navigateToBottomDialogFragment()
        }))

        model.add(W.buttonWidget("ok dialog", View.OnClickListener {
            // context is read when the button is tapped, so a fragment with no context at that
            // moment opens no dialog.
            context?.let {
                it.showOkDialog("OK dialog", "Ok text"){ dialog, which ->
                    context?.let {
                        val toast = Toast.makeText(it, "OK toast", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }))


        model.add(W.buttonWidget("ok cancel dialog", View.OnClickListener {
            context?.let {
                // Takes two callbacks, the first for OK and the second for Cancel. Each shows its
                // own toast under the same context check.
                it.showOkCancelDialog("OK Cancel dialog", "Ok Cancel text",
                        { dialog, which ->
                            context?.let {
                                val toast = Toast.makeText(it, "OK toast", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        },
                        { dialog, which ->
                            context?.let {
                                val toast = Toast.makeText(it, "Cancel toast", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        })
            }
        }))

        // Without an adapter, none of the buttons appear.
        adapter?.updateData(model)
    }
}
