/*
 * Wraps a one-argument lambda as an androidx lifecycle Observer: onChanged passes each value to
 * the lambda, and equals and hashCode follow the wrapped lambda, so two wrappers of one lambda
 * compare equal.
 */
package com.garrilin.ui.fragments.bible

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BibleFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()

}
