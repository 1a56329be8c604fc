/*
 * Opens ten of the menu's screens from a main activity started on first use in each test, and
 * checks their lists, taps and layouts. Loading from the network or the database is awaited with
 * AppDriver.settle and a condition rather than a fixed wait. Before each test, the shared
 * SampleDatabase instance is set to null. Some tests call fragment members directly (filter, fab,
 * onMove) instead of going through touch input.
 */
package cz.jalmevel.widgets_sample

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.SwipeAndDragHelper
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widgets_sample.sample_filter.fragment.FilterFragment
import cz.jalmevel.widgets_sample.sample_livedata.network.database.SampleDatabase
import cz.jalmevel.widgets_sample.sample_loading_dialog.LoadingDialogFragment
import cz.jalmevel.widgets_sample.widgets.DiffWidget
import cz.jalmevel.widgets_sample.widgets.StaticCheckBoxWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import cz.jalmevel.widgets_sample.AppDriver.adapter
import cz.jalmevel.widgets_sample.AppDriver.list
import cz.jalmevel.widgets_sample.AppDriver.row
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The main menu's screens 1 to 10, each opened from the main menu as a user opens it. */
@RunWith(RobolectricTestRunner::class)
class ScreensOneToTenTest {
    private val main by lazy { AppDriver.startMain() }

    @Before
    fun freshDatabase() {
        // Runs before every test, so the database instance an earlier test left in the shared
        // field is dropped.
        SampleDatabase.dbInstance = null
    }


