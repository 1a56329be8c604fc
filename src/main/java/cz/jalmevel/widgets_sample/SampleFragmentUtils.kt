/*
 * Maps each FragmentType constant to a display title and to the NavigationController call that
 * opens that screen, so callers can list the samples and act on a chosen one from the type alone.
 * The two functions are separate when blocks over the same enum, so a new constant needs an entry
 * in each. Neither function keeps any state.
 */
package cz.jalmevel.widgets_sample

import kotlin.jvm.JvmStatic

class SampleFragmentUtils {

    /**
     * Companion members can be called from Kotlin as SampleFragmentUtils.getFragmentTitle(...)
     * without creating an instance.
     */
    companion object {
        @JvmStatic
        fun getFragmentTitle(fragmentType: FragmentType) = when (fragmentType) {
            FragmentType.LIVE_DATA -> "Live Data"
            FragmentType.SAMPLE -> "Filter Sample"
            FragmentType.GALLERY -> "Galerie"
            FragmentType.STICKY_HEADER -> "Sticky Header"
            FragmentType.LOADING_DIALOG -> "Loading dialog"
            FragmentType.WEIGHT_WIDGET -> "Weight_widget"
            FragmentType.STATIC_WIDGET -> "Static widget"
            FragmentType.RATIO_WIDGET -> "Ratio widget"
            FragmentType.DIFF_UTIL -> "Diff util"
            FragmentType.DRAG_AND_DROP -> "Drag and drop"
            FragmentType.DASHBOARD -> "Dashboard"
            FragmentType.SURVEY -> "Survey"
            FragmentType.ANIMATION -> "Animation"
            FragmentType.DIALOGS -> "Dialogs"
            FragmentType.DATE_FORMATTER -> "Date formatter"
            FragmentType.UPDATE_WIDGET -> "Update widget"
            FragmentType.FIREBASE_REMOTE_CONFIG -> "Firebase remote config"
            FragmentType.ROTHER_RATING_DIALOG -> "Rother rating dialog"
            FragmentType.HTML_PARSER -> "Html parser"
            FragmentType.QR_CODE -> "QR code"
        }

        fun navigateToFragment(navigationController: NavigationController, fragmentType: FragmentType) {
                when (fragmentType) {
                    FragmentType.LIVE_DATA -> navigationController.navigateToLiveDataFragment()
                    FragmentType.SAMPLE -> navigationController.navigateToSampleFragment()
                    FragmentType.GALLERY -> navigationController.navigateToGalleryFragment()
                    FragmentType.STICKY_HEADER -> navigationController.navigateToStiskyHeaderFragment()
                    FragmentType.LOADING_DIALOG -> navigationController.navigateToLoadingDialogFragment()
                    FragmentType.WEIGHT_WIDGET -> navigationController.navigateToWeightWidgetFragment()
                    FragmentType.STATIC_WIDGET -> navigationController.navigateToStaticWidgetFragment()
                    FragmentType.RATIO_WIDGET -> navigationController.navigateToRatioFragment()
                    FragmentType.DIFF_UTIL -> navigationController.navigateToDiffFragment()
                    FragmentType.DRAG_AND_DROP -> navigationController.navigateToDragAndDropFragment()
                    FragmentType.DASHBOARD -> navigationController.navigateToDashboardFragment()
                    FragmentType.SURVEY -> navigationController.navigateToSurvayFragment()
                    FragmentType.ANIMATION -> navigationController.navigateToAnimationFragment()
                    FragmentType.DIALOGS -> navigationController.navigateToDialogsFragment()
                    FragmentType.DATE_FORMATTER -> navigationController.navigateDateFormatterFragment()
                    FragmentType.UPDATE_WIDGET -> navigationController.navigateToUpdateWidgetFragment()
                    FragmentType.FIREBASE_REMOTE_CONFIG -> navigationController.navigateToFirebaseRemoteConfigDialogFragment()
                    FragmentType.ROTHER_RATING_DIALOG -> navigationController.navigateToRotherRatingDialog()
                    FragmentType.HTML_PARSER -> navigationController.navigateToHtmlParserFragment()
                    FragmentType.QR_CODE-> navigationController.navigateToQRCodeFragment()
                }
        }
    }
}
