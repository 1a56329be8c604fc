/*
 * Checks the path from HTML to widgets. An HTMLParser built with the map factory turns HTML into a
 * flat list of Block values, and parseToString gives the JSON form that
 * BlockRenderer.getWidgetsFromJson turns into widgets. Most tests assert block types and fields
 * straight from parse, then render the JSON and inspect widget classes and their properties. A few
 * also put the widgets into a hosted RecyclerView through host(), to check that every widget
 * becomes a row and that the bound text is right.
 */
package cz.jalmevel.et_kutils.html

import android.widget.TextView
import cz.jalmevel.et_kutils.BaseApp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.parser.HTMLParser
import cz.jalmevel.et_kutils.html.utils.BlockRenderer
import cz.jalmevel.et_kutils.html.utils.IRederCustomWidget
import cz.jalmevel.et_kutils.widgetBase.host
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockLabelWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockListItemWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockTableWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.sample_html_parser.MapParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The library side of the Html parser screen: HTML to block JSON to widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HtmlParserTest {
    /**
     * MapParser.Factory is the only custom parser given, and the map test expects an iframe from
     * another site to produce no block at all.
     */
    private val parser = HTMLParser(listOf(MapParser.Factory))
    private fun blocks(html: String): List<Block> = parser.parse(html)
    /**
     * types keeps only the BlockType sequence, for tests that check the order of blocks and
     * nothing else.
     */
    private fun types(html: String) = blocks(html).map { it.type }

    @Test
    fun eachBlockKindComesOutOfItsHtml() {
        // Inline tags stay inside the paragraph, while hr, br and img each become a block of their
        // own, so five blocks come out in document order.
        val b = blocks("<h2>Nadpis</h2><p>Text <strong>tučně</strong>, <em>kurzíva</em>, <a href=\"https://x.org\">odkaz</a>, m<sup>2</sup> H<sub>2</sub>O</p><hr/><br/><img src=\"a.png\" width=\"120\"/>")
        assertEquals(listOf(BlockType.headers, BlockType.paragraph, BlockType.horizontalLine, BlockType.space, BlockType.image), b.map { it.type })
        // For a header block, size holds the heading level, 2 for h2.
        assertEquals(2, b[0].size)
        assertEquals("Nadpis", b[0].text)
        // strong and em come out as b and i, while a, sup and sub keep their tags and the href
        // attribute.
        assertEquals("Text <b>tučně</b>, <i>kurzíva</i>, <a href=\"https://x.org\">odkaz</a>, m<sup>2</sup> H<sub>2</sub>O", b[1].text)
        assertEquals("a.png", b[4].src)
        // The width attribute is read as the number 120, not kept as text.
        assertEquals(120, b[4].width)
        // An image wrapped in a link gives one image block that carries the link's href as its
        // url, not a link block plus an image block.
        val linked = blocks("<a href=\"https://y.org\"><img src=\"b.png\"/></a>")
        assertEquals(listOf(BlockType.image), linked.map { it.type })
        assertEquals("https://y.org", linked[0].url)
    }

    @Test
    fun skippedTagsLeaveNoTextAndUnknownTagsPassTheirText() {
        // title, style, script and the comment leave no text behind, while div and section still
        // pass their text through as one block each.
        val b = blocks("<html><head><title>T</title><style>p{}</style></head><body><script>x()</script><!-- pozn --><div>Jedna</div><section>Dvě</section></body></html>")
        assertEquals(listOf("Jedna", "Dvě"), b.map { it.text })
    }

    @Test
    fun tablesKeepRowsAndWidths() {
        // A width is read both from the width attribute and from a width in the style attribute,
        // as a plain percentage number. Each row ends with rowEnd, and tableStart and tableEnd
        // wrap the whole table.
        val b = blocks("<table><tr><th width=\"30%\">A</th><th style=\"width: 70%\">B</th></tr><tr><td>1</td><td><img src=\"c.png\"/></td></tr></table>")
        assertEquals(listOf(BlockType.tableStart, BlockType.tableHeader, BlockType.tableHeader, BlockType.rowEnd, BlockType.tableCell, BlockType.tableCell, BlockType.rowEnd, BlockType.tableEnd), b.map { it.type })
        assertEquals(listOf(30, 70), listOf(b[1].width, b[2].width))
        // A cell's content is nested in its blocks list: a single text block in the first cell and
        // a single image block in the second.
        assertEquals("1", b[4].blocks!!.single().text)
        assertEquals(BlockType.image, b[5].blocks!!.single().type)

        // Rendered, the table becomes one BlockTableWidget with one grid row per tr, and its
        // weights carry the widths 30 and 70.
        val widgets = BlockRenderer.getWidgetsFromJson(parser.parseToString("<table><tr><th width=\"30\">A</th><th width=\"70\">B</th></tr><tr><td width=\"30\">1</td><td width=\"70\">2</td></tr></table>"))
        val table = widgets[0] as BlockTableWidget
        assertEquals(2, table.gridArray.size)
        assertEquals(listOf(30, 70), table.weights!!.toList())
        // A SpaceWidget follows the table widget.
        assertTrue(widgets[1] is SpaceWidget)

        // a list inside a cell shows its items there and leaves the row's other cells be
        val row = (BlockRenderer.getWidgetsFromJson(parser.parseToString("<table><tr><td><ul><li>x</li></ul></td><td>2</td></tr></table>"))[0] as BlockTableWidget).gridArray[0]
        // The row still has two cells. The first holds the list item widget with text x, and the
        // second holds one widget, so the list did not spill into the next cell.
        assertEquals(2, row.size)
        assertEquals(listOf("x"), row[0].filterIsInstance<BlockListItemWidget>().map { it.text })
        assertEquals(1, row[1].size)
    }

    @Test
    fun listsNumberOrBulletTheirItems() {
        // The nested ul inside the second li adds its item as a third listItem in the same flat
        // sequence, with no list start or end block of its own; the inline b stays inside its
        // item.
        assertEquals(listOf(BlockType.orderedListStart, BlockType.listItem, BlockType.listItem, BlockType.listItem, BlockType.orderedListEnd),
            types("<ol><li>a</li><li>b <b>c</b><ul><li>d</li></ul></li></ol>"))
        val widgets = BlockRenderer.getWidgetsFromJson(parser.parseToString("<ol><li>a</li><li>b</li></ol><ul><li>c</li></ul>"))
        val items = widgets.filterIsInstance<BlockListItemWidget>()
        // Ordered items are numbered from 1 with a dot and a space; the item of the separate
        // unordered list gets the bullet character U+2022 and a space.
        assertEquals(listOf("1. ", "2. ", "\u2022 "), items.map { it.prefixText })
        assertEquals(listOf("a", "b", "c"), items.map { it.text })
    }

    @Test
    fun mapIframeBecomesTheCustomMapBlock() {
        // Of the two iframes, only the maps embed is expected to give a block; the other site's
        // iframe gives nothing.
        val html = "<iframe src=\"https://www.google.com/maps/embed?pb=!1m18!1s0x470b94e9d1d2c5c9%3A0xff!2z\"></iframe><iframe src=\"https://other.org/x\"></iframe>"
        val b = blocks(html)
        assertEquals(1, b.size)
        assertEquals(BlockType.custom, b[0].type)
        assertEquals("Map", b[0].blockName)
        // The block's url is a maps link with a cid parameter, not the embed src.
        assertEquals("https://google.com/maps?cid=255", b[0].url)

        // This renderer turns a Map block into an image widget that holds the block's url and
        // returns null for every other block and for every table cell.
        val custom = object : IRederCustomWidget {
            override fun renderCustomWidget(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>? =
                if (block.blockName == "Map") BlockImageWidget().apply { url = block.url!! } else null
            override fun renderCustomTableWidget(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>? = null
        }
        // The custom renderer is passed as the second argument; with it the Map block renders as
        // the single widget of the list.
        val widgets = BlockRenderer.getWidgetsFromJson(parser.parseToString(html), custom)
        assertEquals("https://google.com/maps?cid=255", (widgets.single() as BlockImageWidget).url)
    }

    @Test
    fun eachRawSampleParsesAndRenders() {
        // Each raw resource is a sample HTML page. Each one must render to a non-empty widget list
        // that a hosted RecyclerView shows in full.
        val res = RuntimeEnvironment.getApplication().resources
        val raws = listOf(R.raw.initial_text, R.raw.uk, R.raw.uk_2, R.raw.uk_prukazy, R.raw.uk_poradny, R.raw.table_test, R.raw.links, R.raw.image_test, R.raw.image_size)
        for (raw in raws) {
            val html = res.openRawResource(raw).bufferedReader().use { it.readText() }
            val widgets = BlockRenderer.getWidgetsFromJson(parser.parseToString(html))
            assertTrue(widgets.isNotEmpty())
            // Hosting the list also makes the test fail if the layout never settles, through the
            // pass counter in host.
            val list = host(MyDynamicWidgetListModel(widgets.toMutableList())).w.recyclerView!!
            assertEquals(widgets.size, list.adapter!!.itemCount)
        }
        val uk = res.openRawResource(R.raw.uk).bufferedReader().use { it.readText() }
        val texts = BlockRenderer.getWidgetsFromJson(parser.parseToString(uk)).filterIsInstance<BlockLabelWidget>().map { it.text }
        // In the uk page the first label reads Úřední hodiny, and no label contains tracking or
        // color, so words from inline styling do not leak into the text.
        assertEquals("Úřední hodiny", texts.first())
        assertFalse(texts.any { it.contains("tracking") || it.contains("color") })
        // The uk_2 page holds a map iframe, so a plain parse without a custom renderer still
        // yields a Map block.
        assertTrue(blocks(res.openRawResource(R.raw.uk_2).bufferedReader().use { it.readText() }).any { it.blockName == "Map" })
    }

    @Test
    fun renderedParagraphShowsItsText() {
        val widgets = BlockRenderer.getWidgetsFromJson(parser.parseToString("<p>Ahoj <b>světe</b></p>"))
        val list = host(MyDynamicWidgetListModel(widgets.toMutableList())).w.recyclerView!!
        // The bold tag becomes styling in the TextView, so toString gives the plain text Ahoj
        // světe.
        assertEquals("Ahoj světe", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textView).text.toString())
    }
}
