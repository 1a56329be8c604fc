/*
 * Shows twenty sample button widgets, each tagged with a colour group and a range group, and lets
 * the user narrow the list by search text and by checkboxes in a popup. handleMenuItems adds a
 * search item and a filter item and builds the checkboxes. Every search change or checkbox toggle
 * calls filter, which collects the checked labels and passes them with searchText to ETFilter on
 * the adapter. The popup and its layout are built on the first showFilterPopup call and then
 * reused, so the same CheckBox views keep their checked state between openings.
 */
package cz.jalmevel.widgets_sample.sample_filter.fragment

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.MenuUtils
import cz.jalmevel.et_kutils.widgetBase.ETFilter
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class FilterFragment : BaseDynamicWidgetFragment() {

    override var withRefresh: Boolean = false
    override var isObserverSet: Boolean = false

    val filterCheckBoxs: ArrayList<CheckBox> = ArrayList()
    var filterMenuItem: MenuItem? = null
    internal var filterPopupWindow: PopupWindow? = null
    internal var filterPopupView: LinearLayout? = null

    /**
     * Holds the latest search text so that a checkbox toggle filters with it too, and a new search
     * keeps the checked groups.
     */
    var searchText: String = ""

    companion object {
        fun newInstance(): FilterFragment {
            val f = FilterFragment()
            return f
        }
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        val mapperContext = MyMapperContext()
        // ButtonWidget is the only type registered here, and it is the only widget type that
        // showData puts in the model.
        mapperContext.register(ButtonWidget::class.java.name)
        return MyDynamicWidgetRecyclerAdapter(
                activity!!, mapperContext)
    }

    override fun initAdditional() {
        showAlphabetScroller = true
    }

    override fun loadData() {
        super.loadData()

        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        for (i in 1..10) {
            val b: ButtonWidget = W.buttonWidget("$i tlacitko $i", View.OnClickListener { Toast.makeText(activity!!, "tlacitko $i", Toast.LENGTH_SHORT).show() })
            // Multiples of three (3, 6, 9) turn red and join "cervena". The other seven turn blue
            // and join "modra". All ten also join "1-10".
            if(i%3==0){
                b.textColorRes = R.color.red
                b.groups.add("cervena")
            } else{
                b.textColorRes = R.color.blue
                b.groups.add("modra")
            }
            b.groups.add("1-10")
            model.add(b)
        }
        for (i in 11..20) {
            val b: ButtonWidget = W.buttonWidget("$i tlacitko $i", View.OnClickListener { Toast.makeText(activity!!, "tlacitko $i", Toast.LENGTH_SHORT).show() })
            // Here 12, 15 and 18 turn green and join "zelena". The rest turn blue and join
            // "modra", so the blue group spans both ranges.
            if(i%3==0){
                b.textColorRes = R.color.green
                b.textColorRes = R.color.green
                b.groups.add("zelena")
            } else{
                b.textColorRes = R.color.blue
                b.groups.add("modra")
            }
            b.groups.add("11-20")
            model.add(b)
        }

        // With no adapter yet, nothing is shown and the model is dropped.
        adapter?.updateData(model)
    }

    override fun handleMenuItems(menu: Menu) {
        super.handleMenuItems(menu)

        MenuUtils.createSearchMenuItem(menu, activity!!, "Hledat", R.drawable.abc_ic_search_api_material,
                { str ->
                    searchText = str
                    filter()
                })

        // The checkboxes must exist before the filter item can open the popup, because
        // showFilterPopup adds them to its layout.
        prepareFilterCheckboxes()

        filterMenuItem = MenuUtils.createMenuItem(menu, "filter", R.drawable.filter,
                { showFilterPopup() })
    }

    fun filter(){
        val filterList = ArrayList<String>()
        // Each checkbox label is the same string as a group name from showData, so a checked box
        // names a group. For example, checking "cervena" and "1-10" gives the list [cervena,
        // 1-10], in checkbox order.
        for(cb in filterCheckBoxs){
            if(cb.isChecked){
                filterList.add(cb.text.toString())
            }
        }
        adapter?.ETFilter(searchText, null, filterList)
    }

    fun prepareFilterCheckboxes() {
        filterCheckBoxs.add(CheckBox(activity!!).apply {
            text = "zelena"
        })
        filterCheckBoxs.add(CheckBox(activity!!).apply {
            text = "cervena"
        })
        filterCheckBoxs.add(CheckBox(activity!!).apply {
            text = "modra"
        })
        filterCheckBoxs.add(CheckBox(activity!!).apply {
            text = "1-10"
        })
        filterCheckBoxs.add(CheckBox(activity!!).apply {
            text = "11-20"
        })

        // Each toggle filters again at once, so the popup needs no confirm button.
        filterCheckBoxs.forEach { cb ->
            cb.setOnCheckedChangeListener { buttonView, isChecked ->
                filter()
            }
        }
    }

    fun showFilterPopup() {
        // Built only once. Later calls skip this block and show the existing window with its
        // current checkbox states.
        if (filterPopupView == null) {
            filterPopupView = LinearLayout(activity!!).apply {
                orientation = LinearLayout.VERTICAL
                filterCheckBoxs.forEach { cb -> addView(cb) }
            }

            // The 1×1 size is replaced by wrap-content layout mode, so the window takes the size
            // of the checkbox column.
            filterPopupWindow = PopupWindow(filterPopupView, 1, 1).apply {
                setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(resources.getDrawable(R.color.black))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = DisplayUtils.dpToPx(40.0f).toFloat()
                }
                // Outside-touchable and focusable, together with the background drawable, let a
                // tap outside the popup close it.
                isOutsideTouchable = true
                isFocusable = true
                setOnDismissListener {
                }

                // This replaces the black background set above, because the last
                // setBackgroundDrawable call is the one that applies.
                setBackgroundDrawable(resources.getDrawable(R.drawable.pop_up_filter_bg))
            }
        }

        // The popup shows only after handleMenuItems has created the filter item. It is anchored
        // to the view with that item's id and moved 48 dp up from the normal drop-down position.
        if (filterMenuItem != null && filterPopupWindow != null) {
            filterPopupWindow!!.showAsDropDown(activity!!.findViewById(filterMenuItem!!.itemId), 0, DisplayUtils.dpToPx(-48.0f).toInt())
        }
    }

}
