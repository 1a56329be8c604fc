package cz.jalmevel.et_kutils.html.utils

import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * Lets an app render a block itself, at the top level or inside a table cell; null leaves the
 * block to BlockRenderer.
 */
interface IRederCustomWidget {
    fun renderCustomWidget(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>?

    fun renderCustomTableWidget(block: Block): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>?
}
