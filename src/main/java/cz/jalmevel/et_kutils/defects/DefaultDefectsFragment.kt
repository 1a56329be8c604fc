/*
 * Drives a defect-report form shown inside the given Fragment, which must forward its lifecycle,
 * back-press and permission callbacks here. onCreate loads the defect from the fragment arguments
 * into the fragment-scoped DefectViewModel and builds the photo picker, and showData then builds
 * the widget list and subscribes to the view model's position LiveData. Incoming positions are
 * written into the defect, and an address is looked up through FetchAddressIntentService, whose
 * ResultReceiver fills the "where" widget. onCreate must run before showData and before the
 * forwarded callbacks, because pickerWidget and pickerHelper are lateinit. Subclasses supply
 * locationLiveData, showLocationPicker and the actual send.
 */
package cz.jalmevel.et_kutils.defects

import android.Manifest
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cz.jalmevel.et_kutils.EternalPickerHelper
import cz.jalmevel.et_kutils.FetchAddressIntentService
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import java.util.Date
import java.util.TreeMap

import org.jetbrains.anko.selector

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class DefaultDefectsFragment (val fragment: Fragment,
                                       val w: IBaseWidgetFragment,
                                       val defectCategories: TreeMap<String, String>,
                                       val showLocation: Boolean = false) {
    /**
     * Scoped to the hosting fragment, so the defect is shared with anything else that asks for
     * DefectViewModel on that fragment, and it is resolved on first access rather than at
     * construction.
     */
    val viewModel: DefectViewModel by lazy { ViewModelProviders.of(fragment).get(DefectViewModel::class.java) }
    /**
     * Handler() binds to the looper of the thread that first touches this property, which is the
     * thread that starts the address service, so results are delivered there.
     */
    private val resultReceiver: AddressResultReceiver by lazy { AddressResultReceiver(Handler()) }

    /**
     * Set in onCreate, so the forwarded activity-result and state callbacks throw if they run
     * before it.
     */
    lateinit var pickerHelper: EternalPickerHelper
    lateinit var whereWidget: EditTextWidget

    open val defectWidgetFactory: DefectWidgetFactory = DefectWidgetFactory()

    lateinit var pickerWidget: ImagePickWidget
    /**
     * Stays null for non-editable defects, which turns checkSendEnabled into a no-op.
     */
    private var sendButtonWidget: RoundedButtonWidget? = null

    /**
     * Once a send reports success, back press no longer offers to save a draft.
     */
    private var successfullySend = false

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pickerHelper.handleOnActivityResult(requestCode, resultCode, data)
    }

    fun onSaveInstanceState(outState: Bundle) {
        pickerHelper.saveInstanceState(outState)
    }

    fun onActivityCreated(savedInstanceState: Bundle?) {
        pickerHelper.loadInstanceState(savedInstanceState)
    }

    fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * Acts only when some permission is permanently denied, and then points the user to the app
     * settings.
     */
    fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)) {
            AppSettingsDialog.Builder(fragment)
                    .setTitle("Trvale zakázáno")
                    .setRationale("Přístup k fotoaparátu nebo externímu uložišti byl trvale zakázán. " +
                            "Je nutné povolit příslušná oprávnění v nastavení, jinak nebude možné fotografovat " +
                            "nebo vybírat z galerie.")
                    .build()
                    .show()

        }
    }

    fun onRequestPermissionsResult(requestCode: Int,
                                   permissions: Array<String>,
                                   grantResults: IntArray) {
        // Passing this as a receiver lets EasyPermissions rerun the @AfterPermissionGranted method
        // whose code (1003, 1004 or 1005) matches once all its permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Editable unsent defect: pop the child stack if it has entries, otherwise ask whether to keep
     * a draft. Sent or read-only: pop the activity's stack. Every branch returns false.
     */
    fun onBackPressed(): Boolean {
        if (!successfullySend && viewModel.defect.editable) {
            if (fragment.childFragmentManager.backStackEntryCount < 1) {
                showNoCompleteDialog()
            } else {
                fragment.childFragmentManager.popBackStack()
            }
        } else {
            fragment.activity?.supportFragmentManager?.popBackStack()
        }
        return false
    }

    fun onCreate () {
        // Only the first defect of the parsed list is used; missing JSON, a null result or an
        // empty list leave the view model's current defect in place.
        val json = fragment.arguments?.getString("BUNDLE_DEFECT")
        DefectConvertors().defectsFromJson(json)?.also { li ->
            li.firstOrNull()?.also { viewModel.defect = it }
        }

        // The cast throws if an overriding factory returns another widget type.
        pickerWidget = defectWidgetFactory
                .getPickerWidget(viewModel.defect, this::addPhotoSelector, this::checkSendEnabled) as ImagePickWidget
        pickerHelper = EternalPickerHelper(fragment, pickerWidget)
    }

    open fun showData() {
        val def = viewModel.defect
        // Position is requested only when the defect has no latitude, so a loaded defect keeps its
        // stored coordinates.
        if (def.lat == null) {
            handleLocation()
        }

        val listModel = MyDynamicWidgetListModel()
        // The old model is cleared, and a freshly built list replaces it through updateData below.
        w.adapter?.model?.clear()

        listModel.add(defectWidgetFactory.getDefectTitleWidget(def, this::checkSendEnabled))
        listModel.add(pickerWidget)
        listModel.add(defectWidgetFactory.getDefectDescriptionWidget(def, this::checkSendEnabled))

        // Editable defects get a category chooser plus a spacer, and read-only ones get the
        // category as text.
        if (def.editable) {
            listModel.add(defectWidgetFactory.getCategoryWidget(def, defectCategories))
            listModel.add(defectWidgetFactory.getSpaceWidget())
        } else {
            listModel.add(defectWidgetFactory.getCategoryTextWidget(def))
        }

        // A missing time defaults to now, stored as a formatted string rather than a Date.
        if (def.time == null) {
            def.time = FormatterUtils.dateToString(Date(), FormatterUtils.FMT_EEEE_D_MMMM_YYYY_HH_MM)
        }
        listModel.add(defectWidgetFactory.getWhenWidget(def))

        // Kept in a field because address results later rewrite its text.
        whereWidget = defectWidgetFactory.getWhereWidget(def, this::showLocationPicker, showLocation) as EditTextWidget
        listModel.add(whereWidget)

        if (def.editable) {
            sendButtonWidget = defectWidgetFactory.getSendButton(this::send) as RoundedButtonWidget
            listModel.add(sendButtonWidget!!)
        }

        listModel.addAll(defectWidgetFactory.getCommentsWidget(def))

        w.adapter?.updateData(listModel)

        // Brings the new send button in line with isAllSet right after the list is built.
        checkSendEnabled()

        // Observers are bound to the fragment's lifecycle, and each showData call registers
        // another pair.
        viewModel.position.observe(fragment, Observer<Location> {handleRecievedLocation(it)})
        viewModel.xyPosition.observe(fragment, Observer<MapBoxPosition> {handleRecievedXYLocation(it)})
    }

    private fun addPhotoSelector() {
        fragment.activity?.apply {
            // Index 0 picks from the gallery; any other index uses the camera.
            selector("Vyberte foto", listOf("Galerie", "Fotografie")) { _, index ->
                if (index == 0) {
                    pickImageGallery()
                } else {
                    pickImageCamera()
                }
            }
        }
    }

    /**
     * Without READ_EXTERNAL_STORAGE this requests it under code 1005, and EasyPermissions calls
     * the method again once it is granted.
     */
    @AfterPermissionGranted(1005)
    private fun pickImageGallery() {
        fragment.activity?.apply {
            val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (!EasyPermissions.hasPermissions(this, *perms)) {
                EasyPermissions.requestPermissions(fragment, "Pro tuto akci musíte aplikaci povolit přístup k externímu uložišti.",
                        1005, *perms)
            } else {
                pickerHelper.setupGalleryPicker()
                pickerHelper.pickGallery()
            }
        }
    }

    /**
     * Needs both CAMERA and WRITE_EXTERNAL_STORAGE, and a grant under code 1004 reruns the method.
     */
    @AfterPermissionGranted(1004)
    private fun pickImageCamera() {
        fragment.activity?.apply {
            val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!EasyPermissions.hasPermissions(this, *perms)) {
                EasyPermissions.requestPermissions(fragment, "Pro tuto akci musíte aplikaci povolit přístup ke kameře a externímu uložišti.",
                        1004, *perms)
            } else {
                pickerHelper.setupCameraPicker()
                pickerHelper.pickCamera()
            }
        }
    }

    /**
     * Runs from showData and again after a grant for code 1003, then hands over to the subclass's
     * locationLiveData.
     */
    @AfterPermissionGranted(1003)
    private fun handleLocation() {
        fragment.activity?.apply {
            val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            if (EasyPermissions.hasPermissions(this, *perms)) {
                locationLiveData()
            } else {
                EasyPermissions.requestPermissions(fragment, "Pro automatické určení polohy povolte přístup.",
                        1003, *perms)
            }
        }
    }

    abstract fun locationLiveData()

    abstract fun showLocationPicker()

    /**
     * Nothing is shown if the fragment has no context. Both buttons pop the parent manager's stack
     * immediately, and only "Uložit" first stores the defect through DefectsPrefs.
     */
    private fun showNoCompleteDialog() {
        fragment.context?.let {
            AlertDialog.Builder(it)
                    .setTitle("Uložit závadu?")
                    .setMessage("Chcete uložit rozpracovaná data?")
                    .setPositiveButton("Uložit") { _, _ ->
                        DefectsPrefs.addUnCompleteDefect(viewModel.defect)
                        fragment.fragmentManager?.popBackStackImmediate()
                    }
                    .setNegativeButton("Neukládat") { _, _ ->
                        fragment.fragmentManager?.popBackStackImmediate()
                    }.create().show()
        }
    }

    /**
     * An incomplete defect is dropped silently; the button is normally disabled in that state
     * anyway by checkSendEnabled.
     */
    private fun send() {
        val def = viewModel.defect
        if (!def.isAllSet()) {
            return
        }

        send(def, this::sended)
    }

    abstract fun send(def: Defect, sended: (Boolean) -> Unit)

    /**
     * Subclasses report the outcome here through the callback passed to send.
     */
    fun sended(isSended: Boolean) {
        successfullySend = isSended
    }

    /**
     * Null positions are ignored. Coordinates are stored before the reverse lookup because
     * getPlaceName reads them back from the defect.
     */
    fun handleRecievedLocation(loc: Location?) {
        loc?.also {
            viewModel.defect.lat = loc.latitude
            viewModel.defect.lng = loc.longitude
            getPlaceName()
            checkSendEnabled()
        }
    }

    /**
     * Map positions put x and y into lat and lng, and take the address from the floor name instead
     * of the geocoder.
     */
    fun handleRecievedXYLocation(loc: MapBoxPosition?) {
        loc?.also {
            viewModel.defect.lat = loc.x.toDouble()
            viewModel.defect.lng = loc.y.toDouble()
            viewModel.defect.mapId = loc.mapId
            getPlaceNameForXy(loc)
            checkSendEnabled()
        }
    }

    /**
     * Empty or missing results leave the address and the widget untouched.
     */
    inner class AddressResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            val addressOutput = resultData?.getString("cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY")
            if (!addressOutput.isNullOrEmpty()) {
                viewModel.defect.address = addressOutput
                whereWidget.textValue = addressOutput
                w.adapter?.updateWidget(whereWidget)
            }
        }
    }

    /**
     * The Location is built only to carry the coordinates to the service. Nothing happens if the
     * fragment is detached.
     */
    private fun startIntentService(lat: Double, lng: Double) {
        fragment.activity?.also {
            val intent = Intent(it, FetchAddressIntentService::class.java)
            intent.putExtra("cz.jalmevel.cityguide.locationaddress.RECEIVER", resultReceiver)
            val location = Location("")
            location.latitude = lat
            location.longitude = lng

            intent.putExtra("cz.jalmevel.cityguide.locationaddress.LOCATION_DATA_EXTRA", location)
            it.startService(intent)
        }
    }

    /**
     * Redraws only on a change: a disabled button with isAllSet true becomes enabled and updated,
     * while an enabled button with isAllSet true is left alone.
     */
    private fun checkSendEnabled () {
        val sendButton = sendButtonWidget ?: return
        val isEnabled = sendButton.isEnable
        val canEnabled = viewModel.defect.isAllSet()
        if (isEnabled != canEnabled) {
            sendButtonWidget?.isEnable = canEnabled
            w.adapter?.updateWidget(sendButton)
        }
    }

    private fun getPlaceName() {
        viewModel.defect.run {
            if (lat == null || lng == null) {
                return
            }
            // Skips the lookup on devices with no Geocoder backend, so the address stays unset.
            if (!Geocoder.isPresent()) {
                return
            }

            startIntentService(lat!!, lng!!)
        }
    }

    /**
     * A null position writes null into both the address and the widget.
     */
    private fun getPlaceNameForXy(loc: MapBoxPosition?) {
        val def = viewModel.defect
        def.address = loc?.floorName
        whereWidget.textValue = loc?.floorName
        w.adapter?.updateWidget(whereWidget)
    }
}
