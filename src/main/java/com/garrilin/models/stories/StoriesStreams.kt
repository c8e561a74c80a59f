/*
 * Describes a stream by id, type, url and optional properties, and implements Parcelable by hand.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so the two must change together.
 */
package com.garrilin.models.stories

import android.os.Parcel
import android.os.Parcelable

import com.garrilin.enums.StreamType

data class StoriesStreams(
    val id: String,
    val type: StreamType,
    val url: String,
    val properties: Properties?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        StreamType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        // A leading 0/1 flag marks whether properties were written
        if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Properties>().createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The type is written as its enum name, and the reading constructor passes it to valueOf,
        // which throws on an unknown name.
        parcel.writeString(type.name)
        parcel.writeString(url)
        if (properties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Properties are written inline after the flag, with no class name, because the reader
            // calls the Properties creator directly.
            properties.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoriesStreams> {
        override fun createFromParcel(parcel: Parcel): StoriesStreams {
            return StoriesStreams(parcel)
        }

        override fun newArray(size: Int): Array<StoriesStreams?> {
            return arrayOfNulls(size)
        }
    }
}
