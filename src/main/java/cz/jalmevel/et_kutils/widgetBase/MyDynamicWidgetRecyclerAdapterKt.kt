/*
 * Offers a one-call filter on the adapter: builds the JSON constraint from the given criteria and
 * starts the adapter's asynchronous filter.
 */
@file:JvmName("MyDynamicWidgetRecyclerAdapterKt")

package cz.jalmevel.et_kutils.widgetBase

fun MyDynamicWidgetRecyclerAdapter.ETFilter(searchText: String? = null, firstLetters: String? = null, groups: ArrayList<String>? = null) {
    val filterString = MyDynamicWidgetRecyclerAdapter.CustomFilter.getFilterString(searchText, firstLetters, groups)
    getFilter().filter(filterString)
}
