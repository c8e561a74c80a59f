/*
 * Wraps four Bible API reads, from the list of Bibles down to one chapter's content. Each read
 * runs on the IO dispatcher and returns the call's getOrNull result, so callers get null in place
 * of data whenever getOrNull yields none. No state is kept between calls. The parameters follow
 * the levels: books take a type and bibleId, chapters add a bookId, and content takes a chapterId
 * with no bookId.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.bible.Bible
import com.garrilin.models.bible.BibleBook
import com.garrilin.models.bible.BibleBookChapter
import com.garrilin.models.bible.BibleBookChapterContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BibleRepository {
    suspend fun getAllBibles(): List<Bible>? {
        return withContext(Dispatchers.IO) {
            RetrofitManager.getInstance().apiAuthInterface.getBibles().getOrNull()
        }
    }

    suspend fun getBibleBooks(type: String, bibleId: String): List<BibleBook>? {
        return withContext(Dispatchers.IO) {
            RetrofitManager.getInstance().apiAuthInterface.getBibleBooks(type, bibleId).getOrNull()
        }
    }

    suspend fun getBibleBookChapters(type: String, bibleId: String, bookId: String): List<BibleBookChapter>? {
        return withContext(Dispatchers.IO) {
            RetrofitManager.getInstance().apiAuthInterface.getBookChapters(type, bibleId, bookId).getOrNull()
        }
    }

    /**
     * Takes the same type and bibleId as the book and chapter reads, but names the chapter alone
     * by chapterId.
     */
    suspend fun getBibleBookChapterContent(type: String, bibleId: String, chapterId: String): BibleBookChapterContent? {
        return withContext(Dispatchers.IO) {
            RetrofitManager.getInstance().apiAuthInterface.getBookChapterContent(type, bibleId, chapterId).getOrNull()
        }
    }
}
