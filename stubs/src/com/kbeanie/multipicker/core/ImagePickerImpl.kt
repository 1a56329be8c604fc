/*
 * Stand-in for the image picker library (com.kbeanie.multipicker), which no registry here serves.
 * The gallery and camera apps are outside programs: pickImage starts their intents for a result
 * (request codes 3111 for the gallery, 4222 for the camera); submit(data) copies the chosen image
 * into the app's cache, scaled to fit ensureMaxSize, writes a thumbnail a quarter of that size, and
 * hands both paths to the callback.
 */
package com.kbeanie.multipicker.core

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import java.io.File
import java.io.InputStream

abstract class ImagePickerImpl(protected val fragment: Fragment) {
    private var callback: ImagePickerCallback? = null
    private var maxWidth = Int.MAX_VALUE
    private var maxHeight = Int.MAX_VALUE
    private var quality = 100

    /** Where the copies go; every location is the app's cache here. */
    fun setCacheLocation(cacheLocation: Int) {}

    fun setImagePickerCallback(callback: ImagePickerCallback) {
        this.callback = callback
    }

    fun shouldGenerateMetadata(generateMetadata: Boolean) {}

    fun ensureMaxSize(width: Int, height: Int) {
        maxWidth = width
        maxHeight = height
    }

    fun setQuality(quality: Int) {
        this.quality = quality
    }

    /** The chosen image's data, from the result intent of the picking app. */
    protected abstract fun open(data: Intent?): InputStream?

    fun submit(data: Intent?) {
        val image = open(data)?.use { BitmapFactory.decodeStream(it) }
        if (image == null) {
            callback?.onError("The chosen image can't be read")
            return
        }
        val dir = File(fragment.requireContext().cacheDir, "picker").apply { mkdirs() }
        val name = "image_${System.currentTimeMillis()}"
        val original = save(scaled(image, maxWidth, maxHeight), File(dir, "$name.jpg"))
        val thumbnail = save(scaled(image, Math.max(1, maxWidth / 4), Math.max(1, maxHeight / 4)), File(dir, "${name}_thumb.jpg"))
        callback?.onImagesChosen(mutableListOf(ChosenImage().apply {
            originalPath = original.absolutePath
            thumbnailPath = thumbnail.absolutePath
        }))
    }

    private fun scaled(image: Bitmap, width: Int, height: Int): Bitmap {
        val scale = Math.min(1.0, Math.min(width.toDouble() / image.width, height.toDouble() / image.height))
        if (scale >= 1.0) return image
        return Bitmap.createScaledBitmap(image, Math.max(1, (image.width * scale).toInt()), Math.max(1, (image.height * scale).toInt()), true)
    }

    private fun save(image: Bitmap, file: File): File {
        file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file
    }
}
