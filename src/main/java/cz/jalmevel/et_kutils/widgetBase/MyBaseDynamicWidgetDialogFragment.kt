/*
 * Shows a list of dynamic widgets in a padded recycler list inside a cancel-only AlertDialog.
 * onCreateDialog runs initAdditional, inflates the layout, sets the layout manager and padding,
 * creates the adapter if there is none, runs loadData and attaches the adapter, then passes the
 * view to initDialog. Subclasses fill the list through loadData, createAdapter or initDialog.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

abstract class MyBaseDynamicWidgetDialogFragment : androidx.fragment.app.DialogFragment(), AdapterView.OnItemClickListener {
    protected var adapter: MyDynamicWidgetRecyclerAdapter? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    open var title = ""

    protected var recyclerView: RecyclerView? = null

    /** Init additional values before the dialog is created */
    protected open fun initAdditional(){ }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initAdditional()
        if (recyclerView?.parent != null) recyclerView = null

        val builder = activity!!.layoutInflater
        val view = builder.inflate(R.layout.fragment_my_dynamic_base_dialog, null)
        recyclerView = view.findViewById(R.id.recyclerView)
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        if (recyclerView?.layoutManager == null)
           recyclerView?.layoutManager = layoutManager
        val padding:Int = getDp(20)
        recyclerView?.setPadding(padding, padding, padding,0)

        // The adapter field outlives a dialog, so a recreated dialog reuses the same adapter and
        // only the first call runs createAdapter.
        if (adapter == null) adapter = createAdapter()

        // loadData runs before the adapter is attached, so it can fill the adapter's model first.
        loadData()

        if (recyclerView?.adapter == null)
           recyclerView?.adapter = adapter

        return initDialog(view)
    }

    open fun initDialog(layout: View): Dialog {

        return AlertDialog.Builder(activity!!)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .create()


    }

    /** Data for recyclerView **/
    open fun loadData() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Swapping in an empty model drops the widgets the adapter held once the dialog closes.
        adapter?.model = MyDynamicWidgetListModel() // for destroy
        super.onDismiss(dialog)
    }

    override fun onPause() {
        // Dismissing here leads to onDismiss, so pausing also clears the adapter's model.
        dialog?.dismiss()
        super.onPause()
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long){

    }

    /** Create adapter **/
    open fun createAdapter() = MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
}
