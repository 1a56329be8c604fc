/*
 * Stand-in for the code-scanner library (com.budiyev.android.codescanner), which no registry here
 * serves. The camera is a device and is not rebuilt: startPreview decodes the QR code image whose
 * file the system property "codescanner.image" names, with zxing, and hands the Result to the
 * decode callback on a background thread, as the camera preview would.
 */
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class CodeScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

class CodeScanner(private val context: Context, private val view: CodeScannerView) {
    private var decodeCallback: DecodeCallback? = null
    @Volatile private var previewActive = false

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun startPreview() {
        if (previewActive) return
        previewActive = true
        val path = System.getProperty("codescanner.image") ?: return
        Thread {
            val result = decode(path)
            if (result != null && previewActive) {
                previewActive = false
                decodeCallback?.onDecoded(result)
            }
        }.start()
    }

    fun releaseResources() {
        previewActive = false
    }

    private fun decode(path: String): Result? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        } catch (e: NotFoundException) {
            null
        }
    }
}
