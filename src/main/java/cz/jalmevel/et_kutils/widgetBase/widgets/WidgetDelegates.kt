package cz.jalmevel.et_kutils.widgetBase.widgets

import com.google.zxing.Result

/** Told of each change of an EditTextWidget's text, with the validator's verdict. */
interface IEditTextDelegate {
    fun afterTextChanged(text: String, isValid: Boolean)
}

/** Told when an ImagePickWidget gets a new image and its thumbnail. */
interface IImagePickerDelegate {
    fun photoChanged(path: String?, thumbnailPath: String?)
}

/** Gets each code that a QRCodeScannerWidget decodes. */
interface IQRCodeScannerDelegate {
    fun received(result: Result)
}

/** Told when a TextPickerWidget's picker is tapped and when its selection changes. */
interface ITextPickerWidgetDelegate<T> {
    fun clickedPicker(item: T)
    fun changed(item: T)
}

/** Told when VersionTextWidget toggles debug mode, so the action bar can show it. */
interface IVersionTextWidget {
    fun refreshActionBarDebugColor()
}
