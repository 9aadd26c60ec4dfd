/*
 * Moves performer details for one production across Android Parcels. writeToParcel flattens the
 * fields in a fixed order, and the nested Creator rebuilds the object by reading them back in
 * exactly that order. The object is exposed through the static CREATOR field that Android looks
 * up.
 */
package com.dalrania.model.response.performer

import android.os.Parcel
import android.os.Parcelable
import com.dalrania.model.entities.performer.PerformerCategory

/**
 * Information about a Performer that's associated with an individual Production.
 */
data class PerformerForProduction(var id: Long = 0,
                                  var name: String? = null,
                                  var category: PerformerCategory? = null,
                                  var thumbnailImage: String? = null,
                                  var heroImage: String? = null,
                                  var mobileHeroImage: String? = null,
                                  var backgroundImage: String? = null,
                                  var defaultThumbnailImage: Boolean = false,
                                  var favorite: Boolean = false,
                                  var eventCount: Int = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // Writes a 1 or 0 presence flag before the category so the reader knows whether nested
        // category data follows; a null category writes only 0.
        parcel.writeInt(if (category != null) 1 else 0)
        category?.writeToParcel(parcel, 0)
        parcel.writeString(thumbnailImage)
        parcel.writeString(heroImage)
        parcel.writeString(mobileHeroImage)
        parcel.writeString(backgroundImage)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (defaultThumbnailImage) 1 else 0)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeInt(eventCount)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PerformerForProduction> {
        /**
         * Reads must match writeToParcel's order exactly; one misplaced read shifts every later
         * field onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): PerformerForProduction {
            return PerformerForProduction(
                    id = parcel.readLong(),
                    name = parcel.readString(),
                    category = if (parcel.readInt() != 0) PerformerCategory.CREATOR.createFromParcel(parcel) else null,
                    thumbnailImage = parcel.readString(),
                    heroImage = parcel.readString(),
                    mobileHeroImage = parcel.readString(),
                    backgroundImage = parcel.readString(),
                    defaultThumbnailImage = parcel.readInt() != 0,
                    favorite = parcel.readInt() != 0,
                    eventCount = parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<PerformerForProduction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which the Parcelable mechanism needs
         * in order to find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PerformerForProduction> = PerformerForProduction.Creator()
    }

}
