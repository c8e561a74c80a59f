/*
 * Bottom-sheet picker that lists avatars from AvatarPickerViewModel, set up by a picker type and
 * an optional filter tag read from its arguments. Once the view exists it reads those arguments,
 * builds the view model from them, then observes the heading, the avatar list and the picked
 * avatar. A tap on an avatar goes to the view model, and a non-empty picked value comes back
 * through pickedAvatar. That value is posted as a fragment result together with the type, and the
 * sheet closes. A null or empty value shows a server-error dialog instead.
 */
package com.garrilin.ui.fragments

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.R
import com.garrilin.adapter.AvatarsAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentAvatarBinding
import com.garrilin.enums.AvatarPickerType
import com.garrilin.models.Avatars
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.utils.ScreenUtil
import com.garrilin.viewmodels.AvatarPickerViewModel

class AvatarFragment : BottomSheetDialogFragment() {

    /**
     * Holds the view binding from onCreateView until onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentAvatarBinding? = null
    private val binding get() = _binding!!
    private lateinit var avatarViewModel: AvatarPickerViewModel
    private lateinit var type: AvatarPickerType

    /**
     * Stays null when no filter tag was passed to newInstance.
     */
    private var filter: String? = null

    companion object {
        const val TAG = "AvatarFragmentTAG"
        private const val ARG_TYPE = "avatarPickerTypeArg"
        private const val ARG_AVATAR_TAG = "filterTagArg"

        const val KEY_AVATAR_URL = "pickedAvatarUrl"
        const val KEY_AVATAR_PICKER_TYPE = "pickerTypeKey"

        @JvmStatic
        fun newInstance(type: AvatarPickerType, filter: String? = null) = AvatarFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_TYPE, type)
                putString(ARG_AVATAR_TAG, filter)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAvatarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Has to run before setupViewModels, because the factory reads type and filter; without
        // it, the lateinit type would throw.
        setupArguments()
        setupDialogBackground(view)
        setupViewModels()
        observeHeading()
        observeAvatars()
        observeAvatarPick()

    }

    /**
     * Clears the tint and colour of the parent container the dialog puts this view in, so only the
     * layout's own background shows; the cast assumes the view already has a View parent.
     */
    private fun setupDialogBackground(view: View) {
        (view.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
        (view.parent as View).backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setupArguments() {
        // A missing argument or missing arguments fall back to STANDARD.
        type = arguments?.getParcelable(ARG_TYPE) ?: AvatarPickerType.STANDARD
        filter = arguments?.getString(ARG_AVATAR_TAG, null)
    }

    private fun setupViewModels() {
        // Scoped to this fragment; the factory is used only when no instance exists yet, so type
        // and filter take effect on first creation.
        avatarViewModel = ViewModelProvider(this, AvatarPickerViewModel.Factory(type, filter)).get(AvatarPickerViewModel::class.java)
    }

    private fun observeHeading() {
        avatarViewModel.heading.observe(viewLifecycleOwner){
            binding.pickAvatarHeading.text = it
        }
    }

    private fun observeAvatars() {
        avatarViewModel.avatars.observe(viewLifecycleOwner){
            // A null or empty list drops the adapter and layout manager and hides the list.
            if (it != null && it.isNotEmpty()) {
                setupAvatarList(it)
            } else {
                clearAvatarList()
            }
        }
    }

    private fun observeAvatarPick() {
        avatarViewModel.pickedAvatar.observe(viewLifecycleOwner){
            // Both null and "" count as failure; the sheet then stays open behind the error
            // dialog.
            if (!it.isNullOrEmpty()) {
                // The request key and the URL entry share the string KEY_AVATAR_URL, so a listener
                // registered under that key gets both the URL and the type.
                setFragmentResult(
                    KEY_AVATAR_URL,
                    bundleOf(
                        KEY_AVATAR_URL to it,
                        KEY_AVATAR_PICKER_TYPE to type
                    )
                )
                dismiss()
            } else {
                showServerErrorDialog()
            }
        }
    }

    private fun showServerErrorDialog() {
        // A missing "server_error" entry passes null as the message.
        val customDialog = CustomDialog.newInstance(AppController.getStringsMap()["server_error"] as String?)
        customDialog.isCancelable = true
        customDialog.show(childFragmentManager, "custom_dialog_tag")
    }

    private fun setupAvatarList(avatars: List<Avatars>) {
        // Each tapped image string goes to chooseAvatar, and its outcome arrives later through the
        // pickedAvatar observer.
        binding.pickAvatarRv.adapter = AvatarsAdapter(avatars.toMutableList(), Glide.with(this)){ image ->
            avatarOnClick(image)
        }
        ScreenUtil.getColumnsForGrid(resources.getString(R.string.screenSize))
        // Lays items in rows that wrap onto new lines, aligned to the start edge.
        FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }.apply {
            binding.pickAvatarRv.layoutManager = this
        }

        binding.pickAvatarRv.visibility = View.VISIBLE
    }

    private fun clearAvatarList() {
        binding.pickAvatarRv.adapter = null
        binding.pickAvatarRv.layoutManager = null
        binding.pickAvatarRv.visibility = View.GONE
    }

    private fun avatarOnClick(image: String) {
        avatarViewModel.chooseAvatar(image)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The expand settings are applied from the show listener, once the dialog and its behavior
        // are displayed.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        dialog.setOnShowListener { setBottomSheetExpanded(dialog) }
        return dialog
    }

    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        val behavior = bottomSheetDialog.behavior
        bottomSheetDialog.behavior.apply {
            isFitToContents = true
            // The half-expanded state takes 0.95 of the parent height; skipCollapsed makes a
            // downward drag hide the sheet without stopping at the collapsed state.
            halfExpandedRatio = 0.95F
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the observers tied to viewLifecycleOwner stop at the same point, so
        // none touches the null binding.
        _binding = null
    }
}
