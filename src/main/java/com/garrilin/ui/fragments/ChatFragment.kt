/*
 * Shows a live chat for one content item: history comes from ChatViewModel into a RecyclerView,
 * and new messages travel over a STOMP WebSocket. onViewCreated creates the client and connects
 * with an authorization header. Only when the lifecycle stream reports OPENED does it subscribe to
 * the per-content topic and the user session queue. Topic messages are appended to the adapter;
 * session messages trigger error dialogs or lock the input. Every RxJava subscription goes into
 * compositeDisposable, which is swapped for a new one after ERROR or CLOSED and cleared in
 * onDestroyView. isAtChatBottom decides whether new messages auto-scroll, and reaching the top
 * offers older messages keyed by the first message's id.
 */
package com.garrilin.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.ChatMessagesAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentChatBinding
import com.garrilin.interfaces.ChatFragmentInteractor
import com.garrilin.models.AccountProfile
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.models.chat.ChatMessages
import com.garrilin.models.chat.ChatReceivedErrorMessage
import com.garrilin.models.chat.ChatReceivedMessage
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.ChatViewModel
import com.garrilin.viewmodels.UserViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.random.Random

import org.json.JSONObject

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

class ChatFragment : BaseFragment() {
    private val TAG: String = ChatFragment::class.java.simpleName

    private var _binding: FragmentChatBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; _binding is set to null in onDestroyView,
     * so any access after that throws.
     */
    private val binding get() = _binding!!

    private lateinit var chatViewModel: ChatViewModel
    private lateinit var globalUserViewModel: UserViewModel
    private var chatMessagesAdapter: ChatMessagesAdapter? = null
    private lateinit var mStompClient: StompClient
    /**
     * A var because the ERROR and CLOSED lifecycle branches dispose it and put a new instance in
     * its place; subscriptions made after that go into the new instance.
     */
    private var compositeDisposable = CompositeDisposable()
    private lateinit var interactor: ChatFragmentInteractor
    /**
     * updateAdapter auto-scrolls only while this is true. An upward scroll sets it false; reaching
     * the bottom or tapping the scroll-down icon sets it true again.
     */
    private var isAtChatBottom = true
    /**
     * Older pages are inserted at index 0, and the id of element 0 is the cursor for the next
     * older-page request.
     */
    private var messagesList: MutableList<ChatMessages> = ArrayList()

