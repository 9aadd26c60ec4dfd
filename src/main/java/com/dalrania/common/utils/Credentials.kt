/*
 * Stores a username, password and IV as Base64 text, and converts them to and from one
 * colon-joined preference string. Callers build an instance and read the raw bytes back through
 * the getters. They pass encrypted bytes to getPreferenceString, and fromString splits that string
 * back into an instance whose encryptedUserPass and IV can be decoded again. Base64 text contains
 * no colon, so the separator splits the parts unambiguously.
 */
package com.dalrania.common.utils

import android.util.Base64
import com.dalrania.android.utils.StringUtils
import java.io.UnsupportedEncodingException

class Credentials {
    private var encodedUsername: String? = null
    private var encodedPassword: String? = null
    private var ivEncoded: String? = null

    /**
     * This constructor takes an IV that is already Base64 text and stores it unchanged. The
     * username and password are encoded here from their UTF-8 bytes.
     */
    @Throws(UnsupportedEncodingException::class)
    constructor(username: String, password: String, ivEncoded: String) {
        val usernameBytes = username.toByteArray(charset("UTF-8"))
        this.encodedUsername = Base64.encodeToString(usernameBytes, Base64.DEFAULT)
        val passwordBytes = password.toByteArray(charset("UTF-8"))
        this.encodedPassword = Base64.encodeToString(passwordBytes, Base64.DEFAULT)
        this.ivEncoded = ivEncoded
    }

    /**
     * Same as the constructor above, except that the IV arrives as raw bytes and is Base64-encoded
     * here.
     */
    @Throws(UnsupportedEncodingException::class)
    constructor(username: String, password: String, iv: ByteArray) {
        val usernameBytes = username.toByteArray(charset("UTF-8"))
        this.encodedUsername = Base64.encodeToString(usernameBytes, Base64.DEFAULT)
        val passwordBytes =  password.toByteArray(charset("UTF-8"))
        this.encodedPassword = Base64.encodeToString(passwordBytes, Base64.DEFAULT)
        this.ivEncoded = Base64.encodeToString(iv, Base64.DEFAULT)
    }

    /**
     * Sets only the IV; fromString uses this constructor and fills encryptedUserPass afterwards.
     */
    constructor(ivEncoded: String) {
        this.ivEncoded = ivEncoded
    }

    var encryptedUserPass: String? = null

    // Blank input decodes to an empty array
    private fun decode(encodedData: String?): ByteArray {
        var decoded: ByteArray? = null
        if (StringUtils.isNotBlank(encodedData)) {
            decoded = Base64.decode(encodedData, Base64.DEFAULT)
        }
        return decoded ?: byteArrayOf()
    }

    fun getIv(): ByteArray {
        return decode(ivEncoded)
    }

    fun getPassword(): ByteArray {
        return decode(encodedPassword)
    }

    fun getUsername(): ByteArray {
        return decode(encodedUsername)
    }

    fun getEncryptedUserPassBytes(): ByteArray {
        return decode(encryptedUserPass)
    }

    /**
     * Returns null if either encoded part is blank. Otherwise, for example, "ab" and "cd" give
     * "YWI=\n:Y2Q=\n", because the DEFAULT flag ends each encoding with a newline.
     */
    fun getCredentialString(): String? {
        return if (StringUtils.isBlank(encodedUsername) || StringUtils.isBlank(encodedPassword)) {
            null
        } else StringBuilder().append(encodedUsername).append(SEPARATOR).append(encodedPassword).toString()
    }

    /**
     * Builds the string that fromString reads back: the encrypted bytes in Base64, the separator,
     * then the stored IV. Returns null when the IV is blank or no encrypted bytes are given.
     */
    fun getPreferenceString(encryptedUserPass: ByteArray?): String? {
        return if (StringUtils.isBlank(ivEncoded) || encryptedUserPass == null || encryptedUserPass.isEmpty()) {
            null
        } else StringBuilder().append(Base64.encodeToString(encryptedUserPass, Base64.DEFAULT)).append(SEPARATOR).append(ivEncoded).toString()
    }


    companion object {
        private const val SEPARATOR = ":"

        fun fromString(preferenceString: String?): Credentials {
            if (preferenceString == null) {
                throw NullPointerException("Input for decryption is null. Make sure to provide a valid, encrypted String for decryption.")
            } else if (preferenceString.isEmpty() || !preferenceString.contains(SEPARATOR)) {
                throw IllegalArgumentException("Invalid input given for decryption operation. Make sure you provide a string that was previously encrypted.")
            }

            // Trailing empty parts are dropped, so input such as "abc:" leaves a single element
            // and the [1] lookup throws ArrayIndexOutOfBoundsException. Any parts after the second
            // are ignored.
            val decryptionParams = preferenceString.split(SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val creds = Credentials(decryptionParams[1])
            creds.encryptedUserPass = decryptionParams[0]

            return creds
        }
    }

    /*
    * Splits an encrypted and encoded string by "SEPARATOR" in order to get both parts
    * of the string.
    * */
    @Throws(UnsupportedEncodingException::class)
    fun parseCredentials(preferenceString: String?): Array<String> {
        if (preferenceString == null) {
            throw NullPointerException("Input for decryption is null. Make sure to provide a valid, encrypted String for decryption.")
        } else if (preferenceString.isEmpty() || !preferenceString.contains(SEPARATOR)) {
            throw IllegalArgumentException("Invalid input given for decryption operation. Make sure you provide a string that was previously encrypted.")
        }

        val decryptionParams = preferenceString.split(SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Both parts are Base64-decoded and written back into the same array as UTF-8 text, so the
        // returned array keeps its split length.
        val decodedUsername = decode(decryptionParams[0])
        val decodedIv = decode(decryptionParams[1])

        decryptionParams[0] = String(decodedUsername, Charsets.UTF_8)
        decryptionParams[1] = String(decodedIv, Charsets.UTF_8)

        return decryptionParams
    }
}
