/*
 * Shows the contents of the app-private file Segment.txt, with one button that clears the logs and
 * another that scrolls to the bottom. onViewCreated shows the progress bar of the activity-scoped
 * MainViewModel, wires the buttons, then starts the read. The file is read on the IO dispatcher
 * and the text is returned to the main thread, where the progress bar is hidden and the text is
 * displayed. The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
 * destroyed.
 */
package com.garrilin.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garrilin.analytics.segment.SegmentDebugger
import com.garrilin.databinding.FragmentSegmentFileReaderBinding
import com.garrilin.viewmodels.MainViewModel
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SegmentFileReaderFragment : BaseFragment() {

    // Binding
    private var _binding: FragmentSegmentFileReaderBinding? = null
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSegmentFileReaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the ViewModel is obtained from requireActivity, this progress bar belongs to the
        // activity-level ViewModel rather than to this fragment.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mainViewModel.showProgressBar(true)

        setButtonsClicks()
        readSegmentLogs()
    }

    private fun setButtonsClicks() {
        binding.segmentBtnClear.setOnClickListener {
            SegmentDebugger.clearSegmentLogs()
            // The text view is emptied by hand because the file is read only once per view and is
            // not read again after clearing.
            binding.segmentText.setText("")
        }

        binding.segmentBtnScroll.setOnClickListener {
            // The scroll is posted to the main looper with a 1 ms delay instead of running inside
            // the click handler.
            Handler(Looper.getMainLooper()).postDelayed({ binding.segmentScroll.fullScroll(View.FOCUS_DOWN) }, 1L)
        }
    }

    private fun readSegmentLogs() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val segmentLogs = withContext(Dispatchers.IO) {
                var inputStream: FileInputStream? = null

                val builder = StringBuilder()
                try {
                    // If the file is missing, the exception is caught below and the builder stays
                    // empty, so empty text is shown. Any other IOException keeps the lines read
                    // before it.
                    inputStream = requireContext().openFileInput("Segment.txt")
                    val inputStreamReader = InputStreamReader(inputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    var receiveString: String? = bufferedReader.readLine()


                    while (receiveString != null) {
                        builder.append(receiveString + "\n \b")
                        receiveString = bufferedReader.readLine()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                builder
            }
            // This line is reached after a successful read and after any caught read error, so the
            // progress bar is hidden either way.
            mainViewModel.showProgressBar(false)
            binding.segmentText.setText(segmentLogs.toString())
        }
    }

    override fun populateTexts() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The read coroutine is cancelled along with the view, so it does not reach the binding
        // after the binding is nulled here.
        _binding = null
    }
}
