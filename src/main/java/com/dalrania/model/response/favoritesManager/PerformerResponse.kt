/*
 * Gson-mapped performer or sport entry that also serves as a VsImageHolder. Its four image
 * properties are read-only views onto the hero image vars, so reassigning those vars changes what
 * image consumers receive.
 */
package com.dalrania.model.response.favoritesManager

import com.google.gson.annotations.SerializedName
import com.dalrania.model.interfaces.VsImageHolder

import java.io.Serializable

/**
 * Besides images it carries an event count, thumbnails, a nested category and a mutable favorite
 * flag that defaults to false.
 */
class PerformerResponse(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("eventCount")
        val eventCount: Int = 0,
        @SerializedName(value = "thumbnailImage")
        var thumbnailImage: String? = null,
        @SerializedName(value = "defaultThumbnailImage")
        var defaultThumbnailImage: String? = null,
        @SerializedName("heroImage")
        var heroImage: String? = null,
        @SerializedName("mobileHeroImage")
        var mobileHeroImage: String? = null,
        @SerializedName("categoryHeroImage")
        var categoryHeroImage: String? = null,
        @SerializedName("mobileCategoryHeroImage")
        var mobileCategoryHeroImage: String? = null,
        @SerializedName("category")
        var category: PerformerCategoryResponse? = null,
        @SerializedName(value = "favorite")
        var favorite: Boolean = false) : Serializable, VsImageHolder {
    /**
     * Tablet slots read the non-mobile hero fields.
     */
    override val tabletImage: String?
        get() = heroImage

    /**
     * Mobile slots read the mobile hero fields.
     */
    override val mobileImage: String?
        get() = mobileHeroImage

    /**
     * Category images come from this response's own category hero fields, not from the nested
     * category object.
     */
    override val categoryTabletImage: String?
        get() = categoryHeroImage

    override val categoryMobileImage: String?
        get() = mobileCategoryHeroImage
}
