/*
 * Wraps a (Any?) -> Unit function as a LiveData Observer, and onChanged passes each value to it.
 * Equality and hash come from the wrapped function, so two wrappers of one function count as one
 * observer.
 */
package com.garrilin.ui.fragments.stories.trending_tab

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to a LiveData Observer
internal class TrendingStoriesFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
