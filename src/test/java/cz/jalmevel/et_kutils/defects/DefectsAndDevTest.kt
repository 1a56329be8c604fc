/*
 * Tests the defect-report form, its draft storage and address service, the developer and version
 * dialogs, and the image picker helper under Robolectric. Geocoder is replaced by a shadow whose
 * answer comes from a static list that each test sets. StreetDefects feeds the form a fixed
 * position and records what it sends. defectsForm passes one defect as JSON in the host's
 * arguments, then calls onCreate and showData. runAddressService runs the address lookup the form
 * started on the test thread.
 */
package cz.jalmevel.et_kutils.defects

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.entity.ChosenImage
import cz.jalmevel.et_kutils.BaseApp
import cz.jalmevel.et_kutils.DebugModeUtils
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.EternalPickerHelper
import cz.jalmevel.et_kutils.FetchAddressIntentService
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.fragments.DevDialogFragment
import cz.jalmevel.et_kutils.fragments.IDevModeDelegate
import cz.jalmevel.et_kutils.widgetBase.host
import cz.jalmevel.et_kutils.widgetBase.idle
import cz.jalmevel.et_kutils.widgetBase.widgets.DevItemWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IImagePickerDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.IVersionTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.VersionTextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale
import java.util.TreeMap

/** The geocoder finds the address lines that a test sets. */
@Implements(Geocoder::class)
class AddressGeocoder {
    /**
     * lines lives in the companion, so every shadow instance and every test shares it. Each test
     * that depends on it sets it first.
     */
    companion object {
        var lines: List<String> = emptyList()
        /**
         * isPresent reports that a geocoder exists, so callers that check it go on to
         * getFromLocation.
         */
        @JvmStatic @Implementation fun isPresent() = true
    }

    /**
     * The coordinates and maxResults are ignored. No lines give an empty list; otherwise the
     * result is one Czech-locale Address holding the lines at indexes 0, 1 and so on.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (lines.isEmpty()) emptyList() else listOf(Address(Locale("cs")).apply { lines.forEachIndexed { i, l -> setAddressLine(i, l) } })
}

/** A caller's defects form: the position comes from its location source, sending succeeds. */
class StreetDefects(fragment: Fragment, w: cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment) :
    DefaultDefectsFragment(fragment, w, TreeMap(mapOf("0" to "Výtluk", "1" to "Lampa"))) {
    /**
     * Holds the last defect given to send, and is null until something is sent.
     */
    var sent: Defect? = null
    override fun locationLiveData() {
        // Sets the view model's position directly instead of listening to a location source.
        viewModel.position.value = Location("").apply { latitude = 50.08; longitude = 14.42 }
    }
    override fun showLocationPicker() {}
    override fun send(def: Defect, sended: (Boolean) -> Unit) {
        sent = def
        // Reports success at once, on the calling thread.
        sended(true)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class, shadows = [AddressGeocoder::class])
class DefectsAndDevTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun defectsForm(defect: Defect): Pair<StreetDefects, androidx.recyclerview.widget.RecyclerView> {
        // The permission is granted before the form is created, so any check during setup finds it
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val hostFragment = host(MyDynamicWidgetListModel())
        // The form reads its defect from this argument, a JSON list of one defect made by
        // DefectConvertors.
        hostFragment.arguments = Bundle().apply { putString("BUNDLE_DEFECT", DefectConvertors().defectsToJson(listOf(defect))) }
        val form = StreetDefects(hostFragment, hostFragment.w)
        form.onCreate()
        form.showData()
        idle()
        return form to hostFragment.w.recyclerView!!
    }

    private fun runAddressService() {
        // Takes the next service intent the app started, which these tests expect to be the
        // address lookup, and handles it on the test thread.
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, intent).handleIntent()
        idle()
    }

    @Test
    fun editableFormFillsPlaceAndEnablesSendWhenComplete() {
        AddressGeocoder.lines = listOf("Náměstí 1", "Praha")
        val (form, list) = defectsForm(Defect(id = 7, title = "Díra", desc = "Velká díra"))
        val defect = form.viewModel.defect
        // The latitude comes from StreetDefects' fixed position.
        assertEquals(50.08, defect.lat!!, 1e-9)
        runAddressService()
        // The shadow's two lines are joined with a newline to form the address.
        assertEquals("Náměstí 1\nPraha", defect.address)
        // The defect has no category, and the test expects the category of key 0, the first in
        // TreeMap order.
        assertEquals("Výtluk", defect.category)
        val adapter = list.adapter as cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
        val sendPosition = adapter.model.indexOfFirst { it is cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget }
        fun sendButton(): AppCompatButton {
            // Scrolling first makes the row exist, because RecyclerView keeps view holders only
            // for laid-out rows. The button is looked up again after each change.
            list.scrollToPosition(sendPosition)
            idle()
            return list.findViewHolderForAdapterPosition(sendPosition)!!.itemView.findViewById(R.id.button)
        }
        assertEquals("Odeslat", sendButton().text.toString())
        assertFalse(sendButton().isEnabled)
        // Choosing a photo completes the defect here. Before it the send button is disabled; after
        // it isAllSet is true and the button is enabled.
        form.pickerWidget.onImagesChosen(mutableListOf(ChosenImage().apply { originalPath = "/photo.jpg"; thumbnailPath = "/thumb.jpg" }))
        idle()
        assertTrue(defect.isAllSet())
        val sendNow = sendButton()
        assertTrue(sendNow.isEnabled)
        sendNow.performClick()
        assertEquals("Díra", form.sent!!.title)
    }

