/*
 * Turns the fragment_bottom_sheet_purchase_links layout into a typed holder with a LinearLayout
 * root and the RecyclerView of purchase links. bind casts the root first and then requires exactly
 * one child lookup to succeed. backgroundLayout is that same root, so it and getRoot() always
 * return one object.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentBottomSheetPurchaseLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final RecyclerView rvPurchaseLinks;

  private FragmentBottomSheetPurchaseLinksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull RecyclerView rvPurchaseLinks) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.rvPurchaseLinks = rvPurchaseLinks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetPurchaseLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetPurchaseLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses parent for layout parameters only. Attachment happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_purchase_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetPurchaseLinksBinding bind(@NonNull View rootView) {
    // The root doubles as backgroundLayout. Because the cast comes before the lookup, a wrong root
    // type throws ClassCastException before rv_purchase_links is searched for.
    LinearLayout backgroundLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_purchase_links;
      RecyclerView rvPurchaseLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvPurchaseLinks == null) {
        break missingId;
      }

      return new FragmentBottomSheetPurchaseLinksBinding((LinearLayout) rootView, backgroundLayout,
          rvPurchaseLinks);
    }
    // Only rv_purchase_links can be missing here, so the message always names that ID in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
