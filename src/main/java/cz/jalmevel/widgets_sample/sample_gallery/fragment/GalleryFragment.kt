/*
 * Fills a grid gallery with a fixed list of twelve photos and shows each one as a clickable image
 * card. The two image addresses alternate, and every photo's title is "title". The flow is:
 * loadData clears and rebuilds the shared photos list, then calls showData. showData turns each
 * photo into a card and passes all the cards to the adapter. Tapping a card uses the hosting
 * activity's navigation controller to open a photo pager with the whole list.
 */
package cz.jalmevel.widgets_sample.sample_gallery.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import cz.jalmevel.et_gallery.GridGalleryFragment
import cz.jalmevel.et_gallery.PhotoPagerFragment.Photo
import cz.jalmevel.et_gallery.WidgetCardImage
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.BaseActivity
import cz.jalmevel.widgets_sample.NavigationController

class GalleryFragment: GridGalleryFragment() {

    companion object {
        fun newInstance() : GalleryFragment {
            return GalleryFragment()
        }
    }

    /**
     * Resolves the host on every read. It is null whenever the activity is absent or is not a
     * BaseActivity, and in that case card clicks silently do nothing.
     */
    val navigationController: NavigationController?
        get() {
            val act = activity as? BaseActivity

            if (act != null) {
                return act.navigationController
            }

            return null
        }

    override fun initAdditional() {
        super.initAdditional()

        // The 5 dp value is converted to pixels and truncated to an Int. showData then copies it
        // onto every card, so it must be set before data is shown.
        padding = DisplayUtils.dpToPx(5f).toInt()
    }

    fun getSupportActionBar(): ActionBar? {
        // This is a hard cast, so it throws if the fragment is detached or hosted by a
        // non-AppCompat activity.
        val a = activity as AppCompatActivity
        return a.supportActionBar
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe call skips the Up arrow when the activity has no support action bar.
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
    }

    override fun loadData() {
        super.loadData()

        // Clearing first keeps repeated loads from appending duplicates.
        photos.clear()

        photos.add(
            Photo().also {
            // The also block runs before add, so the id equals the index the photo will take. The
            // first photo gets 0 and the twelfth gets 11.
            it.id = photos.size.toLong()
            it.url = "https://www.w3schools.com/w3css/img_lights.jpg"
            it.thumbUrl = "https://www.w3schools.com/w3css/img_lights.jpg"
            it.title = "title"
        }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.thumbUrl = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.thumbUrl = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.thumbUrl = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.thumbUrl = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.thumbUrl = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.thumbUrl = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.thumbUrl = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.thumbUrl = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.thumbUrl = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.thumbUrl = "https://www.w3schools.com/w3css/img_lights.jpg"
                it.title = "title"
            }
        )
        photos.add(
            Photo().also {
                it.id = photos.size.toLong()
                it.url = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.thumbUrl = "https://www.w3schools.com/howto/img_fjords.jpg"
                it.title = "title"
            }
        )

        // Cards are rebuilt from photos here, so any change to the list must come before this
        // call.
        showData()
    }

    fun showData() {
        val list = MyDynamicWidgetListModel()
        // Each card's height is one column's share of the display width. For example, 1080 px
        // across 3 spans gives 360 px. The !! throws if the fragment has no activity.
        val height = (DisplayUtils.getDisplayWidthPx(activity!!) / spanCount)

        photos.forEach { photo ->
            val w = WidgetCardImage()

            // The listener captures both the photo and its own card. It reads w.sharedElement at
            // click time rather than when the listener is built. A null photo id falls back to 0.
            val onClickListener = View.OnClickListener {
                navigationController?.navigateToPhotoPagerFragment(photos, photo.id ?: 0L, w.sharedElement)
            }

            list.add(w.also {
                it.url = photo.thumbUrl
                it.onClickListener = onClickListener
                it.height = height
                it.padding = padding
            })
        }

        // The adapter receives a freshly built list each time. If the adapter is null, the cards
        // are dropped.
        adapter?.updateData(list)
    }
}
