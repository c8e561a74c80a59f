/*
 * Lists settings entries followed by one extra row that shows the app version. getItemCount adds
 * one to the settings list, and getItemViewType marks the position equal to the list size as the
 * version row, so onCreateViewHolder and onBindViewHolder split on that type. Settings rows show
 * an image or icon, a name and an unread badge for the inbox entry, and pass their item to
 * itemOnClick. The version row counts taps toward turning on developer mode through
 * PreferencesManager.
 */
package com.garrilin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemAppVersionBinding
import com.garrilin.databinding.ItemSettingsBinding
import com.garrilin.models.app_settings.AppSettings
import com.garrilin.utils.PreferencesManager

/**
 * View type ids shared by getItemViewType and onCreateViewHolder; any other type falls back to a
 * settings row.
 */
private const val VIEW_TYPE_DEFAULT = 0
private const val VIEW_TYPE_APP_VERSION = 1

class SettingsAdapter(
    var settingsItems: List<AppSettings>,
    val glide: RequestManager,
    val context: Context,
    var itemOnClick: (settingsItem: AppSettings) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolderDefault(val binding: ItemSettingsBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ViewHolderAppVersion(val binding: ItemAppVersionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_APP_VERSION -> {
                val binding =
                    ItemAppVersionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderAppVersion(binding)
            }
            else -> {
                val binding =
                    ItemSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderDefault(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ViewHolderDefault) {
            val settingsItem = settingsItems[position]

            // A non-empty image loaded with Glide takes priority over the local icon resource;
            // with neither, the icon view keeps what it had.
            if (!settingsItem.image.isNullOrEmpty()) {
                glide.load(settingsItem.image).into(holder.binding.settingsItemIcon)
            } else if (settingsItem.icon != null) {
                holder.binding.settingsItemIcon.setImageResource(settingsItem.icon!!)
            }

            // getName() is shown when non-empty; otherwise title is used.
            if (settingsItem.getName().isEmpty()) {
                holder.binding.settingsItemTv.text = settingsItem.title
            } else {
                holder.binding.settingsItemTv.text = settingsItem.getName()
            }
            // The badge is hidden first on every bind so a reused row does not keep another item's
            // count. It is shown only when the tag is "inbox", matched case-sensitively because
            // ignoreCase is false, and the unread count is above zero; for example, 3 unread shows
            // "3".
            holder.binding.settingsItemNotificationsCount.visibility = View.GONE
            if(settingsItem.tag.equals("inbox", false) && PreferencesManager.getUnreadNotifications() > 0){
                holder.binding.settingsItemNotificationsCount.visibility = View.VISIBLE
                holder.binding.settingsItemNotificationsCount.text = PreferencesManager.getUnreadNotifications().toString()
            }

            holder.binding.settingsItemWrapper.setOnClickListener {
                itemOnClick.invoke(settingsItem)
            }
        } else if (holder is ViewHolderAppVersion) {
            // The fixed version string is formatted into the app_version string resource.
            val appVersion = "30.31"
            holder.binding.versionNameTv.text =
                context.resources.getString(R.string.app_version, appVersion)

            setupDevModeAction(holder)
        }
    }

    // Tapping the version label eight times turns on developer mode
    private fun setupDevModeAction(holder: ViewHolderAppVersion) {
        // The count lives in the click closure, so it restarts from zero each time the row is
        // bound; the toast and setDeveloperMode(true) fire only on the eighth tap, not on later
        // ones.
        var count = 0
        holder.binding.versionNameTv.setOnClickListener {
            count++
            if (count == 8) {
                Toast.makeText(
                    context,
                    AppController.stringsMap["dev_mode_entered"].toString(),
                    Toast.LENGTH_SHORT
                ).show()
                PreferencesManager.setDeveloperMode(true)
            }
        }
    }

    /**
     * Example: with 6 settings items there are 7 rows, and position 6 is the version row.
     */
    override fun getItemCount(): Int {
        return settingsItems.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == settingsItems.size) VIEW_TYPE_APP_VERSION else VIEW_TYPE_DEFAULT
    }
}
