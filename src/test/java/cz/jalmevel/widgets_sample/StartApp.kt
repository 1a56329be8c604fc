package cz.jalmevel.widgets_sample

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start (bash start.sh [SCREEN]): the app under Robolectric as Android starts it, with the
 * permissions a user grants; given a FragmentType name it taps that menu button and lets the
 * screen load. It prints the texts on screen and saves a PNG of the window under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions)
        val main = AppDriver.startMain()
        val screen = System.getProperty("screen").orEmpty()
        val shown: AppCompatActivity = if (screen.isEmpty()) main else AppDriver.open(main, FragmentType.valueOf(screen), 4000)
        val out = StringBuilder()
        out.append("== ${shown.javaClass.simpleName}: ${shown.title}\n")
        AppDriver.screenTexts(shown).forEach { out.append(it).append('\n') }
        val dialog = AppDriver.dialog(shown)
        if (dialog != null) {
            out.append("== dialog\n")
            AppDriver.texts(dialog.window?.decorView).forEach { out.append(it).append('\n') }
        }
        ShadowToast.getTextOfLatestToast()?.let { out.append("== toast\n").append(it).append('\n') }
        val dir = File("target/start").apply { mkdirs() }
        val name = screen.ifEmpty { "MAIN" }
        File(dir, "$name.txt").writeText(out.toString())
        print(out)
        save((dialog?.window?.decorView ?: shown.window.decorView), File(dir, "$name.png"))
    }

    private fun save(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
