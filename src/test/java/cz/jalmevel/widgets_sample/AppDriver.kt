package cz.jalmevel.widgets_sample

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives the app as a user would: the main menu, a tap on a screen's button, the screen it opens. */
object AppDriver {
    /** Lets the main thread run what is due, and background work (network, Room) finish, for ms or until done. */
    fun settle(ms: Long = 1500, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(300) }

    fun menuList(main: MainActivity): RecyclerView = list(main)

    /** Taps the menu button of the screen and starts the SampleActivity that the tap asks for; created sees it before its first layout. */
    fun open(main: MainActivity, type: FragmentType, ms: Long = 1500, created: (SampleActivity) -> Unit = {}): SampleActivity {
        val list = menuList(main)
        val adapter = list.adapter as MyDynamicWidgetRecyclerAdapter
        val position = adapter.model.indexOfFirst { (it as ButtonWidget).text == type.title }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(cz.jalmevel.et_kutils.R.id.button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val controller = Robolectric.buildActivity(SampleActivity::class.java, intent).create().also { created(it.get()) }
        return controller.start().postCreate(null).resume().visible().topActivityResumed(true).get().also { settle(ms) }
    }

    /** The widget list of the screen that the activity shows. */
    fun list(activity: AppCompatActivity): RecyclerView = activity.findViewById(cz.jalmevel.et_kutils.R.id.fragmentDynamicBaseRecyclerView)

    fun adapter(activity: AppCompatActivity) = list(activity).adapter as MyDynamicWidgetRecyclerAdapter

    /** The row at position, scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        settle(50)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The dialog that the activity shows, if any. */
    fun dialog(activity: AppCompatActivity): Dialog? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing }
            ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts of the visible text views under view, in order. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView)
}
