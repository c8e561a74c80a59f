package com.garrilin.ui.fragments.app_layout

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (t: T) -> Unit
) : Observer<T>, FunctionAdapter {

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Only another Observer that also exposes its function can be equal, and then only when
        // both wrap the same function.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        // Uses the same function as equals, so equal adapters always hash alike.
        return getFunctionDelegate().hashCode()
    }

    /**
     * Called when the data is changed.
     * @param t  The new data
     */
    override fun onChanged(t: T) {
        function.invoke(t)
    }

}
