/*
 * Binds the item_home_list_layout layout, whose RelativeLayout root doubles as the list item
 * wrapper and contains an image, a play icon ImageView and a TextView. Both inflate overloads
 * create the tree from R.layout.item_home_list_layout and pass its root to bind. bind resolves the
 * children and builds the immutable holder through the private constructor.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemHomeListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemImageView;

  @NonNull
  public final ImageView listItemPlayIcon;

  @NonNull
  public final TextView listItemTv;

  @NonNull
  public final RelativeLayout listItemWrapper;

  private ItemHomeListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemImageView, @NonNull ImageView listItemPlayIcon,
      @NonNull TextView listItemTv, @NonNull RelativeLayout listItemWrapper) {
    this.rootView = rootView;
    this.listItemImageView = listItemImageView;
    this.listItemPlayIcon = listItemPlayIcon;
    this.listItemTv = listItemTv;
    this.listItemWrapper = listItemWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; the inflater never attaches the tree, which keeps
    // the returned root the item view rather than parent.
    View root = inflater.inflate(R.layout.item_home_list_layout, parent, false);
    if (attachToParent) {
      // Manual attach when requested; a null parent with attachToParent true throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the view that was
    // missing, for example list_item_play_icon when the image view exists but the play icon does
    // not.
    missingId: {
      id = R.id.list_item_image_view;
      ImageView listItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (listItemImageView == null) {
        break missingId;
      }

      id = R.id.list_item_play_icon;
      ImageView listItemPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemPlayIcon == null) {
        break missingId;
      }

      id = R.id.list_item_tv;
      TextView listItemTv = ViewBindings.findChildViewById(rootView, id);
      if (listItemTv == null) {
        break missingId;
      }

      // The wrapper field aliases the root, so both fields hold the same RelativeLayout; a root of
      // any other type fails here with ClassCastException.
      RelativeLayout listItemWrapper = (RelativeLayout) rootView;

      return new ItemHomeListLayoutBinding((RelativeLayout) rootView, listItemImageView,
          listItemPlayIcon, listItemTv, listItemWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
