/*
 * Holds one content item as a serializable data model and derives display values from its raw
 * fields. Creator names are filtered by role, and the series name and EPG channel image are chosen
 * by the language stored in PreferencesManager, falling back to the first entry. A lowercase
 * comparison of the type string decides whether the item is VOD. Equality is overridden so that it
 * depends on object identity, while the hash depends only on id.
 */
package com.garrilin.models.content

import com.garrilin.enums.Role
import com.garrilin.models.Banner
import com.garrilin.models.Currency
import com.garrilin.models.ImagesInfos
import com.garrilin.models.Name
import com.garrilin.models.Program
import com.garrilin.models.PurchaseLink
import com.garrilin.models.SeasonInfo
import com.garrilin.models.SerieName
import com.garrilin.models.Streams
import com.garrilin.models.VideoInfo
import com.garrilin.models.analytics.Analytics
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.category.Category
import com.garrilin.models.epg.EpgChannel
import com.garrilin.models.polls.Poll
import com.garrilin.utils.PreferencesManager

import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

/**
 * Only id and type have no default, so every other field may be missing from the source data.
 * Numeric and boolean fields fall back to zero or false, and the rest fall back to null. The
 * fields declared with var can be reassigned after construction, for example lastWatchedIndex.
 */
data class Content(
    val id: String,
    val duration: Int = 0,
    val year: Int = 0,
    val price: Long = 0,
    val image: String? = null,
    val contentRating: String? = null,
    val category: Category? = null,
    val names: List<Name>? = null,
    val videoOnDemandInfo: VideoOnDemandInfo? = null,
    val isExternalStream: Boolean = false,
    val hasTrailer: Boolean = false,
    val facebookProfile: String? = null,
    val instagramProfile: String? = null,
    val twitterProfile: String? = null,
    val whatsappProfile: String? = null,
    val availableAsPackagePlan: Boolean = false,
    val encrypted: Boolean = false,
    val googleInAppProductId: String? = null,
    val videoOnDemandInfos: List<VideoOnDemandInfo>? = null,
    val order: Int = 0,
    val likedByUser: Boolean = false,
    val dislikedByUser: Boolean = false,
    val showPlayButton: Boolean = false,
    val showPlayerIcon: Boolean = false,
    val hasInWishlist: Boolean = false,
    val hideTheDate: Boolean = false,
    val createdDate: Long = 0,
    val externalApiCreatedDate: Long = 0,
    val currency: String? = null,
    val seriesId: String? = null,
    val likes: Int = 0,
    val dislikes: Int = 0,
    val offlineIds: List<String>? = null,
    val description_url: String? = null,
    val is360Video: Boolean = false,
    var lastWatchedIndex: Long? = null,
    val serieNames: List<SerieName>? = null,
    val views: Int = 0,
    val showPlayNextButtonSeconds: Int? = null,
    val showPlayNextButtonForSeconds: Int? = null,
    val showSkipIntroButtonAtSeconds: Int? = null,
    val showSkipIntroButtonForSeconds: Int? = null,
    val skipToSeconds: Int? = null,
    val categories: List<Category>? = null,
    val seasonCategory: SeasonInfo? = null,
    val playInBackground: Boolean = false,
    val podcastAsVideoFile: Boolean = false,
    val alternateImage: String? = null,
    val publishEndDate: Long = 0L,
    val seriesRental: Boolean = false,
    val currencies: List<Currency>? = null,
    val streams: List<Streams>? = null,
    val idealPrice: Long = 0,
    val purchaseLinks: List<PurchaseLink>? = null,
    var imagePlayer: String? = null,
    var name: String? = null,
    var type: String,
    var width: Float? = null,
    var height: Float? = null,
    var videoType: String? = null,
    var weight: Int? = null,
    var view: String? = null,
    var hasAccess: Boolean? = null,
    var isShowWatermark: Boolean? = null,
    var isPlayerCategory: Boolean? = null,
    var activeUsers: Long? = null,
    var featured: Boolean? = null,
    var titleImage: String? = null,
    var infos: List<VideoInfo>? = null,
    var title: String? = null,
    var url: String? = null,
    var description: String? = null,
    var date: Long? = null,
    var stationId: String? = null,
    var videoLink: String? = null,
    var whatsAppNumber: String? = null,
    var isShowPlayButton: Boolean? = null,
    var isShowResultsInSeasonScreen: Boolean? = null,
    var releasedYear: Int? = null,
    var imdbRating: String? = null,
    var isHasTrailer: Boolean? = null,
    var featuredImage: String? = null,
    var featuredImageWidth: Float? = null,
    var featuredImageHeight: Float? = null,
    var hasSubtitles: Boolean? = null,
    var isDualChannel: Boolean? = null,
    var dualChannelId: String? = null,
    var imageLightBg: String? = null,
    var imageDarkBg: String? = null,
    var externalStreamType: String? = null,
    var isActive: Boolean? = null,
    var numberOfHistorySongs: Int? = null,
    var shortDescription: String? = null,
    var languageCode: String? = null,
    var infoMessage: String? = null,
    var socialShareImage: String? = null,
    var backgroundImage: String? = null,
    var seriesName: String? = null,
    var publishStartDate: Long? = null,
    var publishStartDateTrailer: Long? = null,
    var openVODInPlayer: Boolean? = null,
    var subAppLayoutX: AppLayout? = null,
    var keywords: List<String>? = null,
    var hasDownloadOption: Boolean? = null,
    var imagesInfos: List<ImagesInfos>? = null,
    var translatedLandscapeImageX: String? = null,
    var translatedPortraitImageX: String? = null,
    var poll: Poll? = null,
    var banner: Banner? = null,
    val contentProvider: String? = null,
    val analytics: Analytics? = null,
    val radioInfos: List<RadioInfo>? = null,
    val channelInfo: List<ChannelInfo>? = null,
    val system73: Boolean? = null,
    var showEpg: Boolean? = null,
    val programs: List<Program>? = null,
) : Serializable {

    // Adds the full name of each Name whose role equals the given role, keeping list order and any
    // duplicates. A null or empty names list gives an empty list, never null.
    fun getNames(role: Role): List<String> {
        val namesByRole = ArrayList<String>()

        if (!names.isNullOrEmpty()) {
            for (name in names) {
                if (name.role == role) {
                    namesByRole.add(name.getFullName())
                }
            }
        }

        return namesByRole
    }

    fun getNameOfSeries(): String? {
        // The preference is lowercased with the default locale and then compared with == against
        // languageCode. An entry stored as "EN" therefore never matches, even when the preference
        // is "en".
        val selectedLanguage = PreferencesManager.getSelectedLanguage().lowercase()

        if (!serieNames.isNullOrEmpty()) {
            for (name in serieNames) {
                if (selectedLanguage == name.languageCode) {
                    return name.name
                }
            }

            // No entry matched the selected language, so the first series name is used; the
            // isNullOrEmpty check above guarantees that index 0 exists.
            return serieNames[0].name
        }

        // Null is returned only when serieNames is null or empty.
        return null
    }

    fun isVod(): Boolean {
        // Lowercasing makes the check case-insensitive, so "VOD" and "Vod" both count as VOD.
        // Because type is non-null, the check cannot fail on a missing value.
        return type.lowercase() == "vod"
    }

    fun convertToEpg(): EpgChannel {
        val epgChannel = EpgChannel()
        epgChannel.id = id

        // This lookup lowercases with Locale.ROOT, whereas getNameOfSeries uses the default
        // locale.
        val selectedLanguage = PreferencesManager.getSelectedLanguage().lowercase(Locale.ROOT)

        // Entries in imagesInfos take priority over the plain image field. When imagesInfos is
        // non-empty, image is ignored even if no entry matches the selected language.
        if (!imagesInfos.isNullOrEmpty()) {
            // A blank selected language skips the matching step and takes the first entry's
            // landscape image.
            if (selectedLanguage.isNullOrEmpty()) {
                epgChannel.image = imagesInfos!![0].landscapeImage
            } else {
                for (imagesInfo in imagesInfos!!) {
                    val languageCode = imagesInfo.languageCode

                    // Passing false for ignoreCase means an exact match is required. Because the
                    // selection is already lowercase, a languageCode of "EN" does not match "en".
                    // The first matching entry wins and the method returns at once.
                    if (!languageCode.isNullOrEmpty() && languageCode.equals(
                            selectedLanguage,
                            false
                        )
                    ) {
                        epgChannel.image = imagesInfo.landscapeImage
                        return epgChannel
                    }
                }

                // no image for the selected language, fall back to the first one
                epgChannel.image = imagesInfos!![0].landscapeImage
                return epgChannel
            }
        } else if (!image.isNullOrEmpty()) {
            // Reached only when imagesInfos is null or empty. If image is also empty, the channel
            // image keeps whatever value EpgChannel starts with.
            epgChannel.image = image
        }

        return epgChannel
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A non-empty id gives 31 * h + h, which is 32 * h. For id "a", h is 97, so the result is
        // 3104; an empty id keeps its hash of 0.
        result = if (id.isNotEmpty()) 31 * result + id.hashCode() else result
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The superclass here is Any, so equality is reference identity. Two Content objects with
        // identical fields, including the same id, are unequal unless they are the same instance.
        return super.equals(other)
    }
}
