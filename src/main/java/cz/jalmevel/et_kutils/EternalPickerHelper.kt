/*
 * Wraps a gallery picker and a camera picker bound to one fragment, sets both up the same way and
 * sends their results to one shared callback. A picker must be set up before it is used to pick.
 * The camera pick returns a path that is kept in pickerPath and written to and read from the
 * instance-state bundle. If the helper is recreated before the result arrives,
 * handleOnActivityResult can then rebuild the camera picker and reinitialize it with that path.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.core.ImagePickerImpl

class EternalPickerHelper(
    private val fragment: Fragment,
    private val imagePickerCallback: ImagePickerCallback
) {
    private var imagePicker: ImagePicker? = null
    private var cameraImagePicker: CameraImagePicker? = null

    private var pickerPath: String? = null  // Picker object saves stuff in here

    fun pickGallery(){
        // Requires setupGalleryPicker to have run first, otherwise the !! throws; pickCamera
        // likewise needs setupCameraPicker.
        imagePicker!!.pickImage()
    }
    fun pickCamera(){
        pickerPath = cameraImagePicker!!.pickImage()
    }

    fun setupGalleryPicker(){
        imagePicker = ImagePicker(fragment)
        setupImagePicker(imagePicker!!)
    }

    fun setupCameraPicker(reinit: Boolean = false){
        cameraImagePicker = CameraImagePicker(fragment)
        setupImagePicker(cameraImagePicker!!)
        // reinit passes the saved path to a freshly built picker when a result arrives after
        // recreation.
        if (reinit) cameraImagePicker!!.reinitialize(pickerPath)
    }

    private fun setupImagePicker(picker: ImagePickerImpl) {
        picker.setCacheLocation(400)
        picker.setImagePickerCallback(imagePickerCallback)
        picker.shouldGenerateMetadata(false)
        picker.ensureMaxSize(1024, 1024)
        picker.setQuality(100)
    }

    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK are dropped, and request codes other than the two below
        // are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Camera pick request
            4222 -> {
                if (cameraImagePicker == null) {
                    setupCameraPicker(reinit = true)
                }
                cameraImagePicker?.submit(data)
            }
            // Gallery pick request
            3111 -> {
                if (imagePicker == null) {
                    setupGalleryPicker()
                }
                imagePicker?.submit(data)
            }
        }
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putString("picker_path", pickerPath)
    }

    fun loadInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            pickerPath = savedInstanceState.getString("picker_path")
        }
    }
}
