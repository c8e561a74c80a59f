/*
 * Hosts the main tab layout fragment inside a child container and logs pause and stop events.
 */
package com.garrilin.ui.fragments.app_layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.commit

import com.garrilin.R
import com.garrilin.databinding.FragmentHomeBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger

class HomeFragment : BaseFragment() {

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation the child fragment manager restores the tab fragment itself, so it is
        // added only on first creation to avoid a second copy in the container.
        if (savedInstanceState == null) {
            val fragment = AppLayoutMainTabLayoutFragment()
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.home_fragment_container, fragment)
            }
        }
    }

    override fun populateTexts() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone; the binding getter throws if used after this.
        _binding = null
    }

    override fun onPause() {
        Logger.log("HomeFragment", "onPause")
        super.onPause()
    }

    override fun onStop() {
        Logger.log("HomeFragment", "onStop")
        super.onStop()
    }
}
