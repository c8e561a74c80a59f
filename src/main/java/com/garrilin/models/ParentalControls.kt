/*
 * Holds one parental-control profile and flattens it into an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the same five fields in the same order. The nullable Int
 * and Boolean are each preceded by an Int presence flag, so the reader can rebuild null.
 */
package com.garrilin.models

import android.os.Parcel
import android.os.Parcelable

data class ParentalControls(
    val id: String?,
    val order: Int?,
    val name: String?,
    val defaultKidsProfile: Boolean?,
    val resellerId: String?
) : Parcelable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Copying the property to a local lets Kotlin smart-cast it to non-null inside the else
        // branch.
        val order = this.order
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order)
        }
        parcel.writeString(name)
        val defaultKidsProfile = this.defaultKidsProfile
        if (defaultKidsProfile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultKidsProfile) 1 else 0)
        }
        parcel.writeString(resellerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ParentalControls> {
        override fun createFromParcel(parcel: Parcel): ParentalControls {
            return ParentalControls(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParentalControls?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentalControls> = Creator()
    }
}
