package com.garrilin.repositories

import io.reactivex.rxjava3.functions.Consumer

/**
 * Stateless, so one shared instance serves every delete-like call.
 */
internal object StoriesRepositoryDeleteLikeClosure2 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors while removing a like are ignored
    }
}
