/*
 * Defines a Parcelable subcategory with an id and a non-null name. writeToParcel and CREATOR use
 * the same order: a long, then a string.
 */
package com.dalrania.model.entities.performer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Subcategory(@field:SerializedName("id") var id: Long, @field:SerializedName("name") var name: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subcategory> = object : Parcelable.Creator<Subcategory> {
            override fun createFromParcel(source: Parcel): Subcategory {
                // Reads the id before the name to mirror writeToParcel; the !! throws
                // NullPointerException if the parcel holds a null string in that slot.
                return Subcategory(source.readLong(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<Subcategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
