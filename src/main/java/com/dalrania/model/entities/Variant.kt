package com.dalrania.model.entities

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Variant @JvmOverloads constructor(
    @SerializedName("orderId")
    var experimentId: Long = 0L,
    @SerializedName("variant")
    var variant: String? = null,
    @SerializedName("analyticsKey")
    var analyticsKey: Int? = null,
    @SerializedName("analyticsLabel")
    var analyticsLabel: String? = null,
    @SerializedName("options")
    var options: String? = null
) : Serializable {

    /**
     * Converts the variant options into the requested class type.
     * @param gson - The gson instance to use for the conversion.
     * @param tClass - The class type to convert to.
     * @return The bound variant options.
     */
    fun <T> getOptionsAs(gson: Gson, tClass: Class<T>): T? {
        // options is expected to hold a JSON string before it is bound to tClass.
        checkNotNull(options)
        return gson.fromJson(options, tClass)
    }

}