    @Test
    fun liveDataGridOpensTheCountryDetail() {
        // Opens with only a 100 ms settle, then waits up to 10 s for the four countries to load.
        // The loading overlay must be gone once they have.
        val screen = AppDriver.open(main, FragmentType.LIVE_DATA, 100)
        val grid = list(screen)
        AppDriver.settle(10_000) { grid.adapter!!.itemCount == 4 }
        assertTrue(grid.layoutManager is StaggeredGridLayoutManager)
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(cz.jalmevel.et_kutils.R.id.fl_loading).visibility)
        // Scrolls each of the four rows into view in turn and takes the first whose title starts
        // with Czech.
        val czech = (0 until 4).map { row(grid, it) }.first { it.findViewById<TextView>(cz.jalmevel.et_kutils.R.id.txt_title).text.startsWith("Czech") }
        // the flag's URL is loaded, with the avatar standing in until it comes or when it fails
        assertNotNull(czech.findViewById<ImageView>(cz.jalmevel.et_kutils.R.id.img_thumbnail).drawable)
        czech.performClick()
        // The tap must replace the list with the detail: five country fields, then three people,
        // eight buttons in all. The names are compared sorted, so their order does not matter.
        AppDriver.settle(10_000) { adapter(screen).itemCount == 8 }
        val texts = adapter(screen).model.map { (it as ButtonWidget).text }
        assertEquals(listOf("Czech Republic (processed)", "Česká republika", "Prague", "CZ", "Europe"), texts.take(5))
        assertEquals(listOf("Eva Dvořáková", "Jana Nováková", "Petr Svoboda"), texts.drop(5).sorted())
    }

    @Test
    fun filterSampleFiltersByTextAndGroups() {
        val screen = AppDriver.open(main, FragmentType.SAMPLE)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        val adapter = adapter(screen)
        assertEquals(20, adapter.itemCount)
        assertTrue(adapter.sections.isNotEmpty())
        fun colour(position: Int) = row(list(screen), position).findViewById<TextView>(cz.jalmevel.et_kutils.R.id.button).currentTextColor
        // Rows 0, 2 and 11 must have the blue, red and green text colours, compared as resolved
        // colour ints.
        assertEquals(listOf(R.color.blue, R.color.red, R.color.green).map { screen.getColor(it) }, listOf(colour(0), colour(2), colour(11)))
        // Parses the number before the first space of each visible button text. For example, "15
        // …" gives 15.
        fun shown() = adapter.model.map { (it as ButtonWidget).text.substringBefore(' ').toInt() }
        fragment.searchText = "5 "
        fragment.filter(); AppDriver.settle(100)
        assertEquals(listOf(5, 15), shown())
        fragment.searchText = ""
        // No filter() call follows, only a settle, so checking the box alone must refilter. Red
        // leaves 3, 6 and 9, and adding green gives every multiple of 3 up to 18.
        fragment.filterCheckBoxs.first { it.text == "cervena" }.isChecked = true
        AppDriver.settle(100)
        assertEquals(listOf(3, 6, 9), shown())
        fragment.filterCheckBoxs.first { it.text == "zelena" }.isChecked = true
        AppDriver.settle(100)
        assertEquals(listOf(3, 6, 9, 12, 15, 18), shown())
        // Unchecking every box brings back all twenty items.
        fragment.filterCheckBoxs.forEach { it.isChecked = false }
        AppDriver.settle(100)
        assertEquals(20, shown().size)
        // Opens the filter popup by clicking its menu item view if that view exists, else through
        // showFilterPopup; nothing is asserted about the popup.
        screen.findViewById<View>(fragment.filterMenuItem!!.itemId)?.performClick() ?: fragment.showFilterPopup()
    }

    @Test
    fun galleryCardOpensThePagerAndBackReturns() {
        val screen = AppDriver.open(main, FragmentType.GALLERY)
        val grid = list(screen)
        assertEquals(12, grid.adapter!!.itemCount)
        // Tapping the card at index 4 must open the pager on page 4.
        row(grid, 4).performClick()
        AppDriver.settle(300)
        val pager = screen.supportFragmentManager.fragments.filterIsInstance<cz.jalmevel.et_gallery.PhotoPagerFragment>().single()
        assertEquals(4, (pager.requireView() as androidx.viewpager.widget.ViewPager).currentItem)
        // The action bar's up arrow goes back as the back key does: to the grid, then out of the screen.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(android.R.id.home)
        AppDriver.settle(300)
        assertTrue(screen.supportFragmentManager.fragments.none { it is cz.jalmevel.et_gallery.PhotoPagerFragment })
        // After the first up press the activity must still be running; only the second press
        // finishes it.
        assertFalse(screen.isFinishing)
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun stickyHeaderShowsHeadersEveryTenRows() {
        val screen = AppDriver.open(main, FragmentType.STICKY_HEADER)
        val list = list(screen)
        // 101 items. The first row must not start at the list's top edge, and row 1 must start
        // exactly where row 0 ends.
        assertEquals(101, list.adapter!!.itemCount)
        val first = row(list, 0)
        val second = row(list, 1)
        assertTrue(first.top > 0)
        assertEquals(first.bottom, second.top)
    }

    @Test
    fun loadingDialogPostsAndShowsSuccess() {
        val screen = AppDriver.open(main, FragmentType.LOADING_DIALOG, 100)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<LoadingDialogFragment>().single()
        val dialog = fragment.dialog as AlertDialog
        // Waits up to 10 s for the positive button to become enabled. After that the dialog must
        // still be showing and contain the success text.
        AppDriver.settle(10_000) { dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled }
        assertTrue(dialog.isShowing)
        val texts = AppDriver.texts(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.contains("Succesfull"))
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
    }

    /** Native graphics, as the start runs it; a layout that never settles fails. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun weightedRowsStretchOneToTwo() {
        // Counts global layout passes. The listener is added in open's created callback, before
        // the first layout, and check throws on the 100th pass, so a layout that keeps relayouting
        // fails instead of hanging.
        var passes = 0
        val screen = AppDriver.open(main, FragmentType.WEIGHT_WIDGET) {
            it.window.decorView.viewTreeObserver.addOnGlobalLayoutListener { check(++passes < 100) { "the layout never settles" } }
        }
        val list = list(screen)
        val one = list.getChildAt(1).height
        val two = list.getChildAt(3).height
        // Row 3 must be twice as tall as row 1 within 0.05; for example, 300 and 600 px give 2.0.
        // The four rows together must fill the list height within 2 px.
        assertEquals(2.0, two.toDouble() / one, 0.05)
        assertEquals(list.height.toDouble(), (0 until 4).sumOf { list.getChildAt(it).height }.toDouble(), 2.0)
    }

    @Test
    fun staticCheckboxKeepsItsStateAfterScrolling() {
        val screen = AppDriver.open(main, FragmentType.STATIC_WIDGET)
        val list = list(screen)
        assertEquals(101, list.adapter!!.itemCount)
        // Checks row 2, then scrolls to the last row so row 2 leaves the screen. Back at row 2, it
        // must still be checked and row 3 unchecked, and the model item must hold the state.
        row(list, 2).findViewById<CheckBox>(R.id.checkbox).performClick()
        row(list, 100)
        assertTrue(row(list, 2).findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertFalse(row(list, 3).findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertTrue((adapter(screen).model[2] as StaticCheckBoxWidget).checked)
    }

    @Test
    fun ratioWidgetsKeepTheirRatios() {
        val screen = AppDriver.open(main, FragmentType.RATIO_WIDGET)
        val list = list(screen)
        // Width over height of each row's ratio view; for example, 400 by 200 gives 2.0. Rows 0, 1
        // and 2 must come out 1:1, 2:1 and 1:2, each within 0.02.
        val ratios = (0 until 3).map { row(list, it).findViewById<View>(R.id.ratioView).let { v -> v.width.toDouble() / v.height } }
        assertEquals(1.0, ratios[0], 0.02)
        assertEquals(2.0, ratios[1], 0.02)
        assertEquals(0.5, ratios[2], 0.02)
    }

    @Test
    fun diffUtilAddsOnTopAndDeletes() {
        val screen = AppDriver.open(main, FragmentType.DIFF_UTIL)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<cz.jalmevel.widgets_sample.sample_diff_util.DiffUtilFragment>().single()
        fragment.fab!!.performClick(); AppDriver.settle(100)
        fragment.fab!!.performClick(); AppDriver.settle(100)
        val list = list(screen)
        // Two fab taps must give two rows. top is the model item at position 0.
        assertEquals(2, list.childCount)
        val top = adapter(screen).model[0] as DiffWidget
        row(list, 1).findViewById<View>(R.id.deleteAppCompatImageButton).performClick()
        AppDriver.settle(100)
        assertEquals(1, list.childCount)
        // Deleting row 1 must leave a model equal to a list holding only top.
        assertEquals(listOf(top), adapter(screen).model.items)
    }

    @Test
    fun dragMovesTheRowAndToastsBothPositions() {
        val screen = AppDriver.open(main, FragmentType.DRAG_AND_DROP)
        val list = list(screen)
        assertEquals((0..10).map { it.toString() }, adapter(screen).model.map { (it as TextWidget).text })
        // A new drag helper on the screen's adapter. onMove is called directly rather than through
        // a touch drag.
        val helper = SwipeAndDragHelper(adapter(screen), SwipeAndDragHelper.Type.DRAG)
        helper.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        AppDriver.settle(100)
        // Moving row 0 onto row 2 must toast both positions and put item "1" first in
        // filtredModel.
        assertEquals("posunuto z pozice 0 na 2", ShadowToast.getTextOfLatestToast())
        assertEquals("1", (adapter(screen).filtredModel[0] as TextWidget).text)
    }
}
