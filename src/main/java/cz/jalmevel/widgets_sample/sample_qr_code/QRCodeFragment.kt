/*
 * Puts a single QR code scanner widget in the fragment's list and passes the fragment's resume and
 * pause on to it. When a code is read, its text is shown as a toast and the activity goes back.
 */
package cz.jalmevel.widgets_sample.sample_qr_code

import com.google.zxing.Result

import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.widgetBase.widgets.IQRCodeScannerDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.QRCodeScannerWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment

class QRCodeFragment : BaseDynamicWidgetFragment() {
    companion object {
        fun newInstance() : QRCodeFragment {
            val f = QRCodeFragment()
            return f
        }
    }
    /**
     * Created together with the fragment, so every showData call reuses this one scanner.
     */
    val scannerWidget = QRCodeScannerWidget(this, object: IQRCodeScannerDelegate {
        override fun received(result: Result) {
            val string = result.text
            this.toast(string)
            activity?.onBackPressed()
        }
    })


    override fun loadData() {
        super.loadData()
        this.showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        model.add(this.scannerWidget)
        this.adapter?.updateData(model)
    }

    override fun onResume() {
        super.onResume()
        this.scannerWidget.onResume()
    }

    /**
     * The scanner is paused before the fragment's own pause, the reverse of the order in onResume.
     */
    override fun onPause() {
        scannerWidget.onPause()
        super.onPause()
    }
}
