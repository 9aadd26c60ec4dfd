/*
 * Holds one stream entry mapped by Gson from the JSON keys named in each @SerializedName, and lets
 * it pass between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order. Each nullable non-string field is preceded by an int
 * presence flag (1 present, 0 absent). The two dates go through Java serialization, and the nested
 * category and performer objects use their own parcel code. The private dates are exposed only
 * after conversion to the device's default time zone.
 */
package com.dalrania.model.response.stream

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dalrania.model.response.performer.PerformerForProduction

import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class VividStream(
        @SerializedName(value = "id")
        val id: Long,

        @SerializedName(value = "title")
        val title: String? = null,

        @SerializedName(value = "category")
        val category: VividStreamCategory? = null,

        @SerializedName(value = "eventDate")
        private val eventDate: DateTime,

        @SerializedName(value = "featured")
        val featured: Boolean? = null,

        @SerializedName(value = "imageUrl")
        val imageUrl: String? = null,

        @SerializedName(value = "performers")
        val performers: List<PerformerForProduction>? = null,

        @SerializedName(value = "publishDate")
        private val publishDate: DateTime,

        @SerializedName(value = "slug")
        val slug: String? = null,

        @SerializedName(value = "streamType")
        val streamType: String? = null,

        @SerializedName(value = "streamUrl")
        val streamUrl: String? = null,

        @SerializedName(value = "mobileStreamTypeImage")
        val mobileStreamTypeImage: String? = null,

        @SerializedName(value = "mobileStreamTypeLiveImage")
        val mobileStreamTypeLiveImage: String? = null,

        @SerializedName(value = "tabletStreamTypeImage")
        val tabletStreamTypeImage: String? = null,

        @SerializedName(value = "tabletStreamTypeLiveImage")
        val tabletStreamTypeLiveImage: String? = null,

        @SerializedName(value = "vividPath")
        val vividPath: String? = null) : Parcelable {

    /**
     * Converts the stored instant to the zone that TimeZone.getDefault() returns at call time, so
     * the same eventDate shows different wall-clock hours on devices in different zones while the
     * instant stays the same.
     */
    fun getEventDateLocal(): DateTime =
            eventDate.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))

    /**
     * Uses the same default-zone conversion as getEventDateLocal, applied to publishDate.
     */
    fun getPublishDateLocal(): DateTime =
            publishDate.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(title)
            // The presence flag lets createFromParcel decide whether to read the nested category
            // fields at all.
            if (category != null) {
                writeInt(1)
                category.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            writeSerializable(eventDate)
            // A nullable Boolean is written as two ints, presence and then value: featured=false
            // writes 1,0, and null writes a single 0.
            if (featured != null) {
                writeInt(1)
                writeInt(if (featured) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(imageUrl)
            // Writes the flag, then the count, then each performer in order. The reader
            // preallocates that count and reads exactly that many, so an empty list writes 1,0 and
            // comes back as an empty list rather than null.
            if (performers != null) {
                writeInt(1)
                writeInt(performers.size)
                performers.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0)
            }
            writeSerializable(publishDate)
            writeString(slug)
            writeString(streamType)
            writeString(streamUrl)
            writeString(mobileStreamTypeImage)
            writeString(mobileStreamTypeLiveImage)
            writeString(tabletStreamTypeImage)
            writeString(tabletStreamTypeLiveImage)
            writeString(vividPath)
        }
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them. A change to either method
     * must be mirrored in the other, or every later read lands on the wrong bytes.
     */
    class Creator : Parcelable.Creator<VividStream> {
        override fun createFromParcel(`in`: Parcel): VividStream {
            return with(`in`) {
                val id = readLong()
                val title = readString()
                val category: VividStreamCategory? = if (`in`.readInt() != 0) {
                    VividStreamCategory.CREATOR.createFromParcel(this)
                } else {
                    null
                }
                // The cast throws if the value at this position is not a DateTime, for example
                // when the write and read orders have diverged.
                val eventDate = readSerializable() as DateTime
                val featured = if (`in`.readInt() != 0) { `in`.readInt() != 0 } else null
                val imageUrl = readString()
                val performers = if (readInt() != 0) {
                    var remaining = readInt()
                    val list = ArrayList<PerformerForProduction>(remaining)
                    // Counts down from the written size, so a count of 0 skips the loop entirely.
                    while (remaining != 0) {
                        list.add(PerformerForProduction.CREATOR.createFromParcel(`in`))
                        --remaining
                    }
                    list
                } else {
                    null
                }
                val publishDate = readSerializable() as DateTime
                val slug = readString()
                val streamType = readString()
                val streamUrl = readString()
                val mobileStreamTypeImage = readString()
                val mobileStreamTypeLiveImage = readString()
                val tabletStreamTypeImage = readString()
                val tabletStreamTypeLiveImage = readString()
                val vividPath = readString()
                VividStream(
                        id,
                        title,
                        category,
                        eventDate,
                        featured,
                        imageUrl,
                        performers,
                        publishDate,
                        slug,
                        streamType,
                        streamUrl,
                        mobileStreamTypeImage,
                        mobileStreamTypeLiveImage,
                        tabletStreamTypeImage,
                        tabletStreamTypeLiveImage,
                        vividPath)
            }
        }

        override fun newArray(size: Int): Array<VividStream?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<VividStream> = Creator()
    }
}
