/*
 * Builds the sample's menu: a list of text rows, each opening the HTML renderer on one raw HTML
 * resource when tapped. The loadData override simply delegates to showData, which creates a fresh
 * model on every call and hands it to the adapter, so the list is replaced rather than appended
 * to.
 */
package cz.jalmevel.widgets_sample.sample_html_parser

import android.os.Bundle
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class HtmlParserSampleFragment : BaseDynamicWidgetFragment() {
    override var title: String? = "Htmp Parser"

    override fun loadData() {
        showData()
    }

    /**
     * Rows appear in the order they are added; the label is only display text, and the raw
     * resource id passed on is what selects the document, e.g. tapping "UK2" opens R.raw.uk_2.
     */
    fun showData() {
        val model = MyDynamicWidgetListModel()
        model.add(
            W.textWidget("InitialTest").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.initial_text) }
            }
        )
        model.add(
            W.textWidget("UK").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.uk) }
            }
        )
        model.add(
            W.textWidget("UK2").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.uk_2) }
            }
        )
        model.add(
            W.textWidget("UK prukazy").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.uk_prukazy) }
            }
        )
        model.add(
            W.textWidget("UK poradny").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.uk_poradny) }
            }
        )
        model.add(
            W.textWidget("table test").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.table_test) }
            }
        )
        model.add(
            W.textWidget("links").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.links) }
            }
        )
        model.add(
            W.textWidget("image test").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.image_test) }
            }
        )
        model.add(
            W.textWidget("image size").also {
                it.setOnClickListener { navigationController?.navigateToHtmlRendererFragment(R.raw.image_size) }
            }
        )
        // When adapter is null the model is dropped and the list stays empty.
        adapter?.updateData(model)
    }

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle; no resource is chosen here, since
         * each row carries its own.
         */
        fun newInstance() = HtmlParserSampleFragment().also {
            it.arguments = Bundle()
        }
    }


}
