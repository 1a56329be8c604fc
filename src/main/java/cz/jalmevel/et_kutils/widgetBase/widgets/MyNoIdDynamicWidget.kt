package cz.jalmevel.et_kutils.widgetBase.widgets

/**
 * A widget with no id of its own: id -1 and an empty idString.
 */
abstract class MyNoIdDynamicWidget<T : MyDynamicWidget.DynamicViewHolder> : MyDynamicWidget<T>(-1, "")
