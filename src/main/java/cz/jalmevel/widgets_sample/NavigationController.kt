/*
 * Changes what the activity shows inside one container view by running fragment transactions on
 * the given FragmentManager. Most methods replace the container's content with a new fragment and
 * commit with commitAllowingStateLoss, so a call made after state has been saved still goes
 * through, but that change may be lost if the activity is restored. Only the live-data detail and
 * photo pager screens are put on the back stack, so Back can return from them; the other
 * replacements keep no history. Methods that show a DialogFragment use a fixed tag and do nothing
 * if a fragment with that tag is already in the manager.
 */
package cz.jalmevel.widgets_sample

import android.view.View

import androidx.annotation.RawRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager

import cz.jalmevel.et_gallery.PhotoPagerFragment
import cz.jalmevel.et_kutils.AnimationType
import cz.jalmevel.et_kutils.addMyAnimationWithSharedElement
import cz.jalmevel.widgets_sample.fragments.MainFragment
import cz.jalmevel.widgets_sample.sample_animation.SampleAnimationFragment
import cz.jalmevel.widgets_sample.sample_dashboard.DashboardFragment
import cz.jalmevel.widgets_sample.sample_date_formatter.DateFormatterFragment
import cz.jalmevel.widgets_sample.sample_dialogs.BottomDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.ClassicDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.DialogsFragment
import cz.jalmevel.widgets_sample.sample_dialogs.LeftDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.RightDialogFragment
import cz.jalmevel.widgets_sample.sample_dialogs.TopDialogFragment
import cz.jalmevel.widgets_sample.sample_diff_util.DiffUtilFragment
import cz.jalmevel.widgets_sample.sample_drag_and_drop.DragAndDropFragment
import cz.jalmevel.widgets_sample.sample_filter.fragment.FilterFragment
import cz.jalmevel.widgets_sample.sample_firebase_config_dialog.FirebaseRemoteConfigDialog
import cz.jalmevel.widgets_sample.sample_gallery.fragment.GalleryFragment
import cz.jalmevel.widgets_sample.sample_html_parser.HtmlParserSampleFragment
import cz.jalmevel.widgets_sample.sample_html_parser.HtmlRendererFragment
import cz.jalmevel.widgets_sample.sample_livedata.LiveDataDetailFragment
import cz.jalmevel.widgets_sample.sample_livedata.LiveDataFragment
import cz.jalmevel.widgets_sample.sample_loading_dialog.LoadingDialogFragment
import cz.jalmevel.widgets_sample.sample_qr_code.QRCodeFragment
import cz.jalmevel.widgets_sample.sample_ratio.RatioFragment
import cz.jalmevel.widgets_sample.sample_roher_rating_dialog.RotherRatingDialog
import cz.jalmevel.widgets_sample.sample_static_widget.StaticWidgetFragment
import cz.jalmevel.widgets_sample.sample_sticky_header.StickyHeaderFragment
import cz.jalmevel.widgets_sample.sample_survey.SampleSurvayFragment
import cz.jalmevel.widgets_sample.sample_update_widget.UpdateWidgetFragment
import cz.jalmevel.widgets_sample.sample_weight_widget.WeightWidgetFragment

import java.util.ArrayList

/**
 * containerId is the view id every replace targets, and activity is used only to attach the
 * shared-element animation for the photo pager.
 */
class NavigationController(private val containerId: Int, private val fragmentManager: FragmentManager, private val activity: BaseActivity) {

    /**
     * Opens FilterFragment without addToBackStack, so the previous content is discarded and Back
     * does not bring it back.
     */
    fun navigateToSampleFragment() {
        val trans = fragmentManager.beginTransaction()
        trans.replace(containerId, FilterFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToLiveDataFragment(){
        val trans = fragmentManager.beginTransaction()
        trans.replace(containerId, LiveDataFragment.newInstance()).commitAllowingStateLoss()
    }

    /**
     * addToBackStack is recorded before the replace, so Back pops the detail and restores whatever
     * the container showed before; code goes straight to the fragment's factory.
     */
    fun navigateToLiveDataDetailFragment(code: String){
        val trans = fragmentManager.beginTransaction()
        trans.addToBackStack(null)
            .replace(containerId, LiveDataDetailFragment.newInstance(code)).commitAllowingStateLoss()
    }

    fun navigateToMainFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, MainFragment.newInstance()).commitAllowingStateLoss()
    }

