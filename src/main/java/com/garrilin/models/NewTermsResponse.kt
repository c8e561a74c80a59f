/*
 * Carries terms-popup settings with per-language popup data, picks the entry for the saved
 * language, and parcels itself by hand. The constructor must read fields in the exact order
 * writeToParcel writes them: a presence int before the nullable showPopup and the list, then the
 * value or the count and items.
 */
package com.garrilin.models

import android.os.Parcel
import android.os.Parcelable
import com.garrilin.utils.PreferencesManager
import java.util.Locale

data class NewTermsResponse(
	val showPopup: Boolean?,
	val termsBtnColor: String?,
	val termsFontColor: String?,
	val termsTitleStyle: String?,
	val termsPopupData: List<DataInfo>?
) : Parcelable {

	fun getTermsData() : DataInfo? {
		// The lowercased saved language is compared with each languageCode as stored; the first
		// match wins, and null comes back if the list is null or nothing matches.
		val selectedLanguage = PreferencesManager.getSelectedLanguage().lowercase(Locale.ROOT)

		termsPopupData?.forEach {
			if (selectedLanguage == it.languageCode) {
				return it
			}
		}

		return null
	}

	constructor(parcel: Parcel) : this(
		parcel.readInt().let {
			// A 0 flag means null; otherwise the next int is 1 for true, 0 for false.
			if (it == 0) null else parcel.readInt() != 0
		},
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().let {
			if (it == 0) null else mutableListOf<DataInfo>().apply {
				repeat(parcel.readInt()) {
					// Items are read by the parcelize creator but written by each item's
					// writeToParcel, so both sides must share one layout.
					add(kotlinx.parcelize.parcelableCreator<DataInfo>().createFromParcel(parcel))
				}
			}
		}
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (showPopup == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(if (showPopup) 1 else 0)
		}
		parcel.writeString(termsBtnColor)
		parcel.writeString(termsFontColor)
		parcel.writeString(termsTitleStyle)

		if (termsPopupData == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(termsPopupData.size)
			termsPopupData.forEach {
				it.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NewTermsResponse> {
		override fun createFromParcel(parcel: Parcel): NewTermsResponse {
			return NewTermsResponse(parcel)
		}

		override fun newArray(size: Int): Array<NewTermsResponse?> {
			return arrayOfNulls(size)
		}
	}
}
