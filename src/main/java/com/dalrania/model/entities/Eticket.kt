/*
 * Holds ticket fields that Gson fills from JSON and passes them between Android components as a
 * Parcelable. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them. orderId is never written, so it comes back as 0.
 */
package com.dalrania.model.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Eticket() : Parcelable, Serializable {

    protected constructor(parcel: Parcel) : this() {
        barCode = parcel.readString()
        barCodeType = BarCodeType.values()[parcel.readInt()]
        row = parcel.readString()
        seatNumber = parcel.readInt()
        section = parcel.readString()
        val longFileId = parcel.readLong()
        // A stored -1 turns back into null, so a real fileId of -1 would also be read back as
        // null.
        fileId = if (longFileId == NULL.toLong()) null else longFileId
        val optionalPageNumber = parcel.readInt()
        pageNumber = if (optionalPageNumber != NULL) optionalPageNumber else null
    }

    var orderId: Long = 0
    @SerializedName("barCode") var barCode: String? = null
    @SerializedName("barCodeType") var barCodeType: BarCodeType? = null
    @SerializedName("row") var row: String? = null
    @SerializedName("seatNumber") var seatNumber: Int? = null
    @SerializedName("section") var section: String? = null
    @SerializedName("fileId") var fileId: Long? = null
    @SerializedName("pageNumber") var pageNumber: Int? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(barCode)
        // barCodeType and seatNumber must be set before writing, because !! throws on null. The
        // ordinal is decoded with BarCodeType.values(), so both sides depend on the enum keeping
        // its order.
        parcel.writeInt(barCodeType!!.ordinal)
        parcel.writeString(row)
        parcel.writeInt(seatNumber!!)
        parcel.writeString(section)
        // For example, a null fileId is written as -1L, and a null pageNumber is written as -1.
        parcel.writeLong(fileId ?: NULL.toLong())
        parcel.writeInt(pageNumber ?: NULL)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Sentinel written in place of a null fileId or pageNumber.
         */
        const val NULL = -1

        @JvmField
        val CREATOR: Parcelable.Creator<Eticket> = object : Parcelable.Creator<Eticket> {
            override fun createFromParcel(parcel: Parcel): Eticket = Eticket(parcel)

            override fun newArray(size: Int): Array<Eticket?> = arrayOfNulls(size)
        }
    }
}
