/* Stand-in for the image picker library (com.kbeanie.multipicker): see core/ImagePickerImpl. */
package com.kbeanie.multipicker.api.callbacks

import com.kbeanie.multipicker.api.entity.ChosenImage

interface ImagePickerCallback {
    fun onImagesChosen(images: MutableList<ChosenImage>?)

    fun onError(errorText: String)
}
