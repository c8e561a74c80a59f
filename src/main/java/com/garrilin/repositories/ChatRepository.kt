/*
 * Fetches chat messages for a content item on the IO dispatcher and posts them to one of two
 * caller-supplied LiveData holders, chosen by whether a last message id was given. The whole
 * Result is also returned, so callers can inspect the error as well as observe the holders.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.chat.ChatMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRepository {

    suspend fun getChatMessages(
        contentId: String,
        lastMessageId: String?,
        chatMessages: MutableLiveData<List<ChatMessages>?>,
        olderChatMessagesMutable: MutableLiveData<List<ChatMessages>?>
    ) = withContext(Dispatchers.IO) {
        val result = RetrofitManager.instance.apiAuthInterface.getChatMessages(contentId, lastMessageId)

        // Without a last message id this is the first page; otherwise it is an older page.
        result.onSuccess { response ->
            if (lastMessageId == null) {
                // postValue is used because this code runs on an IO thread, where LiveData's
                // setValue is not allowed.
                chatMessages.postValue(response)
            } else {
                olderChatMessagesMutable.postValue(response)
            }
        }

        // On failure the same holder gets null, so its observers can tell a failed load from an
        // empty list.
        result.onFailure {
            if (lastMessageId == null) {
                chatMessages.postValue(null)
            } else {
                olderChatMessagesMutable.postValue(null)
            }
        }
        result
    }
}
