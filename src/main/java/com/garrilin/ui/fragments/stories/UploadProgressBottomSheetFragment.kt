/*
 * Shows an upload-in-progress bottom sheet whose two texts come from AppController.stringsMap. Its
 * binding exists only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.stories

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentUploadProgressBottomSheetBinding

class UploadProgressBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentUploadProgressBottomSheetBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentUploadProgressBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }

        // Labels are looked up by key in the app's strings map rather than from resources.
        binding.uploadingTv.text = AppController.stringsMap["uploading"]
        binding.uploadingDesc.text =
            AppController.stringsMap["please_dont_lock_screen"]
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    companion object {
        /**
         * Constant tag available to callers that show this sheet.
         */
        const val TAG = "UploadProgressBottomSheetFragmentTAG"
    }

}
