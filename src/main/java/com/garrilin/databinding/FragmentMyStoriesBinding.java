/*
 * Binds the fragment_my_stories layout to typed fields. inflate builds the tree and calls bind,
 * which resolves seven children by id and casts the root to ConstraintLayout, then constructs the
 * binding. myStoriesRoot is the root itself, shared with the private rootView. The settings top
 * bar, the no-items group with its images and texts, and the RecyclerView are all required, and a
 * missing one ends binding with an exception naming it.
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
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentMyStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsTopNavigationView myStoriesLl1;

  @NonNull
  public final ConstraintLayout myStoriesNoItems;

  @NonNull
  public final ImageView myStoriesNoItemsIv;

  @NonNull
  public final ImageView myStoriesNoItemsIv2;

  @NonNull
  public final TextView myStoriesNoItemsTv1;

  @NonNull
  public final TextView myStoriesNoItemsTv2;

  /**
   * Same object as rootView; bind obtains it by casting its argument, not by searching children.
   */
  @NonNull
  public final ConstraintLayout myStoriesRoot;

  @NonNull
  public final RecyclerView myStoriesRv;

  /**
   * Reached only from bind, so every argument has already passed a null check.
   */
  private FragmentMyStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsTopNavigationView myStoriesLl1,
      @NonNull ConstraintLayout myStoriesNoItems, @NonNull ImageView myStoriesNoItemsIv,
      @NonNull ImageView myStoriesNoItemsIv2, @NonNull TextView myStoriesNoItemsTv1,
      @NonNull TextView myStoriesNoItemsTv2, @NonNull ConstraintLayout myStoriesRoot,
      @NonNull RecyclerView myStoriesRv) {
    this.rootView = rootView;
    this.myStoriesLl1 = myStoriesLl1;
    this.myStoriesNoItems = myStoriesNoItems;
    this.myStoriesNoItemsIv = myStoriesNoItemsIv;
    this.myStoriesNoItemsIv2 = myStoriesNoItemsIv2;
    this.myStoriesNoItemsTv1 = myStoriesNoItemsTv1;
    this.myStoriesNoItemsTv2 = myStoriesNoItemsTv2;
    this.myStoriesRoot = myStoriesRoot;
    this.myStoriesRv = myStoriesRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind receives the layout's root rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in order; on the first null, id keeps that value and control leaves the labeled
   * block for the throw below.
   */
  @NonNull
  public static FragmentMyStoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.my_stories_ll_1;
      SettingsTopNavigationView myStoriesLl1 = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesLl1 == null) {
        break missingId;
      }

      id = R.id.my_stories_no_items;
      ConstraintLayout myStoriesNoItems = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesNoItems == null) {
        break missingId;
      }

      id = R.id.my_stories_no_items_iv;
      ImageView myStoriesNoItemsIv = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesNoItemsIv == null) {
        break missingId;
      }

      id = R.id.my_stories_no_items_iv2;
      ImageView myStoriesNoItemsIv2 = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesNoItemsIv2 == null) {
        break missingId;
      }

      id = R.id.my_stories_no_items_tv_1;
      TextView myStoriesNoItemsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesNoItemsTv1 == null) {
        break missingId;
      }

      id = R.id.my_stories_no_items_tv_2;
      TextView myStoriesNoItemsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesNoItemsTv2 == null) {
        break missingId;
      }

      // If any of the six earlier ids is absent, the exception is thrown before this cast runs.
      // With all six present, a root that is not a ConstraintLayout throws ClassCastException
      // here, and my_stories_rv is never checked.
      ConstraintLayout myStoriesRoot = (ConstraintLayout) rootView;

      id = R.id.my_stories_rv;
      RecyclerView myStoriesRv = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesRv == null) {
        break missingId;
      }

      return new FragmentMyStoriesBinding((ConstraintLayout) rootView, myStoriesLl1,
          myStoriesNoItems, myStoriesNoItemsIv, myStoriesNoItemsIv2, myStoriesNoItemsTv1,
          myStoriesNoItemsTv2, myStoriesRoot, myStoriesRv);
    }
    // Builds the message from the full resource name of the first id that was not found, such as
    // one ending in id/my_stories_rv when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
