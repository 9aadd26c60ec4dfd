/*
 * Gson-mapped loyalty program options: two flags for showing a detail modal and two optional URLs.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor, and the flags start
 * false and the URLs null.
 */
data class LoyaltyProgramOptions(
    @SerializedName("show_detail_modal_on_first_launch")
    val showDetailModalOnFirstLaunch: Boolean = false,

    @SerializedName("show_detail_modal_on_adwords_link")
    val showDetailModalOnAdwordsLink: Boolean = false,

    @SerializedName("program_overview_url")
    val programOverviewUrl: String? = null,

    @SerializedName("terms_and_conditions_url")
    val termsAndConditionsUrl: String? = null
)
