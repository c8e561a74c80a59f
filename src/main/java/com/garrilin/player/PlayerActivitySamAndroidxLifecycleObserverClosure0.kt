/*
 * Adapts a plain Kotlin function to a LiveData Observer, exposing the wrapped function so adapters
 * can be compared.
 */
package com.garrilin.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class PlayerActivitySamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // The other side need not be this class; any Observer that also implements FunctionAdapter
        // is compared by its delegate.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
