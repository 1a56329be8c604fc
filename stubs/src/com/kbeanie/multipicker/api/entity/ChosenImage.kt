/* Stand-in for the image picker library (com.kbeanie.multipicker): see core/ImagePickerImpl. */
package com.kbeanie.multipicker.api.entity

class ChosenImage {
    var originalPath: String? = null
    var thumbnailPath: String = ""
}
