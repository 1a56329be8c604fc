/*
 * Shows a camera QR scanner inside a dynamic widget row and passes each decoded result to the
 * delegate on the UI thread. bind creates the CodeScanner once for this widget and then calls
 * startScan. If camera permission is already held, startScan starts the preview. Otherwise it asks
 * for the permission through the fragment with request code 1005. onResume restarts the preview,
 * while onPause and onRemove release the camera.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.Manifest
import androidx.fragment.app.Fragment
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import org.jetbrains.anko.runOnUiThread
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class QRCodeScannerWidget(val fragment: Fragment, val delegate: IQRCodeScannerDelegate):
        MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_qr_code

    override var paddingLeftPx: Int? = 0
    override var paddingRightPx: Int? = 0
    override var paddingTopPx: Int? = 0
    override var paddingBottomPx: Int? = 0

    var codeScanner: CodeScanner? = null

    /**
     * EasyPermissions calls this method again once a grant for request code 1005 reaches it, so
     * the first attempt and the retry after the grant follow the same path.
     */
    @AfterPermissionGranted(1005)
    private fun startScan() {
        val perms = arrayOf(Manifest.permission.CAMERA)
        if (EasyPermissions.hasPermissions(appContext, *perms)) {
            onResume()
        } else {
            EasyPermissions.requestPermissions(
                    fragment,
                    "Pro tuto akci musíte aplikaci povolit přístup k fotoaparátu.",
                    1005,
                    *perms)
        }
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val v = holder.itemView
        // The scanner is built only on the first bind, so later binds reuse it and its decode
        // callback rather than making a second one.
        if (codeScanner == null) {
            codeScanner = CodeScanner(v.context, v.findViewById<CodeScannerView>(R.id.scanner_view))
            codeScanner?.setDecodeCallback {
                // The result is posted to the UI thread so the delegate can touch views directly.
                v.context.runOnUiThread {
                    delegate.received(it)
                }
            }
        }
        // This runs on every bind, so a rebind restarts the preview whenever permission is held.
        startScan()
    }

    fun onResume() {
        codeScanner?.startPreview()
    }

    fun onPause() {
        codeScanner?.releaseResources()
    }

    /**
     * codeScanner stays set after release, so a later bind does not build a new scanner.
     */
    override fun onRemove() {
        super.onRemove()
        codeScanner?.releaseResources()
    }
}