    private var contentId: String? = null
    private var analyticsParams = AnalyticsParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            contentId = it.getString("content_id")
            // Falls back to a fresh AnalyticsParams when the key is absent.
            analyticsParams = it.serializable("analytics_params", AnalyticsParams::class.java) ?: AnalyticsParams()

        }
        // Arguments are emptied after reading, so after recreation only the values from
        // onSaveInstanceState carry contentId and analyticsParams.
        arguments?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("content_id", contentId)
        outState.putSerializable("analytics_params", analyticsParams)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ChatViewModel is scoped to this fragment, while UserViewModel is scoped to the host
        // activity and shared with it.
        chatViewModel = ViewModelProvider(this)[ChatViewModel::class.java]
        globalUserViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]

        // Each new view gets a fresh OkHttp-backed client, because onDestroyView disconnects the
        // previous one.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "wss://chat.example/ws")

        // The spinner stays visible until the first history result; both branches of the
        // chatMessages observer hide it.
        binding.chatProgressBar.visibility = View.VISIBLE

        connectStomp()
        setupViewModel()
        // A null or empty contentId skips the initial load. This request passes null as the second
        // argument, whereas the older-page request passes the first message's id.
        contentId?.let {
            if (it.isNotEmpty()) {
                chatViewModel.getChatMessages(it, null)
            }
        }
        setNewMessageListener()
        setProfileIcon()
        setCloseChatClick()
    }

    private fun setupViewModel() {

        // A non-empty result rebuilds the adapter; a null or empty result shows the no-comments
        // text instead.
        chatViewModel.chatMessages.observe(viewLifecycleOwner) { result ->
            if (result != null && result.isNotEmpty()) {
                // messagesList now refers to the same list object the adapter receives.
                messagesList = result as MutableList<ChatMessages>
                setMessagesAdapter(messagesList)
            } else {
                binding.chatProgressBar.visibility = View.GONE
                binding.chatNoCommentsTv.visibility = View.VISIBLE
                binding.chatNoCommentsTv.text = AppController.stringsMap["no_comments"]
            }
        }

        // A null result means failure and shows the server error dialog. An empty list means there
        // is nothing older, and a non-empty list is prepended.
        chatViewModel.olderChatMessages.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                if (result.isNotEmpty()) {
                    // Example: [c, d] plus page [a, b] becomes [a, b, c, d], and a becomes the
                    // next cursor.
                    messagesList.addAll(0, result)
                    updateAdapterList(messagesList)
                } else {
                    showCustomDialog(AppController.stringsMap["no_older_messages"])
                }
            } else {
                showServerErrorDialog()
            }

        }
    }

    private fun setMessagesAdapter(messagesList: MutableList<ChatMessages>) {
        binding.chatProgressBar.visibility = View.GONE
        binding.chatNoCommentsTv.visibility = View.GONE

        // The counter starts at the list size; updateCommentsNumber later increments it by parsing
        // this text.
        binding.chatNumberCommentsTv.text = messagesList.size.toString()

        binding.chatRv.visibility = View.VISIBLE
        // A new adapter is built on each call; moderatorColor is null when no reseller is stored.
        chatMessagesAdapter =
            ChatMessagesAdapter(
                messagesList,
                Glide.with(this),
                requireContext(),
                PreferencesManager.getFullReseller()?.moderatorColor
            )
        binding.chatRv.adapter = chatMessagesAdapter
        binding.chatRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Callers always pass a non-empty list, so itemCount - 1 is at least 0; with one message
        // it scrolls to position 0.
        binding.chatRv.scrollToPosition(chatMessagesAdapter!!.itemCount - 1)
        isAtChatBottom = true

        setupScrollListener()

    }

    private fun setNewMessageListener() {
        binding.chatSendIcon.setOnClickListener {
            val newMessage = binding.chatInputMessage.text.toString()
            // Empty input is ignored, but whitespace-only text is still sent.
            if (newMessage.isNotEmpty()) {
                sendMessageViaStomp(newMessage)
                // The input is cleared and the event logged either way; if the client is not
                // connected, sendMessageViaStomp has already shown the server error dialog.
                binding.chatInputMessage.text.clear()
                SegmentEvents.insideChatEvent("Inside Chat Comment Sent", analyticsParams)
            }
        }
    }

    private fun connectStomp() {
        // Also reached from the delayed retry after ERROR, when the fragment may no longer be
        // attached; getString needs an attached context.
        if (isAdded) {
            val token = PreferencesManager.getToken()?.access_token
            // The token, possibly null, is formatted into the string resource as it is.
            val authBearer = getString(R.string.access_token_string, token)
            val headers: MutableList<StompHeader> = ArrayList()
            headers.add(StompHeader("authorization", authBearer))
            // Registered before connect, so the subscriber is already in place when lifecycle
            // events start.
            setStompLifecycleListener()
            mStompClient.connect(headers)
        }

    }

    private fun setStompLifecycleListener() {
        val dispLifecycle = mStompClient.lifecycle()
            .subscribe { lifecycleEvent ->
                when (lifecycleEvent.type) {
                    LifecycleEvent.Type.OPENED -> {
                        Logger.log(TAG, "Stomp connection opened")
                        // Topic subscriptions are created only after OPENED, so every successful
                        // reconnect subscribes again.
                        listenForStompActions()
                        receiveMessageViaStomp()
                    }
                    LifecycleEvent.Type.ERROR -> {
                        Logger.logError(TAG, "Stomp connection error", lifecycleEvent.exception)
                        // Reconnect after a random delay between 10 and 30 seconds
                        val random = Random
                        // The upper bound of nextInt is exclusive, so the delay is 10000 to 29999
                        // ms.
                        val waitingTime = random.nextInt(10000, 30000)
                        val handler =
                            Handler(Looper.getMainLooper())
                        // The retry calls connectStomp, which registers a new lifecycle listener
                        // and connects again.
                        handler.postDelayed({ connectStomp() }, waitingTime.toLong())
                        // Disposing ends this lifecycle subscription and the topic subscriptions
                        // too; those created on the next connect go into the new composite.
                        compositeDisposable.dispose()
                        compositeDisposable = CompositeDisposable()
                    }
                    LifecycleEvent.Type.CLOSED -> {
                        Logger.log(TAG, "Stomp connection closed")
                        compositeDisposable.dispose()
                        compositeDisposable = CompositeDisposable()
                    }
                    else -> {
                        // Other lifecycle types are only logged.
                        Logger.log(TAG, "Stomp connection else")
                    }
                }
            }
        compositeDisposable.add(dispLifecycle)
    }

    private fun sendMessageViaStomp(message: String) {
        // When not connected, the message is dropped and a server error dialog is shown.
        if (mStompClient.isConnected) {
            val headersList: MutableList<StompHeader> = ArrayList()
            headersList.add(StompHeader("deviceId", PreferencesManager.getDeviceId()))
            headersList.add(
                StompHeader(
                    "destination",
                    "/topic/content-chat/" + contentId + "/messages"
                )
            )

            val jsonObject = JSONObject()
            jsonObject.put("value", message)
            jsonObject.put("profileId", UserUtil.getUserProfileId())
            jsonObject.put("profileName", UserUtil.getUserName())
            jsonObject.put("profileImage", UserUtil.getUserImage())

            // Built as a raw SEND frame that carries its own destination and deviceId headers
            // together with the JSON body.
            val stompMessage =
                StompMessage("SEND", headersList, jsonObject.toString())

            Logger.log(TAG, "stompMessage: $stompMessage")

            // A send failure is only logged; the user is not told.
            val disp = mStompClient.send(stompMessage).subscribe({}, { Logger.log(TAG, "Stomp send error " + it.message) })
            compositeDisposable.add(disp)
        } else {
            showServerErrorDialog()
        }
    }

    /**
     * Listens on the content topic itself, while sends go to the same path with a "/messages"
     * suffix.
     */
    private fun receiveMessageViaStomp() {
        val headersList: MutableList<StompHeader> = ArrayList()
        headersList.add(StompHeader("deviceId", PreferencesManager.getDeviceId()))

        val disp = mStompClient.topic(
            "/topic/content-chat/" + contentId,
            headersList
        ).subscribe({ topicMessage ->
            Logger.log(TAG, "Stomp topicMessage received " + topicMessage.payload)
            val chatMessage = DefaultGson.getInstance()
                .fromJson(topicMessage.payload, ChatReceivedMessage::class.java)
            // updateAdapter posts its UI work to the main thread itself.
            updateAdapter(chatMessage)
        }, { Logger.log(TAG, "Stomp topic error " + it.message) })
        compositeDisposable.add(disp)
    }

    private fun listenForStompActions() {
        // The user-specific session queue carries action frames, either error codes or a
        // disconnect.
        val disp =
            mStompClient.topic("/user/queue/session").subscribe({ stompMessage: StompMessage ->
                Logger.log(TAG, "Stomp action message received " + stompMessage.payload)
                val data = DefaultGson.getInstance()
                    .fromJson(stompMessage.payload, ChatReceivedErrorMessage::class.java)
                val actionType = data.action
                // Frames with a null or empty action are ignored, and so are frames arriving when
                // the fragment has no activity. Otherwise the UI work is posted to the main
                // thread.
                if (!actionType.isNullOrEmpty()) activity?.runOnUiThread {
                    if (actionType == "error") {
                        // Codes without a branch are silently ignored.
                        when (data.code) {
                            1000 -> {
                                showCustomDialog(
                                    AppController.stringsMap["general_error_code"],
                                    null, R.drawable.error_dialog_icon
                                )
                                Logger.log(TAG, "Stomp error 1000")
                            }
                            1001 -> {
                                showCustomDialog(
                                    AppController.stringsMap["validation_error"],
                                    null, R.drawable.error_dialog_icon
                                )
                                Logger.log(TAG, "Stomp error 1001")
                            }
                            1002 -> {
                                Logger.log(TAG, "Stomp error 1002")
                                showCustomDialog(
                                    AppController.stringsMap["banned_from_inside_chat"],
                                    null, R.drawable.error_dialog_icon
                                )
                                // Code 1002 and the "disconnect" action both lock the input the
                                // same way: not focusable, background recolored and hint cleared.
                                binding.chatInputMessage.isFocusable = false
                                binding.chatLl2.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.chat_item_background_color
                                    )
                                )
                                binding.chatInputMessage.hint = ""

                            }
                            1010 -> {
                                showCustomDialog(
                                    AppController.stringsMap["chat_message_error"],
                                    null, R.drawable.error_dialog_icon
                                )
                                Logger.log(TAG, "Stomp error 1010")
                            }
                        }
                    } else if (actionType == "disconnect") {
                        Logger.log(TAG, "Stomp error STOMP_ACTION_DISCONNECT")
                        showCustomDialog(
                            AppController.stringsMap["banned_from_inside_chat"],
                            null, R.drawable.error_dialog_icon
                        )
                        binding.chatInputMessage.isFocusable = false
                        binding.chatLl2.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.chat_item_background_color
                            )
                        )
                        binding.chatInputMessage.hint = ""
                    }
                }
            }, { Logger.log(TAG, "Stomp action error " + it.message) })
        compositeDisposable.add(disp)
    }

    private fun updateAdapter(message: ChatReceivedMessage) {
        val actionType = message.action
        if (!actionType.isNullOrEmpty()) {
            // Only "show_message" frames with a non-null message are displayed; every other action
            // is dropped.
            if (actionType == "show_message") {
                if (message.message != null) {

                    activity?.runOnUiThread {
                        // The adapter is still null when the history was empty, so the first live
                        // message builds it from a one-element list.
                        if (chatMessagesAdapter != null) {
                            updateCommentsNumber()
                            chatMessagesAdapter!!.insertMessage(message.message)
                            if (isAtChatBottom) {
                                // Auto-scrolls only when the user is at the bottom; otherwise the
                                // position is kept and the scroll-down icon offers the jump.
                                binding.chatRv.scrollToPosition(chatMessagesAdapter!!.itemCount - 1)
                            }
                        } else {
                            val messages: MutableList<ChatMessages> = ArrayList()
                            messages.add(
                                message.message
                            )
                            setMessagesAdapter(messages)
                        }
                    }
                }
            }
        }
    }

    private fun updateAdapterList(messages: MutableList<ChatMessages>) {
        // Does nothing until the adapter exists.
        chatMessagesAdapter?.updateList(messages)
    }

    private fun updateCommentsNumber() {
        try {
            // Parses the counter text, e.g. "12" becomes "13". Text that is not a number throws
            // and is logged, leaving the counter unchanged.
            var latestComments = binding.chatNumberCommentsTv.text.toString().toInt()
            latestComments++
            binding.chatNumberCommentsTv.text = latestComments.toString()
        } catch (ex: Exception) {
            Logger.logError(TAG, "exception", ex)
        }
    }

    private fun setupScrollListener() {
        binding.chatRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A negative dy means the user scrolled upward.
                if (dy < 0) {
                    isAtChatBottom = false
                    binding.chatScrollDownIcon.visibility = View.VISIBLE
                    // The click listener is set again on every upward scroll, replacing the
                    // previous one.
                    scrollDownOnClick()
                } else {
                    // Any scroll that is not upward hides the load-more label.
                    binding.chatLoadMoreContent.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) being false means the last item is fully shown.
                if (!binding.chatRv.canScrollVertically(1)) {
                    binding.chatScrollDownIcon.visibility = View.GONE
                    isAtChatBottom = true
                }
                // At the top of the list, the load-more label is shown and its click is bound.
                if (!binding.chatRv.canScrollVertically(-1)) {
                    binding.chatLoadMoreContent.visibility = View.VISIBLE
                    binding.chatLoadMoreContent.text = AppController.stringsMap["load_older_messages"]
                    binding.chatLoadMoreContent.setOnClickListener {
                        if (binding.chatLoadMoreContent.visibility == View.VISIBLE) {
                            contentId?.let {
                                // Asks for the page older than the first loaded message; nothing
                                // happens when contentId or messagesList is empty.
                                if(it.isNotEmpty() && messagesList.isNotEmpty())
                                chatViewModel.getChatMessages(it, messagesList[0].id)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun scrollDownOnClick() {
        binding.chatScrollDownIcon.setOnClickListener {
            if (binding.chatScrollDownIcon.visibility == View.VISIBLE) {
                // The adapter exists here, because this listener is attached only via
                // setupScrollListener, which runs after the adapter is set.
                binding.chatRv.scrollToPosition(chatMessagesAdapter!!.itemCount - 1)
                binding.chatScrollDownIcon.visibility = View.GONE
                isAtChatBottom = true
            }
        }
    }

    private fun setProfileIcon() {
        // Image order: last logged-in profile, then the first account profile (also saved as last
        // logged-in), then the user image, then the default icon.
        val lastLoggedProfile = PreferencesManager.getLastLoggedInAccountProfile()
        if (lastLoggedProfile != null && lastLoggedProfile.image != null && !lastLoggedProfile.image.isNullOrEmpty()) {
            Glide.with(this).load(lastLoggedProfile.image)
                .into(binding.chatProfileIcon)
        } else {
            // Requires a stored user; a null user throws here.
            val user = PreferencesManager.getUser()!!
            val lastKnownProfile: AccountProfile?
            if (user.accountProfiles != null && user.accountProfiles!!
                    .size > 0 && user.accountProfiles!![0].image != null && !user.accountProfiles!![0].image
                    .isNullOrEmpty()
            ) {
                lastKnownProfile = user.accountProfiles!![0]
                // Saved so that the next call takes the first branch.
                PreferencesManager.putLastLoggedInAccountProfile(lastKnownProfile)
                Glide.with(this).load(lastKnownProfile.image)
                    .into(binding.chatProfileIcon)
            } else if (user.image != null && !user.image.isNullOrEmpty()) {
                Glide.with(this).load(user.image)
                    .into(binding.chatProfileIcon)
            } else
                binding.chatProfileIcon.setImageResource(R.drawable.ic_baseline_account_circle_24)
        }
    }

    private fun setCloseChatClick() {
        binding.chatCloseButton.setOnClickListener {
            // interactor is assigned in onAttach, so it is set before any click.
            interactor.onCloseButtonClick()
        }
    }


    override fun populateTexts() {
        binding.chatCommentsTv.text = AppController.stringsMap["comments"]
        binding.chatInputMessage.hint = AppController.stringsMap["chat_placeholder_2"]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ChatFragmentInteractor, or this cast throws
        // ClassCastException during attach.
        interactor = context as ChatFragmentInteractor
    }

    override fun onDestroy() {
        mStompClient.disconnect()
        // dispose() is final: nothing added afterwards stays subscribed.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear() ends the current subscriptions but keeps the container usable, so a recreated
        // view can add new ones.
        compositeDisposable.clear()
        mStompClient.disconnect()
        super.onDestroyView()
        // Cleared after super so the binding getter fails fast from then on.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            contentId: String,
            analyticsParams: AnalyticsParams
        ): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putString("content_id", contentId)
            bundle.putSerializable("analytics_params", analyticsParams)
            fragment.arguments = bundle
            return fragment
        }
    }
}
