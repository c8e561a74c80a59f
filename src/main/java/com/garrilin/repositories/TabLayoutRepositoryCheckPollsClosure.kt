/*
 * For one poll item, fetches its poll info and turns the result into a stream of
 * TabLayoutTransformer. Any error in that stream is replaced by a fallback transformer.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.polls.PollLayoutItem
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryCheckPollsClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<PollLayoutItem, ObservableSource<out TabLayoutTransformer>> {
    override fun apply(pollItem: PollLayoutItem): ObservableSource<out TabLayoutTransformer> {
        return TabLayoutRepository.getPollInfo(
            tabLayoutTransformer,
            pollItem
        ).concatMap(TabLayoutRepositoryCheckPollsClosure1x1(pollItem, tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryCheckPollsClosure1x2(tabLayoutTransformer))
    }

}
