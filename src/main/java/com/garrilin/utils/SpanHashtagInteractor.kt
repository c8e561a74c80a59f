package com.garrilin.utils

/**
 * Listener used by hashtag span actions.
 */
public interface SpanHashtagInteractor {
    /**
     * Receives the hashtag text of the tapped span.
     */
    fun onHashtagClick(hashtag: String)
}
