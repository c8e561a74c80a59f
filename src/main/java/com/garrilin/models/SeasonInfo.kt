/*
 * Serializable description of a season, holding its flags, ordering value, sort field name,
 * category list and links to a series and an external identifier; every property has a default, so
 * any subset can be supplied.
 */
package com.garrilin.models

import com.garrilin.models.category.CategoryInfo
import java.io.Serializable

/**
 * Java serialization of a non-null categoryInfos list only succeeds if each element is
 * Serializable too.
 */
data class SeasonInfo(val id: String? = null,
                      val type: String? = null,
                      val order: Int = 0,
                      val isFavourite: Boolean = false,
                      val showOnWeb: Boolean = false,
                      val showOnRoku: Boolean = false,
                      val isActive: Boolean = false,
                      val isPlayerCategory: Boolean = false,
                      val detailsPageSortField: String? = null,
                      val categoryInfos: List<CategoryInfo>? = null,
                      val seriesId: String? = null,
                      val externalId: String? = null) : Serializable
