/*
 * Callback that removes a given widget; DiffWidget calls it when its delete button is clicked.
 */
package cz.jalmevel.widgets_sample.widgets

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

interface DiffWidgetDeleage {
    fun deleteItem(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>)
}
