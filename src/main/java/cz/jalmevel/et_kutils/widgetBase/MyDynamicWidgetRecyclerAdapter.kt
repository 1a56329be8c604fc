/*
 * Feeds a RecyclerView from a list of widgets that each create and bind their own view holder,
 * with the widget's class name, registered in mapperContext, serving as the view type. Data enters
 * through updateData or updateDataUsingDiff, which set both the shown model and filtredModel, the
 * filter's source. The nested filter parses a JSON constraint, builds a new list from filtredModel
 * and swaps it into model before a full rebind. Drag moves reorder model and are passed on to an
 * optional delegate, while swipes are only passed on. Fast-scroll sections come from the first
 * letter of each searchText, and getSections must run before getPositionForSection.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cz.jalmevel.et_kutils.WidgetDiffUtil
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import java.text.Normalizer

import org.json.JSONArray
import org.json.JSONObject

/**
 * Rows come from model, which drag-and-drop reorders. filtredModel is the source the filter
 * searches.
 */
class MyDynamicWidgetRecyclerAdapter (context: Context, protected val mapperContext: MyMapperContext) : RecyclerView.Adapter<MyDynamicWidget.DynamicViewHolder>(), Filterable, SectionIndexer, SwipeAndDragHelper.SwipeAndDragHelperDelegate {

    private val TAG = MyDynamicWidgetRecyclerAdapter::class.java.simpleName

    protected val context: Context
    protected val inflater: LayoutInflater
    var model = MyDynamicWidgetListModel()
    public var filtredModel = MyDynamicWidgetListModel()
    protected var parameters: Map<String, Any> = HashMap()

    var filter: CustomFilter? = null

    init {
        this.context = context.applicationContext
        this.inflater = LayoutInflater.from(context)
    }

    /**
     * The view type is mapped back to a class name, and the first widget in model of that class
     * builds the holder; if no such widget is in model, NoSuchElementException is thrown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyDynamicWidget.DynamicViewHolder {
        var widgetType = mapperContext.getWidgetClassName(viewType)

        model.forEach {
            if (it::class.java.name == widgetType) {
                Log.i("CREATING", "onCreateViewHolder() for " + widgetType)
                return it.getViewHolder(parent)
            }
        }

        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    override fun getItemCount(): Int {
        return model.size
    }

    /**
     * All widgets of one runtime class share a view type, so they share recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        val card: Any = model.get(position)

        val name = card::class.java.name

        return this.mapperContext.getViewMapperType(name)
    }

    fun getItemViewTypeForObject(clazz: String): Int {
        return this.mapperContext.getViewMapperType(clazz)
    }

    /**
     * A pool limit of 0 keeps holders of this type out of the recycled pool; with a null view
     * nothing happens.
     */
    fun setNotRecyclableWidgetType(rec: IndexFastScrollRecyclerView?, clazz: String) {
        val type = getItemViewTypeForObject(clazz)
        rec?.getRecycledViewPool()?.setMaxRecycledViews(type, 0)
    }

    override fun getItemId(position: Int): Long {
        return model.getId(position)
    }

    fun removeWidget(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>) {
        val pos = model.indexOf(widget)
        this.notifyItemRemoved(pos)
    }

    /**
     * The widget must already be in model, since its notified position is its current index there.
     */
    fun addWidget(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>) {
        val name = widget::class.java.name
        this.mapperContext.register(name)

        val pos = model.indexOf(widget)
        this.notifyItemInserted(pos)
    }

    fun changePositonOfWidget() {

    }

    fun registerWidgetsIfYouNeed() {
        model.forEach {
            val name = it::class.java.name
            this.mapperContext.register(name)
        }
    }

