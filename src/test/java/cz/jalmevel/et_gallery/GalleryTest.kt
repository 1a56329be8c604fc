/*
 * Drives the gallery under Robolectric. A grid subclass fills five photo cards and records what a
 * tap hands on, and a pager fragment opens at a chosen photo. Both fragments are added to a bare
 * activity's content view and committed at once. The layout is then checked through their
 * RecyclerView and ViewPager.
 */
package cz.jalmevel.et_gallery

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import cz.jalmevel.et_kutils.BaseApp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.widgetBase.idle
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A caller's grid: five photos as cards; a tap hands on the photos, the id and the image view. */
class FivePhotosFragment : GridGalleryFragment() {
    /**
     * Only a card's click listener sets this, so it stays null until a tap. It then holds the
     * photo list, the tapped id and the card's shared element.
     */
    var opened: Triple<ArrayList<PhotoPagerFragment.Photo>, Long, View?>? = null

    override fun loadData() {
        (0 until 5).forEach { i -> photos.add(PhotoPagerFragment.Photo().apply { id = i * 10L; url = "file:///missing/$i.jpg"; thumbUrl = url }) }
        adapter?.updateData(MyDynamicWidgetListModel().apply {
            photos.forEach { photo ->
                val card = WidgetCardImage()
                add(card.also {
                    it.url = photo.thumbUrl
                    it.height = 80
                    it.padding = 4
                    // sharedElement is read when the tap happens, after binding, not when the
                    // listener is built.
                    it.setOnClickListener { opened = Triple(photos, photo.id!!, card.sharedElement) }
                })
            }
        })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class GalleryTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun gridShowsOneCardPerPhotoAndACardHandsOnItsPhoto() {
        val grid = FivePhotosFragment().apply { spanCount = 2; padding = 6 }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()
        idle()
        val list = grid.recyclerView!!
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // With two spans, position 2 starts the second row, so its left edge matches the first
        // card's left edge.
        val third = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(list.getChildAt(0).left, third.left)
        assertEquals(80, third.findViewById<ImageView>(R.id.cardImageView).height)
        third.performClick()
        val (photos, id, shared) = grid.opened!!
        assertEquals(5, photos.size)
        // The third card's photo has id 2 * 10 = 20.
        assertEquals(20L, id)
        assertSame(third.findViewById<ImageView>(R.id.cardImageView), shared)
    }

    @Test
    fun pagerOpensAtTheSelectedPhotoAndPages() {
        val photos = ArrayList((0 until 4).map { i -> PhotoPagerFragment.Photo().apply { id = 100L + i; url = "file:///missing/$i.jpg" } })
        // 102 is a photo id, not an index; the pager is expected to find it at index 2 of the
        // list.
        val pager = PhotoPagerFragment.newInstance(photos, 102)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        idle()
        val viewPager = pager.requireView() as ViewPager
        assertEquals(2, viewPager.currentItem)
        assertEquals(4, viewPager.adapter!!.count)
        viewPager.currentItem = 3
        idle()
        assertEquals(3, viewPager.currentItem)
        assertTrue((0 until viewPager.childCount).any { ViewCompat.getTransitionName(viewPager.getChildAt(it)) == "photo_103" })
    }
}
