/*
 * Bundles optional purchase details, user services and an error message.
 */
package com.garrilin.models

data class PurchaseResult(
    val purchaseInfo: PurchaseInfo? = null,
    var services: UserServices?,
    var errorMessage: String?
) {

}
