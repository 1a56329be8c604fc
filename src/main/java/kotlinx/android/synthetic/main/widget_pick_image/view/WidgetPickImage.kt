/* View accessors of layout widget_pick_image, in place of the kotlinx.android.synthetic plugin. */
package kotlinx.android.synthetic.main.widget_pick_image.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cz.jalmevel.et_kutils.R

/**
 * Each accessor looks the view up again on every read. On a view without that id the lookup gives
 * null, which fails Kotlin's non-null return check.
 */
val View.image: ImageView get() = findViewById(R.id.image)
val View.subtitleTextView: TextView get() = findViewById(R.id.subtitleTextView)
val View.btn: Button get() = findViewById(R.id.btn)
val View.contentFrameLayout: FrameLayout get() = findViewById(R.id.contentFrameLayout)
