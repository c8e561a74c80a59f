/*
 * Shows the user's notification inbox. onViewCreated binds an activity-scoped MainViewModel and a
 * fragment-scoped NotificationsViewModel, builds the screen, and then requests the notifications.
 * Results come back through five LiveData observers, and each one either calls showNotifications
 * or edits notificationsList, the list the adapter displays. Every list change also writes the
 * list through PreferencesManager.setUnreadNotifications and posts true to
 * MainViewModel.updateNotificationsBadge, so the badge outside this screen follows. Read-all and
 * delete-all act only when the current list is non-empty, and delete-all first shows a
 * confirmation dialog.
 */
package com.garrilin.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilin.adapter.NotificationsAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentNotificationsBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.enums.SearchType
import com.garrilin.enums.TopBarType
import com.garrilin.models.Notification
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.NotificationsViewModel

class NotificationsFragment : BaseFragment() {

    private lateinit var mainViewModel: MainViewModel
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationsViewModel: NotificationsViewModel
    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    private var notificationsAdapter: NotificationsAdapter? = null
    /**
     * Last list handed to showNotifications. It is null until the first result arrives, and the
     * read and delete observers edit it in place.
     */
    var notificationsList: ArrayList<Notification>? = null
    /**
     * Index into notificationsList, read by the deletedNotification observer. The default of -1
     * lies outside any list's indices, so a delete result with no position set only refreshes the
     * adapter.
     */
    var notificationPosition: Int = -1
    /**
     * Value of the from_screen argument. It stays null when the key is absent, and topBarType maps
     * it to the top bar that is shown.
     */
    private var fromScreen: String? = null

