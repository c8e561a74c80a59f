/*
 * Holds the data of one story and lets it move between Android components as a Parcelable.
 * writeToParcel flattens the fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order, so both must change together. Each
 * nullable scalar or object is preceded by an int flag, 0 for absent and 1 for present, and the
 * stream list is preceded by its size.
 */
package com.garrilin.models.stories

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.garrilin.enums.StoryStatus

data class StoryResponse(
    val id: String,
    val desc: String,
    val duration: Int,
    val status: StoryStatus? = null,
    val userId: String,
    val profileId: String? = null,
    val profileName: String? = null,
    val profileImage: String? = null,
    val resellerId: String,
    val thumbnail: ThumbnailData? = null,
    val tags: List<String>? = null,
    val streams: List<StoriesStreams>,
    val categoryIds: List<String>? = null,
    val hashtagIds: List<String>? = null,
    val moderationLabels: List<String>? = null,
    var storyLikes: Int? = null, //likes for this story
    var storyComments: Int? = null, //comments for this story
    var storyShares: Int? = null, //shares for this story
    var isLikedByUser: Boolean? = null, //is the story liked by the user
    var downloadStream: StoriesStreams? = null, //the stream that we will download
    var downloadPartially: Boolean? = null,
    @Transient var storyPreviewImage : Bitmap? = null, //the preview image for the story
) : Parcelable {
    /**
     * Each read must match the type and position of its write in writeToParcel, because a mismatch
     * shifts every later read. The !! reads throw if those strings come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else StoryStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<ThumbnailData>().createFromParcel(parcel),
        parcel.createStringArrayList(),
        MutableList(parcel.readInt()) { StoriesStreams.CREATOR.createFromParcel(parcel) },
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else StoriesStreams.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readParcelable(StoryResponse::class.java.classLoader)
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(desc)
        parcel.writeInt(duration)
        // The flag lets null be told apart from a value, and status travels by its enum name, so a
        // name unknown to StoryStatus makes valueOf throw on reading.
        parcel.writeInt(if (status == null) 0 else 1); status?.let {
        parcel.writeString(status.name)
    }
        parcel.writeString(userId)
        parcel.writeString(profileId)
        parcel.writeString(profileName)
        parcel.writeString(profileImage)
        parcel.writeString(resellerId)
        parcel.writeInt(if (thumbnail == null) 0 else 1); thumbnail?.let { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(tags)
        // The count comes first so the constructor can build a list of exactly that many
        // StoriesStreams, for example 2 followed by two stream records.
        parcel.writeInt(streams.size); streams.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(categoryIds)
        parcel.writeStringList(hashtagIds)
        parcel.writeStringList(moderationLabels)
        // For example, storyLikes of 12 writes 1 then 12, while null writes only 0.
        parcel.writeInt(if (storyLikes == null) 0 else 1); storyLikes?.let { parcel.writeInt(it) }
        parcel.writeInt(if (storyComments == null) 0 else 1); storyComments?.let { parcel.writeInt(it) }
        parcel.writeInt(if (storyShares == null) 0 else 1); storyShares?.let { parcel.writeInt(it) }
        // Booleans travel as an int after the flag: false writes 1 then 0, and reading treats any
        // non-zero value as true.
        parcel.writeInt(if (isLikedByUser == null) 0 else 1); isLikedByUser?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (downloadStream == null) 0 else 1); downloadStream?.let { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (downloadPartially == null) 0 else 1); downloadPartially?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeParcelable(storyPreviewImage,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild StoryResponse instances and arrays when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<StoryResponse> {
        override fun createFromParcel(parcel: Parcel): StoryResponse {
            return StoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<StoryResponse?> {
            return arrayOfNulls(size)
        }
    }


}
