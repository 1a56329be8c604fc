package cz.jalmevel.et_kutils.widgetBase

/**
 * A fragment whose widget list is run by its provider w.
 */
interface IBaseWidgetFragment2 {
    val w: BaseWidgetProvider2

    fun showLoading() = w.showLoading()

    fun hideLoading() = w.hideLoading()

    fun onDestroyView() = w.onDestroyView()
}
