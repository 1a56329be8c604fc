/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns the digest as
 * lowercase hex.
 */
package cz.jalmevel.et_kutils

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashUtils {

    companion object {
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha512(input: String) = hashString("SHA-512", input)
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha256(input: String) = hashString("SHA-256", input)
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha1(input: String) = hashString("SHA-1", input)
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun md5(input: String) = hashString("MD5", input)
        /**
         * An unknown algorithm name makes getInstance throw NoSuchAlgorithmException. "%02x" turns
         * each byte into exactly two characters, so 0x0a becomes "0a" and -1 becomes "ff". A
         * SHA-256 digest therefore comes out as 64 characters.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun hashString(type: String, value: String) =
                MessageDigest
                        .getInstance(type)
                        .digest(value.toByteArray(Charsets.UTF_8))
                        .joinToString("") { "%02x".format(it) }
    }

}
