package cz.jalmevel.widgets_sample

import androidx.appcompat.app.AlertDialog
import cz.jalmevel.widgets_sample.sample_loading_dialog.LoadingDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The Loading dialog screen's error path. The pom runs this class alone, in a JVM whose logging script URL points at a
 * port where no server listens.
 */
@RunWith(RobolectricTestRunner::class)
class LoadingDialogServerDown {
    @Test
    fun errorShowsChybaAndClosesTheLoadingDialog() {
        val screen = AppDriver.open(AppDriver.startMain(), FragmentType.LOADING_DIALOG, 100)
        AppDriver.settle(10_000) { screen.supportFragmentManager.fragments.none { it is LoadingDialogFragment } }
        assertFalse(screen.supportFragmentManager.fragments.any { it is LoadingDialogFragment })
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(error.isShowing)
        assertEquals(listOf("Chyba", "Nastala Chyba", "OK"), AppDriver.texts(error.window!!.decorView))
    }
}
