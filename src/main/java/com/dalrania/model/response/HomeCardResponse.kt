/*
 * Adds hero image URLs to the legacy home card and serves images through VsImageHolder: the hero
 * image is the tablet image and the mobile hero image is the mobile image.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.interfaces.VsImageHolder

class HomeCardResponse : LegacyHomeCardResponse(), VsImageHolder {
    @SerializedName("heroImage")
    var heroImageUrl: String? = null

    @SerializedName("mobileHeroImage")
    var mobileHeroImage: String? = null

    // Resolved through VsImageHolder; assignments are ignored
    override var imageUrl: String?
        get() = image
        set(imageUrl) {}

    override val tabletImage: String?
        get() = heroImageUrl

    override val mobileImage: String?
        get() = mobileHeroImage
}