    /**
     * The diff is computed before the old items are cleared, because clearing would empty
     * this.model.items.
     */
    fun updateDataUsingDiff(model: MyDynamicWidgetListModel) {
        val diffRes = DiffUtil.calculateDiff(WidgetDiffUtil.EmployeeDiffCallback(
                this.model.items, model.items))
        // model keeps its own instance with copied contents, while filtredModel refers to the
        // passed model.
        this.model.removeAll { true }
        this.model.addAll(model.items)
        this.filtredModel = model
        registerWidgetsIfYouNeed()
        diffRes.dispatchUpdatesTo(this)
    }

    /**
     * Both fields now refer to one instance, so a later drag in model also reorders filtredModel.
     */
    fun updateData(model: MyDynamicWidgetListModel) {
        this.model = model
        this.filtredModel = model
        registerWidgetsIfYouNeed()
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: MyDynamicWidget.DynamicViewHolder) {
        super.onViewRecycled(holder)
        // Any exception, such as a layoutPosition outside model, is logged and not rethrown.
        try {
            model.get(holder.layoutPosition).onViewRecycled(holder)
        } catch (e: Exception) {
            Log.e("onViewRecycled error: ", e.message)
        }
    }

    fun updateWidget(widget: MyDynamicWidget<*>) {
        val pos = model.items.indexOf(widget)
        // A widget not in model gives -1 and is not notified.
        if (pos != -1) {
            notifyItemChanged(pos)
        }
    }

    override fun onBindViewHolder(holder: MyDynamicWidget.DynamicViewHolder, position: Int) {
        val widget = model.get(position)

        // bindDefault runs before bind. touchHelper stays null until one is set.
        widget.bindDefault(holder)
        widget.bind(holder)
        widget.bindItemTouchHelper(holder, touchHelper)
    }

    override fun getFilter(): Filter {
        // The filter is created once and always searches the current filtredModel.
        if(filter == null) {
            filter = CustomFilter(filtredModel, this)
        }
        filter!!.filterList = filtredModel
        return filter!!
    }

