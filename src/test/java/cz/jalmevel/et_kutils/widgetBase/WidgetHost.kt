/*
 * Gives the Robolectric tests a host for widget lists. host() builds an activity, adds a
 * WidgetHostFragment to its content view with commitNow and then drains the main looper, so the
 * RecyclerView has laid out and bound its rows before a test reads them. The fragment owns a
 * BaseWidgetProvider2 that creates the adapter and, in loadData, hands it the widget list given to
 * the fragment. The optional setup block runs on the provider when the fragment is constructed,
 * before any view exists. The fragment forwards its view creation, activity-created and destroy
 * callbacks to the provider.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A caller's fragment: its widget list is run by a BaseWidgetProvider2, as the sample's V2 fragment does it. */
class WidgetHostFragment(private val widgets: MyDynamicWidgetListModel, private val setup: BaseWidgetProvider2.() -> Unit = {}) :
    Fragment(), IBaseWidgetFragment2 {
    // The provider is built when the fragment is constructed, and setup is applied at once, so
    // settings made there, such as showAlphabetScroller, are in place before onCreateView.
    private val provider = object : BaseWidgetProvider2() {
        // requireActivity throws unless the fragment is attached, so the adapter can only be
        // created after the fragment is attached.
        override fun createAdapter() = MyDynamicWidgetRecyclerAdapter(requireActivity(), MyMapperContext())
        // loadData passes the same model instance that was given to the fragment; nothing is
        // copied here.
        override fun loadData() { adapter?.updateData(widgets) }
    }.apply(setup)

    override val w: BaseWidgetProvider2 get() = provider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        w.onCreateView(inflater, container, savedInstanceState)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider runs after the base call and gets the same saved state.
        w.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        // Both supertypes declare onDestroyView, so each is called explicitly: Fragment's first,
        // then the interface's.
        super<Fragment>.onDestroyView()
        super<IBaseWidgetFragment2>.onDestroyView()
    }
}

/**
 * idle runs the tasks queued on the main looper, so posted layout and adapter work has finished
 * before a test asserts.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Shows the fragment in an activity and lets it lay out its list; a layout that never settles fails. */
fun host(widgets: MyDynamicWidgetListModel, setup: BaseWidgetProvider2.() -> Unit = {}): WidgetHostFragment {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    var passes = 0
    // Each global layout pass raises the count. The 1000th pass fails the check, so a layout that
    // keeps changing ends in an exception rather than a hang.
    activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener { check(++passes < 1000) { "the layout never settles" } }
    val fragment = WidgetHostFragment(widgets, setup)
    // commitNow attaches the fragment at once, so its views exist before idle runs the queued
    // work.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    idle()
    return fragment
}
