/*
 * Turns a JSON array of parsed HTML blocks into a flat list of dynamic widgets for display.
 * getWidgetsFromJson decodes the JSON with Moshi and takes blocks off the front of the list one at
 * a time. Table and list starts use getBlocksUntil to pull their following blocks off the same
 * queue. Each block is first offered to the optional custom renderer, which is stored in the
 * companion so getTableColumnWidgets can also use it for blocks inside table cells. Styling comes
 * from BlockConfig values read at render time.
 */
package cz.jalmevel.et_kutils.html.utils

import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import cz.jalmevel.et_kutils.ChromeTabUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.etColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockLabelWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockListItemWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockTableWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget

class BlockRenderer {

    companion object {
        /**
         * Every getWidgetsFromJson call overwrites this, even with null. getTableColumnWidgets
         * reads it for blocks inside table cells.
         */
        var renderCustomWidget: IRederCustomWidget? = null
        fun getWidgetsFromJson(blockJson: String, renderCustomWidget: IRederCustomWidget? = null): ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
            this.renderCustomWidget = renderCustomWidget

            val moshi = Moshi.Builder().build()
            val listMyData = Types.newParameterizedType(
                List::class.java,
                Block::class.java
            )

            val jsonAdapter = moshi.adapter<List<Block>>(listMyData)

            // Malformed JSON makes Moshi throw, and a JSON null result makes this cast fail. The
            // list must be mutable because the loop below and getBlocksUntil remove from it.
            val blockList: ArrayList<Block> = jsonAdapter.fromJson(blockJson) as ArrayList<Block>


            val widgetList = ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()

            // prazdny text
            if (blockList.isEmpty()) {
                return widgetList
            }

            // Blocks are removed from the front instead of iterated so that container starts can
            // consume their bodies. Each pass takes one block or, for tables and lists, everything
            // up to the matching end marker.
            while (blockList.size > 0) {
                val block = blockList.removeAt(0)

                // A non-null custom widget replaces the built-in rendering for this block
                // entirely.
                val customWidget = renderCustomWidget?.renderCustomWidget(block)
                if (customWidget != null) {
                    widgetList.add(customWidget)
                    continue
                }

                // render widget based on blocktype
                when (block.type) {
                    BlockType.image -> widgetList.add(renderImage(block))
                    BlockType.paragraph -> widgetList.add(renderParagraph(block))
                    BlockType.headers -> widgetList.add(renderHeader(block))
                    // The blocks passed to renderTable include the tableStart block itself, while
                    // the tableEnd block is consumed and dropped.
                    BlockType.tableStart -> widgetList.addAll(
                        renderTable(
                            getBlocksUntil(block, blockList, BlockType.tableEnd)
                        )
                    )
                    BlockType.horizontalLine -> widgetList.add(renderHorizontalLine())
                    // The end marker is chosen to match the start type, and the second argument
                    // makes renderList number the items.
                    BlockType.unorderedListStart, BlockType.orderedListStart -> widgetList.addAll(
                        renderList(
                            getBlocksUntil(
                                block,
                                blockList,
                                if (block.type == BlockType.unorderedListStart) BlockType.unorderedListEnd else BlockType.orderedListEnd
                            ),
                            block.type == BlockType.orderedListStart
                        )
                    )
                    BlockType.space -> widgetList.add(renderSpace(block))
                    else -> println("xxx neznamy block type")
                }
            }

            return widgetList
        }

        // Takes blocks off the front of listOfBlocks up to (and consuming) the first block of type "until".
        fun getBlocksUntil(firstBlock: Block, listOfBlocks: ArrayList<Block>, until: BlockType): ArrayList<Block> {
            // The start block is always the first element, so renderList and renderTable receive
            // it but skip it by its type.
            val list = arrayListOf(firstBlock)
            if (listOfBlocks.isEmpty()) return list
            // If no block of type until remains, every remaining block is consumed and returned.
            while (listOfBlocks.size > 0) {
                val block = listOfBlocks.removeAt(0)
                if (block.type == until) {
                    return list
                }
                list.add(block)
            }
            return list

        }

        fun renderHorizontalLine(): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
            val widget = SpaceWidget()
            // Without a configured separator color the line is transparent.
            widget.color = BlockConfig.separatorColor ?: R.color.transparent
            widget.heightPx = BlockConfig.separatorSizePx.toInt()
            widget.marginLeftPx = BlockConfig.horizontalMarginPx
            widget.marginRightPx = BlockConfig.horizontalMarginPx
            // Splits what is left of spacePx evenly above and below the line. With spacePx 20 and
            // height 2 each margin is 9, for 20 in total. With spacePx 21, integer division still
            // gives 9 each, for 20 in total.
            widget.marginTopPx = (BlockConfig.spacePx - widget.heightPx) / 2
            widget.marginBottomPx = (BlockConfig.spacePx - widget.heightPx) / 2

