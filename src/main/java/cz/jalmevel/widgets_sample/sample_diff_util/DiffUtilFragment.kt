/*
 * Shows a list of diff widgets. The floating button adds a widget at the top, and a widget removes
 * itself by calling deleteItem through its delegate. Each change copies the current items into a
 * fresh list and edits that copy. callculateDiff then diffs the copy against the current model,
 * refills the same model object, and sends the changes to the adapter. The model is never
 * reassigned, so the object handed to updateData in showData is the one that keeps changing.
 */
package cz.jalmevel.widgets_sample.sample_diff_util

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.DiffWidgetDeleage
import cz.jalmevel.widgets_sample.widgets.W

class DiffUtilFragment : BaseDynamicWidgetFragment(), DiffWidgetDeleage {

    var fab: FloatingActionButton? = null
    /**
     * Holds the list currently shown; only callculateDiff changes its contents.
     */
    var model = cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel()

    companion object {

        fun newInstance(): DiffUtilFragment {

            val f = DiffUtilFragment()

            val b = Bundle() //init default arguments

            f.arguments = b

            return f
        }
    }

    override fun prepare(savedInstanceState: Bundle?) {
        super.prepare(savedInstanceState)
        context?.let {
            addFab(it)
        }
    }

    override fun loadData() {
        super.loadData()
        showData()
    }


    fun showData() {
        adapter?.updateData(model)
    }

    fun callculateDiff(newModel: MyDynamicWidgetListModel) {
        // The diff is computed before model is cleared, because the callback reads the old list
        // through model. After clear, the old list would look empty.
        val diffResult  = DiffUtil.calculateDiff(object: DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return model.size
            }

            override fun getNewListSize(): Int {
                return newModel.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by idString, and their contents are compared with equals.
                return model[oldItemPosition].idString == newModel[newItemPosition].idString
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return model[oldItemPosition] == newModel[newItemPosition]
            }

        })

        model.clear()
        model.addModel(newModel)

        // This runs after model holds the new items and before the notifications go out.
        adapter?.registerWidgetsIfYouNeed()
        adapter?.let { diffResult.dispatchUpdatesTo(it) }



    }

    override fun deleteItem(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>) {

        val newModel = MyDynamicWidgetListModel()
        // The edit is made on a copy, because changing model directly would alter the old list
        // before the diff is taken.
        newModel.addAll(model.items)
        newModel.remove(widget)

        callculateDiff(newModel)


    }

    fun addNewItem() {

        val newModel = MyDynamicWidgetListModel()
        newModel.addAll(model.items)
        val widget = W.diffWidget()
        // The delegate lets the new widget call back into deleteItem on this fragment.
        widget.delegate = this
        // With existing items [a, b], this gives [new, a, b], and the diff reports one insertion
        // at position 0.
        newModel.add(0, widget)

        callculateDiff(newModel)

    }

    fun addFab(context: Context) {
        fab = FloatingActionButton(context)
        fab?.setImageDrawable(context.getETDrawable(R.drawable.plus))
        containerCoordinatorLayout?.addView(fab)

        // If the container is missing or the params are not CoordinatorLayout params, the as? cast
        // gives null. The gravity and margins are then skipped.
        val params = fab?.layoutParams as? CoordinatorLayout.LayoutParams
        params?.gravity = Gravity.BOTTOM or Gravity.RIGHT
        params?.bottomMargin = 16.getDp()
        params?.rightMargin = 16.getDp()

        // Setting the params again makes the button take up the changed gravity and margins.
        fab?.layoutParams = params

        fab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                addNewItem()
            }
        })
    }

}
