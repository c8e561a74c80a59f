/*
 * Runs a Facebook Graph "me" request asynchronously and turns its JSON reply into a User, which is
 * posted to LiveData from the callback. Birth data, gender and country come from the caller, not
 * from Facebook. The returned task only tracks the request; the User arrives through the LiveData
 * alone.
 */
package com.garrilin.repositories

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.garrilin.models.user.User
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

// Body of RegisterRepository.getFacebookUser: Graph "me" request, the resulting User is posted to facebookUserMutable
internal class RegisterRepositoryGetFacebookUserClosure2(
    private val facebookAccessToken: AccessToken,
    private val dob: Long?,
    private val year: Int?,
    private val gender: Int?,
    private val country: String?,
    private val facebookUserMutable: MutableLiveData<User>
) : suspend (CoroutineScope) -> GraphRequestAsyncTask {

    override suspend fun invoke(scope: CoroutineScope): GraphRequestAsyncTask {
        // On a null body or a Graph error the callback only logs and returns, so the LiveData gets
        // no value and observers hear nothing.
        val request = GraphRequest.newMeRequest(facebookAccessToken) { jsonObject, response ->
            if (jsonObject == null || response?.error != null) {
                Logger.log("Facebook sign in", "Graph request failed: ${response?.error?.errorMessage}")
                return@newMeRequest
            }
            val emails: MutableList<String> = ArrayList()
            // optString yields an empty string for a missing email, and that value is skipped, so
            // emails holds zero or one address.
            jsonObject.optString("email").let { if (it.isNotEmpty()) emails.add(it) }
            // Stays null when either nested object is missing.
            val picture = jsonObject.optJSONObject("picture")?.optJSONObject("data")?.optString("url")
            val user = User(
                firstname = jsonObject.optString("first_name"),
                lastname = jsonObject.optString("last_name"),
                image = picture,
                dateOfBirth = dob,
                yearOfBirth = year,
                gender = gender,
                country = country,
                emails = emails,
                resellerId = "YOUR_TENANT_ID",
                externalFacebookId = jsonObject.optString("id")
            )
            facebookUserMutable.postValue(user)
        }
        val parameters = Bundle()
        // This field list decides which keys the callback can read; a field left out here comes
        // back empty from optString or null from optJSONObject.
        parameters.putString("fields", "id,first_name,last_name,email,picture.type(large)")
        request.parameters = parameters
        return request.executeAsync()
    }
}
