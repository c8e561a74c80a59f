/*
 * Lists account profiles in a RecyclerView and, while there are fewer than six, adds one trailing
 * cell for creating a profile. The fromSettings flag picks the layout for all rows:
 * getItemViewType returns 1 for the settings layout and 0 otherwise, and onCreateViewHolder
 * inflates the matching binding. Both holder types are bound the same way: the name, a Glide image
 * or a default icon, and a click that passes the profile to profileOnClick or, on the trailing
 * cell, calls createProfileOnClick. In the settings layout, the last logged-in profile from
 * PreferencesManager gets a white border.
 */
package com.garrilin.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemUserProfileLayoutBinding
import com.garrilin.databinding.SettingsProfilesLayoutBinding
import com.garrilin.models.AccountProfile
import com.garrilin.utils.PreferencesManager

class ChooseUserProfileAdapter(
    var accountProfiles: List<AccountProfile>,
    val glide: RequestManager,
    var profileOnClick: (AccountProfile) -> Unit,
    var createProfileOnClick: () -> Unit,
    private var fromSettings: Boolean,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class ViewHolderProfiles(val binding: ItemUserProfileLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ViewHolderSettings(val binding: SettingsProfilesLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        /**
         * Any view type other than 1 falls back to the profile layout, just as 0 does.
         */
        return when (viewType) {
            0 -> {
                val binding =
                    ItemUserProfileLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderProfiles(binding)
            }
            1 -> {
                val binding =
                    SettingsProfilesLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderSettings(binding)
            }
            else -> {
                val binding =
                    ItemUserProfileLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderProfiles(binding)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ViewHolderProfiles) {
            // Positions past the end of the list belong to the trailing create cell added by
            // getItemCount.
            if (position < accountProfiles.size) {
                val currentItem = accountProfiles[position]
                holder.binding.itemUserProfileTv.text = currentItem.name

                if (currentItem.image.isNullOrEmpty()) {
                    holder.binding.itemUserProfileIv.setImageResource(R.drawable.ic_baseline_account_circle_24)
                } else {
                    glide
                        .load(currentItem.image)
                        .into(holder.binding.itemUserProfileIv)
                }

                holder.binding.itemUserProfileIv.setOnClickListener {
                    profileOnClick(currentItem)
                }
            } else {
                // Mirrors getItemCount, which adds the create cell only below six profiles; for
                // example, with 3 profiles, position 3 is the create cell.
                if (accountProfiles.size < 6) {
                    // The label is looked up in AppController.stringsMap under "create", and a
                    // missing key gives null text.
                    holder.binding.itemUserProfileTv.text = AppController.stringsMap["create"]
                    holder.binding.itemUserProfileIv.setImageResource(R.drawable.add_profile_icon)
                    holder.binding.itemUserProfileIv.setOnClickListener {
                        createProfileOnClick()
                    }
                }

            }
        } else if (holder is ViewHolderSettings) {
            if (position < accountProfiles.size) {
                val currentItem = accountProfiles[position]
                holder.binding.itemSettingsProfileTv.text = currentItem.name

                if (currentItem.image.isNullOrEmpty()) {
                    holder.binding.itemSettingsProfileIv.setImageResource(R.drawable.ic_baseline_account_circle_24)
                } else {
                    glide
                        .load(currentItem.image)
                        .into(holder.binding.itemSettingsProfileIv)
                }
                // Compares against the saved last profile; when none is saved, the right side is
                // null and only a profile with a null id matches.
                if (currentItem.id == PreferencesManager.getLastLoggedInAccountProfile()?.id) {
                    holder.binding.itemSettingsProfileIv.borderWidth = 5
                    holder.binding.itemSettingsProfileIv.borderColor = Color.WHITE
                }

                holder.binding.itemSettingsProfileIv.setOnClickListener {
                    profileOnClick(currentItem)
                }
            } else {
                if (accountProfiles.size < 6) {
                    holder.binding.itemSettingsProfileTv.text = AppController.stringsMap["create"]
                    holder.binding.itemSettingsProfileIv.setImageResource(R.drawable.add_profile_icon)
                    holder.binding.itemSettingsProfileIv.setOnClickListener {
                        createProfileOnClick()
                    }
                }

            }
        }

    }

    override fun getItemCount(): Int {
        // Six or more profiles show with no create cell, while fewer get one extra; for example, 5
        // profiles give 6 items.
        return if (accountProfiles.size < 6) accountProfiles.size + 1 else accountProfiles.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so one adapter never mixes the two layouts.
        return if (fromSettings) 1 else 0
    }
}
