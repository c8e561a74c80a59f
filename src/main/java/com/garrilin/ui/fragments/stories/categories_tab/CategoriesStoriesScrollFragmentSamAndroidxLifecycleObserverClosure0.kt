/*
 * Wraps an (Any?) -> Unit function as a LiveData Observer whose onChanged simply calls it.
 * Equality and hash code follow the wrapped function, so two wrappers of the same function count
 * as one observer.
 */
package com.garrilin.ui.fragments.stories.categories_tab

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer, comparing by the wrapped function
internal class CategoriesStoriesScrollFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter with the same delegate is equal,
        // whatever its class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
