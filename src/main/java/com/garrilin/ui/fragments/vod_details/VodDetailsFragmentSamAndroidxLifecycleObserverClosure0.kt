/*
 * Wraps a one-argument function as a LiveData Observer, passing each changed value straight to it.
 */
package com.garrilin.ui.fragments.vod_details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class VodDetailsFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode both rest on the wrapped function, so two wrappers of one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val thisFunction = this.getFunctionDelegate()
        return other is Observer<*> && other is FunctionAdapter && thisFunction == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