    companion object {
        @JvmStatic
        fun newInstance(screen: String): NotificationsFragment {
            val fragment = NotificationsFragment()
            val args = Bundle()
            args.putString("from_screen", screen)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("from_screen")) {
                fromScreen = it.getString("from_screen")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        notificationsViewModel = ViewModelProvider(this)[NotificationsViewModel::class.java]
        setupScreen()
        setButtonListeners()
        enableNotificationsSwipeActions()
        setupViewModelObservers()
        // All observers are registered before this request. The list and its adapter are first
        // built when the result reaches showNotifications.
        notificationsViewModel.getUserNotifications()
    }

    private fun setupScreen() {
        // Only the main and settings top bars are made visible; any other type leaves both as the
        // layout defines them.
        when (topBarType(fromScreen)) {
            TopBarType.MAIN_TOP_BAR -> {
                // A top padding equal to the status bar height keeps the bar's content below the
                // status bar.
                binding.notificationsMainTopBar.setPadding(0, DeviceUtil.getStatusBarHeight(requireContext()), 0, 0)
                binding.notificationsMainTopBar.visibility = View.VISIBLE
                binding.notificationsMainTopBar.setSearchInfo(SearchType.VODS_SEARCH)
            }
            TopBarType.SETTINGS_TOP_BAR -> binding.notificationsSettingsTopBar.visibility = View.VISIBLE
            else -> {}
        }
    }

    private fun setButtonListeners() {
        binding.notificationsReadAllBtn.setOnClickListener {
            // With a null or empty list there is nothing to mark, so no request is sent.
            if (!notificationsList.isNullOrEmpty()) {
                notificationsViewModel.readAllUserNotifications()
            }
        }
        binding.notificationsDeleteAllBtn.setOnClickListener {
            if (!notificationsList.isNullOrEmpty()) {
                showCustomDialog(
                    AppController.stringsMap["delete_all_notifications"], null, null,
                    AppController.stringsMap["cancel"], AppController.stringsMap["accept"], null, null,
                    NotificationsFragmentSetButtonListenersClosure1x1(this)
                )
            }
        }
    }

    private fun enableNotificationsSwipeActions() {
        // The callback receives this fragment and the context; attaching the helper applies its
        // swipe handling to the rows of notificationsRv.
        val itemTouchHelper = ItemTouchHelper(
            NotificationsFragmentEnableNotificationsSwipeActionsSwipeNotificationsCallbackClosure(this, context)
        )
        itemTouchHelper.attachToRecyclerView(binding.notificationsRv)
    }

    private fun setupViewModelObservers() {
        // Each fresh list from the view model replaces the list on screen.
        notificationsViewModel.notifications.observe(
            viewLifecycleOwner,
            NotificationsFragmentSamAndroidxLifecycleObserverClosure0 { list ->
                @Suppress("UNCHECKED_CAST")
                showNotifications(list as ArrayList<Notification>?)
            })
        // Marks the matching item as read locally instead of reloading. The adapter is refreshed
        // even when the value is null.
        notificationsViewModel.readNotification.observe(viewLifecycleOwner) { notification ->
            notification?.let { read ->
                notificationsList?.firstOrNull { it.id == read.id }?.status = "read"
                updateUnreadBadge()
            }
            notificationsAdapter?.notifyDataSetChanged()
        }
        notificationsViewModel.readAllNotifications.observe(viewLifecycleOwner) { list ->
            list?.let { showNotifications(it) }
        }
        notificationsViewModel.deletedNotification.observe(viewLifecycleOwner) { deleted ->
            if (deleted == true && notificationsList != null && notificationPosition in notificationsList!!.indices) {
                notificationsList!!.removeAt(notificationPosition)
                showNotifications(notificationsList)
            } else {
                notificationsAdapter?.notifyDataSetChanged()
            }
        }
        notificationsViewModel.deleteAllNotifications.observe(viewLifecycleOwner) { deleted ->
            if (deleted == true) {
                // A new empty list shows the empty-state title and writes the empty list as the
                // unread data.
                showNotifications(ArrayList())
            }
        }
    }

    private fun showNotifications(list: ArrayList<Notification>?) {
        // A null list stays null in notificationsList, while the view below treats it as empty.
        notificationsList = list
        updateUnreadBadge()
        val notifications = list ?: ArrayList()
        binding.noNotificationsTitle.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
        // The adapter is built once, on the first result. Later results go through
        // updateNotificationsList, which keeps the RecyclerView's adapter and layout manager.
        notificationsAdapter?.let {
            it.updateNotificationsList(notifications)
        } ?: run {
            notificationsAdapter = NotificationsAdapter(
                notifications,
                requireContext(),
                mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_NOTIFICATIONS),
                mainViewModel.bottomNavHeight,
                {
                    // Reads the field when the callback fires, so it sees the latest list rather
                    // than the one passed at creation.
                    notificationsList?.let { PreferencesManager.setUnreadNotifications(it) }
                    mainViewModel.updateNotificationsBadge.postValue(true)
                },
                { notification -> mainViewModel.openNotificationWithContent(notification) }
            )
            binding.notificationsRv.layoutManager = LinearLayoutManager(context)
            binding.notificationsRv.adapter = notificationsAdapter
        }
    }

    private fun updateUnreadBadge() {
        // postValue can be called from any thread; LiveData delivers the value to observers on the
        // main thread.
        PreferencesManager.setUnreadNotifications(notificationsList)
        mainViewModel.updateNotificationsBadge.postValue(true)
    }

    /**
     * Public entry that asks the view model to delete every notification. The outcome arrives
     * through the deleteAllNotifications observer.
     */
    fun deleteAllUserNotifications() {
        notificationsViewModel.deleteAllUserNotifications()
    }

    override fun populateTexts() {
        binding.notificationsTitle.text = AppController.stringsMap["inbox"]
        binding.noNotificationsTitle.text = AppController.stringsMap["no_notifications"]
        binding.notificationsSettingsTopBar.setText(AppController.stringsMap["inbox"])
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive; any binding access
        // after this throws.
        _binding = null
    }
}
