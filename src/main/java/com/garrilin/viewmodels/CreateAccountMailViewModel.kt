/*
 * Wraps one e-mail in a user, sends it to the repository update on an IO thread, and publishes the
 * returned user through LiveData to observers.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.user.User
import com.garrilin.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateAccountMailViewModel : ViewModel() {

    /**
     * Mutable and internal; observers read the read-only view through getUpdatedUser.
     */
    internal val _updatedUser = MutableLiveData<User>()
    private val updatedUser: LiveData<User> = _updatedUser
    fun getUpdatedUser() = updatedUser


    fun updateUserEmail(email : String){
        viewModelScope.launch(Dispatchers.IO){
            val emails = arrayListOf<String>()
            emails.add(email)
            // Only the e-mail list is set; every other field keeps its default
            var user = User(emails = emails)
            // A null result ends the coroutine without posting, so observers get no signal.
            user = UserRepository.updateUser(user) ?: return@launch
            // postValue, since this runs off the main thread.
            _updatedUser.postValue(user)
        }
    }

}
