/*
 * Adds String extensions that pass to the HashUtils companion, so "text".sha256() works; Java
 * callers see them as static methods on HashUtilsKt.
 */
@file:JvmName("HashUtilsKt")

package cz.jalmevel.et_kutils

import java.io.IOException
import java.security.NoSuchAlgorithmException

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.md5() = HashUtils.md5(this)
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.sha1() = HashUtils.sha1(this)
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.sha256() = HashUtils.sha256(this)
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.sha512() = HashUtils.sha512(this)
