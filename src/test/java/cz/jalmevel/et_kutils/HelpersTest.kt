/*
 * Exercises the utility helpers inside a Robolectric application, with one test per helper group.
 * Tests that need UI build a fresh activity through activity(). Work that Android posts to the
 * main looper is run by idling the looper's shadow before results are read.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.MutableLiveData
import de.dalrodex.rother_touren.utils.zip
import okio.Buffer
import org.jetbrains.anko.withAlpha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** One test per helper group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HelpersTest {
    /**
     * This is a getter, so each read fetches the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun hashesAreLowercaseHex() {
        // A hex digest has bits / 4 characters: 128-bit MD5 gives 32, SHA-1 gives 40, SHA-256
        // gives 64 and SHA-512 gives 128.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".md5())
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", "abc".sha1())
        assertEquals(64, "abc".sha256().length)
        assertEquals(128, HashUtils.sha512("abc").length)
    }

    @Test
    fun gpsTileBoundingBox() {
        // At zoom 1 the world is two tiles by two, and each tile is 180 degrees wide. The expected
        // box is the tile east of longitude 0 in the northern half. Its north edge is the Web
        // Mercator limit of about 85.0511 degrees.
        val bb = GpsUtils.getTileBoundingBox(1, 0, 1)
        assertEquals(0.0, bb.west, 1e-9)
        assertEquals(180.0, bb.east, 1e-9)
        assertEquals(85.0511, bb.north, 1e-4)
        assertEquals(0.0, bb.south, 1e-9)
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-xhdpi")
    fun displayUnitsFollowDensity() {
        // xhdpi gives density 2, so 10.dp is 20 px. The expected values are computed from the
        // system density rather than written out.
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        assertEquals((10 * density).toInt(), 10.dp)
        assertEquals((10 * density).toInt(), getDp(10))
        assertEquals(10f * density, 10f.getDp(), 0.001f)
        assertEquals(7, 7.px)
        val width = DisplayUtils.getDisplayWidthPx()
        // The expected span count is the display width less 40 dp of padding (20 + 20), divided by
        // a 120 dp cell (100 + 10 + 10). At 640 px wide that is (640 - 80) / 240 = 2.
        assertEquals((width - 40.dp) / 120.dp, DisplayUtils.getNumberOfSpans(100, 10, 10, 20, 20))
    }

    @Test
    fun filesOlderThanAreDeletedRecursively() {
        val dir = File(app.cacheDir, "old").apply { mkdirs() }
        // 3 * 86_400_000 ms backdates the file by three days, while fresh.txt keeps the current
        // time. Nesting the file two folders deep checks that the walk recurses.
        val old = File(dir, "a/b/old.txt").apply { parentFile!!.mkdirs(); writeText("x"); setLastModified(System.currentTimeMillis() - 3 * 86_400_000L) }
        val fresh = File(dir, "fresh.txt").apply { writeText("y") }
        // The listing holds only files, not the folders a and b.
        assertEquals(setOf(old, fresh), FileUtils.getAllFilesInDir(dir)!!.toSet())
        FileUtils.deleteAllFilesOlderThan(dir, 1)
        assertFalse(old.exists())
        assertTrue(fresh.exists())
        assertNull(FileUtils.getAllFilesInDir(null))
    }

    @Test
    fun networkCheckFollowsActiveNetwork() {
        assertTrue(NetworkUtils.isOnline())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Robolectric starts with a connected active network, and clearing it makes isOnline
        // false.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(NetworkUtils.isOnline())
    }

    @Test
    fun ratingPromptCountsRunsAndOpensStore() {
        // Before any run is counted the prompt is not due. After two runs, the flag decides the
        // answer for a first argument of 100, while 3 gives true even with the flag set.
        assertFalse(RatingUtils.shouldShowDialog(100, 2, false))
        RatingUtils.addRun()
        RatingUtils.addRun()
        assertEquals(2, RatingUtils.runs)
        assertTrue(RatingUtils.shouldShowDialog(100, 2, false))
        assertFalse(RatingUtils.shouldShowDialog(100, 2, true))
        assertTrue(RatingUtils.shouldShowDialog(3, 2, true))
        // setShowAgain(false) overrides the counts, so even (0, 0, false) gives false.
        RatingUtils.setShowAgain(false)
        assertFalse(RatingUtils.shouldShowDialog(0, 0, false))

        RatingUtils.rateAppOnStore("cz.example")
        // The store opens through an intent whose data is the store's details URI, with the
        // package name as its id.
        assertEquals("market://details?id=cz.example", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun menusCallTheirItemsAndFilter() {
        val menu = MenuBuilder(app)
        val etMenu = EtMenu()
        var clicked = ""
        val a = etMenu.createMenuItem(menu, "A", android.R.drawable.ic_menu_add, { clicked += "A" })
        val b = etMenu.createTextMenuItem(menu, "B") { clicked += "B" }
        // onItemClicked runs the action whose item id matches and returns true. An unknown id such
        // as 99 returns false. clicked records the order of the calls.
        assertTrue(etMenu.onItemClicked(b.itemId))
        assertTrue(etMenu.onItemClicked(a.itemId))
        assertFalse(etMenu.onItemClicked(99))
        assertEquals("BA", clicked)

        var filter = "-"
        val search = etMenu.createSearchMenuItem(menu, activity(), "Hledat", android.R.drawable.ic_menu_search, { filter = it }, {}, {})
        (search.actionView as android.widget.SearchView).setQuery("abc", false)
        // Setting the query without submitting it already passes the text to the filter callback.
        assertEquals("abc", filter)
        // an item made after the search item has its own id, not the search item's
        assertNotEquals(search.itemId, etMenu.createTextMenuItem(menu, "D") { clicked += "D" }.itemId)
        etMenu.onItemClicked(search.itemId)

        val oldSearch = MenuUtils.createSearchMenuItem(menu, activity(), "Hledat", android.R.drawable.ic_menu_search, { filter = it })
        val old = MenuUtils.createMenuItem(menu, "C", android.R.drawable.ic_menu_add, { clicked += "C" })
        assertNotEquals(oldSearch.itemId, old.itemId)
        MenuUtils.onItemClicked(oldSearch.itemId)
        assertTrue(MenuUtils.onItemClicked(old.itemId))
        // BAC shows that D's action never ran and that the two search-item clicks added nothing.
        assertEquals("BAC", clicked)
    }

    @Test
    fun okCancelDialogCallsItsActions() {
        val act = activity()
        var result = ""
        act.showOkCancelDialog("T", "Text", { _, _ -> result = "ok" }, { _, _ -> result = "cancel" })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The click's effects can be posted to the main looper, so the looper is idled before
        // result is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("cancel", result)
        act.showOkDialog("T", "Text") { _, _ -> result = "ok" }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ok", result)
    }

    @Test
    fun animationsShowTheViewAndCallAfter() {
        val act = activity()
        val view = TextView(act).apply { text = "x"; visibility = View.GONE }
        act.setContentView(FrameLayout(act).apply { addView(view) })
        var done = false
        view.fadeInAndShow(300) { done = true }
        assertEquals(View.VISIBLE, view.visibility)
        // Idling for 600 ms, twice the 300 ms duration, lets the animation end and its
        // after-callback run. The view is already visible as soon as the call returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(done)
    }

    @Test
    fun viewPagerPagesWithoutWrapping() {
        val pager = ViewPager(activity())
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any = View(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        // previous() on the first page stays at 0, and three next() calls from 0 stop at 2, the
        // last of three pages. So neither direction wraps around.
        pager.previous()
        assertEquals(0, pager.currentItem)
        repeat(3) { pager.next() }
        assertEquals(2, pager.currentItem)
        pager.previous()
        assertEquals(1, pager.currentItem)

        val empty = ViewPager(activity())
        empty.adapter = object : PagerAdapter() {
            override fun getCount() = 0
            override fun isViewFromObject(view: View, obj: Any) = false
        }
        // With zero pages, next() leaves the current item at 0.
        empty.next()
        assertEquals(0, empty.currentItem)
    }

    @Test
    fun vectorTintAndColours() {
        val tv = TextView(activity())
        assertTrue(VectorUtils.setCompoundDrawablesWithIntrinsicBoundsLeft(app, tv, R.drawable.abc_ic_search_api_material, R.color.red))
        assertNotNull(tv.compoundDrawables[0])
        assertNull(tv.compoundDrawables[1])

        val red = app.getETColor(R.color.red)
        assertEquals(0xFFD32F2F.toInt(), red)
        // 50 percent and 0.5f both map to alpha 0x7F: 0.5 * 255 = 127.5, cut to 127. The RGB of
        // the red resource is kept.
        assertEquals(0x7FD32F2F, ColorUtils.getColor(app, R.color.red, 50))
        assertEquals(0x7FD32F2F, app.getETColor(R.color.red, 0.5f))
        assertEquals(red, R.color.red.EtColorRes)
        // withAlpha replaces the alpha byte, so opaque white with 0x80 becomes 0x80FFFFFF.
        assertEquals(0x80FFFFFF.toInt(), android.graphics.Color.WHITE.withAlpha(0x80))
        assertNotNull(getETDrawable(app, R.drawable.placeholder))
    }

    @Test
    fun requestBodiesArePlainText() {
        val body = 42L.toPlainTextRequestBody()
        assertEquals("text/plain", body.contentType()!!.type() + "/" + body.contentType()!!.subtype())
        assertEquals("42", Buffer().also { body.writeTo(it) }.readUtf8())
    }

    @Test
    fun zipEmitsLatestValuesOnceAllSourcesHaveOne() {
        val a = MutableLiveData<String>()
        val b = MutableLiveData<Int>()
        val seen = mutableListOf<Pair<String?, Int?>>()
        a.zip(b).observeForever { seen.add(it.first to it.second) }
        a.value = "A1"
        a.value = "A2"
        b.value = 1
        a.value = "A3"
        // A1 and A2 arrive before b has a value, so nothing is emitted. Setting b = 1 then emits
        // the latest a, A2, and A3 emits again with b's kept value of 1.
        assertEquals(listOf("A2" to 1, "A3" to 1), seen)
        val c = MutableLiveData<Boolean>()
        val triples = mutableListOf<Triple<String?, Int?, Boolean?>>()
        a.zip(b, c).observeForever { triples.add(Triple(it.first, it.second, it.third)) }
        c.value = true
        // a and b already hold values, so the three-way zip first emits when c gets one, which
        // gives a single triple.
        assertEquals(listOf(Triple("A3", 1, true)), triples)
    }

    @Test
    fun glideShowsPlaceholderWhenImageFails() {
        val act = activity()
        val image = ImageView(act).apply { layoutParams = FrameLayout.LayoutParams(100, 100) }
        val progress = View(act)
        act.setContentView(FrameLayout(act).apply { addView(image); addView(progress) })
        GlideUtils.load("file:///missing.png", image, progress, act)
        val end = System.currentTimeMillis() + 10_000
        // Glide loads on background threads. The loop therefore idles the main looper every 20 ms
        // until the progress view is hidden or 10 s pass.
        while (progress.visibility != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.GONE, progress.visibility)
        // The missing file takes the failure path, where a placeholder drawable is set.
        assertNotNull(image.drawable)
    }

    @Test
    fun toolbarTintColoursTitleAndIcons() {
        val toolbar = Toolbar(activity())
        toolbar.title = "T"
        toolbar.navigationIcon = app.getETDrawable(R.drawable.placeholder)
        toolbar.menu.add("x").setIcon(R.drawable.placeholder)
        toolbar.tintToolbar("#FF0000")
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().first()
        assertEquals(0xFFFF0000.toInt(), title.currentTextColor)
        assertNotNull(toolbar.navigationIcon!!.colorFilter)
        assertNotNull(toolbar.menu.getItem(0).icon!!.colorFilter)
        // A string that is not a colour leaves the earlier tint in place.
        toolbar.tintToolbar("not a colour")
        assertEquals(0xFFFF0000.toInt(), title.currentTextColor)
    }
}
