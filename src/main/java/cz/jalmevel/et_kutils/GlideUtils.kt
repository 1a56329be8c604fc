/*
 * Loads images with Glide for views and bitmap targets. Each load starts from
 * GlideApp.with(appContext), sets a disk cache strategy, skips the memory cache, uses
 * R.drawable.placeholder for errors (and while loading, unless withPlaceholder is false), attaches
 * a listener, then hands off to an ImageView or SimpleTarget. The default listeners hide the
 * optional progress bar whether loading succeeds or fails.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target

object GlideUtils {

    /**
     * Has no target and drops the FutureTarget that submit returns, so the caller gets the loaded
     * Drawable only through the listener.
     */
    fun fetch(url: String, listener: RequestListener<Drawable>, appContext: Context) {
        GlideApp.with(appContext).load(url).listener(listener).submit()
    }

    /**
     * The default listener is built from progressBar when the call is made, which works because
     * progressBar comes earlier in the parameter list; passing your own listener means the
     * progress bar is no longer hidden.
     */
    fun loadIntoBitmap(url: String, simpleTargetBitmap: SimpleTarget<Bitmap>, progressBar: View? = null, appContext: Context, withPlaceholder: Boolean = true, listener: RequestListener<Bitmap> = defaultListenerBitmap(progressBar)) {
        val request = GlideApp.with(appContext).asBitmap().load(url)
        request.diskCacheStrategy(DiskCacheStrategy.ALL)
        request.skipMemoryCache(true)

        if (withPlaceholder) {
            request.placeholder(R.drawable.placeholder)
        }
        request.error(R.drawable.placeholder)

        request.listener(listener)
        request.into(simpleTargetBitmap)
    }

    /**
     * Only this overload lets the caller pick the disk cache strategy; the other two always use
     * DiskCacheStrategy.ALL.
     */
    fun load(url: String, view: ImageView, progressBar: View? = null, appContext: Context, withPlaceholder: Boolean = true, listener: RequestListener<Drawable> = defaultListener(progressBar), cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL) {
        val request = GlideApp.with(appContext).load(url)
        request.diskCacheStrategy(cacheStrategy)
        request.skipMemoryCache(true)
        request.listener(listener)

        if (withPlaceholder) {
            request.placeholder(R.drawable.placeholder)
        }

        request.error(R.drawable.placeholder)

        request.into(view)
    }

    /**
     * Same flow as the URL overload, but the model is an Android resource id.
     */
    fun load(res: Int, view: ImageView, progressBar: View? = null, appContext: Context, withPlaceholder: Boolean = true, listener: RequestListener<Drawable> = defaultListener(progressBar)) {
        val request = GlideApp.with(appContext).load(res)
        request.diskCacheStrategy(DiskCacheStrategy.ALL)
        request.skipMemoryCache(true)
        request.listener(listener)

        if (withPlaceholder) {
            request.placeholder(R.drawable.placeholder)
        }

        request.error(R.drawable.placeholder)

        request.into(view)
    }

    // Hides the progress bar once loading finishes, either way
    private fun defaultListener(progressBar: View?) = object : RequestListener<Drawable> {
        // Returning false lets Glide go on with its normal failure handling, so the target still
        // shows the error drawable.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE
            return false
        }

        // Returning false lets Glide still deliver the resource to the target.
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE
            return false
        }
    }

    /**
     * Bitmap counterpart of defaultListener, used by loadIntoBitmap.
     */
    private fun defaultListenerBitmap(progressBar: View?) = object : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE
            return false
        }
    }
}
