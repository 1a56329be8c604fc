/*
 * Shows a grid of twenty W.dashboardWidget() entries. initAdditional swaps in a GridLayoutManager
 * whose span count comes from the Defaults paddings and pads the RecyclerView with them; loadData
 * fills the adapter through showData.
 */
package cz.jalmevel.widgets_sample.sample_dashboard

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.pxToDp
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class DashboardFragment : BaseDynamicWidgetFragment() {

    /**
     * The left and right Defaults paddings are passed as both widget and container padding, and
     * the container values match the padding set on the RecyclerView below. Changing one without
     * the other makes the span count disagree with the real width.
     */
    override fun initAdditional() {
        // grid whose span count fits 100dp cells into the padded screen width
        layoutManager = GridLayoutManager(
            rootView?.context, DisplayUtils.getNumberOfSpans(
                minWidthDp = 100,
                widgetPaddingLeftDp = Defaults.paddingLeft.pxToDp,
                widgetPaddingRightDp = Defaults.paddingRight.pxToDp,
                containerPaddingLeftDp = Defaults.paddingLeft.pxToDp,
                containerPaddingRightDp = Defaults.paddingRight.pxToDp
            )
        )
        recyclerView?.setPadding(
            Defaults.paddingLeft,
            Defaults.paddingTop,
            Defaults.paddingRight,
            Defaults.paddingBottom
        )
    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        val dynamicWidgetListModel = MyDynamicWidgetListModel()
        // 1..20 is inclusive, so the grid always gets exactly 20 entries.
        for (i in 1..20) {
            dynamicWidgetListModel.add(W.dashboardWidget())
        }

        adapter?.updateData(dynamicWidgetListModel)
    }

    companion object {
        fun newInstance(): DashboardFragment {
            val fragment = DashboardFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
