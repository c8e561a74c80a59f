/*
 * Marks a fetched poll as retrieved, attaches it to its layout item, and updates the transformer
 * with that item. It then re-emits the transformer as a one-item source.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.polls.Poll
import com.garrilin.models.polls.PollLayoutItem

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryCheckPollsClosure1x1(
    private val pollItem: PollLayoutItem,
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<Poll, ObservableSource<out TabLayoutTransformer>> {

    override fun apply(poll: Poll): ObservableSource<out TabLayoutTransformer> {
        // The flag is set before updatePoll is called, so the transformer receives an
        // already-flagged poll.
        poll.isRetrievedX = true
        pollItem.poll = poll
        tabLayoutTransformer.updatePoll(pollItem)
        return Observable.just(tabLayoutTransformer)
    }
}