            return widget
        }

        fun renderImage(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
            val widget = BlockImageWidget()
            widget.linkColor = widget.etColor(BlockConfig.linkColor)
            widget.textColorRes = BlockConfig.textColor
            widget.backgroundColorRes = BlockConfig.backgroundColor
            widget.paddingLeftPx = BlockConfig.horizontalMarginPx
            widget.paddingRightPx = BlockConfig.horizontalMarginPx
            widget.paddingBottomPx = BlockConfig.paragraphMarginPx
            widget.paddingTopPx = BlockConfig.topMarginPx

            // Without a width the max width keeps the widget's default. For example, width 200 and
            // maxImageStretch 1.5 give 300.
            block.width?.let {
                widget.maxWidthPx = (it * BlockConfig.maxImageStretch).toInt()
            }

            widget.heightPx = ViewGroup.LayoutParams.WRAP_CONTENT
            widget.scaleType = ImageView.ScaleType.FIT_CENTER
            block.src?.let {
                widget.url = it
            }
            // Tapping opens block.url, not the image src, in a Chrome tab. With no url the tap
            // does nothing.
            widget.setOnClickListener {
                block.url?.let {
                    ChromeTabUtils.launch(it, R.color.colorPrimary)
                }
            }

            return widget
        }

        /**
         * The block argument is not read; only the configured height matters, so callers may omit
         * it.
         */
        fun renderSpace(block: Block? = null): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
            val widget = SpaceWidget()
            widget.heightPx = BlockConfig.spacePx
            return widget
        }

        fun renderHeader(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
            val widget = BlockLabelWidget()
            widget.linkColor = widget.etColor(BlockConfig.linkColor)
            widget.textColorRes = BlockConfig.headerColor
            widget.backgroundColorRes = BlockConfig.backgroundColor
            widget.paddingLeftPx = BlockConfig.horizontalMarginPx
            widget.paddingRightPx = BlockConfig.horizontalMarginPx
            widget.paddingBottomPx = BlockConfig.paragraphMarginPx
            widget.paddingTopPx = BlockConfig.topMarginPx
            BlockConfig.headerFont?.let {
                widget.fontRes = it
            }

            // Headers without a size are treated as size 6. The value from headerFontSize then
            // goes through getDp before it becomes the text size.
            widget.textSizePx = BlockConfig.headerFontSize(block.size ?: 6).getDp()


            // Missing text renders as an empty label instead of failing.
            widget.text = block.text ?: ""

            return widget

        }

        fun renderParagraph(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
            val widget = BlockLabelWidget()
            widget.linkColor = widget.etColor(BlockConfig.linkColor)
            widget.textColorRes = BlockConfig.textColor
            widget.backgroundColorRes = BlockConfig.backgroundColor
            widget.paddingLeftPx = BlockConfig.horizontalMarginPx
            widget.paddingRightPx = BlockConfig.horizontalMarginPx
            widget.paddingBottomPx = BlockConfig.paragraphMarginPx
            widget.paddingTopPx = BlockConfig.topMarginPx
            BlockConfig.regularFont?.let {
                widget.fontRes = it
            }

            widget.text = block.text ?: ""

            return widget
        }

        /**
         * Only tableHeader and tableCell blocks become cells, and a rowEnd closes the current row.
         * Other types, the start block included, are ignored, and cells after the last rowEnd
         * never reach rows.
         */
        fun renderTable(blocks: ArrayList<Block>?): ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
            val widgetList = ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()
            val rows = ArrayList<ArrayList<Block>>()
            var row = ArrayList<Block>()
            blocks?.forEach { block ->
                if (block.type == BlockType.tableHeader || block.type == BlockType.tableCell) {
                    row.add(block)
                } else if (block.type == BlockType.rowEnd) {
                    // Empty rows are skipped, so consecutive rowEnd blocks add nothing.
                    if (row.size > 0) {
                        rows.add(row)
                        row = ArrayList()
                    }
                }
            }
            val columnSizes = rows.map { it.size }
            // With no rows there is no maximum, so the table renders nothing, not even the
            // trailing space.
            columnSizes.maxOrNull()?.let { cols ->
                val colWidths = IntArray(cols)
                // Each row overwrites the widths at its positions, so a column's weight comes from
                // the last row that reaches it. For example, rows [30, 70] then [null, 50] give
                // [-1, 50]. This must run before getTableColumnWidgets, which empties each row.
                rows.forEach { row ->
                    row.forEachIndexed { index, block ->
                        colWidths[index] = block.width ?: -1
                    }
                }

                val columnWidgets = ArrayList<ArrayList<ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>>>()
                // getTableColumnWidgets removes the row's blocks, so the loop after it sees an
                // empty row.
                rows.forEach { row ->
                    columnWidgets.add(getTableColumnWidgets(row))
                    row.forEach { block ->
                        when (block.type) {
                            else -> {}
                        }
                    }
                }

                val widget = BlockTableWidget()
                widget.gridArray = columnWidgets
                // Weights are set only when at least one column width is known; otherwise the
                // widget keeps its own value.
                if (colWidths.any { it != -1 }) widget.weights = colWidths

                widget.backgroundColorRes = BlockConfig.backgroundColor
                widget.paddingLeftPx = BlockConfig.horizontalMarginPx
                widget.paddingRightPx = BlockConfig.horizontalMarginPx
                widget.paddingTopPx = BlockConfig.topMarginPx
                widget.paddingBottomPx = BlockConfig.topMarginPx
                widgetList.add(widget)


                // A space widget always follows a rendered table.
                widgetList.add(renderSpace())
            }

            return widgetList
        }

        /**
         * Builds one widget list per cell of a row, in cell order, and empties the passed row
         * while doing so. A cell with no child blocks still gets an empty list, so later cells
         * keep their positions.
         */
        fun getTableColumnWidgets(blocks: ArrayList<Block>): ArrayList<ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>> {
            val res = ArrayList<ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>>()

            while (blocks.size > 0) {
                val b = blocks.removeAt(0)
                res.add(ArrayList())
                b.blocks?.let { blocksofB ->

                    blocksofB.forEach { block ->

                        renderCustomWidget?.renderCustomTableWidget(block)?.let {
                            res.last().add(it)
                            return@forEach
                        }

                        when (block.type) {
                            BlockType.image -> res.last().add(renderImage(block))
                            // Paragraphs and headers lose their padding inside cells, so only the
                            // table widget's own padding surrounds the content.
                            BlockType.paragraph -> res.last().add(
                                renderParagraph(
                                    block
                                ).apply {
                                    paddingBottomPx = 0
                                    paddingTopPx = 0
                                    paddingRightPx = 0
                                    paddingLeftPx = 0
                                }
                            )
                            BlockType.headers -> {
                                res.last().add(
                                    renderHeader(
                                        block
                                    ).apply {
                                        paddingBottomPx = 0
                                        paddingTopPx = 0
                                        paddingRightPx = 0
                                        paddingLeftPx = 0
                                    }
                                )
                            }
                            BlockType.horizontalLine -> res.last().add(renderHorizontalLine())
                            BlockType.space -> res.last().add(renderSpace(block))
                            // The list's items come from a copy of the cell's blocks after its
                            // start; this loop then passes over them as unknown types.
                            BlockType.unorderedListStart, BlockType.orderedListStart -> res.last().addAll(
                                renderList(
                                    getBlocksUntil(
                                        block,
                                        ArrayList(blocksofB.subList(blocksofB.indexOfFirst { it === block } + 1, blocksofB.size)),
                                        if (block.type == BlockType.unorderedListStart) BlockType.unorderedListEnd else BlockType.orderedListEnd
                                    ),
                                    block.type == BlockType.orderedListStart
                                )
                            )
                            else -> println("xxx neznamy block type")
                        }
                    }
                }
            }

            return res
        }

        /**
         * Only listItem blocks produce widgets. The number is each block's index in blocks, and
         * getBlocksUntil puts the start block at index 0, so an item directly after the start gets
         * "1. ". Any other block between items leaves a gap in the numbering.
         */
        fun renderList(blocks: List<Block>?, isOrdered: Boolean): ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
            val widgetList = ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()

            blocks?.forEachIndexed { index, block ->
                if (block.type == BlockType.listItem) {
                    val widget = BlockListItemWidget()
                    widget.paddingLeftPx =  BlockConfig.listLeftMarginPx
                    widget.paddingRightPx = BlockConfig.horizontalMarginPx
                    widget.paddingBottomPx = BlockConfig.paragraphMarginPx
                    widget.paddingTopPx = BlockConfig.topMarginPx

                    widget.backgroundColorRes = BlockConfig.backgroundColor
                    widget.textColorRes = BlockConfig.textColor
                    widget.linkColor = BlockConfig.linkColor

                    widget.text = block.text ?: ""
                    widget.fontRes = BlockConfig.regularFont

                    // Ordered numbers use the text color and the regular font, while bullets use
                    // the link color and the bullet font.
                    widget.prefixColorRes = if (isOrdered) BlockConfig.textColor else BlockConfig.linkColor
                    widget.prefixText = if (isOrdered) "${index}. " else "\u2022 "

                    widget.prefixFontRes = if (isOrdered) BlockConfig.regularFont else BlockConfig.listBulletFont

                    widgetList.add(widget)
                }
            }


            // The list always ends with a space widget, even when blocks is null or holds no
            // items.
            val widget = SpaceWidget()
            widget.heightPx = BlockConfig.spacePx
            widgetList.add(widget)

            return widgetList
        }
    }

}
