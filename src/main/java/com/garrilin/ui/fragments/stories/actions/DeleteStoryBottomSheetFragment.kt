/*
 * Shows a bottom sheet that offers to delete one story, whose id comes in through newInstance and
 * is kept across recreation. Tapping the row opens a CustomDialog: cancel closes both the dialog
 * and the sheet, while delete closes the dialog and asks a sheet-scoped StoriesViewModel to
 * delete. When that model's storyDeleted turns true, the id goes to an activity-scoped
 * StoriesViewModel's removeStoryFromAdapter, the sheet closes and a success toast appears.
 */
package com.garrilin.ui.fragments.stories.actions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentDeleteStoryBottomSheetBinding
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.viewmodels.StoriesViewModel

class DeleteStoryBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "DeleteBottomSheetFragmentTAG"

        @JvmStatic
        fun newInstance(storyId: String): DeleteStoryBottomSheetFragment {
            val fragment = DeleteStoryBottomSheetFragment()
            val bundle = Bundle()
            // The "object_id" key must match the reads in onCreate and the write in
            // onSaveInstanceState.
            bundle.putString("object_id", storyId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentDeleteStoryBottomSheetBinding? = null
    /**
     * Throws unless called after onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private var storyId: String? = null
    private lateinit var storiesViewModel: StoriesViewModel
    private lateinit var globalStoriesViewModel: StoriesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments win over saved state, but they are cleared just below, so a recreated sheet
        // reads the id from the bundle written in onSaveInstanceState; if neither holds it,
        // storyId stays null and delete does nothing.
        storyId = arguments?.getString("object_id")
            ?: savedInstanceState?.getString("object_id")
        arguments?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("object_id", storyId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDeleteStoryBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }

        // This instance is scoped to the sheet, so its deleteStory result is seen only here; the
        // activity-scoped one below is returned to any fragment that asks the same activity for
        // it.
        storiesViewModel = ViewModelProvider(this)[StoriesViewModel::class.java]
        globalStoriesViewModel =
            ViewModelProvider(requireActivity())[StoriesViewModel::class.java]

        // Runs after both models are assigned, because the observer uses both.
        setupViewModel()

        binding.deleteTv.text = AppController.stringsMap["delete_short"]
        binding.deleteLl.setOnClickListener {
            showCustomDialog(
                AppController.stringsMap["are_you_sure_delete_short"],
                button = AppController.stringsMap["cancel"],
                secondButton = AppController.stringsMap["delete"],
                button_one_click = { onCancelClick() },
                button_two_click = { onDeleteClick() },
            )
        }
    }

    /**
     * The sheet stays open after this call; it closes only when storyDeleted later reports true.
     */
    internal fun onDeleteClick() {
        requireActivity().supportFragmentManager
            .findFragmentByTag("custom_dialog_tag")?.let {
                (it as CustomDialog).dismiss()
            }
        if (!storyId.isNullOrEmpty()) {
            storiesViewModel.deleteStory(storyId!!)
        }
    }

    internal fun onCancelClick() {
        requireActivity().supportFragmentManager
            .findFragmentByTag("custom_dialog_tag")?.let {
                (it as CustomDialog).dismiss()
            }
        dismiss()
    }

    private fun showCustomDialog(
        title: String?, message: String? = null, icon: Int? = null,
        button: String? = null, secondButton: String? = null, cancelable: Boolean? = true,
        button_one_click: (() -> Unit)? = null, button_two_click: (() -> Unit)? = null
    ): CustomDialog {
        val customDialog = CustomDialog.newInstance(
            title, message, icon, button, secondButton, cancelable,
            button_one_click, button_two_click
        )
        // The click handlers find this dialog again by the tag "custom_dialog_tag" in order to
        // dismiss it.
        customDialog.show(parentFragmentManager, "custom_dialog_tag")
        return customDialog
    }

    private fun setupViewModel() {
        storiesViewModel.storyDeleted.observe(viewLifecycleOwner) {
            // For example, true with storyId "abc" posts "abc" to the shared model and then closes
            // the sheet; false or null posts nothing and returns before dismissing.
            if (it == true && !storyId.isNullOrEmpty()) {
                globalStoriesViewModel.removeStoryFromAdapter.postValue(storyId)
            }
            if (it != true) return@observe
            dismiss()
            Toast.makeText(
                requireContext(),
                AppController.stringsMap["short_delete_success"].toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
