@file:JvmName("RetrofitUtilsKt")

package cz.jalmevel.et_kutils

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Umožní jednoduše vytvořit RequestBody z řetězce.
 *
 * Přidá informaci o tom, že se jdná o plain text
 */
fun String.toPlainTextRequestBody(): RequestBody {
    // MediaType.parse returns null for an invalid type. "text/plain" is valid.
    return RequestBody.create(MediaType.parse("text/plain"), this)
}

fun Long.toPlainTextRequestBody(): RequestBody {
    // Sent as decimal text, e.g. 42L becomes "42".
    return this.toString().toPlainTextRequestBody()
}
