/*
 * Returns the sandbox tokenization key when BuildVarWrapper.DEBUG is set and the production key
 * otherwise.
 */
package com.dalrania.common.utils

import com.dalrania.android.utils.BuildVarWrapper

object BraintreeTokenizationKey {

    fun getTokenizationKey(): String {
        return if (BuildVarWrapper.DEBUG) "sandbox_xxxxxxxx_xxxxxxxxxxxxxxxx"
        else "production_xxxxxxxx_xxxxxxxxxxxxxxxx"
    }
}
