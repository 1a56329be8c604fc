/*
 * Lists the numbers 0 to 100 as text widgets under section headers. createAdapter registers
 * TextWidget's class name on the mapper context, and initAdditional attaches a
 * RecyclerSectionItemDecoration whose callback starts a new section every 10 positions and labels
 * it by range. loadData fills the string list before showData turns each entry into a text widget,
 * so the callback's positions match the list order.
 */
package cz.jalmevel.widgets_sample.sample_sticky_header

import android.view.View
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.decorators.RecyclerSectionItemDecoration
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class StickyHeaderFragment : BaseDynamicWidgetFragment() {

    var list = arrayListOf<String>()

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        val mapperContext = MyMapperContext()
        // The class name is registered before the context goes to the adapter, which matches the
        // text widgets that showData adds.
        mapperContext.register(TextWidget::class.java.name)
        return MyDynamicWidgetRecyclerAdapter(activity!!, mapperContext)
    }

    override fun initAdditional() {
        super.initAdditional()
        recyclerView?.addItemDecoration(
            RecyclerSectionItemDecoration(
                19f.getDp().toInt(),
                true,
                getSectionCallback()
            )
        )
    }

    override fun loadData() {
        super.loadData()
        for (i in 0..100) {
            // 0..100 is inclusive, giving 101 strings at positions 0 to 100.
            list.add(i.toString())
        }
        showData()

    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        list.forEach {
            model.add(W.textWidget(it))
        }
        adapter?.updateData(model)
    }

    private fun getSectionCallback(): RecyclerSectionItemDecoration.SectionCallback {
        return object : RecyclerSectionItemDecoration.SectionCallback {

            /**
             * Empty, so the header view is not changed per position.
             */
            override fun setHeaderView(child: View, position: Int) {

            }

            // A new section starts every 10 items
            override fun isSection(position: Int): Boolean {
                // For example, positions 0, 10, 20 and so on up to 100 start sections, which gives
                // 11 sections for the 101 items.
                return position % 10 == 0
            }

            override fun getSectionHeader(position: Int): CharSequence {
                // The branches are tested in order, so position 15 fails < 10 and gets "do 20".
                // Positions 30 to 100 all fall to else, so every section from 30 onward has the
                // same label.
                return when {
                    position < 10 -> "do 10"
                    position < 20 -> "do 20"
                    position < 30 -> "do 30"
                    else -> "strasne moc"
                }
            }

        }
    }


    companion object {
        fun newInstance(): StickyHeaderFragment {
            val f = StickyHeaderFragment()
            return f
        }
    }
}
