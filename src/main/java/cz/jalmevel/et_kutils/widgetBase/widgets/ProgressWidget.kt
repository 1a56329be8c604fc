package cz.jalmevel.et_kutils.widgetBase.widgets

import cz.jalmevel.et_kutils.R

/**
 * A row with an indeterminate progress bar.
 */
class ProgressWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_progress

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {}
}
