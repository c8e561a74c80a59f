/*
 * A top bar that shows the reseller logo and the profile image, and opens search and settings.
 * Each of those two buttons takes one of two paths: it posts an event to the activity-scoped
 * MainViewModel, or it adds a fragment directly into home_fragment_container. The choice between
 * them is fixed by bottomNavVisible at construction time. The view requires an AppCompatActivity
 * context, both for the ViewModel scope and for observing the profile image. The search button
 * only responds after setSearchInfo has been called.
 */
package com.garrilin.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.MainTopNavigationViewBinding
import com.garrilin.enums.SearchType
import com.garrilin.models.search.SearchInfo
import com.garrilin.ui.fragments.search.stories.SearchStoriesBaseFragment
import com.garrilin.ui.fragments.search.vods.SearchVodsBaseFragment
import com.garrilin.ui.fragments.settings.SettingsBaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.MainViewModel

class MainTopNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding: MainTopNavigationViewBinding
    private val mainViewModel : MainViewModel
    /**
     * This value is read once in init, so later changes to bottomNavVisible do not affect how
     * clicks are routed.
     */
    private val showBottomNav : Boolean

    init {

        Logger.log("globalUserViewModel", "MainTopNavigationView initialized")
        val inflater = LayoutInflater.from(context)
        // The binding is inflated without a parent and then added as this layout's child.
        binding = MainTopNavigationViewBinding.inflate(inflater)
        addView(binding.root)

        // The ViewModel is scoped to the activity, so this bar shares its state with everything
        // else in that activity that obtains MainViewModel the same way.
        mainViewModel = ViewModelProvider(context as AppCompatActivity).get(MainViewModel::class.java)

        showBottomNav = mainViewModel.bottomNavVisible

        setProfileIconClick()
        observeUserProfileIcon()
        setupLogo()

    }

    private fun observeUserProfileIcon() {
        // The observer follows the activity's lifecycle. A null or empty URL falls back to the
        // default account icon.
        mainViewModel.image.observe(context as AppCompatActivity) { imageUrl ->
            if (!imageUrl.isNullOrEmpty()) {
                Glide.with(this).load(imageUrl).into(binding.profileIconImage)
            } else {
                binding.profileIconImage.setImageResource(R.drawable.ic_baseline_account_circle_24)
            }
        }
    }

    /**
     * The `when` has no else branch, so it must cover every SearchType. The fragment is created on
     * each call, and the click listener is replaced with one that holds it.
     */
    fun setSearchInfo(searchType: SearchType) {
        val fragment = when (searchType) {
            SearchType.VODS_SEARCH -> SearchVodsBaseFragment()
            SearchType.STORIES_SEARCH -> SearchStoriesBaseFragment()
        }
        setSearchButtonClick(fragment, searchType)

    }

    private fun setSearchButtonClick(fragment: Fragment, searchType: SearchType) {
        binding.searchIcon.setOnClickListener {
            // In bottom-nav mode, a SearchInfo is posted for whoever observes openSearchFragment.
            // Otherwise the fragment is added on top of the container and pushed onto the back
            // stack, so Back removes it again.
            if(showBottomNav) {
                mainViewModel.openSearchFragment.postValue(SearchInfo(true, searchType, null))
            } else {
                (context as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.home_fragment_container, fragment)
                    .addToBackStack("")
                    .commit()
            }
        }
    }

    private fun setProfileIconClick() {
        binding.profileIconImage.setOnClickListener {
            if(showBottomNav) {
               // postValue delivers the event on the main thread later, not immediately.
               mainViewModel.openSettingsFragment.postValue(true)
            } else {
                (context as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.home_fragment_container, SettingsBaseFragment())
                    .addToBackStack("")
                    .commit()
            }
        }
    }

    /**
     * Picks the image in this order: the last logged-in profile's image, then the user's first
     * account profile image, then the user's own image, and finally the default icon.
     */
    private fun setProfileIcon() {
        val profile = PreferencesManager.getLastLoggedInAccountProfile()

        if (!profile?.image.isNullOrEmpty()) {
            Glide.with(this).load( profile?.image ?: null).into(binding.profileIconImage)
        } else {
            val user = PreferencesManager.getUser()
            // The `!!` on the next line is reached only after the list has been checked to be
            // non-null and non-empty.
            if (!(user?.accountProfiles.isNullOrEmpty()) &&
                !user?.accountProfiles!![0].image.isNullOrEmpty()) {
                Glide.with(this).load(user.accountProfiles!![0].image).into(binding.profileIconImage)
            } else if (!user?.image.isNullOrEmpty()) {
                Glide.with(this).load(user?.image).into(binding.profileIconImage)
            } else {
                binding.profileIconImage.setImageResource(R.drawable.ic_baseline_account_circle_24)
            }
        }
    }

    private fun setupLogo() {
        // If the reseller has no top logo, the logo view is left as it is.
        val resellerLogo = ResellerProvider.getTopLogo(PreferencesManager.getBasicReseller())
        resellerLogo?.let {
            Glide.with(this).loadImageSource(resellerLogo).into(binding.logo)
        }
    }

}
