/*
 * Binds the fragment_downloads_videos layout to typed fields: a ConstraintLayout root, a
 * RecyclerView, a second ConstraintLayout, two ImageViews and two TextViews. inflate builds the
 * tree and passes its root to bind. bind checks the six ids in field order and constructs the
 * binding only when each lookup succeeds; otherwise it throws with the first id not found.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentDownloadsVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id, separate from the root of the same type; the two must not be
   * swapped in the constructor call, which would still compile.
   */
  @NonNull
  public final ConstraintLayout downloadsVideosNoItems;

  /**
   * Its id ends in iv1, and iv2 for the next field, with no underscore, while the TextView ids end
   * in tv_1 and tv_2; the layout must keep these exact spellings.
   */
  @NonNull
  public final ImageView downloadsVideosNoItemsIv1;

  @NonNull
  public final ImageView downloadsVideosNoItemsIv2;

  @NonNull
  public final TextView downloadsVideosNoItemsTv1;

  @NonNull
  public final TextView downloadsVideosNoItemsTv2;

  /**
   * Set from the root cast, so it is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout downloadsVideosRoot;

  @NonNull
  public final RecyclerView downloadsVideosRv;

  /**
   * Private and called only from bind. Two ImageView and two TextView parameters sit in adjacent
   * pairs, so a reordering in bind would compile and exchange the images or texts.
   */
  private FragmentDownloadsVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout downloadsVideosNoItems,
      @NonNull ImageView downloadsVideosNoItemsIv1,
      @NonNull ImageView downloadsVideosNoItemsIv2,
      @NonNull TextView downloadsVideosNoItemsTv1,
      @NonNull TextView downloadsVideosNoItemsTv2,
      @NonNull ConstraintLayout downloadsVideosRoot,
      @NonNull RecyclerView downloadsVideosRv) {
    this.rootView = rootView;
    this.downloadsVideosNoItems = downloadsVideosNoItems;
    this.downloadsVideosNoItemsIv1 = downloadsVideosNoItemsIv1;
    this.downloadsVideosNoItemsIv2 = downloadsVideosNoItemsIv2;
    this.downloadsVideosNoItemsTv1 = downloadsVideosNoItemsTv1;
    this.downloadsVideosNoItemsTv2 = downloadsVideosNoItemsTv2;
    this.downloadsVideosRoot = downloadsVideosRoot;
    this.downloadsVideosRv = downloadsVideosRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the view is added with addView after
   * inflating unattached.
   */
  @NonNull
  public static FragmentDownloadsVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downloads_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before every lookup so that a break carries the failing id out of the
      // block.
      id = R.id.downloads_videos_no_items;
      ConstraintLayout downloadsVideosNoItems = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosNoItems == null) {
        break missingId;
      }

      id = R.id.downloads_videos_no_items_iv1;
      ImageView downloadsVideosNoItemsIv1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosNoItemsIv1 == null) {
        break missingId;
      }

      id = R.id.downloads_videos_no_items_iv2;
      ImageView downloadsVideosNoItemsIv2 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosNoItemsIv2 == null) {
        break missingId;
      }

      id = R.id.downloads_videos_no_items_tv_1;
      TextView downloadsVideosNoItemsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosNoItemsTv1 == null) {
        break missingId;
      }

      id = R.id.downloads_videos_no_items_tv_2;
      TextView downloadsVideosNoItemsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosNoItemsTv2 == null) {
        break missingId;
      }

      // Cast rather than looked up, because the child search does not test the root itself; a root
      // of another class throws ClassCastException here.
      ConstraintLayout downloadsVideosRoot = (ConstraintLayout) rootView;

      id = R.id.downloads_videos_rv;
      RecyclerView downloadsVideosRv = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosRv == null) {
        break missingId;
      }

      // rootView supplies both the private root and downloadsVideosRoot.
      return new FragmentDownloadsVideosBinding((ConstraintLayout) rootView,
          downloadsVideosNoItems, downloadsVideosNoItemsIv1, downloadsVideosNoItemsIv2,
          downloadsVideosNoItemsTv1, downloadsVideosNoItemsTv2, downloadsVideosRoot,
          downloadsVideosRv);
    }
    // For example, if downloads_videos_no_items_iv2 is missing, the first two lookups pass, id
    // holds that id, and the message ends in id/downloads_videos_no_items_iv2; views checked later
    // are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