    @Test
    fun readOnlyFormShowsCategoryAsTextAndNoSendButton() {
        // A read-only defect is expected to show its title, its category as text, a comment
        // heading and each comment's two texts. It shows no send button and no category picker.
        val (_, list) = defectsForm(Defect(title = "Lampa nesvítí", category = "Lampa", editable = false, lat = 1.0, lng = 2.0, comments = listOf(Defect.Comment("1. 1.", "Opraveno"))))
        val widgets = (list.adapter as cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter).model.items
        val texts = widgets.mapNotNull { (it as? cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget)?.textValue ?: (it as? TextWidget)?.text }
        assertTrue(texts.toString(), texts.containsAll(listOf("Lampa nesvítí", "Lampa", "Komentáře:", "1. 1.", "Opraveno")))
        assertFalse(widgets.any { it is cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget })
        assertFalse(widgets.any { it is cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget<*, *> })
    }

    @Test
    fun draftsAreStoredAndReadBack() {
        DefectsPrefs.setInCompleteDefects(emptyList())
        DefectsPrefs.addUnCompleteDefect(Defect(id = 1, title = "A"))
        DefectsPrefs.addUnCompleteDefect(Defect(id = 2, title = "B"))
        // A draft whose id is already stored replaces that entry in place, so A2 keeps A's first
        // position.
        DefectsPrefs.addUnCompleteDefect(Defect(id = 1, title = "A2"))
        assertEquals(listOf("A2", "B"), DefectsPrefs.getInCompleteDefects()!!.map { it.title })
        // Removal is requested with a new object that carries the stored id and title.
        DefectsPrefs.deleteInCompleteDefects(Defect(id = 2, title = "B"))
        assertEquals(listOf("A2"), DefectsPrefs.getInCompleteDefects()!!.map { it.title })
        // A null JSON string reads back as null.
        assertEquals(null, DefectConvertors().defectsFromJson(null))
    }

