/*
 * Stand-in for the chips library (com.tylersuehr.chips), which no registry here serves: the chip
 * model that a caller subclasses.
 */
package com.tylersuehr.chips

import android.graphics.drawable.Drawable
import android.net.Uri

abstract class Chip {
    abstract fun getId(): Any?
    abstract fun getTitle(): String
    abstract fun getSubtitle(): String?
    abstract fun getAvatarUri(): Uri?
    abstract fun getAvatarDrawable(): Drawable?
}
