/*
 * Maps app settings from JSON keys named by @SerializedName, which often differ from the property
 * names. Every property is nullable and defaults to null, so null means no value was supplied.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.AppAlert
import com.dalrania.model.entities.Region

data class SettingsResponse(
    @SerializedName("region") var region: Region? = null,
    @SerializedName("searchImageUrl") var searchImageUrl: String? = null,
    @SerializedName("showMyOrders") var showMyOrders: Boolean? = null,
    @SerializedName("showReviews") var showReviews: Boolean? = null,
    @SerializedName("androidManageFanListingsEnabled") private var showFanSeller: Boolean? = null,
    @SerializedName("androidAddFanListingsEnabled") var showFanListing: Boolean? = null,
    @SerializedName("androidFullNativeCheckout") var googleFullNativeCheckoutEnabled: Boolean? = null,
    @SerializedName("androidPayNativeCheckout") var googlePayNativeCheckoutEnabled: Boolean? = null,
    @SerializedName("androidGaRollUp") var androidGaRollUp: Boolean? = null,
    @SerializedName("appAlert") var appAlert: AppAlert? = null
) {
    /**
     * These getters return the raw nullable flags, so callers must handle null as well as true and
     * false.
     */
    fun isShowMyOrders(): Boolean? = showMyOrders

    fun isShowReviews(): Boolean? = showReviews

    fun shouldShowFanSeller(): Boolean? = showFanSeller
}
