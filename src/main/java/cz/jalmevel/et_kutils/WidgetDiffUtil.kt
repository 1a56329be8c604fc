package cz.jalmevel.et_kutils

import androidx.recyclerview.widget.DiffUtil
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

object WidgetDiffUtil {
    /**
     * The same widget instance, or widgets of one class with the same non-empty idString, are the
     * same item; equal widgets have the same contents.
     */
    class EmployeeDiffCallback(
        private val oldList: List<MyDynamicWidget<*>>,
        private val newList: List<MyDynamicWidget<*>>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old === new || (old.javaClass == new.javaClass && old.idString.isNotEmpty() && old.idString == new.idString)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
