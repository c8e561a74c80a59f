/*
 * Exposes a TV code login result as read-only LiveData; loginDevice hands the code and the backing
 * mutable LiveData to the repository.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrilin.repositories.TvCodeRepository

class TvCodeViewModel : ViewModel() {

    private var tvCodeRepository = TvCodeRepository()

    private val tvLoginResultMutable: MutableLiveData<Boolean?> = MutableLiveData()
    val tvLoginResult: LiveData<Boolean?> = tvLoginResultMutable

    fun loginDevice(code: String) = tvCodeRepository.loginDevice(code, tvLoginResultMutable)

    /**
     * Runs once when the owner is finished for good, so the repository is disposed at that point.
     */
    override fun onCleared() {
        super.onCleared()
        tvCodeRepository.dispose()
    }
}
