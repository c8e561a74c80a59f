/*
 * Binds the item_poll layout, whose root is itself a PollView with no child views to look up. Both
 * inflate overloads inflate the layout and pass the root to bind, which stores that one view in
 * both fields.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilin.R;
import com.garrilin.ui.views.polls.PollView;

public final class ItemPollBinding implements ViewBinding {
  @NonNull
  private final PollView rootView;

  @NonNull
  public final PollView itemPollview;

  private ItemPollBinding(@NonNull PollView rootView, @NonNull PollView itemPollview) {
    this.rootView = rootView;
    this.itemPollview = itemPollview;
  }

  @Override
  @NonNull
  public PollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding with
    // null fields; it throws with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same PollView fills both fields, and a root of another type fails here with
    // ClassCastException.
    PollView itemPollview = (PollView) rootView;
    return new ItemPollBinding((PollView) rootView, itemPollview);
  }
}
