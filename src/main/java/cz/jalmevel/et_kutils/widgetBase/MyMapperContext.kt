package cz.jalmevel.et_kutils.widgetBase

/**
 * Gives each registered widget class its view type, in the order of registration, and back.
 */
class MyMapperContext {
    private val classNames = mutableListOf<String>()

    fun register(className: String) {
        if (!classNames.contains(className)) classNames.add(className)
    }

    /** -1 for a class that is not registered. */
    fun getViewMapperType(className: String): Int = classNames.indexOf(className)

    fun getWidgetClassName(viewType: Int): String = classNames[viewType]
}
