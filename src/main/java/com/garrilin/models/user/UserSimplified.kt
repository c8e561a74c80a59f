/*
 * Carries a user's name, emails, external ids and profile data between Android components by
 * writing its fields to a Parcel and reading them back.
 */
package com.garrilin.models.user

import android.os.Parcel
import android.os.Parcelable

data class UserSimplified(
    var firstname : String? = null,
    var lastname : String? = null,
    val emails : List<String>? = null,
    var externalGoogleId : String? = null,
    val externalFacebookId : String? = null,
    val tempData : String? = null,
    val username : String? = null,
    val image : String? = null
): Parcelable {

    /**
     * Field order here must match the constructor argument order in createFromParcel, because a
     * Parcel is read back in the order it was written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        // The email list is written as a string list and read back with createStringArrayList, so
        // a null list stays null.
        parcel.writeStringList(emails)
        parcel.writeString(externalGoogleId)
        parcel.writeString(externalFacebookId)
        parcel.writeString(tempData)
        parcel.writeString(username)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserSimplified> {
        override fun createFromParcel(parcel: Parcel): UserSimplified {
            return UserSimplified(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserSimplified?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to recreate
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserSimplified> = Creator()
    }
}
