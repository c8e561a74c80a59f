/*
 * RxJava error consumer that discards every throwable it receives, so errors are neither logged
 * nor posted.
 */
package com.garrilin.repositories

import io.reactivex.rxjava3.functions.Consumer

internal object StoriesRepositoryLikeObjectClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //ignore
    }

}
