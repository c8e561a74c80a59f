/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value to it. Two wrappers count
 * as equal when they hold equal functions, so lookups by observer treat them as one.
 */
package com.garrilin.ui.fragments.inside_iq

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class InsideIQFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
