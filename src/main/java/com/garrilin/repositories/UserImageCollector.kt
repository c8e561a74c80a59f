/*
 * Sends each user's image to the wrapped collector, or null for a null user; any other value type
 * makes the cast throw.
 */
package com.garrilin.repositories

import com.garrilin.models.user.User
import kotlinx.coroutines.flow.FlowCollector

class UserImageCollector<T>(
    private val unsafeFlow: FlowCollector<String?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val user = (value as User?)
        var image: String? = user?.image

        unsafeFlow.emit(image)
    }
}
