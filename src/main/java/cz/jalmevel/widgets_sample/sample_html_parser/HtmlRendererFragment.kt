/*
 * Renders one raw HTML resource as a list of widgets. newInstance stores the resource id under
 * "rawRes", and loadData reads it back. loadData then parses the HTML, with an HTMLParser extended
 * by MapParser.Factory, into a JSON string of blocks. showData turns that JSON into widgets via
 * getWidgetsFromJson. The rcw object is handed to that conversion so that custom blocks, here the
 * "Map" blocks MapParser emits, get their widget from renderMapWidget.
 */
package cz.jalmevel.widgets_sample.sample_html_parser

import android.os.Bundle
import android.widget.ImageView
import cz.jalmevel.et_kutils.ChromeTabUtils
import cz.jalmevel.et_kutils.etColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.parser.HTMLParser
import cz.jalmevel.et_kutils.html.utils.BlockConfig
import cz.jalmevel.et_kutils.html.utils.BlockRenderer.Companion.getWidgetsFromJson
import cz.jalmevel.et_kutils.html.utils.IRederCustomWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment

class HtmlRendererFragment : BaseDynamicWidgetFragment() {
    override var title: String? = "Htmp Renderer"

    /**
     * Returns null for every table and for any block that is not a custom block named "Map"; only
     * those Map blocks get a widget from here.
     */
    val rcw = object : IRederCustomWidget {
        override fun renderCustomTableWidget(
            block: Block
        ): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>? = null

        override fun renderCustomWidget(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
            return if (block.type == BlockType.custom && block.blockName == "Map") {
                renderMapWidget(block)
            } else null
        }
    }

    /**
     * Uses the same BlockConfig colors and margins as the other blocks and shows a fixed 100 dp
     * logo scaled to fit. On tap it passes the block's url to ChromeTabUtils.launch; a block
     * without a url gets a logo that does nothing when tapped.
     */
    fun renderMapWidget(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return BlockImageWidget().apply {
            linkColor = etColor(BlockConfig.linkColor)
            textColorRes = BlockConfig.textColor
            backgroundColorRes = BlockConfig.backgroundColor
            paddingLeftPx = BlockConfig.horizontalMarginPx
            paddingRightPx = BlockConfig.horizontalMarginPx
            paddingBottomPx = BlockConfig.paragraphMarginPx
            paddingTopPx = BlockConfig.topMarginPx
            heightPx = 100.getDp()
            scaleType = ImageView.ScaleType.FIT_CENTER
            drawableRes = R.drawable.ic_googlemaps_logo
            setOnClickListener { block.url?.let { ChromeTabUtils.launch(it, R.color.colorPrimary) } }
        }
    }

    override fun loadData() {
        super.loadData()

        val hp = HTMLParser(
            listOf(
                MapParser.Factory
            )
        )
        // Nothing is loaded when arguments are null; use closes the reader after the whole file
        // has been read into one string.
        arguments?.getInt("rawRes")?.let { rawRes ->
            val jsonStr = resources.openRawResource(rawRes).bufferedReader().use { it.readText() }
            showData(hp.parseToString(jsonStr))
        }
    }

    fun showData(blockJson: String) {
        val model = MyDynamicWidgetListModel()
        model.addAll(getWidgetsFromJson(blockJson, rcw))
        adapter?.updateData(model)
    }

    companion object {

        fun newInstance(rawRes: Int) = HtmlRendererFragment().also {
            it.arguments = Bundle().apply {
                putInt("rawRes", rawRes)
            }
        }

    }
}
