/* Stand-in for the image picker library (com.kbeanie.multipicker): see core/ImagePickerImpl. */
package com.kbeanie.multipicker.api

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.core.ImagePickerImpl
import java.io.File
import java.io.InputStream

/** Picks an image in the gallery app. */
class ImagePicker(fragment: Fragment) : ImagePickerImpl(fragment) {
    fun pickImage() {
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 3111)
    }

    override fun open(data: Intent?): InputStream? = data?.data?.let { fragment.requireContext().contentResolver.openInputStream(it) }
}

/** Takes a photo with the camera app, into a file whose path pickImage returns. */
class CameraImagePicker(fragment: Fragment) : ImagePickerImpl(fragment) {
    private var path: String? = null

    fun pickImage(): String {
        val file = File(fragment.requireContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        path = file.absolutePath
        // The camera app gets a content:// URI of the file, through the app's FileProvider.
        val uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", file)
        fragment.startActivityForResult(Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", uri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 4222)
        return file.absolutePath
    }

    /** After the fragment is recreated: the path pickImage returned. */
    fun reinitialize(path: String?) {
        this.path = path
    }

    override fun open(data: Intent?): InputStream? = path?.let { File(it) }?.takeIf { it.exists() }?.inputStream()
}
