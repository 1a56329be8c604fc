/*
 * Lists the sample screens; each constant gets its title and its navigation from
 * SampleFragmentUtils, which it passes itself to, so adding a constant also needs a matching case
 * there.
 */
package cz.jalmevel.widgets_sample

enum class FragmentType {
    LIVE_DATA,
    SAMPLE,
    GALLERY,
    STICKY_HEADER,
    LOADING_DIALOG,
    WEIGHT_WIDGET,
    STATIC_WIDGET,
    RATIO_WIDGET,
    DIFF_UTIL,
    DRAG_AND_DROP,
    DASHBOARD,
    SURVEY,
    ANIMATION,
    DIALOGS,
    DATE_FORMATTER,
    UPDATE_WIDGET,
    FIREBASE_REMOTE_CONFIG,
    ROTHER_RATING_DIALOG,
    HTML_PARSER,
    QR_CODE;

    val title: String
        get() = SampleFragmentUtils.getFragmentTitle( this)

    fun navigate(navigationController: NavigationController){
        SampleFragmentUtils.navigateToFragment(navigationController, this)
    }
}
