/*
 * Describes a performer category with an id, a name and an optional subcategory list, read from
 * JSON by field and passed between Android components as a Parcelable. writeToParcel writes the
 * id, the name, a presence flag, then the list size and each Subcategory in turn, and finally
 * subcategoryCount. CREATOR reads these back in exactly that order, so a change to either side
 * must be mirrored on the other. subcategoryCount is stored on its own and is not derived from the
 * list size.
 */
package com.dalrania.model.entities.performer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PerformerCategory(
        @field:SerializedName("id") var id: Long,
        @field:SerializedName("name") var name: String?,
        @field:SerializedName("subcategories") var subcategories: List<Subcategory>?,
        @field:SerializedName("subcategoryCount") val subcategoryCount: Int = 0
) : Serializable, Parcelable {

    override fun toString(): String {
        // Returns the name, or an empty string when it is null.
        return name ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // Writes 1 or 0 so the reader can tell a null list from an empty one; a null list writes
        // no size and no items.
        dest.writeInt(if (subcategories != null) 1 else 0)
        if (subcategories != null) {
            dest.writeInt(subcategories?.size ?: 0)
            for (subcategory in subcategories!!) {
                subcategory.writeToParcel(dest, 0)
            }
        }
        dest.writeInt(subcategoryCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PerformerCategory> = object : Parcelable.Creator<PerformerCategory> {
            override fun createFromParcel(source: Parcel): PerformerCategory {
                return PerformerCategory(
                        id = source.readLong(),
                        name = source.readString(),
                        subcategories = if (source.readInt() != 0) {
                            // Reads the size written by writeToParcel; each item is then rebuilt
                            // by Subcategory.CREATOR in the order it was written.
                            val length: Int = source.readInt()
                            val temp = ArrayList<Subcategory>(length)
                            for (i in 0 until length) {
                                val subcategory = Subcategory.CREATOR.createFromParcel(source)
                                temp.add(subcategory)
                            }
                            temp
                        } else {
                            null
                        },
                        subcategoryCount = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<PerformerCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
