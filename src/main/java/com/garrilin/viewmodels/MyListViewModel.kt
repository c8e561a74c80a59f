/*
 * Exposes the wishlist from MyListRepository's flow as LiveData collected on Dispatchers.Default.
 * getWishlist(accountProfileId) only starts a repository request on IO and returns nothing itself.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.garrilin.models.content.Content
import com.garrilin.repositories.MyListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyListViewModel : ViewModel() {

    private val wishlist: LiveData<List<Content>?> = MyListRepository.getWishlist().asLiveData(Dispatchers.Default)

    fun getWishlist(): LiveData<List<Content>?> = wishlist

    fun getWishlist(accountProfileId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            MyListRepository.getWishlist(accountProfileId)
        }
    }
}
