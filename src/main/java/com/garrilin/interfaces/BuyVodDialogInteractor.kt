package com.garrilin.interfaces

import com.garrilin.models.content.ContentSimplified

interface BuyVodDialogInteractor {
    fun onBuySuccess(vod: ContentSimplified)
    fun onBuyCancel()
    fun onBuyFailure()
}
