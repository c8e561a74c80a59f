/*
 * Turns each emitted user into one profile image URL and sends it to the wrapped collector. It
 * takes the first non-empty image among the last logged-in profile, the user's first account
 * profile and the user, or null if none has one.
 */
package com.garrilin.repositories

import com.garrilin.models.AccountProfile
import com.garrilin.models.user.User
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.flow.FlowCollector

class ProfileImageCollector<T>(
    private val unsafeFlow: FlowCollector<String?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is neither a User nor null makes this cast throw.
        val user = value as User?
        val lastLoggedInProfile: AccountProfile? =
            PreferencesManager.getLastLoggedInAccountProfile()
        // The user's own copy of the stored profile is preferred, matched by id, and the stored
        // profile is used when none matches. For example, with profiles [A with empty image, B
        // with "b"] and A stored, both A checks fail, so B's "b" is skipped and the user's image
        // is used.
        val loggedProfile = user?.accountProfiles?.firstOrNull {
            it.id == lastLoggedInProfile?.id
        } ?: lastLoggedInProfile

        var imageUrl: String? = null
        if (!loggedProfile?.image.isNullOrEmpty()) {
            imageUrl = loggedProfile?.image
        } else {
            val profileImageUrl = user?.accountProfiles?.firstOrNull()?.image
            val userImageUrl = user?.image
            if (!profileImageUrl.isNullOrEmpty()) {
                imageUrl = profileImageUrl
            } else if (!userImageUrl.isNullOrEmpty()) {
                imageUrl = userImageUrl
            }
        }

        unsafeFlow.emit(imageUrl)
    }
}
