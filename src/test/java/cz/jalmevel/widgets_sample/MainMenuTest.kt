/*
 * Starts the main activity once, checks that its menu buttons carry the FragmentType titles in the
 * enum's declaration order, then taps every button on that same activity through AppDriver.open.
 * For each SampleActivity that opens, it picks the fragment whose simple class name the screens
 * map gives for that type. It then compares the action bar title with that fragment's own title,
 * or with the menu title when there is none.
 */
package cz.jalmevel.widgets_sample

import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts, the main menu lists every screen, and each tap opens its screen with its title. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    /**
     * Fragments are matched by simple class name, not by class. A type missing from this map gives
     * null, which no class name equals, so the first call below throws NoSuchElementException.
     */
    private val screens = mapOf(
        FragmentType.LIVE_DATA to "LiveDataFragment", FragmentType.SAMPLE to "FilterFragment",
        FragmentType.GALLERY to "GalleryFragment", FragmentType.STICKY_HEADER to "StickyHeaderFragment",
        FragmentType.LOADING_DIALOG to "LoadingDialogFragment", FragmentType.WEIGHT_WIDGET to "WeightWidgetFragment",
        FragmentType.STATIC_WIDGET to "StaticWidgetFragment", FragmentType.RATIO_WIDGET to "RatioFragment",
        FragmentType.DIFF_UTIL to "DiffUtilFragment", FragmentType.DRAG_AND_DROP to "DragAndDropFragment",
        FragmentType.DASHBOARD to "DashboardFragment", FragmentType.SURVEY to "SampleSurvayFragment",
        FragmentType.ANIMATION to "SampleAnimationFragment", FragmentType.DIALOGS to "DialogsFragment",
        FragmentType.DATE_FORMATTER to "DateFormatterFragment", FragmentType.UPDATE_WIDGET to "UpdateWidgetFragment",
        FragmentType.FIREBASE_REMOTE_CONFIG to "FirebaseRemoteConfigDialog", FragmentType.ROTHER_RATING_DIALOG to "RotherRatingDialog",
        FragmentType.HTML_PARSER to "HtmlParserSampleFragment", FragmentType.QR_CODE to "QRCodeFragment"
    )

    @Test
    fun menuListsEveryScreenAndEachTapOpensItWithItsTitle() {
        val main = AppDriver.startMain()
        val adapter = AppDriver.menuList(main).adapter as MyDynamicWidgetRecyclerAdapter
        // Exact list equality: an extra, missing or reordered menu button fails here.
        assertEquals(FragmentType.values().map { it.title }, adapter.model.map { (it as ButtonWidget).text })
        for (type in FragmentType.values()) {
            // AppDriver.open takes the intent of this tap from the main activity's queue of
            // started activities, so each pass sees only the intent its own tap started.
            val sample = AppDriver.open(main, type, 300)
            val screen = sample.supportFragmentManager.fragments.first { it.javaClass.simpleName == screens[type] }
            // A BaseFragment's title wins. A null title, or a fragment that is not a BaseFragment,
            // falls back to the menu title. The assert message is the enum name, so a failure
            // names the screen.
            val ownTitle = (screen as? cz.jalmevel.widgets_sample.fragments.BaseFragment)?.title
            assertEquals(type.name, ownTitle ?: type.title, sample.supportActionBar!!.title.toString())
        }
    }
}
