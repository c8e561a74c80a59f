/*
 * Holds one piece of video, radio or channel content and picks the parts to show for the language
 * returned by PreferencesManager.getSelectedLanguage(). Each per-language lookup scans its list
 * for a matching languageCode, takes the first match, and otherwise falls back to the first entry,
 * the content name or the plain image. getTitleByContentType uses the type field to choose which
 * lookup supplies the title. Image URLs from findTransformedImageUrl are cached on the instance
 * together with the parameters that produced them.
 */
package com.garrilin.models.content

import com.garrilin.models.Banner
import com.garrilin.models.Currency
import com.garrilin.models.ImagesInfos
import com.garrilin.models.PurchaseLink
import com.garrilin.models.Streams
import com.garrilin.models.VideoInfo
import com.garrilin.models.analytics.Analytics
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.category.CategoryMetadata
import com.garrilin.models.polls.Poll
import com.garrilin.utils.ImageUtil
import com.garrilin.utils.PreferencesManager
import java.io.Serializable
import java.util.Calendar

/**
 * A video content to be shown to the user
 */
data class ContentSimplified(
    val id: String,
    val hasAccess: Boolean? = null,
    var image: String? = null,
    val videoOnDemandInfos: List<VideoOnDemandInfo>? = null,
    val hideTheDate: Boolean? = null,
    val externalApiCreatedDate: Long? = null,
    val duration: Int? = null,
    val likedByUser: Boolean? = null,
    val hasInWishlist: Boolean? = null,
    val hasTrailer: Boolean? = null,
    val availableAsPackagePlan: Boolean? = null,
    val streams: List<Streams>? = null,
    val lastWatchedIndex: Long? = null,
    val keywords: List<String>? = null,
    val showSkipIntroButtonAtSeconds: Int? = null,
    val showSkipIntroButtonForSeconds: Int? = null,
    val skipToSeconds: Int? = null,
    val hasDownloadOption: Boolean? = null,
    val publishStartDate: Long? = null,
    val currency: String? = null,
    var price: Long? = null,
    var currencies: List<Currency>? = null,
    var seriesRental: Boolean? = null,
    var googleInAppProductId: String? = null,
    val idealPrice: Long? = null,
    val contentProvider: String? = null,
    val categoryMetadata: List<CategoryMetadata>? = null,
    val imagesInfos: List<ImagesInfos>? = null,
    val purchaseLinks: List<PurchaseLink>? = null,
    var fromLayout: String? = null,
    val fromCategory: String? = null,
    val cast: List<String>? = null,
    val director: List<String>? = null,
    val contentRating: String? = null,
    val audioLanguages: List<String>? = null,
    val seriesName: String? = null,
    val analytics: Analytics? = null,

    var type: String? = null,
    var width: Float? = null,
    var height: Float? = null,
    var subAppLayoutX: AppLayout? = null,
    var infos: List<VideoInfo>? = null,
    var poll: Poll? = null,
    var url: String? = null,
    var name: String? = null,
    var downloadId: String? = null,
    var weight: Int? = null,
    var banner: Banner? = null,
    var showPlayerIcon: Boolean? = null,
    val radioInfos: List<RadioInfo>? = null,
    val categoriesMetadata: List<CategoryMetadata>? = null,

    var channelInfo: List<ChannelInfo>? = null,
    var showEpg: Boolean? = null,
    val system73: Boolean? = null,

    val analyticsCategory: String? = null,
    var publishStartDateTrailer: Long? = null,
    var dislikedByUser: Boolean? = null
) :
    Serializable {

    // Only one transformed URL is cached, so calls that alternate between parameter sets recompute
    // it each time.
    private var transformedImageUrl: String? = null

    // Being transient, the key is null after deserialization while the URL is kept, so the first
    // call afterwards never matches the key and always recomputes.
    @Transient
    private var transformedImageKey: String? = null

    /**
     * Finds the content info with the current language, the first one otherwise.
     *
     * @return the video content with the current or selected language
     */
    fun findVideoOnDemandInfo(): VideoOnDemandInfo {
        // A null or empty list yields a newly built VideoOnDemandInfo rather than null, so callers
        // can read its fields directly.
        if (videoOnDemandInfos.isNullOrEmpty()) {
            return VideoOnDemandInfo()
        } else {
            for (videoInfo in videoOnDemandInfos!!) {
                // The language match ignores case, and the first matching entry wins even if later
                // entries also match.
                if (videoInfo.languageCode != null && videoInfo.languageCode.equals(
                        PreferencesManager.getSelectedLanguage(), ignoreCase = true
                    )
                ) {
                    return videoInfo
                }
            }
            // The list is known to be non-empty here, so taking the first element cannot fail.
            return videoOnDemandInfos!!.iterator().next()
        }
    }

    fun hasMultipleLanguageStreams(): Boolean {
        // Elvis binds tighter than the comparison, so this reads as (size or 0) > 1: null streams
        // or a single stream give false, and two or more give true.
        return streams?.size ?: 0 > 1
    }

    fun findTranslatedImage(imageType: String?): String? {
        val imagesLangs = ImagesInfos.findTranslated(imagesInfos)
        if (!imageType.isNullOrEmpty() && imagesLangs != null) {
            // Both "poster" and "portrait" map to the portrait image, and any other type returns
            // the plain image.
            return when (imageType) {
                "alternate" -> imagesLangs.alternateImage
                "portrait" -> imagesLangs.portraitImage
                "landscape" -> imagesLangs.landscapeImage
                "poster" -> imagesLangs.portraitImage
                else -> image
            }.let { newImage ->
                if (newImage.isNullOrEmpty()) {
                    image
                } else {
                    newImage
                }
            }
        }
        // Reached when imageType is null or empty or when no translated image info is found.
        return image
    }

    fun findFeatureContentInfo(): VideoInfo? {
        if (infos.isNullOrEmpty()) {
            return null
        } else {
            infos?.let {
                for (videoInfo in it) {
                    val language = videoInfo.languageCode
                    // Unlike the other lookups this is not a case-insensitive match. The selected
                    // language must equal the code fully upper-cased or fully lower-cased, so "En"
                    // matches a selection of "en" but not a selection of "En".
                    if (language != null && (language.uppercase() == PreferencesManager.getSelectedLanguage() || language.lowercase() == PreferencesManager.getSelectedLanguage())) {
                        return videoInfo
                    }
                }
            }
            // This returns the first entry when no language matches, and null only if the list is
            // null or empty.
            return infos?.firstOrNull()
        }
    }

    // The order of preference is the banner's translated landscape image, then its alternate
    // image, then the banner's own image, and finally this content's image.
    fun findFeaturedContentImage(): String? {
        var contentImage = image
        if (banner != null) {
            val bannerImagesLangs = banner!!.findTranslatedImageInfos()
            if (bannerImagesLangs?.landscapeImage != null && !bannerImagesLangs.landscapeImage.isNullOrEmpty()) {
                contentImage = bannerImagesLangs.landscapeImage
            } else {
                if (bannerImagesLangs?.alternateImage != null && !bannerImagesLangs.alternateImage.isNullOrEmpty()) {
                    contentImage = bannerImagesLangs.alternateImage
                } else {
                    if (banner!!.image != null && !banner!!.image.isNullOrEmpty()) {
                        contentImage = banner!!.image
                    }
                }
            }
        }
        return contentImage
    }

    fun findTransformedImageUrl(
        imageType: String?,
        width: Int,
        height: Int,
        downsize: Int
    ): String? {
        // The key joins all four inputs, for example "landscape|300|200|1", so any change to them
        // invalidates the cache.
        val key = "$imageType|$width|$height|$downsize"
        // An empty cached URL is also recomputed, which covers the case where ImageUtil returned
        // null or an empty string last time.
        if (transformedImageUrl.isNullOrEmpty() || transformedImageKey != key) {
            val url = findTranslatedImage(imageType)
            transformedImageUrl = ImageUtil.getImageUrl(url, width, height, downsize)
            transformedImageKey = key
        }
        return transformedImageUrl
    }

    private fun findRadioInfo(): RadioInfo {
        if (radioInfos.isNullOrEmpty()) {
            return RadioInfo()
        } else {
            for (radioInfo in radioInfos!!) {
                if (radioInfo.languageCode != null && radioInfo.languageCode.equals(
                        PreferencesManager.getSelectedLanguage(), ignoreCase = true
                    )
                ) {
                    return radioInfo
                }
            }
            return radioInfos!!.iterator().next()
        }
    }

    /**
     * Finds the channel info with the current language, the content name otherwise.
     *
     * @return the channel name with the current or selected language
     */
    fun findChannelTitle(): String? {
        // Without channel info the plain content name serves as the title.
        if (channelInfo.isNullOrEmpty()) {
            return name
        } else {
            for (info in channelInfo!!) {
                if (info.languageCode != null && info.languageCode.equals(
                        PreferencesManager.getSelectedLanguage(), ignoreCase = true
                    )
                ) {
                    // A matching entry with an empty name is skipped and the search continues,
                    // falling back to name if no later entry qualifies.
                    if (!info.name.isNullOrEmpty()) {
                        return info.name
                    }
                }
            }
            return name
        }
    }

    fun getTitleByContentType(): String? {
        // Trailers take their title from the video-on-demand info, the same as "vod"; unknown or
        // null types use name.
        return when (type) {
            "vod" -> findVideoOnDemandInfo().title
            "radio" -> findRadioInfo().name
            "channel" -> findChannelTitle()
            "trailer" -> findVideoOnDemandInfo().title
            else -> return name
        }
    }

    fun isTrailerPublished(): Boolean {
        return if ("trailer" == type) {
            // Non-trailer content always counts as published. A trailer is unpublished only when
            // its start time is set, non-zero and later than the current epoch milliseconds, so a
            // null or 0 start means published.
            if (publishStartDateTrailer != null && publishStartDateTrailer != 0L
                && publishStartDateTrailer!! > Calendar.getInstance().time.time
            ) {
                false
            } else {
                true
            }
        } else {
            true
        }
    }
}
