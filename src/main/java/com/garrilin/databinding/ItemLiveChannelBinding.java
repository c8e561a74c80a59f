/*
 * Binds the item_live_channel layout, a ConstraintLayout root that also serves as the container
 * field, with a ShapeableImageView from the Material Components library and a TextView. inflate
 * creates the tree and passes the root to bind, which resolves the two children and constructs the
 * binding. A missing child produces a NullPointerException carrying the resource name of its id.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrilin.R;

public final class ItemLiveChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLiveChannelContainer;

  @NonNull
  public final ShapeableImageView itemLiveChannelImg;

  @NonNull
  public final TextView itemLiveChannelTv;

  private ItemLiveChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLiveChannelContainer,
      @NonNull ShapeableImageView itemLiveChannelImg, @NonNull TextView itemLiveChannelTv) {
    this.rootView = rootView;
    this.itemLiveChannelContainer = itemLiveChannelContainer;
    this.itemLiveChannelImg = itemLiveChannelImg;
    this.itemLiveChannelTv = itemLiveChannelTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false whatever attachToParent is, so the returned view is the
    // item root; the parent, if given, supplies layout params.
    View root = inflater.inflate(R.layout.item_live_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container comes from casting the root rather than from a lookup, and this cast runs
      // first. A wrong root type therefore fails with ClassCastException before a missing child
      // could be reported.
      ConstraintLayout itemLiveChannelContainer = (ConstraintLayout) rootView;

      id = R.id.item_live_channel_img;
      ShapeableImageView itemLiveChannelImg = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveChannelImg == null) {
        break missingId;
      }

      id = R.id.item_live_channel_tv;
      TextView itemLiveChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveChannelTv == null) {
        break missingId;
      }

      return new ItemLiveChannelBinding((ConstraintLayout) rootView, itemLiveChannelContainer,
          itemLiveChannelImg, itemLiveChannelTv);
    }
    // Reached only by a break, so id is whichever of item_live_channel_img or item_live_channel_tv
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
