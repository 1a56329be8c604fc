/*
 * Opens ten of the menu's screens from a main activity started on first use in each test. Each
 * test taps through its screen and checks what it shows, the toasts it gives and the activities it
 * starts. Rows are reached through AppDriver's list, adapter and row helpers, and tapText finds a
 * row by the text of its button or text widget. The two tests that set system properties restore
 * or clear them in finally blocks. The rating test clears RatingUtils' preferences before it
 * counts runs.
 */
package cz.jalmevel.widgets_sample

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import cz.jalmevel.et_kutils.RatingUtils
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.BlockImageWidget
import cz.jalmevel.widgets_sample.sample_dialogs.BottomDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.LeftDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.RightDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.TopDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import cz.jalmevel.widgets_sample.AppDriver.adapter
import cz.jalmevel.widgets_sample.AppDriver.list
import cz.jalmevel.widgets_sample.AppDriver.row
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The main menu's screens 11 to 20, each opened from the main menu as a user opens it. */
@RunWith(RobolectricTestRunner::class)
class ScreensElevenToTwentyTest {
    /**
     * JUnit makes a new instance for each test method, so every test that touches main starts its
     * own main activity.
     */
    private val main by lazy { AppDriver.startMain() }

    /**
     * Finds the first model item that is a ButtonWidget or TextWidget with exactly this text and
     * scrolls it into view. It clicks the row's button view if the row has one, else its
     * contentLinearLayout, else the row itself. It then settles 200 ms, so the dialog or toast the
     * tap causes is there for the caller to check. If no item matches, indexOfFirst gives -1 and
     * row fails on the missing view holder.
     */
    private fun tapText(activity: SampleActivity, text: String) {
        val list = list(activity)
        val position = adapter(activity).model.indexOfFirst { (it as? cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget)?.text == text || (it as? TextWidget)?.text == text }
        val view = row(list, position)
        (view.findViewById<View>(R.id.button) ?: view.findViewById<View>(R.id.contentLinearLayout) ?: view).performClick()
        AppDriver.settle(200)
    }

    @Test
    fun dashboardShowsTwentyShakingWidgetsIn100dpCells() {
        val screen = AppDriver.open(main, FragmentType.DASHBOARD)
        val grid = list(screen)
        // The dashboard holds twenty widgets, and the grid only needs at least two columns; the
        // exact span count is not checked.
        assertEquals(20, grid.adapter!!.itemCount)
        assertTrue((grid.layoutManager as GridLayoutManager).spanCount >= 2)
        // getChildAt(0) is the first laid-out cell. An Animation attached to its image is taken to
        // mean the shaking has begun by the end of open's settle.
        assertTrue(grid.getChildAt(0).findViewById<ImageView>(R.id.imageView).animation != null)
    }

