/*
 * Shows the list of scheduled events in a RecyclerView. Once the view exists, the fragment gets
 * its own EventsViewModel, observes its events LiveData and then asks it to load. Each non-null
 * emission is converted from DTOs with EventsUtil, transformed, and handed to a new
 * EventsScheduleAdapter. The view binding lives only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilin.adapter.EventsScheduleAdapter
import com.garrilin.databinding.FragmentEventsBinding
import com.garrilin.models.events.ScheduledEvent
import com.garrilin.utils.EventsUtil
import com.garrilin.viewmodels.EventsViewModel

private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [EventsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EventsFragment : Fragment() {

    private var _binding: FragmentEventsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding get() = checkNotNull(_binding)
    private lateinit var eventsViewModel: EventsViewModel
    private var param1: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEventsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the ViewModel outlives configuration changes
        // but is not shared with the activity or other fragments.
        eventsViewModel = ViewModelProvider(this)[EventsViewModel::class.java]
        // The observer is registered before getEvents is called, so the loaded result is delivered
        // to it.
        setupViewModel()

        eventsViewModel.getEvents()
    }

    private fun setupViewModel() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so the
        // callback never touches a null binding.
        eventsViewModel.events.observe(viewLifecycleOwner, { events ->
            if (events != null) {
                val eventsList = EventsUtil.convertFromDTOToEvent(events)
                val transformedEvents = EventsUtil.transform(eventsList)

                setupEventsList(transformedEvents)
            }
        })
    }

    private fun setupEventsList(transformedEvents: List<ScheduledEvent>) {
        // Every emission builds a fresh adapter and layout manager, so the whole list is replaced
        // rather than updated in place.
        val eventsScheduleAdapter = EventsScheduleAdapter(transformedEvents, this::eventOnClick)
        binding.eventsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.eventsRv.adapter = eventsScheduleAdapter
    }

    private fun eventOnClick(scheduledEvent: ScheduledEvent) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy can be released. Any later binding
        // access throws.
        _binding = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment EventsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            EventsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
