/*
 * Runs the assistant chat. onViewCreated attaches a RecyclerView to the local messages list,
 * applies reseller colors, sets click handlers, observes the activity-scoped InsideIQViewModel and
 * asks for the stored history of contentId. Sending a message appends the user's text to messages
 * at once, shows the typing row and posts a GPTModel holding the recent conversation. The
 * gptMessages observer then hides the typing row and appends the assistant's last reply, while
 * history loads and clears replace the whole list. Close and content-link clicks go to the host
 * activity, and input focus is reported to the shared view model.
 */
package com.garrilin.ui.fragments.inside_iq

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentInsideIqBinding
import com.garrilin.databinding.ItemGptMessageLayoutBinding
import com.garrilin.databinding.ItemUserMessageLayoutBinding
import com.garrilin.interfaces.InsideIqInteractor
import com.garrilin.models.open_ai.GPTModel
import com.garrilin.models.open_ai.Message
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.LinkifyProcessor
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.InsideIQViewModel

// Inside IQ (GPT assistant) conversation shown in InsideIQBottomSheetFragment
class InsideIQFragment : BaseFragment() {

    private var _binding: FragmentInsideIqBinding? = null
    private val binding get() = _binding!!

    private lateinit var insideIQViewModel: InsideIQViewModel
    /**
     * The host activity if it implements InsideIqInteractor, otherwise null. When it is null,
     * close and content-link clicks do nothing.
     */
    private var interactor: InsideIqInteractor? = null

    /**
     * Defaults apply when the arguments lack a key. source labels the analytics event, and
     * contentTitle, read from ARG_EXTRA, travels with each request.
     */
    private var screen: String = "home"
    private var contentId: String? = null
    private var source: String = "main"
    private var contentTitle: String? = null

    /**
     * The only data source for the adapter, which reads it by position. Every change must be
     * followed by a notify call, or the RecyclerView falls out of sync with the list.
     */
    private val messages: MutableList<Message> = mutableListOf()
    /**
     * An inner-class instance, so it reads this fragment's messages. It is created with the
     * fragment and reused when the view is recreated.
     */
    private val messagesAdapter = MessagesAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        interactor = context as? InsideIqInteractor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screen = it.getString(ARG_SCREEN) ?: "home"
            contentId = it.getString(ARG_CONTENT_ID)
            source = it.getString(ARG_SOURCE) ?: "main"
            contentTitle = it.getString(ARG_EXTRA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInsideIqBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope means the same instance, with its last LiveData values, is shared with
        // other fragments of the activity and outlives this view.
        insideIQViewModel = ViewModelProvider(requireActivity()).get(InsideIQViewModel::class.java)

        // stackFromEnd anchors the list at the bottom, so a short conversation sits next to the
        // input.
        binding.insideIqMessagesRv.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.insideIqMessagesRv.adapter = messagesAdapter
        setColors()
        setButtonClicks()
        setupViewModel()
        insideIQViewModel.getGPTHistory(contentId.orEmpty())
    }

    private fun setColors() {
        // With no reseller or no Inside IQ config, the layout's own colors stay.
        val config = PreferencesManager.getFullReseller()?.insideIqConfig ?: return
        if (!config.sendButtonColor.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the config values must be valid color strings.
            binding.insideIqSendButton.setColorFilter(Color.parseColor(config.sendButtonColor))
        }
        if (!config.textColor.isNullOrEmpty()) {
            binding.insideIqTitle.setTextColor(Color.parseColor(config.textColor))
        }
    }

