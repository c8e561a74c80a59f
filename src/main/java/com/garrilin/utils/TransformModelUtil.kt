/*
 * Copies API models field by field into the simplified models the UI reads, recursing from app
 * layouts into their categories and contents. simplifySingleAppLayout calls simplifyContent for
 * the layout's own content and simplifyCategory for each category list, and simplifyCategory calls
 * simplifyContent again, so every nested Content passes through simplifySingleContent. Where the
 * API sends either a list or a single item, the list wins and the single item is wrapped in a
 * one-element list. The result is null only when both are missing. Plans and story tiles are
 * mapped separately, without this nesting.
 */
package com.garrilin.utils

import com.garrilin.enums.Role
import com.garrilin.models.AccountProfile
import com.garrilin.models.LivePlayer
import com.garrilin.models.analytics.Analytics
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.category.Category
import com.garrilin.models.category.CategoryMetadata
import com.garrilin.models.category.CategorySimplified
import com.garrilin.models.content.Content
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.subscription.PackagePlan
import com.garrilin.models.subscription.PlansInfoSimplified

/**
 * Maps the API models to the simplified models shown by the UI
 */
object TransformModelUtil {

    fun simplifyContent(contents: List<Content?>): MutableList<ContentSimplified> {
        // Null entries are dropped, so the result can be shorter than the input; an empty input
        // gives an empty mutable list.
        return contents.filterNotNull().map { simplifySingleContent(it) }.toMutableList()
    }

    fun simplifySingleContent(
        content: Content,
        hasAccess: Boolean? = null,
        fromLayout: String? = null,
        fromCategory: String? = null,
        analytics: Analytics? = null
    ): ContentSimplified {
        // Each category's name comes from its single categoryInfo first, then from the first entry
        // of categoryInfos. It is null when neither has one, and the whole list is null when the
        // content has no categories.
        val categoriesMetadata = content.categories?.map {
            CategoryMetadata(it.id, it.categoryInfo?.name ?: it.categoryInfos?.firstOrNull()?.name)
        }
        // hasAccess and analytics passed by the caller override the content's own values only when
        // they are not null. fromCategory fills both fromCategory and analyticsCategory, and the
        // category metadata list fills both categoryMetadata and categoriesMetadata. cast,
        // director and audioLanguages come from getNames with the matching Role, and seriesName
        // falls back to getNameOfSeries.
        return ContentSimplified(
            id = content.id,
            hasAccess = hasAccess ?: content.hasAccess,
            image = content.image,
            videoOnDemandInfos = content.videoOnDemandInfos ?: content.videoOnDemandInfo?.let { listOf(it) },
            hideTheDate = content.hideTheDate,
            externalApiCreatedDate = content.externalApiCreatedDate,
            duration = content.duration,
            likedByUser = content.likedByUser,
            hasInWishlist = content.hasInWishlist,
            hasTrailer = content.hasTrailer,
            availableAsPackagePlan = content.availableAsPackagePlan,
            streams = content.streams,
            lastWatchedIndex = content.lastWatchedIndex,
            keywords = content.keywords,
            showSkipIntroButtonAtSeconds = content.showSkipIntroButtonAtSeconds,
            showSkipIntroButtonForSeconds = content.showSkipIntroButtonForSeconds,
            skipToSeconds = content.skipToSeconds,
            hasDownloadOption = content.hasDownloadOption,
            publishStartDate = content.publishStartDate,
            currency = content.currency,
            price = content.price,
            currencies = content.currencies,
            seriesRental = content.seriesRental,
            googleInAppProductId = content.googleInAppProductId,
            idealPrice = content.idealPrice,
            contentProvider = content.contentProvider,
            categoryMetadata = categoriesMetadata,
            imagesInfos = content.imagesInfos,
            purchaseLinks = content.purchaseLinks,
            fromLayout = fromLayout,
            fromCategory = fromCategory,
            cast = content.getNames(Role.cast),
            director = content.getNames(Role.director),
            contentRating = content.contentRating,
            audioLanguages = content.getNames(Role.audio),
            seriesName = content.seriesName ?: content.getNameOfSeries(),
            analytics = analytics ?: content.analytics,
            type = content.type,
            width = content.width,
            height = content.height,
            subAppLayoutX = content.subAppLayoutX,
            infos = content.infos,
            poll = content.poll,
            url = content.url,
            name = content.name,
            weight = content.weight,
            banner = content.banner,
            showPlayerIcon = content.showPlayerIcon,
            radioInfos = content.radioInfos,
            categoriesMetadata = categoriesMetadata,
            channelInfo = content.channelInfo,
            showEpg = content.showEpg,
            system73 = content.system73,
            analyticsCategory = fromCategory,
            publishStartDateTrailer = content.publishStartDateTrailer,
            dislikedByUser = content.dislikedByUser
        )
    }

