/* View accessors of layout widget_rating_survay, in place of the kotlinx.android.synthetic plugin. */
package kotlinx.android.synthetic.main.widget_rating_survay.view

import android.view.View
import android.widget.LinearLayout
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import cz.jalmevel.et_kutils.R

val View.ratingBar: SimpleRatingBar get() = findViewById(R.id.ratingBar)
val View.titleLinearLayout: LinearLayout get() = findViewById(R.id.titleLinearLayout)
