/*
 * Builds the sample app's launcher menu. loadData puts one button per FragmentType into a fresh
 * widget model and hands that model to the inherited adapter. Each button's click starts
 * SampleActivity with the intent built for the same type. The list is rebuilt on every loadData
 * call, and the buttons only appear once loadData has run while an adapter exists.
 */
package cz.jalmevel.widgets_sample.fragments

import android.view.View
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.FragmentType
import cz.jalmevel.widgets_sample.SampleActivity
import cz.jalmevel.widgets_sample.widgets.W

class MainFragment : BaseDynamicWidgetFragment() {

    companion object {
        /**
         * Takes no arguments, unlike the sibling fragments whose newInstance attaches an empty
         * Bundle; the menu reads nothing from arguments.
         */
        fun newInstance() = MainFragment()
    }

    /**
     * The base loadData runs first, and this menu is pushed to the adapter last within the same
     * call.
     */
    override fun loadData() {
        super.loadData()
        // Every entry follows one pattern: the label is the type's title and the listener passes
        // that same type to SampleActivity.getIntent. Adding a screen means one more entry with
        // the type written in both places; a mismatch would show one title but open a different
        // screen.
        val dynamicWidgetListModel = MyDynamicWidgetListModel().apply {
            // The intent is built from appContext, but startActivity is called on this fragment,
            // so a click must arrive while the fragment is attached to its activity.
            add(
                W.buttonWidget(
                    FragmentType.LIVE_DATA.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.LIVE_DATA)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.SAMPLE.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.SAMPLE)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.GALLERY.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.GALLERY)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.STICKY_HEADER.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.STICKY_HEADER)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.LOADING_DIALOG.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.LOADING_DIALOG)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.WEIGHT_WIDGET.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.WEIGHT_WIDGET)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.STATIC_WIDGET.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.STATIC_WIDGET)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.RATIO_WIDGET.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.RATIO_WIDGET)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.DIFF_UTIL.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.DIFF_UTIL)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.DRAG_AND_DROP.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.DRAG_AND_DROP)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.DASHBOARD.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.DASHBOARD)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.SURVEY.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.SURVEY)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.ANIMATION.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.ANIMATION)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.DIALOGS.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.DIALOGS)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.DATE_FORMATTER.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.DATE_FORMATTER)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.UPDATE_WIDGET.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.UPDATE_WIDGET)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.FIREBASE_REMOTE_CONFIG.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.FIREBASE_REMOTE_CONFIG)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.ROTHER_RATING_DIALOG.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.ROTHER_RATING_DIALOG)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.HTML_PARSER.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.HTML_PARSER)) }
                )
            )
            add(
                W.buttonWidget(
                    FragmentType.QR_CODE.title,
                    View.OnClickListener { startActivity(SampleActivity.getIntent(appContext, FragmentType.QR_CODE)) }
                )
            )
        }

        // Because of the safe call, a null adapter means the built list is dropped and nothing is
        // shown; this method does not retry.
        adapter?.updateData(dynamicWidgetListModel)
    }
}
