/*
 * Holds one checkout call, the function and its string arguments; assigning args stores a copy of
 * the array.
 */
package com.dalrania.android.utils

import com.google.gson.annotations.SerializedName

class CheckoutJson {
    @SerializedName("functionname")
    var functionName: CheckoutFunction? = null

    var args: Array<String>? = null
        set(input) = with(input) {
            field = input?.copyOf()
        }
}