    @Test
    fun addressServiceSendsLinesOrFailure() {
        fun run(lines: List<String>): Pair<Int, String?> {
            AddressGeocoder.lines = lines
            var result: Pair<Int, String?>? = null
            // The receiver delivers through a main-looper Handler, so result is set only once
            // posted work on that looper has run.
            val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    result = resultCode to resultData?.getString("cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY")
                }
            }
            val intent = Intent(app, FetchAddressIntentService::class.java)
                .putExtra("cz.jalmevel.cityguide.locationaddress.RECEIVER", receiver)
                .putExtra("cz.jalmevel.cityguide.locationaddress.LOCATION_DATA_EXTRA", Location("").apply { latitude = 49.0; longitude = 16.0 })
            Robolectric.buildIntentService(FetchAddressIntentService::class.java, intent).handleIntent()
            idle()
            return result!!
        }
        // Code 0 carries the joined lines. With no lines the service sends code 1 and the
        // no_address_found text.
        assertEquals(0 to "Masarykova 5\nBrno", run(listOf("Masarykova 5", "Brno")))
        assertEquals(1 to "no_address_found", run(emptyList()))
    }

    @Test
    fun devDialogSixTapsTurnDevModeOnAndShowTheSwitches() {
        // DevPrefs.devMode is global state, so it is reset to off first.
        DevPrefs.devMode = false
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var told: Boolean? = null
        val public = arrayListOf(TextWidget().apply { text = "Verze 1.0" } as MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>)
        val private = arrayListOf(DevItemWidget().apply { title = "Server" })
        val dialog = DevDialogFragment.newInstance("Vývoj", "", object : IDevModeDelegate {
            override fun devModeChanged(devMode: Boolean) { told = devMode }
        }, public, private)
        dialog.show(activity.supportFragmentManager, "dev")
        idle()
        val alert = dialog.dialog as androidx.appcompat.app.AlertDialog
        val list = alert.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        // With dev mode off, only the public widget is listed.
        assertEquals(1, list.adapter!!.itemCount)
        // Six taps on the neutral button turn dev mode on and notify the delegate with true.
        repeat(6) { alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick() }
        idle()
        assertTrue(DevPrefs.devMode)
        assertEquals(true, told)
        // There are five rows: the public text, the Server item and three more switches the dialog
        // adds. Each switch shows its title and OFF.
        assertEquals(5, list.adapter!!.itemCount)
        val toggles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ToggleButton>(R.id.toogleButton) }
        assertEquals(listOf("Server: OFF", "Stetho: OFF", "Leak Canary: OFF", "Chucker: OFF"), toggles.map { it.text.toString() })
    }

    @Test
    fun versionDialogShowsLinesAndSixTapsToggleDebugMode() {
        // Debug mode is global state, so it is reset first.
        DebugModeUtils.setDebugMode(false)
        var refreshed = 0
        val widget = VersionTextWidget().apply {
            versionName = "1.2"; versionCode = 12; dbVersion = 3
            iVersionTextWidget = object : IVersionTextWidget { override fun refreshActionBarDebugColor() { refreshed++ } }
        }
        val list = host(MyDynamicWidgetListModel(mutableListOf(widget as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>))).w.recyclerView!!
        val row = list.getChildAt(0)
        assertEquals("Verze: 1.2", row.findViewById<TextView>(R.id.textView).text.toString())
        // Tapping the content row opens an AlertDialog with the version name, the version code and
        // the database version.
        row.findViewById<LinearLayout>(R.id.contentLinearLayout).performClick()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val message = shadowOf(alert).message.toString()
        assertTrue(message, message.contains("Název verze: 1.2") && message.contains("Kód verze: 12") && message.contains("Verze databáze: 3"))
        repeat(6) { alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick() }
        assertTrue(DebugModeUtils.getDebugMode())
        // Six neutral taps turn debug mode on and ask the action bar to refresh once.
        assertEquals(1, refreshed)
    }

    @Test
    fun galleryPickGivesTheWidgetTheImageAndItsThumbnail() {
        var changed: Pair<String?, String?>? = null
        val widget = ImagePickWidget().apply { delegate = object : IImagePickerDelegate { override fun photoChanged(path: String?, thumbnailPath: String?) { changed = path to thumbnailPath } } }
        val hostFragment = host(MyDynamicWidgetListModel(mutableListOf(widget as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>)))
        val helper = EternalPickerHelper(hostFragment, widget)
        helper.setupGalleryPicker()
        // pickGallery starts a GET_CONTENT intent for a result. The test answers with request code
        // 3111, as if an app returned a file URI.
        helper.pickGallery()
        val started = shadowOf(hostFragment.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // A 2048 x 1024 PNG is written to the cache as the picked file.
        val file = File(app.cacheDir, "big.png").apply { outputStream().use { Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        helper.handleOnActivityResult(3111, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val (path, thumb) = changed!!
        assertEquals(path, widget.imagePath)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // The stored copy is 1024 wide, half the source width, and the thumbnail fits within 256
        // by 256.
        assertEquals(1024, options.outWidth)
        BitmapFactory.decodeFile(thumb, options)
        assertTrue(options.outWidth <= 256 && options.outHeight <= 256)
        helper.handleOnActivityResult(3111, Activity.RESULT_CANCELED, null)
        assertNotNull(changed)

        // the row shows the photo; bound again for a widget with no photo, it shows none
        val list = hostFragment.w.recyclerView!!
        // The row's drawable appears only after the asynchronous load, so the test waits for it
        // with a 10_000 limit.
        AppDriver.settle(10_000) { list.getChildAt(0).findViewById<ImageView>(R.id.image).drawable != null }
        assertNotNull(list.getChildAt(0).findViewById<ImageView>(R.id.image).drawable)
        hostFragment.w.adapter!!.updateData(MyDynamicWidgetListModel(mutableListOf(ImagePickWidget() as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>)))
        idle()
        // Binding the same row again for a widget with no photo clears the image instead of
        // keeping the old drawable.
        assertNull(list.getChildAt(0).findViewById<ImageView>(R.id.image).drawable)
    }

    @Test
    fun defectRowBoundAgainWithoutImageDropsTheLoadAndItsSpinner() {
        val parent = android.widget.FrameLayout(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val withUrl = DefectWidget(1).apply { titleText = "Díra"; thumbnailUrl = "http://localhost:1/defect.png" }
        val holder = withUrl.getViewHolder(parent)
        withUrl.bind(holder)
        val spinner = holder.itemView.findViewById<View>(R.id.progressBar)
        assertEquals(View.VISIBLE, spinner.visibility)
        // Binding the same holder to a widget without a thumbnail URL hides the spinner that the
        // earlier load showed.
        DefectWidget(2).apply { titleText = "Lampa" }.bind(holder)
        assertEquals(View.GONE, spinner.visibility)
    }

    @Test
    fun cameraPickHandsTheCameraAContentUriAndTakesItsPhoto() {
        val hostFragment = host(MyDynamicWidgetListModel())
        val widget = ImagePickWidget()
        val helper = EternalPickerHelper(hostFragment, widget)
        helper.setupCameraPicker()
        helper.pickCamera()
        val started = shadowOf(hostFragment.requireActivity()).nextStartedActivityForResult
        // The camera gets a content URI as EXTRA_OUTPUT, not a file URI.
        val output = started.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        // The camera app writes its photo through the URI it was given.
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result intent is null, so the helper must take the photo from the URI it handed out;
        // 4222 is the camera request code here.
        helper.handleOnActivityResult(4222, Activity.RESULT_OK, null)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(widget.imagePath, options)
        // 64 is the width written through the URI, so the stored image is that photo.
        assertEquals(64, options.outWidth)
    }
}
