/*
 * Holds one reseller's app settings as an immutable data class, with `currency` as the only field
 * that can be reassigned after construction. It also turns its string color fields into button
 * `ColorStateList`s. Each builder first turns the color string into an int with `getAsColor`. It
 * then derives one color per state: pressed, disabled and enabled. The state specs and the color
 * array are matched by position. Neither builder caches its result, so each call creates a new
 * list.
 */
package com.garrilin.models.reseller

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors
import com.garrilin.models.DetailsColors
import com.garrilin.models.Language
import com.garrilin.models.SelfieAdMessageInfo
import com.garrilin.models.subscription.PlansIntroDetails
import com.garrilin.utils.getAsColor

/**
 * Almost every parameter is nullable or defaults to false, so a partial set of values is enough.
 * The exception is `progressBarColor`: it is nullable but has no default, so every constructor
 * call must pass it, even if only as null.
 */
data class BasicReseller(val id: String? = null,
                         val logo: String? = null,
                         val splashScreenImage: String? = null,
                         val splashScreenPortraitImage: String? = null,
                         val ottAppUrl: String? = null,
                         val ottAppVersion: Double? = null,
                         val defaultLanguage: Language? = null,
                         val freePackagesPlans: Boolean? = null,
                         val additionalLanguages: List<Language>? = null,
                         val webURL: String? = null,
                         val restrictUserRegistrationFromApp: Boolean = false,
                         val restrictUserRegistrationFromAppSTB: Boolean = false,
                         val autoSignIn: Boolean = false,
                         val autoSignInUsername: String? = null,
                         val autoSignInPassword: String? = null,
                         val playStoreLink: String? = null,
                         val appStoreLink: String? = null,
                         val showBannerAds: Boolean = false,
                         val bannerAdUnitId: String? = null,
                         val skipLogin: Boolean = false,
                         val continueWatching: Boolean = false,
                         val admobAppID: String? = null,
                         val playerLoadingImage: String? = null,
                         val useSplashScreenVideo: Boolean = false,
                         val showShopButtonInVods: Boolean = false,
                         val splashScreenVideo: String? = null,
                         val splashScreenPortraitVideo: String? = null,
                         val showInsideAdsInFullScreen: Boolean? = null,
                         val backgroundImage: String? = null,
                         val showSocialLogins: Boolean = false,
                         val redirectToProfileScreenAfterLogin: Boolean = false,
                         val hasAccountProfiles: Boolean = false,
                         val preRollVideo: String? = null,
                         val description_url: String? = null,
                         val selfieAdsMessageInfos: List<SelfieAdMessageInfo>? = null,
                         val appButtonsColor: String? = null,
                         val appButtonsTextColor: String? = null,
                         val blockScreenRecording: Boolean = false,
                         val country: String? = null,
                         val enablePaypalOption: Boolean = false,
                         val sports: List<String>? = null,
                         val subscribersButtonColor: String? = null,
                         val restrictUserRegistrationFromAppNew: Boolean = false,
                         val privacyURL: String? = null,
                         val termsOfUseURL: String? = null,
                         val cookiesUrl: String? = null,
                         val hasLoginIntro: Boolean = false,
                         val loginIntroDetails: PlansIntroDetails? = null,
                         val bannerUnitId: String? = null,
                         val interstitalUnitId: String? = null,
                         val bannerUnitId300x250: String? = null,
                         val brightcovePlayerPolicyKey: String? = null,
                         val descriptionOnTheSide: Boolean = false,
                         val showPlansScreenAfterRegister: Boolean = false,
                         val imageCompressParameters: String? = null,
                         val showRedeemCodeButtonAndroid: Boolean = false,
                         val detailScreenColors: DetailsColors? = null,
                         val hasAdvertisement: Boolean = false,
                         val epgType: String? = null,
                         val hasDownloadOption: Boolean = false,
                         var currency: String? = null,
                         val system73: Boolean = false,
                         val showLogoInStartSessionScreen: Boolean = false,
                         val progressBarColor: String?) {

    /**
     * @return ColorStateList built from appButtonsColor, or null if it is missing or not a valid color
     */
    fun getDefaultBackgroundColorStateList(): ColorStateList? {
        // `ColorStateList` returns the color of the first spec that matches, so order matters
        // here. A pressed button is also enabled, so if the enabled spec came first, the pressed
        // color would never appear. The negated attribute matches a view whose enabled state is
        // absent.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed) // pressed
                , intArrayOf(-android.R.attr.state_enabled) // Disabled
                , intArrayOf(android.R.attr.state_enabled) // Enabled
        )
        val appButtonsColor = appButtonsColor
        appButtonsColor?.let {
            // A string that `getAsColor` cannot parse stops the chain here. In that case the
            // function falls through to the null return below, just as it does when the field
            // itself is null.
            val appButtonsColorInt = it.getAsColor()
            appButtonsColorInt?.let { appButtonIn ->
                val darkerAppButtonColor = MaterialColors.compositeARGBWithAlpha(appButtonIn, 200)
                // `compositeARGBWithAlpha` scales the color's existing alpha by the given amount
                // out of 255. So 255 keeps the parsed color unchanged. On the line above, 200
                // turns an opaque color's alpha from 255 into 200, which makes it translucent
                // rather than darker.
                val appButtonColor = MaterialColors.compositeARGBWithAlpha(appButtonIn, 255)
                // Mixes 10% black into every channel. For example, a red channel of 200 becomes
                // 200 × 0.9 = 180. An opaque alpha stays at 255, because black is opaque too.
                val lessDarkerAppButtonColor = ColorUtils.blendARGB(appButtonColor, Color.BLACK, 0.10f)
                // Each position must line up with `states`: blended for pressed, translucent for
                // disabled, plain for enabled.
                val stateListColors = intArrayOf(lessDarkerAppButtonColor, darkerAppButtonColor, appButtonColor)
                // Since `let` is inline, this `return` exits `getDefaultBackgroundColorStateList`
                // itself, not just the lambda.
                return ColorStateList(states, stateListColors)
            }
        }
        // Reached when `appButtonsColor` is null or cannot be parsed.
        return null
    }

    /**
     * @return ColorStateList built from appButtonsTextColor, or null if it is missing or not a valid color
     */
    fun getDefaultForegroundColorStateList(): ColorStateList? {
        // This uses the same spec order as the background list, and the colors on the line below
        // rely on that order.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed) // pressed
                , intArrayOf(-android.R.attr.state_enabled) // Disabled
                , intArrayOf(android.R.attr.state_enabled) // Enabled
        )
        val appButtonsTextColor = appButtonsTextColor
        // A local copy is taken before the null check, and both nested `let` blocks must see a
        // non-null value before a list is built.
        appButtonsTextColor?.let {
            val appTextButtonColorInt = it.getAsColor()
            appTextButtonColorInt?.let { appTextButtonIn ->
                val darkerAppTextButtonColor = MaterialColors.compositeARGBWithAlpha(appTextButtonIn, 200)
                val appTextButtonColor = MaterialColors.compositeARGBWithAlpha(appTextButtonIn, 255)
                // Pressed and enabled share the plain color, so the text does not change on press.
                // Only the disabled state gets the alpha-200 version.
                val stateListColors = intArrayOf(appTextButtonColor, darkerAppTextButtonColor, appTextButtonColor)
                // This is also an early `return` from the enclosing function, made from inside the
                // inline `let`.
                return ColorStateList(states, stateListColors)
            }
        }
        // This is the result whenever `appButtonsTextColor` is null or unparsable. The background
        // color has no effect on it.
        return null
    }
}
