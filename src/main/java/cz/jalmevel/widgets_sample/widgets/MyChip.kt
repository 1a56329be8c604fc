/*
 * A fixed chip for the chips library: every instance has the title "test" and no subtitle, avatar
 * or id.
 */
package cz.jalmevel.widgets_sample.widgets

import android.graphics.drawable.Drawable
import android.net.Uri
import com.tylersuehr.chips.Chip

class MyChip: Chip(){
    override fun getTitle(): String = "test"

    override fun getSubtitle(): String? = null

    override fun getAvatarDrawable(): Drawable? = null

    override fun getId(): Any? = null

    override fun getAvatarUri(): Uri? = null
}