    fun simplifyAppLayout(appLayouts: List<AppLayout>): MutableList<AppLayoutSimplified> {
        // Keeps the order of the input layouts and returns a mutable list.
        return appLayouts.map { simplifySingleAppLayout(it) }.toMutableList()
    }

    fun simplifySingleAppLayout(appLayout: AppLayout): AppLayoutSimplified {
        // Several source fields are renamed: externalUrl becomes url, the dropdown colours become
        // the tab colours, and showSeasonScreen becomes openAsSeries. The per-language names are
        // copied as they are.
        return AppLayoutSimplified(
            id = appLayout.id,
            nameEn = appLayout.nameEn,
            nameIt = appLayout.nameIt,
            namePt = appLayout.namePt,
            nameEs = appLayout.nameEs,
            nameAr = appLayout.nameAr,
            content = appLayout.content?.let { simplifyContent(it) },
            hasFeaturedContent = appLayout.hasFeaturedContent,
            type = appLayout.type,
            url = appLayout.externalUrl,
            categories = appLayout.categories?.map { simplifyCategory(it, appLayout) },
            dropdownCategories = appLayout.dropdownCategories?.map { simplifyCategory(it, appLayout) },
            thumbnailShape = appLayout.thumbnailShape,
            showDescriptionOnSide = appLayout.showDescriptionOnSide,
            showShopButton = appLayout.showShopButton,
            image = appLayout.image,
            mainBackgroundColor = appLayout.mainBackgroundColor,
            tabIndicatorColor = appLayout.dropdownSelectorColor,
            tabActiveFontColor = appLayout.dropdownActiveFontTabColor,
            tabInactiveFontColor = appLayout.dropdownInactiveFontTabColor,
            tabBackgroundColor = appLayout.dropdownBackgroundColor,
            openAsSeries = appLayout.showSeasonScreen,
            categoryTitleColor = appLayout.categoryTitleColor
        )
    }

    private fun simplifyCategory(category: Category, appLayout: AppLayout): CategorySimplified {
        // Each category takes thumbnailShape and showDescriptionOnSide from its parent layout, so
        // all categories of one layout share them. A programX is wrapped into a LivePlayer, which
        // AppLayoutScrollViewModel later replaces on the category when the channel or programme
        // changes.
        return CategorySimplified(
            id = category.id,
            thumbnailShape = appLayout.thumbnailShape,
            showDescriptionOnSide = appLayout.showDescriptionOnSide,
            categoryInfos = category.categoryInfos ?: category.categoryInfo?.let { listOf(it) },
            type = category.type,
            content = category.content?.let { simplifyContent(it) },
            calculatedImageHeight = category.imageHeightX,
            calculatedImageWidth = category.imageWidthX,
            scrollable = category.scrollable,
            titleHeightX = category.titleHeightX,
            categoryImageType = category.categoryImageType,
            viewType = category.viewTypeX,
            livePlayer = category.programX?.let { LivePlayer(it) },
            liveChannels = category.liveChannelsX
        )
    }

    fun simplifyPlans(plans: List<PackagePlan>): List<PlansInfoSimplified> {
        return plans.map { simplifyPlan(it) }
    }

    fun simplifyPlan(plan: PackagePlan): PlansInfoSimplified {
        // The single packagePlanInfo is wrapped into a list only when packagePlanInfos is null;
        // all other fields pass through unchanged.
        return PlansInfoSimplified(
            id = plan.id,
            packagePlanInfos = plan.packagePlanInfos ?: plan.packagePlanInfo?.let { listOf(it) },
            price = plan.price,
            currency = plan.currency,
            googleInAppProductId = plan.googleInAppProductId,
            paymentType = plan.paymentType,
            expiration_date = plan.expiration_date,
            purchasedByUser = plan.purchasedByUser,
            platform = plan.platform,
            cancelingDate = plan.cancelingDate
        )
    }

    // Stories categories are shown as content tiles of type "story"
    fun transformCategoriesToFeaturedContent(content: List<CategoriesResponse>): List<Content> {
        return content.map {
            // Only id, image, name and type are set; every other Content field keeps its
            // constructor default.
            Content(id = it.id, image = it.getImage(), name = it.getName(), type = "story")
        }
    }

    fun updateAccountProfile(account: AccountProfile, language: String): AccountProfile {
        return account.copy(languageCode = language)
    }
}
