/*
 * Sends in-app purchase tokens for plans and VOD items to the authenticated API, logs purchase
 * steps, and fetches the package plan linked to a VOD. Each purchase call reads the stored user's
 * zip and the default time zone, passes the token from the given PurchaseInfo, and folds the
 * outcome into a PurchaseResult. That result carries the same PurchaseInfo with either the server
 * response or an error message, so callers inspect it rather than catching exceptions.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.FlexError
import com.garrilin.models.PurchaseInfo
import com.garrilin.models.PurchaseResult
import com.garrilin.models.subscription.PackagePlan
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.RegisterUtil
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class BuyRepository {
    /**
     * A stored user is required, because the zip lookup uses !! and throws if
     * PreferencesManager.getUser() returns null; restore is passed through to the server
     * unchanged.
     */
    suspend fun inAppPurchasePlan(
        purchaseInfo: PurchaseInfo,
        itemId: String,
        deviceId: String,
        deviceType: String,
        packageName: String,
        googleProductId: String,
        restore: Boolean
    ): PurchaseResult = withContext(Dispatchers.IO) {
        val data = RetrofitManager.getInstance().apiAuthInterface
            .inAppPurchasePlan(
                itemId,
                deviceId,
                deviceType,
                "android",
                PreferencesManager.getUser()!!.zip.toString(),
                TimeZone.getDefault().toString(),
                packageName,
                googleProductId,
                purchaseInfo.purchase.purchaseToken,
                restore
            )

        // A null exception means success; an HttpException yields the message parsed from the
        // server's error body, which is null if the body cannot be converted; any other failure,
        // such as a network error, falls back to its localized message.
        when (val exception = data.exceptionOrNull()) {
            null -> {
                PurchaseResult(purchaseInfo, data.getOrNull(), null)
            }
            //api error
            is HttpException -> {
                val errorBody = RegisterUtil.convertErrorBody(exception.response()?.errorBody())
                PurchaseResult(purchaseInfo, null, errorBody?.message)
            }
            else -> PurchaseResult(purchaseInfo, null, FlexError(
                error = exception.localizedMessage
            ).message)
        }
    }

    suspend fun inAppPurchaseVod(
        purchaseInfo: PurchaseInfo,
        itemId: String,
        deviceId: String,
        deviceType: String,
        packageName: String,
        googleProductId: String
    ): PurchaseResult {
        val data = RetrofitManager.getInstance().apiAuthInterface
            .inAppPurchaseVod(
                itemId,
                deviceId,
                deviceType,
                "android",
                PreferencesManager.getUser()!!.zip.toString(),
                TimeZone.getDefault().toString(),
                packageName,
                googleProductId,
                purchaseInfo.purchase.purchaseToken
            )
        // Any failure, HTTP or not, reports the exception's own message, with no error-body
        // parsing.
        return when (val exception = data.exceptionOrNull()) {
            null -> {
                PurchaseResult(purchaseInfo, data.getOrThrow(), null)
            }
            else -> PurchaseResult(purchaseInfo, null, exception.message)
        }
    }


    suspend fun logInappEvent(step: String, planId: String, log: String) = withContext(Dispatchers.IO) {
        RetrofitManager.getInstance().apiAuthInterface.logInApp(step, planId, log)
    }

    /**
     * A failed request gives null rather than throwing.
     */
    suspend fun getPackagePlanInfo(vodId: String): PackagePlan? = withContext(Dispatchers.IO) {
        RetrofitManager.getInstance().apiAuthInterface
            .getPlanInfo(vodId, "YOUR_PROJECT_ID").getOrNull()
    }
}
