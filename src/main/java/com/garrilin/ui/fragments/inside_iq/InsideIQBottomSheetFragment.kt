/*
 * Shows the inside-IQ chat as a bottom sheet whose card hosts a child InsideIQFragment.
 * onViewCreated gets the shared view model, clears the sheet container's background, tints the
 * card, adds the first chat fragment and then observes the view model's expand flag, which any
 * holder of that view model can set to open the sheet fully.
 */
package com.garrilin.ui.fragments.inside_iq

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.databinding.FragmentInsideIQBottomSheetBinding
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.InsideIQViewModel

class InsideIQBottomSheetFragment: BottomSheetDialogFragment() {

    companion object {
        const val TAG = "InsideIQBottomSheetFragmentTAG"
    }

    private lateinit var insideIQViewModel: InsideIQViewModel

    private var _binding: FragmentInsideIQBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentInsideIQBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the activity's other fragments get this same instance.
        insideIQViewModel = ViewModelProvider(requireActivity()).get(InsideIQViewModel::class.java)

        // The dialog's sheet container paints its own background; clearing its tint and color
        // leaves only the card visible.
        val parentView = view.parent as View
        parentView.backgroundTintMode = PorterDuff.Mode.CLEAR
        parentView.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        parentView.setBackgroundColor(Color.TRANSPARENT)
        setBackground()
        addFirstFragment()
        setupViewModel()
    }

    private fun setBackground() {
        val fullReseller = PreferencesManager.getFullReseller()
        // The safe-call chain makes this false for a missing reseller, config or color, which
        // makes the !! below hold; parseColor accepts values like "#FF6600" and throws on text it
        // cannot parse.
        if (!fullReseller?.insideIqConfig?.viewBackgroundColor.isNullOrEmpty()) {
            binding.insideIqCard.setCardBackgroundColor(Color.parseColor(fullReseller!!.insideIqConfig!!.viewBackgroundColor))
        }
    }

    private fun addFirstFragment() {
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.inside_iq_fragment_container, InsideIQFragment.newInstance("home", null, "main", null))
            .commit()

        SegmentEvents.chatGptEvent("Inside Chat GPT Opened", "main", AnalyticsParams())
    }

    private fun setupViewModel() {
        // Null and false do nothing, so the reset to false posted below is ignored when it
        // arrives; the cast and behavior are null-safe, so this does nothing without an attached
        // BottomSheetDialog.
        insideIQViewModel.expandBottomSheetFragment.observe(this) { expand ->
            if (expand == true) {
                val dialog = dialog as? BottomSheetDialog
                val behavior = dialog?.behavior
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                insideIQViewModel.expandBottomSheetFragment.postValue(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
