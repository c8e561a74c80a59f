package com.garrilin.ui.fragments.stories.for_you_tab

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Shows the "no reels found" message once the stories api was called for the first time
internal class ForYouStoriesFragmentCheckForDownloadsClosure1x2(
    private val fragment: ForYouStoriesFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Before the first stories call nothing changes; afterwards the pager and progress bar are
        // hidden for the message.
        if (fragment.firstTimeStoriesApiCalled) {
            fragment.binding.storiesVp.visibility = View.GONE
            fragment.binding.storiesProgressBar.visibility = View.GONE
            fragment.binding.storiesNoReelsFoundTv.visibility = View.VISIBLE
        }
    }
}
