/*
 * Lets any Throwable be checked with ErrorUtils.isNetworkUnavailable.
 */
@file:JvmName("ErrorUtilsKt")

package cz.jalmevel.et_kutils

val Throwable.isNetworkUnavailable: Boolean get() = ErrorUtils.isNetworkUnavailable(this)
