package com.garrilin.ui.fragments.purchase_links

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.adapter.PurchaseLinksAdapter
import com.garrilin.databinding.FragmentBottomSheetPurchaseLinksBinding
import com.garrilin.models.PurchaseLink
import com.garrilin.viewmodels.PurchaseLinkViewModel

class PurchaseLinksBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(id: String, purchaseLinks: List<PurchaseLink>): PurchaseLinksBottomSheetFragment {
            val fragment = PurchaseLinksBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString("vod_id", id)
            // Copied into an ArrayList because putParcelableArrayList only accepts that type; this
            // requires PurchaseLink to be Parcelable.
            bundle.putParcelableArrayList("purchase_links", ArrayList(purchaseLinks))
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentBottomSheetPurchaseLinksBinding? = null
    private val binding get() = _binding!!

    private var vodId: String? = null
    private var purchaseLinks: List<PurchaseLink> = emptyList()
    private lateinit var purchaseLinkViewModel: PurchaseLinkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            vodId = it.getString("vod_id")
            // Android 13 and later use the typed overload. On either path, a missing key gives an
            // empty list.
            purchaseLinks = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayList("purchase_links", PurchaseLink::class.java)
            else
                @Suppress("DEPRECATION") it.getParcelableArrayList("purchase_links")) ?: emptyList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomSheetPurchaseLinksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this sheet, so the view model is cleared along with it.
        purchaseLinkViewModel = ViewModelProvider(this)[PurchaseLinkViewModel::class.java]

        purchaseLinkViewModel.getExternalLinkLiveData().observe(viewLifecycleOwner) { externalLink ->
            val url = externalLink?.url.orEmpty()
            // A null, empty or non-web URL is ignored, and the sheet stays open.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                dismiss()
            }
        }

        binding.rvPurchaseLinks.layoutManager = LinearLayoutManager(requireContext())
        // Without a video id argument, clicking a row sends no request.
        binding.rvPurchaseLinks.adapter = PurchaseLinksAdapter(requireContext(), purchaseLinks) { linkName ->
            vodId?.let { purchaseLinkViewModel.getExternalLink(it, linkName) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
