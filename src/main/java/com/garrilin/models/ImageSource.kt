/*
 * Describes where an image comes from as a closed set of cases: a URL, an encoded string, a
 * drawable resource, or a list of ImagesInfos from which one orientation's image is picked.
 */
package com.garrilin.models

import androidx.annotation.DrawableRes

sealed class ImageSource {
    // data sources..
    /**
     * We suppose that the source is not NULL or empty String
     */
    data class Online(val url: String) : ImageSource() {
        /**
         * A null or empty url is replaced by fallbackUrl, so Online(null, "x") holds "x".
         */
        constructor(url: String?, fallbackUrl: String) : this(if (url.isNullOrEmpty()) fallbackUrl else url)
    }

    data class Offline(val imageByteArrayString: String) : ImageSource()

    // resources and drawable
    data class Resource(@DrawableRes val drawble: Int) : ImageSource()

    // images info
    sealed class ImagesInfosSource : ImageSource() {
        data class Portrait(val imageInfos: List<ImagesInfos>) : ImagesInfosSource() {

            /**
             * Uses the entry for the selected language, or the first entry, and returns null when
             * the list is empty or that entry has no portrait image.
             */
            fun getSource(): String? = ImagesInfos.findTranslated(imageInfos)?.portraitImage
        }

        data class Landscape(val imageInfos: List<ImagesInfos>) : ImagesInfosSource() {

            fun getSource(): String? = ImagesInfos.findTranslated(imageInfos)?.landscapeImage

        }

        data class Alternate(val imageInfos: List<ImagesInfos>) : ImagesInfosSource() {

            fun getSource(): String? = ImagesInfos.findTranslated(imageInfos)?.alternateImage

        }
    }


}
