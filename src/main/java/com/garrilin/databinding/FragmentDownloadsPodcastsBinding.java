/*
 * Binds the fragment_downloads_podcasts layout to typed fields: a ConstraintLayout root, a
 * RecyclerView, a second ConstraintLayout, one ImageView and two TextViews. inflate builds the
 * tree and passes its root to bind. bind checks each id in turn and builds the binding only when
 * all five lookups succeed; otherwise it throws, naming the first missing id.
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

public final class FragmentDownloadsPodcastsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id and distinct from the root, although both are ConstraintLayouts; because the types
   * match, swapping them in the constructor call would still compile.
   */
  @NonNull
  public final ConstraintLayout downloadsPodcastsNoItems;

  /**
   * Its id is downloads_podcasts_no_items_iv1 with no underscore before the digit, while the two
   * TextView ids use tv_1 and tv_2; renaming either form in the layout makes bind fail.
   */
  @NonNull
  public final ImageView downloadsPodcastsNoItemsIv1;

  @NonNull
  public final TextView downloadsPodcastsNoItemsTv1;

  @NonNull
  public final TextView downloadsPodcastsNoItemsTv2;

  /**
   * Set from the root cast, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout downloadsPodcastsRoot;

  @NonNull
  public final RecyclerView downloadsPodcastsRv;

  /**
   * Private and called only from bind with views already checked non-null; the two TextView
   * parameters are adjacent and must stay in bind's argument order.
   */
  private FragmentDownloadsPodcastsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout downloadsPodcastsNoItems,
      @NonNull ImageView downloadsPodcastsNoItemsIv1,
      @NonNull TextView downloadsPodcastsNoItemsTv1,
      @NonNull TextView downloadsPodcastsNoItemsTv2,
      @NonNull ConstraintLayout downloadsPodcastsRoot,
      @NonNull RecyclerView downloadsPodcastsRv) {
    this.rootView = rootView;
    this.downloadsPodcastsNoItems = downloadsPodcastsNoItems;
    this.downloadsPodcastsNoItemsIv1 = downloadsPodcastsNoItemsIv1;
    this.downloadsPodcastsNoItemsTv1 = downloadsPodcastsNoItemsTv1;
    this.downloadsPodcastsNoItemsTv2 = downloadsPodcastsNoItemsTv2;
    this.downloadsPodcastsRoot = downloadsPodcastsRoot;
    this.downloadsPodcastsRv = downloadsPodcastsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly
   * after inflating unattached.
   */
  @NonNull
  public static FragmentDownloadsPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downloads_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsPodcastsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id first means a break leaves exactly the id that was not found.
      id = R.id.downloads_podcasts_no_items;
      ConstraintLayout downloadsPodcastsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (downloadsPodcastsNoItems == null) {
        break missingId;
      }

      id = R.id.downloads_podcasts_no_items_iv1;
      ImageView downloadsPodcastsNoItemsIv1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsPodcastsNoItemsIv1 == null) {
        break missingId;
      }

      id = R.id.downloads_podcasts_no_items_tv_1;
      TextView downloadsPodcastsNoItemsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsPodcastsNoItemsTv1 == null) {
        break missingId;
      }

      id = R.id.downloads_podcasts_no_items_tv_2;
      TextView downloadsPodcastsNoItemsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (downloadsPodcastsNoItemsTv2 == null) {
        break missingId;
      }

      // Cast rather than looked up, since the child search skips the root; this line cannot break
      // out, but a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout downloadsPodcastsRoot = (ConstraintLayout) rootView;

      id = R.id.downloads_podcasts_rv;
      RecyclerView downloadsPodcastsRv = ViewBindings.findChildViewById(rootView, id);
      if (downloadsPodcastsRv == null) {
        break missingId;
      }

      return new FragmentDownloadsPodcastsBinding((ConstraintLayout) rootView,
          downloadsPodcastsNoItems, downloadsPodcastsNoItemsIv1, downloadsPodcastsNoItemsTv1,
          downloadsPodcastsNoItemsTv2, downloadsPodcastsRoot, downloadsPodcastsRv);
    }
    // For example, if only the RecyclerView is absent, the four earlier lookups pass, id holds
    // downloads_podcasts_rv, and the message ends in id/downloads_podcasts_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
