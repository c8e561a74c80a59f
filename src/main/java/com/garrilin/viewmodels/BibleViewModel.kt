/*
 * Loads Bible data through a repository and exposes it to observers as LiveData, one holder per
 * level: bibles, books, chapters and chapter content. Each fetch method starts a coroutine in
 * viewModelScope, waits for the matching repository call and posts the result to its private
 * mutable holder. Callers drill down by passing ids taken from earlier results.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.bible.Bible
import com.garrilin.models.bible.BibleBook
import com.garrilin.models.bible.BibleBookChapter
import com.garrilin.models.bible.BibleBookChapterContent
import com.garrilin.repositories.BibleRepository
import kotlinx.coroutines.launch

class BibleViewModel : ViewModel() {

    private val bibleRepository = BibleRepository()

    private val biblesMutable = MutableLiveData<List<Bible>>()
    /**
     * Read-only view of the mutable holder so observers cannot write; the three pairs below follow
     * the same pattern.
     */
    val bibles: LiveData<List<Bible>> = biblesMutable

    private val bibleBooksMutable = MutableLiveData<List<BibleBook>>()
    val bibleBooks: LiveData<List<BibleBook>> = bibleBooksMutable

    private val bibleBookChaptersMutable = MutableLiveData<List<BibleBookChapter>>()
    val bibleBookChapters: LiveData<List<BibleBookChapter>> = bibleBookChaptersMutable

    private val bibleBookChapterContentMutable = MutableLiveData<BibleBookChapterContent>()
    val bibleBookChapterContent: LiveData<BibleBookChapterContent> = bibleBookChapterContentMutable

    fun getAllBibles() {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so nothing is
        // posted afterwards.
        viewModelScope.launch {
            bibleRepository.getAllBibles().apply {
                // postValue works off the main thread; if two posts arrive before the main thread
                // handles them, observers see only the later one.
                biblesMutable.postValue(this)
            }
        }
    }

    fun getBibleBooks(type: String, bibleId: String) {
        viewModelScope.launch {
            bibleRepository.getBibleBooks(type, bibleId).apply {
                bibleBooksMutable.postValue(this)
            }
        }
    }

    fun getBibleBookChapters(type: String, bibleId: String, bookId: String) {
        viewModelScope.launch {
            bibleRepository.getBibleBookChapters(type, bibleId, bookId).apply {
                bibleBookChaptersMutable.postValue(this)
            }
        }
    }

    fun getBibleBookChapterContent(type: String, bibleId: String, chapterId: String) {
        viewModelScope.launch {
            bibleRepository.getBibleBookChapterContent(type, bibleId, chapterId).apply {
                bibleBookChapterContentMutable.postValue(this)
            }
        }
    }
}
