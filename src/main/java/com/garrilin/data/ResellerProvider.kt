/*
 * Answers branding and feature questions for the running reseller by testing its id against
 * ResellerConstants ids. The id is read again on each call, from the repository's cached reseller,
 * then the one saved in preferences, then a default constant, so a newly loaded reseller takes
 * effect on the next query.
 */
package com.garrilin.data

import com.garrilin.R
import com.garrilin.models.ImageSource
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.constants.ResellerConstants

// Per-reseller options of the white-label app, chosen by the id of the reseller the backend serves
object ResellerProvider {

    private val resellerId: String
        get() = (ResellerRepository.cachedBasicReseller ?: PreferencesManager.getBasicReseller())?.id
            ?: ResellerConstants.RESELLER_ID_GARRILIN

    private fun isOneOf(vararg ids: String) = resellerId in ids

    /**
     * An empty logo URL falls back to the bundled app_logo drawable.
     */
    fun getAppLogo(basicReseller: BasicReseller?): ImageSource =
        ImageSource.Online(basicReseller?.logo, "").takeIf { it.url.isNotEmpty() } ?: ImageSource.Resource(R.drawable.app_logo)

    fun getTopLogo(res: BasicReseller?): ImageSource = getAppLogo(res)

    /**
     * Flags written with !isOneOf are on for every reseller except the ones listed.
     */
    fun useAdminButtonColorOnLogin() = !isOneOf(ResellerConstants.RESELLER_ID_SONY)

    /**
     * True whatever the reseller.
     */
    fun useAdminWelcomeBackground() = true

    fun showBgImageForEmptyList() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    fun supportsExtendedReelsTabLayout() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    fun showTrendingTabInStoriesTabLayout() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    fun showMyShortsInTabLayout() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    fun setupCustomBottomNavigation() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    fun setupCustomSettings() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    fun showCreateReelsOptionUnavailable() = !isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)

    /**
     * These two follow showExtendedLoginFlow, so they change together with it.
     */
    fun showRegisterFlowIfBirthdayIsNull() = showExtendedLoginFlow()

    fun showMailScreenIfEmailIsNull() = showExtendedLoginFlow()

    fun showExtendedLoginFlow() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN, ResellerConstants.RESELLER_ID_FLEX_FLIX)

    fun showGenderInRegistrationFlowOnFlexflix() = isOneOf(ResellerConstants.RESELLER_ID_FLEX_FLIX)

    fun showFavouriteSportInRegister() = isOneOf(ResellerConstants.RESELLER_ID_PANAM_SPORTS, ResellerConstants.RESELLER_ID_GOLS)

    fun showNewsletterCheckbox() = isOneOf(ResellerConstants.RESELLER_ID_PANAM_SPORTS, ResellerConstants.RESELLER_ID_TDMAX)

    fun showEventsInEpgTab() = isOneOf(ResellerConstants.RESELLER_ID_PANAM_SPORTS)

    fun showOver18PopUp() = isOneOf(ResellerConstants.RESELLER_ID_AMORIR)

    fun showSubscriptionFragment() = !isOneOf(ResellerConstants.RESELLER_ID_HISTORY)

    fun usesInAppPurchase() = !isOneOf(ResellerConstants.RESELLER_ID_EMMANUEL, ResellerConstants.RESELLER_ID_TONBO)

    fun isFbEnabled() = !isOneOf(ResellerConstants.RESELLER_ID_EMMANUEL)

    fun checkTermsPrivacyUpdate() = isOneOf(ResellerConstants.RESELLER_ID_GARRILIN)
}
