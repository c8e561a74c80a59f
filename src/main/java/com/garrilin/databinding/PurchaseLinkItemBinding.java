/*
 * Wraps the purchase_link_item layout, whose root is itself a single TextView, so getRoot() and
 * tvPurchaseLink return the same object and bind needs no child lookup.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilin.R;

public final class PurchaseLinkItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPurchaseLink;

  private PurchaseLinkItemBinding(@NonNull TextView rootView, @NonNull TextView tvPurchaseLink) {
    this.rootView = rootView;
    this.tvPurchaseLink = tvPurchaseLink;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; bind then receives the TextView root
    // itself.
    View root = inflater.inflate(R.layout.purchase_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseLinkItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the casts below
    // and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvPurchaseLink = (TextView) rootView;

    return new PurchaseLinkItemBinding((TextView) rootView, tvPurchaseLink);
  }
}
