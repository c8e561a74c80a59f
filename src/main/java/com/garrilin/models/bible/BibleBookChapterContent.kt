/*
 * Pairs a chapter id with its content string; either may be null.
 */
package com.garrilin.models.bible

data class BibleBookChapterContent(
    val id: String?,
    val content: String?
)
