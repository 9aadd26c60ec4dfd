/*
 * Holds fixed UTM values, each read through value.
 */
package com.dalrania.common.utils

enum class UrlParamValue(val value: String) {

    UTM_MEDIUM_DEFAULT("direct"),
    UTM_MEDIUM_BUTTON("cpc"),
    UTM_MEDIUM_ORGANIC("organic"),
    UTM_SOURCE_BUTTON("button");
}
