/*
 * Binds the live channels item layout, which has a ConstraintLayout root and a single
 * RecyclerView. inflate builds the tree and calls bind. bind either returns a binding that holds
 * the RecyclerView or, when the layout does not contain it, throws a NullPointerException naming
 * the ID.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemsLiveChannelsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView liveChannelsRv;

  private ItemsLiveChannelsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView liveChannelsRv) {
    this.rootView = rootView;
    this.liveChannelsRv = liveChannelsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsLiveChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsLiveChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only guides the layout parameters; whether the view is added to it is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.items_live_channels_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsLiveChannelsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_channels_rv;
      // This is the only lookup, so any failure message always names live_channels_rv.
      RecyclerView liveChannelsRv = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelsRv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here instead.
      return new ItemsLiveChannelsLayoutBinding((ConstraintLayout) rootView, liveChannelsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
