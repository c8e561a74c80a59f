/*
 * Runs as a suspend function that sends the user's first account profile, rebuilt with the form's
 * nickname, month and year, to UserRepository.createUpdateAccountProfile, but only when one of
 * those three values differs.
 */
package com.garrilin.repositories

import com.garrilin.models.AccountProfile
import com.garrilin.models.UserProfileInputForm
import com.garrilin.models.user.User
import kotlinx.coroutines.CoroutineScope

class UserRepositoryUpdateAccountProfileWithInputsClosure2(
    private val user: User?,
    private val userProfileInputForm: UserProfileInputForm,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null user, a null profile list or an empty one ends the call with no update.
        user?.accountProfiles?.takeIf { it.isNotEmpty() }?.let {
            val currentAccountProfileName = it[0].name
            val currentProfile = it[0]
            // Only the first profile is compared; a stored month of 3 against a form month of 4
            // triggers the update even when nickname and year match.
            if (currentAccountProfileName != userProfileInputForm.nickname || currentProfile.month != userProfileInputForm.month ||
                currentProfile.year != userProfileInputForm.year) {
                // Every field except nickname, month and year is carried over from the current
                // profile.
                val updatedAccountProfile = AccountProfile(
                    currentProfile.id,
                    currentProfile.image,
                    userProfileInputForm.nickname, // Update the nickname
                    currentProfile.pin,
                    currentProfile.pinAccess,
                    currentProfile.kidsProfile,
                    currentProfile.userId,
                    currentProfile.resellerId,
                    currentProfile.mainProfile,
                    currentProfile.parentalControls,
                    userProfileInputForm.month,
                    userProfileInputForm.year,
                    currentProfile.languageCode
                )

                updatedAccountProfile.let { it1 -> UserRepository.createUpdateAccountProfile(it1) }
            }
        }
    }
}
