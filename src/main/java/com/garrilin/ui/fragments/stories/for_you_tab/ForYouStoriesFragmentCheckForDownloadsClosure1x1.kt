/*
 * A suspend function object whose invoke makes the fragment's storiesVp view visible; the
 * CoroutineScope argument goes unused.
 */
package com.garrilin.ui.fragments.stories.for_you_tab

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Shows the stories pager
internal class ForYouStoriesFragmentCheckForDownloadsClosure1x1(
    private val fragment: ForYouStoriesFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.storiesVp.visibility = View.VISIBLE
    }
}
