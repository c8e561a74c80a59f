/*
 * Banner data in which every field is nullable and defaults to null; only imagesInfos can be
 * reassigned after construction.
 */
package com.garrilin.models

data class Banner(
    val id: String? = null,
    val image: String? = null,
    val clickAction: String? = null,
    val clickUrl: String? = null,
    val featuredImage: String? = null,
    val featuredImageWidth: Double? = null,
    val featuredImageHeight: Double? = null,
    val shareMessage: String? = null,
    var imagesInfos: List<ImagesInfos>? = null
) {
  /**
   * Passes the possibly null imagesInfos list straight to ImagesInfos.findTranslated.
   */
  fun findTranslatedImageInfos(): ImagesInfos? {
    return ImagesInfos.findTranslated(imagesInfos)
  }
}