    private fun setButtonClicks() {
        binding.insideIqCloseBtn.setOnClickListener { interactor?.onInsideIqCloseButtonClick() }
        binding.insideIqSendButton.setOnClickListener { sendMessage() }
        binding.insideIqUserMessageInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) insideIQViewModel.expandBottomSheetFragment.postValue(true)
        }
        binding.insideIqMoreIcon.setOnClickListener { anchor ->
            val popup = PopupMenu(requireContext(), anchor)
            // Falls back to a fixed English title when the strings map has no entry.
            popup.menu.add(AppController.stringsMap["clear_history"] ?: "Clear history")
            // The menu holds one item, so any selection clears the history; the result comes back
            // through clearedHistory.
            popup.setOnMenuItemClickListener {
                insideIQViewModel.deleteHistory(contentId.orEmpty())
                true
            }
            popup.show()
        }
    }

    private fun setupViewModel() {
        insideIQViewModel.gptHistory.observe(viewLifecycleOwner) { history ->
            if (history != null) {
                messages.clear()
                // Sorting by date ascending puts the oldest entry on top; each stored entry
                // becomes a Message with its role and text.
                history.sortedBy { it.date }.forEach { messages.add(Message(it.role, it.message)) }
                messagesAdapter.notifyDataSetChanged()
                scrollToBottom()
            }
        }

        insideIQViewModel.gptMessages.observe(viewLifecycleOwner) { response ->
            showTyping(false)
            // The reply is the last message not sent by the user. A null response, or one holding
            // only user messages, counts as a failure and opens the error dialog.
            val answer = response?.messages?.lastOrNull { it.role != ROLE_USER }
            if (answer != null) {
                messages.add(answer)
                messagesAdapter.notifyItemInserted(messages.size - 1)
                scrollToBottom()
            } else {
                showServerErrorDialog()
            }
        }

        insideIQViewModel.clearedHistory.observe(viewLifecycleOwner) { cleared ->
            if (cleared == true) {
                messages.clear()
                messagesAdapter.notifyDataSetChanged()
            } else {
                showServerErrorDialog()
            }
        }
    }

    private fun sendMessage() {
        val text = binding.insideIqUserMessageInput.text.toString().trim()
        // Blank or whitespace-only input is dropped without touching the list.
        if (text.isEmpty()) return
        binding.insideIqUserMessageInput.text.clear()
        // The user's message is shown at once, before the request, and is included in what gets
        // sent.
        messages.add(Message(ROLE_USER, text))
        messagesAdapter.notifyItemInserted(messages.size - 1)
        scrollToBottom()
        showTyping(true)

        val chatLimit = PreferencesManager.getFullReseller()?.insideIqConfig?.chatLimit
        // Example: with 12 messages and chatLimit 5, the last 5 are sent (the 8th through the
        // 12th, ending with the new one). A null, zero or negative limit sends a copy of all
        // messages.
        val sentMessages = if (chatLimit != null && chatLimit > 0) messages.takeLast(chatLimit) else messages.toList()
        insideIQViewModel.getGPTResponse(
            GPTModel(
                resellerId = "YOUR_APP_ID",
                messages = sentMessages,
                contentId = contentId,
                userId = PreferencesManager.getUser()?.id,
                accountProfileId = UserUtil.getUserProfileId(),
                contentTitle = contentTitle
            )
        )
        // Logged once for each question sent, with the source argument as its origin label.
        SegmentEvents.chatGptEvent("Inside Chat GPT Question Sent", source, AnalyticsParams())
    }

    private fun showTyping(show: Boolean) {
        binding.insideIqTypingLl.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun scrollToBottom() {
        // Does nothing on an empty list; otherwise it jumps to the newest message.
        if (messages.isNotEmpty()) binding.insideIqMessagesRv.scrollToPosition(messages.size - 1)
    }

    private fun onContentLinkClicked(id: String, type: String) {
        interactor?.onInsideIqContentLinkClicked(id, type)
    }

    override fun populateTexts() {
        binding.insideIqTitle.text = AppController.stringsMap["inside_iq"] ?: "Inside IQ"
        binding.insideIqTypingTv.text = AppController.stringsMap["typing"]
        binding.insideIqUserMessageInput.hint = AppController.stringsMap["type_message"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Type 0 marks a user message. Every other role, not only the assistant's, gets type 1 and
         * the assistant layout.
         */
        override fun getItemViewType(position: Int): Int = if (messages[position].role == ROLE_USER) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) UserViewHolder(ItemUserMessageLayoutBinding.inflate(inflater, parent, false))
            else GptViewHolder(ItemGptMessageLayoutBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            when (holder) {
                is UserViewHolder -> {
                    holder.binding.userMessage.text = message.content
                    // Each user bubble shows the image of the last logged-in account profile,
                    // loaded by Glide tied to this fragment's lifecycle. When there is no image,
                    // the view is left unchanged.
                    val image = PreferencesManager.getLastLoggedInAccountProfile()?.image
                    if (!image.isNullOrEmpty()) Glide.with(this@InsideIQFragment).load(image).into(holder.binding.userImage)
                }
                is GptViewHolder -> {
                    // LinkifyProcessor renders the reply into the view with custom links. Tapping
                    // one passes its id and type to the host through onContentLinkClicked.
                    LinkifyProcessor().processCustomLinks(holder.binding.gptMessage, message.content, requireContext()) { id, type ->
                        onContentLinkClicked(id, type)
                    }
                    holder.binding.gptMessageShareIcon.setOnClickListener {
                        // Shares this message's plain text through the system chooser.
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, message.content)
                        }
                        startActivity(Intent.createChooser(intent, null))
                    }
                }
            }
        }

        override fun getItemCount(): Int = messages.size
    }

    private class UserViewHolder(val binding: ItemUserMessageLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private class GptViewHolder(val binding: ItemGptMessageLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Every message's role is compared with this value to separate user messages from
         * assistant ones.
         */
        private const val ROLE_USER = "user"
        private const val ARG_SCREEN = "inside_iq_screen"
        private const val ARG_CONTENT_ID = "inside_iq_content_id"
        private const val ARG_SOURCE = "inside_iq_source"
        private const val ARG_EXTRA = "inside_iq_extra"

        /**
         * When screen or source is missing from the arguments, onCreate falls back to defaults;
         * contentId and extra may be null.
         */
        fun newInstance(screen: String, contentId: String?, source: String, extra: String?): InsideIQFragment {
            val fragment = InsideIQFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_SCREEN, screen)
                putString(ARG_CONTENT_ID, contentId)
                putString(ARG_SOURCE, source)
                putString(ARG_EXTRA, extra)
            }
            return fragment
        }
    }
}
