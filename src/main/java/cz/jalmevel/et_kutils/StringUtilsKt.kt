@file:JvmName("StringUtilsKt")

package cz.jalmevel.et_kutils

/**
 * Odstrani diakritiku a neplatne znaky (viz [StringUtils.normalize])
 */
fun String.normalize(): String = StringUtils.normalize(this, "[^a-zA-Z0-9_]")
