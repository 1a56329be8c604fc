package cz.jalmevel.et_kutils

/**
 * What a widget uses where its own colour or padding is not set.
 */
object Defaults {
    val textColor: Int = R.color.text
    val backgroundColor: Int = R.color.transparent
    val paddingLeft: Int get() = getDp(16)
    val paddingTop: Int get() = getDp(8)
    val paddingRight: Int get() = getDp(16)
    val paddingBottom: Int get() = getDp(8)
}
