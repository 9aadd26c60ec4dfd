/*
 * Holds a stream category's id, name and slug as mapped by Gson. It is parceled as an int presence
 * flag ahead of the nullable id, followed by the two strings written directly. Creator reads them
 * back in that same order.
 */
package com.dalrania.model.response.stream

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VividStreamCategory(
        @SerializedName(value = "id")
        val id: Int?,

        @SerializedName(value = "name")
        val name: String?,

        @SerializedName(value = "slug")
        val slug: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeInt has no null form, so the flag separates a null id from a real value: id=7
            // writes 1,7, while null writes only 0.
            if (id != null) {
                writeInt(1)
                writeInt(id)
            } else {
                writeInt(0)
            }
            writeString(name)
            writeString(slug)
        }
    }

    class Creator : Parcelable.Creator<VividStreamCategory> {
        override fun createFromParcel(`in`: Parcel) = with(`in`) {
            val id = if (readInt() != 0) {
                readInt()
            } else {
                null
            }
            val name = readString()
            val slug = readString()
            VividStreamCategory(
                    id,
                    name,
                    slug)
        }

        override fun newArray(size: Int) = arrayOfNulls<VividStreamCategory>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VividStreamCategory> = Creator()
    }
}
