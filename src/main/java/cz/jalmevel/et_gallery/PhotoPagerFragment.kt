/*
 * newInstance packs the photo list and the selected id into the arguments. onCreateView reads them
 * back and builds a ViewPager whose adapter makes one Glide-loaded ImageView per page, then opens
 * the pager on the selected photo. Each image's transition name is photo_<id>, so a shared-element
 * transition can match it to the view it came from. onViewCreated then resumes any enter
 * transition that was postponed.
 */
package cz.jalmevel.et_gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.R
import java.io.Serializable

/**
 * Pages through photos, opened at the selected one; each page shows the photo's url.
 */
class PhotoPagerFragment : Fragment() {

    class Photo : Serializable {
        var id: Long? = null
        var url: String? = null
        var thumbUrl: String? = null
        var title: String? = null
    }

    @Suppress("UNCHECKED_CAST")
    private val photos get() = requireArguments().getSerializable(PHOTOS) as ArrayList<Photo>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val pager = inflater.inflate(R.layout.fragment_photo_pager, container, false) as ViewPager
        // The getter reads the arguments on every access, so the list is read once here and the
        // adapter keeps that one list.
        val photos = photos
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = photos.size

            // instantiateItem returns the view itself as the page key, so a comparison by identity
            // is enough.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photo = photos[position]
                val image = ImageView(container.context)
                ViewCompat.setTransitionName(image, "photo_${photo.id}")
                GlideApp.with(image).load(photo.url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image)
                // The pager expects instantiateItem to add the page to the container; destroyItem
                // removes the same view.
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        // indexOfFirst gives -1 when no photo has the selected id or the list is empty, and
        // coerceAtLeast turns that into page 0. For example, with ids 5, 7, 9 and a selected id of
        // 7, the pager opens on page 1.
        pager.currentItem = photos.indexOfFirst { it.id == requireArguments().getLong(SELECTED) }.coerceAtLeast(0)
        return pager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The opener may have postponed the enter transition until the pager is there.
        startPostponedEnterTransition()
    }

    companion object {
        private const val PHOTOS = "photos"
        private const val SELECTED = "selectedPhotoId"

        fun newInstance(photos: ArrayList<Photo>, selectedPhotoId: Long) = PhotoPagerFragment().apply {
            arguments = Bundle().apply {
                putSerializable(PHOTOS, photos)
                putLong(SELECTED, selectedPhotoId)
            }
        }
    }
}
