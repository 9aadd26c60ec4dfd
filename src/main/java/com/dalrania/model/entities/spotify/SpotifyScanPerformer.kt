/*
 * Maps a performer record deserialized by Gson onto Kotlin properties and exposes its two hero
 * images through the VsImageHolder getters.
 */
package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName
import com.dalrania.model.interfaces.VsImageHolder
import java.io.Serializable

data class SpotifyScanPerformer(
    @SerializedName(value = "eid")
    val id: Long = 0L,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "heroImage")
    private val heroImage: String? = null,
    @SerializedName(value = "mobileHeroImage")
    private val mobileHeroImage: String? = null,
    @SerializedName(value = "contextDescription")
    val contextDescription: String? = null,
    @SerializedName(value = "popularity")
    val popularity: Int? = null,
    @SerializedName(value = "favorite")
    val favorite: Boolean = false

) : Serializable, VsImageHolder {

    /**
     * The private image fields are reachable only through these getters: mobileImage reads
     * mobileHeroImage and tabletImage reads heroImage.
     */
    override val mobileImage get() = mobileHeroImage
    override val tabletImage get() = heroImage
}
