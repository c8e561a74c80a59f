/*
 * Loads chat messages for a content id through ChatRepository inside viewModelScope. The
 * repository is handed both MutableLiveData fields and writes the results itself; this class only
 * exposes them read-only as chatMessages and olderChatMessages.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.chat.ChatMessages
import com.garrilin.repositories.ChatRepository
import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {

    private var chatRepository: ChatRepository = ChatRepository()

    private val chatMessagesMutable = MutableLiveData<List<ChatMessages>?>()
    val chatMessages: LiveData<List<ChatMessages>?>
        get() = chatMessagesMutable

    private val olderChatMessagesMutable = MutableLiveData<List<ChatMessages>?>()
    val olderChatMessages: LiveData<List<ChatMessages>?>
        get() = olderChatMessagesMutable

    /**
     * lastMessageId may be null; it is forwarded unchanged, and the repository decides what it
     * means for which messages load.
     */
    fun getChatMessages(contentId: String, lastMessageId: String?) {
        viewModelScope.launch {
            chatRepository.getChatMessages(
                contentId,
                lastMessageId,
                chatMessagesMutable,
                olderChatMessagesMutable
            )
        }
    }
}
