/*
 * Holds a chapter's ids and reference; number is a nullable String, so parse before comparing
 * numerically.
 */
package com.garrilin.models.bible

data class BibleBookChapter(
    val reference: String?,
    val number: String?,
    val bibleId: String?,
    val id: String?,
    val bookId: String?
)
