/*
 * Adapts a Kotlin function to an androidx Observer, forwarding each changed value to it unchanged.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class StoriesViewModelSamAndroidxLifecycleObserverClosure0(
    private val function:(Any?) -> Unit
): Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can match, not only this class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