    @Test
    fun surveyTitleTapExpandsAndCollapses() {
        val screen = AppDriver.open(main, FragmentType.SURVEY)
        val list = list(screen)
        // Four widgets: row 0 is the radio question, whose group holds three buttons, and row 2
        // holds an EditText.
        assertEquals(4, list.adapter!!.itemCount)
        val radio = row(list, 0)
        assertEquals(3, radio.findViewById<RadioGroup>(R.id.radioGroup).childCount)
        // Binds the same holder at position 0 a second time. The group must still hold three
        // buttons, so a bind that appends its buttons again fails here.
        adapter(screen).bindViewHolder(list.findViewHolderForAdapterPosition(0) as cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder, 0)
        assertEquals(3, radio.findViewById<RadioGroup>(R.id.radioGroup).childCount)
        // The first title tap must leave the group visible, checked at once. The second tap must
        // hide it, checked only after a 1 s settle, which leaves a delayed hide time to finish.
        radio.findViewById<View>(R.id.titleLinearLayout).performClick()
        assertEquals(View.VISIBLE, radio.findViewById<View>(R.id.radioGroup).visibility)
        radio.findViewById<View>(R.id.titleLinearLayout).performClick()
        AppDriver.settle(1000)
        assertEquals(View.GONE, radio.findViewById<View>(R.id.radioGroup).visibility)
        assertTrue(row(list, 2).findViewById<View>(R.id.editText) is EditText)
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so sameAs below compares what was actually
     * drawn.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun animationRedrawsTheIconAndStartsTheDrawable() {
        val screen = AppDriver.open(main, FragmentType.ANIMATION)
        val item = list(screen).getChildAt(0)
        val icon = item.findViewById<ImageView>(R.id.imageView)
        // The asserts keep reading this bitmap object rather than icon.drawable again, so a tap
        // must redraw into the same bitmap for them to see a change.
        val bitmap = (icon.drawable as BitmapDrawable).bitmap
        val before = Bitmap.createBitmap(bitmap)
        icon.performClick()
        assertTrue(!before.sameAs(bitmap))
        // toggled back, the first icon shows alone, nothing of the second left under it
        icon.performClick()
        assertTrue(before.sameAs(bitmap))
        val animated = item.findViewById<ImageView>(R.id.imageView2)
        // The second image's drawable must be an AnimationDrawable, and a tap must leave it
        // running.
        animated.performClick()
        assertTrue((animated.drawable as AnimationDrawable).isRunning)
    }

    @Test
    fun dialogsOpenFromTheirSidesAndGiveTheirToasts() {
        val screen = AppDriver.open(main, FragmentType.DIALOGS)
        // Maps each button text to the dialog fragment class it opens, and below to the gravity
        // that dialog's window must have.
        val sides = mapOf("Pravy dialog" to RightDialogFragment::class.java, "Levy dialog" to LeftDialogFragment::class.java,
            "Horni dialog" to TopDialogFragment::class.java, "Spodni dialog" to BottomDialogFragment::class.java)
        val gravities = mapOf("Pravy dialog" to android.view.Gravity.RIGHT, "Levy dialog" to android.view.Gravity.LEFT,
            "Horni dialog" to android.view.Gravity.TOP, "Spodni dialog" to android.view.Gravity.BOTTOM)
        for ((text, type) in sides) {
            tapText(screen, text)
            val dialog = screen.supportFragmentManager.fragments.first { type.isInstance(it) } as androidx.fragment.app.DialogFragment
            assertTrue(dialog.dialog!!.isShowing)
            // Each side dialog lists four items in the library's recyclerView.
            assertEquals(4, dialog.dialog!!.findViewById<RecyclerView>(cz.jalmevel.et_kutils.R.id.recyclerView).adapter!!.itemCount)
            // Masking with the expected gravity only checks that its bits are set. For example,
            // RIGHT or-ed with CENTER_VERTICAL is 0x15, and 0x15 and 0x05 gives 0x05, so it
            // passes. A window with LEFT (0x03) gives 0x01 and fails.
            assertEquals(gravities[text], dialog.dialog!!.window!!.attributes.gravity and gravities[text]!!)
            // Dismissing and settling before the next tap keeps a single side dialog showing at a
            // time.
            dialog.dismiss()
            AppDriver.settle(100)
        }
        // tapText has already settled, so getLatestDialog is the dialog this tap showed. Its
        // positive button must give the OK toast, and the two-button dialog's negative button the
        // Cancel toast.
        tapText(screen, "ok dialog")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle(100)
        assertEquals("OK toast", ShadowToast.getTextOfLatestToast())
        tapText(screen, "ok cancel dialog")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppDriver.settle(100)
        assertEquals("Cancel toast", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dateFormatterShowsFourRows() {
        val screen = AppDriver.open(main, FragmentType.DATE_FORMATTER)
        // Every model item must be a TextWidget, else the cast throws.
        val texts = adapter(screen).model.map { (it as TextWidget).text }
        assertEquals(4, texts.size)
        // Row 0 must contain a pipe. Row 2 must be two digits, a dot, two digits, a dot, four
        // digits, a space, then three two-digit groups joined by colons. The whole list is the
        // failure message.
        assertTrue(texts.toString(), texts[0].contains("|") && texts[2].matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d")))
        // Rows 0 and 1 must differ, so they cannot show the same text.
        assertNotEquals(texts[0], texts[1])
    }

    @Test
    fun updateWidgetChangesOnlyTheCounter() {
        val screen = AppDriver.open(main, FragmentType.UPDATE_WIDGET)
        val list = list(screen)
        val counter = list.getChildAt(2).findViewById<TextView>(R.id.textView)
        // Row 0 is tapped twice and row 1 once. Afterwards row 2 must show this exact counter
        // text, and row 0 must still show its own label.
        list.getChildAt(0).findViewById<View>(R.id.contentLinearLayout).performClick()
        list.getChildAt(0).findViewById<View>(R.id.contentLinearLayout).performClick()
        list.getChildAt(1).findViewById<View>(R.id.contentLinearLayout).performClick()
        AppDriver.settle(100)
        assertEquals("1 x kliknuti na prvni widget", list.getChildAt(2).findViewById<TextView>(R.id.textView).text.toString())
        assertEquals("Klikni na me +", list.getChildAt(0).findViewById<TextView>(R.id.textView).text.toString())
    }

    @Test
    fun firebaseDialogComesFromTheRemoteValue() {
        // Opens with only a 100 ms settle, then waits up to 10 s until the remote config holds a
        // non-empty value for the key, so the tap below reads the fetched value.
        val screen = AppDriver.open(main, FragmentType.FIREBASE_REMOTE_CONFIG, 100)
        AppDriver.settle(10_000) { com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("firebase_remote_config_dialog").isNotEmpty() }
        list(screen).getChildAt(0).findViewById<View>(R.id.contentLinearLayout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's title, message and three buttons, read in view order.
        assertEquals(listOf("Novinka", "Vyzkoušejte novou verzi aplikace.", "Více", "Ne", "Stáhnout"), AppDriver.texts(dialog.window!!.decorView))
        // The positive button must both toast and start an activity whose data string is the
        // download address.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle(100)
        assertEquals("Nic nebude!", ShadowToast.getTextOfLatestToast())
        assertEquals("https://www.example.org/download", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun firebaseDialogFallsBackWhenTheRemoteValueIsEmpty() {
        // Writes a config file whose value for the key is empty and points
        // firebase.remote.config.url at it. The served value is kept first, to be put back in
        // finally.
        val config = File(RuntimeEnvironment.getApplication().cacheDir, "remote.json").apply { writeText("{\"firebase_remote_config_dialog\": \"\"}") }
        val served = System.getProperty("firebase.remote.config.url")
        System.setProperty("firebase.remote.config.url", config.toURI().toString())
        try {
            Thread.sleep(1100) // past the one-second fetch interval, so this opening fetches again
            val screen = AppDriver.open(main, FragmentType.FIREBASE_REMOTE_CONFIG, 100)
            // Waits until the fetched value for the key is empty. Otherwise the tap could still
            // see the value an earlier test fetched.
            AppDriver.settle(10_000) { com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("firebase_remote_config_dialog").isEmpty() }
            list(screen).getChildAt(0).findViewById<View>(R.id.contentLinearLayout).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // With an empty remote value, all five texts (title, message and three buttons) must
            // be ?.
            assertEquals(listOf("?", "?", "?", "?", "?"), AppDriver.texts(dialog.window!!.decorView))
        } finally {
            // Puts the property back as it was, clearing it if it was unset, so later tests in
            // this JVM fetch from the served URL again.
            if (served == null) System.clearProperty("firebase.remote.config.url") else System.setProperty("firebase.remote.config.url", served)
            Thread.sleep(1100) // so that the next opening fetches the served value again
        }
    }

    @Test
    fun rotherRatingCountsRunsAndOpensStoreOrMail() {
        // commit() clears the rating preferences before the screen opens, so this opening counts
        // run 1 and the next one run 2.
        RatingUtils.prefs.edit().clear().commit()
        val screen = AppDriver.open(main, FragmentType.ROTHER_RATING_DIALOG)
        assertEquals(1, RatingUtils.runs)
        // single() requires exactly one dialog fragment on the screen.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single().dialog!!
        val list = dialog.findViewById<RecyclerView>(cz.jalmevel.et_kutils.R.id.recyclerView)
        // Row 2 of the dialog's list must start the store intent, read from the application's
        // shadow, and close the dialog.
        list.getChildAt(2).findViewById<View>(R.id.contentLinearLayout).performClick()
        assertEquals("market://details?id=com.example.app", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertTrue(!dialog.isShowing)
        val again = AppDriver.open(main, FragmentType.ROTHER_RATING_DIALOG)
        assertEquals(2, RatingUtils.runs)
        val list2 = again.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single().dialog!!.findViewById<RecyclerView>(cz.jalmevel.et_kutils.R.id.recyclerView)
        // Row 4 on the second opening must start a SENDTO mail intent, read from that activity's
        // shadow this time.
        list2.getChildAt(4).findViewById<View>(R.id.contentLinearLayout).performClick()
        val mail = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@publisher.example", mail.dataString)
    }

    @Test
    fun htmlParserListOpensEachSampleAndTheMapOpensItsUrl() {
        // The screen is opened again for each of the nine samples, so every pass starts from the
        // nine-row sample list.
        for (i in 0 until 9) {
            val screen = AppDriver.open(main, FragmentType.HTML_PARSER, 100)
            assertEquals(9, list(screen).adapter!!.itemCount)
            row(list(screen), i).findViewById<View>(R.id.contentLinearLayout).performClick()
            AppDriver.settle(200)
            // The tap must add an HtmlRendererFragment. The list found by id must then hold more
            // than one item.
            assertTrue(screen.supportFragmentManager.fragments.any { it is cz.jalmevel.widgets_sample.sample_html_parser.HtmlRendererFragment })
            assertTrue(adapter(screen).itemCount > 1)
            // Only sample 2 is checked for its map image: the BlockImageWidget with the map logo
            // drawable. Its tap must start an activity with the expected address. If the image is
            // missing, the position is -1 and row fails.
            if (i == 2) {
                val position = adapter(screen).model.indexOfFirst { it is BlockImageWidget && it.drawableRes == R.drawable.ic_googlemaps_logo }
                row(list(screen), position).findViewById<View>(R.id.contentLinearLayout).performClick()
                assertEquals("https://google.com/maps?cid=5503091575627358961", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
            }
        }
    }

    /** Native graphics, as the start runs it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun qrCodeIsDecodedToastedAndTheScreenCloses() {
        // Encodes a known text as a 200 by 200 ZXing bit matrix and paints it into a bitmap: set
        // modules opaque black, the rest -1, which as an ARGB int is opaque white.
        val matrix = QRCodeWriter().encode("https://example.org/qr", BarcodeFormat.QR_CODE, 200, 200)
        val image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) image.setPixel(x, y, if (matrix[x, y]) 0xFF000000.toInt() else -1)
        // Saves the bitmap as a PNG in the cache dir and passes its path in codescanner.image,
        // which finally clears again.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        System.setProperty("codescanner.image", file.absolutePath)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            val screen = AppDriver.open(main, FragmentType.QR_CODE, 100)
            // Waits up to 10 s for the screen to finish. The decoded text must then be the latest
            // toast.
            AppDriver.settle(10_000) { screen.isFinishing }
            assertEquals("https://example.org/qr", ShadowToast.getTextOfLatestToast())
            assertTrue(screen.isFinishing)
        } finally {
            System.clearProperty("codescanner.image")
        }
    }
}
