/*
 * Binds the item_hashtag_layout layout, whose LinearLayout root also serves as the hashtag
 * wrapper, plus one TextView for the hashtag name. inflate passes the inflated root to bind, which
 * checks the single child lookup and builds the binding.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemHashtagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hashtagName;

  @NonNull
  public final LinearLayout hashtagWrapper;

  private ItemHashtagLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView hashtagName,
      @NonNull LinearLayout hashtagWrapper) {
    this.rootView = rootView;
    this.hashtagName = hashtagName;
    this.hashtagWrapper = hashtagWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashtagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashtagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so bind always gets the item root rather than
    // the parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_hashtag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashtagLayoutBinding bind(@NonNull View rootView) {
    // With only one child to resolve, the id is used directly rather than through a labeled block.
    TextView hashtagName = ViewBindings.findChildViewById(rootView, R.id.hashtag_name);
    if (hashtagName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.hashtag_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The wrapper is the root itself, so hashtagWrapper and getRoot() return the same object; a
    // root that is not a LinearLayout throws ClassCastException here.
    LinearLayout hashtagWrapper = (LinearLayout) rootView;

    return new ItemHashtagLayoutBinding((LinearLayout) rootView, hashtagName, hashtagWrapper);
  }
}
