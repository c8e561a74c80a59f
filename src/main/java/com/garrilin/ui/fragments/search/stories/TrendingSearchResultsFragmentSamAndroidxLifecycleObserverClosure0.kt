/*
 * Wraps a Kotlin function as an androidx lifecycle Observer that passes each value to that
 * function. Two wrappers are equal and hash alike when they wrap the same function.
 */
package com.garrilin.ui.fragments.search.stories

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TrendingSearchResultsFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
