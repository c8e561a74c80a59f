/*
 * A Parcelable pair of optional url and name strings; both default to null.
 */
package com.garrilin.models

import android.os.Parcel
import android.os.Parcelable

data class PurchaseLink(val url: String? = null, val name: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(url)
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<PurchaseLink> {
        /**
         * Reads url before name to match the write order. Swapping either side would exchange the
         * two values.
         */
        override fun createFromParcel(parcel: Parcel) = PurchaseLink(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<PurchaseLink>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseLink> = Creator()
    }
}
