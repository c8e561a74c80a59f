/*
 * Gives typed access to one related-content list item: its title, description, image, play icon
 * and inner wrapper. The inflate methods load the layout and call bind. bind finds all five
 * children in a fixed order and stops at the first missing one, throwing with that ID's resource
 * name. Otherwise it builds the binding from the root cast to LinearLayout and the five views.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

/**
 * this is default view binding class
 * */
public final class PlayerRcItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView relatedContentItemDescription;

  @NonNull
  public final ImageView relatedContentItemImage;

  @NonNull
  public final ImageView relatedContentItemPlayIcon;

  @NonNull
  public final TextView relatedContentItemTitle;

  /**
   * A child found by ID below the root, so it is a different view from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout relatedContentItemWrapper;

  private PlayerRcItemsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView relatedContentItemDescription, @NonNull ImageView relatedContentItemImage,
      @NonNull ImageView relatedContentItemPlayIcon, @NonNull TextView relatedContentItemTitle,
      @NonNull LinearLayout relatedContentItemWrapper) {
    this.rootView = rootView;
    this.relatedContentItemDescription = relatedContentItemDescription;
    this.relatedContentItemImage = relatedContentItemImage;
    this.relatedContentItemPlayIcon = relatedContentItemPlayIcon;
    this.relatedContentItemTitle = relatedContentItemTitle;
    this.relatedContentItemWrapper = relatedContentItemWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRcItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root are dropped, and the view stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRcItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_rc_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRcItemsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if related_content_item_image and related_content_item_title are both missing,
      // the break at the image check skips the rest, so the message names only
      // related_content_item_image.
      id = R.id.related_content_item_description;
      TextView relatedContentItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentItemDescription == null) {
        break missingId;
      }

      id = R.id.related_content_item_image;
      ImageView relatedContentItemImage = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentItemImage == null) {
        break missingId;
      }

      id = R.id.related_content_item_play_icon;
      ImageView relatedContentItemPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentItemPlayIcon == null) {
        break missingId;
      }

      id = R.id.related_content_item_title;
      TextView relatedContentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentItemTitle == null) {
        break missingId;
      }

      id = R.id.related_content_item_wrapper;
      LinearLayout relatedContentItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentItemWrapper == null) {
        break missingId;
      }

      return new PlayerRcItemsLayoutBinding((LinearLayout) rootView,
          relatedContentItemDescription, relatedContentItemImage, relatedContentItemPlayIcon,
          relatedContentItemTitle, relatedContentItemWrapper);
    }
    // Reached only through a break. id holds the failed lookup's ID because each step assigns it
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
