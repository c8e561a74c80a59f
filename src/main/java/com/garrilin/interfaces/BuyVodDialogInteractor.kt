/*
 * Purchase outcome callbacks: success carries the item, while cancel and failure carry nothing.
 */
package com.garrilin.interfaces

import com.garrilin.models.content.ContentSimplified

interface BuyVodDialogInteractor {
    fun onBuySuccess(item: ContentSimplified)
    fun onBuyCancel()
    fun onBuyFailure()
}