    /**
     * Every position reports section 0.
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    /**
     * Only set by getSections; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sectionPositions: ArrayList<Int>

    override fun getSections(): Array<Any?> {
        // sectionPositions is filled in step with sections. i is the widget's position in model.
        // Search texts "Ábel", "adam", "2x" give sections A and #, with positions 0 and 2.
        val sections: ArrayList<String> = ArrayList(26)
        this.sectionPositions = ArrayList(26)
        var i = 0
        model.forEach {
            // A widget with an empty searchText gets no section but still advances i.
            if (it.searchText.length > 0) {
                val section = Character.toUpperCase(it.searchText[0])
                var StrippedSection = stripAccents(section.toString())
                // The digit test uses the unstripped character, so every leading digit shares the
                // "#" section.
                if (Character.isDigit(section)) {
                    StrippedSection = "#"
                }
                if (!sections.contains(StrippedSection)) {
                    sections.add(StrippedSection)
                    sectionPositions.add(i)
                }
            }
            i += 1
        }
        return sections.toArray()
    }

    fun stripAccents(s: String): String {
        // NFD splits "Á" into "A" and a combining acute, and the regex drops the mark, giving "A".
        val normalized = Normalizer.normalize(s, Normalizer.Form.NFD)
        return "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(normalized, "")
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionPositions[sectionIndex]
    }

    /**
     * Gets each move after model is reordered and each swipe unchanged.
     */
    var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        // This reorders model, the shown rows. The item is removed before it is inserted at
        // newPosition.
        val targetW = model.get(oldPosition)
        model.remove(oldPosition)
        model.add(newPosition, targetW)
        notifyItemMoved(oldPosition, newPosition)
        swipeAndDragHelperDelegate?.onViewMoved(oldPosition, newPosition)
    }

    override fun onViewSwiped(position: Int) {
        // A swipe does not change model here; only the delegate acts on it.
        swipeAndDragHelperDelegate?.onViewSwiped(position)
    }

    var touchHelper: ItemTouchHelper? = null

    class CustomFilter : android.widget.Filter {

        /**
         * The list filtering reads from; results are written into adapter.model.
         */
        internal var filterList: MyDynamicWidgetListModel
        internal var adapter: MyDynamicWidgetRecyclerAdapter

        constructor(filterList: MyDynamicWidgetListModel, adapter: MyDynamicWidgetRecyclerAdapter) : super() {
            this.filterList = filterList
            this.adapter = adapter
        }

        // The constraint is a JSON object as built by getFilterString
        override fun performFiltering(constraint: CharSequence?): android.widget.Filter.FilterResults {
            // An absent or empty value skips that criterion, and with none left the whole
            // filterList is returned.
            var jsonObj = JSONObject(constraint.toString())
            var searchText: String? = null
            var firstLetters: String? = null
            var groups: JSONArray? = null

            var filtred = false

            if(jsonObj.has("searchText")) {
                searchText = jsonObj.getString("searchText")
            }
            if(jsonObj.has("firstLetters")) {
                firstLetters = jsonObj.getString("firstLetters")
            }

            if(jsonObj.has("groups")) {
                groups = jsonObj.getJSONArray("groups")
            }

            val results = android.widget.Filter.FilterResults()

            if (searchText != null && searchText.length > 0) {
                // Both sides are upper-cased, so the match ignores case: "ad" matches "Adam" and
                // "Vladimír".
                searchText = searchText.toString().toUpperCase()

                val filteredModel = MyDynamicWidgetListModel()
                for (i in 0..filterList.size - 1) {
                    if (filterList.get(i).searchText.toUpperCase().contains(searchText)) {
                        filteredModel.add(filterList.get(i))
                    }
                }
                results.count = filteredModel.size
                results.values = filteredModel

                filtred = true
            }

            // Each criterion filters the whole filterList and replaces the earlier results, so the
            // last non-empty one decides what is shown.
            if (firstLetters != null && firstLetters.length > 0) {
                firstLetters = firstLetters.toString().toUpperCase()

                val filteredModel = MyDynamicWidgetListModel()
                for (i in 0..filterList.size - 1) {
                    // This is a prefix test without accent stripping: "ab" does not match "Ábel",
                    // though Ábel sits in section A.
                    if (filterList.get(i).searchText.toUpperCase().startsWith(firstLetters)) {
                        filteredModel.add(filterList.get(i))
                    }
                }
                results.count = filteredModel.size
                results.values = filteredModel

                filtred = true
            }

            if (groups != null && groups.length() > 0) {
                val filteredModel = MyDynamicWidgetListModel()

                // A widget is kept once if any of its groups equals any requested group; added
                // stops duplicates.
                for(widget in filterList) {
                    var added = false
                    if(widget.groups.isNotEmpty()) {
                        for(wdGroup in widget.groups) {
                            for (i in 0..groups.length() - 1) {
                                val group = groups.getString(i)
                                if (group == wdGroup) {
                                    if(!added) {
                                        filteredModel.add(widget)
                                        added = true
                                    }
                                }
                            }
                        }
                    }
                }

                results.count = filteredModel.size
                results.values = filteredModel

                filtred = true
            }

            if (!filtred) {
                results.count = filterList.size
                results.values = filterList
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: android.widget.Filter.FilterResults) {
            // With no criterion this is filterList itself, so model and filtredModel become the
            // same instance.
            adapter.model = results.values as MyDynamicWidgetListModel
            adapter.notifyDataSetChanged()
        }

        companion object {
            /**
             * A null searchText or firstLetters leaves its key out of the JSON, while groups is
             * always written, as an empty array when null.
             */
            fun getFilterString(searchText: String? = null, firstLetters: String? = null, groups: ArrayList<String>? = null) : String {
                val jsonObj = JSONObject()
                jsonObj.put("searchText", searchText)
                jsonObj.put("firstLetters", firstLetters)
                val js = JSONArray(groups)
                jsonObj.put("groups", js)
                return jsonObj.toString()
            }
        }
    }
}