    fun  navigateToStaticWidgetFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, StaticWidgetFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToHtmlParserFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, HtmlParserSampleFragment.newInstance()).commitAllowingStateLoss()
    }

    /**
     * The transaction is begun before the duplicate check; when the check returns early, that
     * transaction is never committed and has no effect.
     */
    fun navigateToRotherRatingDialog(){
        val ft = fragmentManager.beginTransaction()
        // A fragment already registered under this tag means the dialog is still showing, so a
        // second call, such as a double tap, returns without creating a copy.
        val prev = fragmentManager.findFragmentByTag("rother_rating_dialog_loading")
        if (prev != null) {
            return
        }
        val newFragment = RotherRatingDialog.newInstance()
        // show commits the transaction and registers the dialog under the same tag the check looks
        // up, so both strings must stay equal or duplicates can stack.
        newFragment.show(ft, "rother_rating_dialog_loading")
    }

    /**
     * Opens the pager at selectedPhotoId; with a shared element, the enter transition is postponed
     * and the view gets the transition name photo_<id>, for example photo_42 for id 42, which the
     * transition uses to pair views.
     */
    fun navigateToPhotoPagerFragment(photos: ArrayList<PhotoPagerFragment.Photo>, selectedPhotoId: Long, sharedElement: View?){
        val frag = PhotoPagerFragment.newInstance(photos, selectedPhotoId)
        if (sharedElement != null) {
            // A postponed enter transition waits until the fragment starts it, so the pager must
            // start it once its views are ready or the transition will not run.
            frag.postponeEnterTransition()
            ViewCompat.setTransitionName(sharedElement, "photo_$selectedPhotoId")
        }
        val fm = fragmentManager.beginTransaction()
        // The animation has to be attached to this transaction before replace and commit for it to
        // apply; with a null sharedElement the pager opens with a plain replace.
        if (sharedElement != null) {
            fm.addMyAnimationWithSharedElement(AnimationType.FADE, frag, sharedElement, activity)
        }
        // The back stack entry lets Back leave the pager and restore the previous content of the
        // container.
        fm.addToBackStack(null).replace(containerId, frag).commitAllowingStateLoss()
    }

    fun navigateToGalleryFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, GalleryFragment.newInstance()).commitAllowingStateLoss()

    }

    fun navigateToStiskyHeaderFragment(){
        fragmentManager.beginTransaction()
                .replace(containerId, StickyHeaderFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToRatioFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, RatioFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToQRCodeFragment() {
        fragmentManager.beginTransaction()
                .replace(containerId, QRCodeFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToDiffFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, DiffUtilFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToDialogsFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, DialogsFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToDragAndDropFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, DragAndDropFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateDateFormatterFragment() {
        fragmentManager.beginTransaction()
            .replace(containerId, DateFormatterFragment.newInstance()).commitAllowingStateLoss()

    }

    /**
     * The loading, classic, right, left, top and bottom dialog methods share one pattern, each
     * with its own tag: return early if a fragment with that tag exists, otherwise create the
     * dialog and show it under that tag.
     */
    fun navigateToLoadingDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("dialog_loading")
        if (prev != null) {
            return
        }
        val newFragment = LoadingDialogFragment.newInstance()
        newFragment.show(ft, "dialog_loading")
    }

    fun navigateToClassicDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("classic_dialog")
        if (prev != null) {
            return
        }
        val newFragment = ClassicDialogFragment.newInstance()
        newFragment.show(ft, "classic_dialog")
    }

    fun navigateToRightDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("right_dialog")
        if (prev != null) {
            return
        }
        val newFragment = RightDialogFragment.newInstance()
        newFragment.show(ft, "right_dialog")
    }

    fun navigateToLeftDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("left_dialog")
        if (prev != null) {
            return
        }
        val newFragment = LeftDialogFragment.newInstance()
        newFragment.show(ft, "left_dialog")
    }

    fun navigateToTopDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("top_dialog")
        if (prev != null) {
            return
        }
        val newFragment = TopDialogFragment.newInstance()
        newFragment.show(ft, "top_dialog")
    }

    fun navigateToBottomDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("bottom_dialog")
        if (prev != null) {
            return
        }
        val newFragment = BottomDialogFragment.newInstance()
        newFragment.show(ft, "bottom_dialog")
    }

    fun navigateToWeightWidgetFragment(){
        fragmentManager.beginTransaction()
                .replace(containerId, WeightWidgetFragment.newInstance()).commitAllowingStateLoss()
    }

    /**
     * rawRes is a raw resource id passed on to the renderer; the annotation lets lint flag ids of
     * other resource types.
     */
    fun navigateToHtmlRendererFragment(@RawRes rawRes: Int){
        fragmentManager.beginTransaction()
                .replace(containerId, HtmlRendererFragment.newInstance(rawRes)).commitAllowingStateLoss()
    }

    fun navigateToDashboardFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, DashboardFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToSurvayFragment(){
        fragmentManager.beginTransaction()
            .replace(containerId, SampleSurvayFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToAnimationFragment() {
        fragmentManager.beginTransaction()
                .replace(containerId, SampleAnimationFragment.newInstance()).commitAllowingStateLoss()
    }

    fun navigateToUpdateWidgetFragment() {
        fragmentManager.beginTransaction()
                .replace(containerId, UpdateWidgetFragment.newInstance()).commitAllowingStateLoss()
    }

    /**
     * Despite the dialog name, this replaces the container content like any other screen instead
     * of showing it under a tag, so no duplicate check applies.
     */
    fun navigateToFirebaseRemoteConfigDialogFragment() {
        fragmentManager.beginTransaction()
                .replace(containerId, FirebaseRemoteConfigDialog.newInstance()).commitAllowingStateLoss()
    }
}
