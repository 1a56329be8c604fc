/*
 * Wraps a mutable list of dynamic widgets with add, lookup and removal helpers, and makes the list
 * iterable. Removal by index or by widget and clear call each removed widget's onRemove, while
 * removeAll by predicate removes without calling it. Lookups by id or string id return the first
 * match or null. Because items is public, edits made on it directly skip these hooks.
 */
package cz.jalmevel.widget.dynamics

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

class MyDynamicWidgetListModel (
    val items: MutableList<MyDynamicWidget<DynamicViewHolder>> = mutableListOf()
) : Iterable<MyDynamicWidget<DynamicViewHolder>> {

    fun removeAll(predicate: (MyDynamicWidget<DynamicViewHolder>) -> Boolean) {
        items.removeAll(predicate)
    }

    val size: Int get() = items.size

    fun add(item: MyDynamicWidget<DynamicViewHolder>) {
        items.add(item)
    }
    fun addAll(items: List<MyDynamicWidget<DynamicViewHolder>>) {
        this.items.addAll(items)
    }
    /**
     * Appends the other model's widgets in its order, so the same widget objects then sit in both
     * models.
     */
    fun addModel(newModel: MyDynamicWidgetListModel) {
        this.items.addAll(newModel)
    }

    fun addNotNull(item: MyDynamicWidget<DynamicViewHolder>?) {
        if (item != null)
            items.add(item)
    }

    fun add(index: Int, item: MyDynamicWidget<DynamicViewHolder>) {
        items.add(index, item)
    }

    /**
     * removeAt throws for an index out of range, before any onRemove runs.
     */
    fun remove(index: Int) : MyDynamicWidget<DynamicViewHolder> {
        val item = items.removeAt(index)
        item.onRemove()
        return item
    }

    fun remove(widget: MyDynamicWidget<DynamicViewHolder>?) : Boolean {
        val retValue = items.remove(widget)
        widget?.onRemove()
        return retValue
    }

    fun indexOf(widget: MyDynamicWidget<DynamicViewHolder>) : Int {
        return items.indexOf(widget)
    }

    operator fun get(index: Int) : MyDynamicWidget<DynamicViewHolder> {
        return items.get(index)
    }

    fun getById(id: Long): MyDynamicWidget<DynamicViewHolder>? {
        return items.find { it.id == id }
    }

    fun getByStringId(idStr: String): MyDynamicWidget<DynamicViewHolder>? {
        return items.find { it.idString == idStr }
    }

    fun getId(index: Int): Long {
        return get(index).id
    }
    fun getIdOf(widget: MyDynamicWidget<DynamicViewHolder>): Long? {
        // Returns null when the widget is absent, otherwise the id at its first equal position.
        if (items.indexOf(widget) < 0)
            return null
        return getId(items.indexOf(widget))
    }
    fun clear() {
        // Each onRemove runs while the list is still full, so a hook can still find its widget in
        // items.
        for (it in items)
            it.onRemove()

        items.clear()
    }

    override fun iterator(): Iterator<MyDynamicWidget<DynamicViewHolder>> {
        return items.iterator()
    }
}
