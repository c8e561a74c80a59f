/*
 * Binds the shop_view_layout resource, a RelativeLayout root holding a subscription button, a
 * subscription text and a linear layout around them. Callers use either inflate overload, both
 * ending in bind, or pass bind a view inflated elsewhere. bind finds the three children by ID in a
 * fixed order and throws a NullPointerException naming the first one missing, so a returned
 * binding has every field set.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ShopViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button subscriptionButton;

  @NonNull
  public final TextView subscriptionTv;

  @NonNull
  public final LinearLayout subscriptionWrapper;

  private ShopViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button subscriptionButton, @NonNull TextView subscriptionTv,
      @NonNull LinearLayout subscriptionWrapper) {
    this.rootView = rootView;
    this.subscriptionButton = subscriptionButton;
    this.subscriptionTv = subscriptionTv;
    this.subscriptionWrapper = subscriptionWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing false keeps the returned view the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.shop_view_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out of this block leaves id set to the ID that was not found.
    missingId: {
      id = R.id.subscription_button;
      // The found view is cast to Button on assignment; a view of another type under this ID
      // throws ClassCastException instead of the missing-view exception.
      Button subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscription_tv;
      TextView subscriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTv == null) {
        break missingId;
      }

      id = R.id.subscription_wrapper;
      LinearLayout subscriptionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionWrapper == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after all three lookups succeed.
      return new ShopViewLayoutBinding((RelativeLayout) rootView, subscriptionButton,
          subscriptionTv, subscriptionWrapper);
    }
    // With several children missing, only the first in lookup order, subscription_button, is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
