/*
 * Gson-mapped category payload whose JSON keys are bound through SerializedName and which converts
 * into a VividCategory entity.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.VividCategory
import com.dalrania.model.entities.VividSubcategory

import java.io.Serializable

data class VividCategoryResponse(
        @SerializedName("id")
        var id: Long,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("heroImage")
        var heroImage: String? = null,
        @SerializedName("mobileHeroImage")
        var mobileHeroImage: String? = null,
        @SerializedName("subcategories")
        var subcategories: List<VividSubcategory>? = null) : Serializable {

    /**
     * Builds a VividCategory from the id, name and both hero images; subcategories are not passed
     * along, so the conversion drops them.
     */
    fun toVividCategory(): VividCategory {
        return VividCategory(this.id, this.name, this.heroImage, this.mobileHeroImage)
    }
}
