/*
 * Carries four optional tab color strings and makes them Parcelable by hand: writeToParcel writes
 * them in a fixed order, and the nested Creator, exposed as CREATOR, reads them back in that
 * order.
 */
package com.garrilin.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains the needed data for setting the UI colors to the tabs.
 */
class TabsUIConfig(
    val selectorColor: String? = null,
    val activeFontColor: String? = null,
    val inactiveFontColor: String? = null,
    val backgroundTabColor: String? = null) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the strings by position, so any reordering or new field must change
     * both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectorColor)
        out.writeString(activeFontColor)
        out.writeString(inactiveFontColor)
        out.writeString(backgroundTabColor)
    }

    class Creator : Parcelable.Creator<TabsUIConfig> {
        override fun createFromParcel(parcel: Parcel): TabsUIConfig {
            return TabsUIConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TabsUIConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabsUIConfig> = Creator()
    }
}
