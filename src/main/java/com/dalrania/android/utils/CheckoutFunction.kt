/*
 * Names the functions that a checkout message can request. SerializedName lets Gson map each JSON
 * name to its constant, and toString returns that same name, so printing a constant gives its JSON
 * form.
 */
package com.dalrania.android.utils

import com.google.gson.annotations.SerializedName

enum class CheckoutFunction {
    @SerializedName("setNavigationBar")
    SET_NAVIGATION_BAR {
        override fun toString(): String {
            return "setNavigationBar"
        }
    },
    @SerializedName("setNavigationTitle")
    SET_NAVIGATION_TITLE {
        override fun toString(): String {
            return "setNavigationTitle"
        }
    },
    @SerializedName("showInBrowser")
    SHOW_IN_BROWSER {
        override fun toString(): String {
            return "showInBrowser"
        }
    },
    @SerializedName("navigate")
    NAVIGATE {
        override fun toString(): String {
            return "navigate"
        }
    },
}
