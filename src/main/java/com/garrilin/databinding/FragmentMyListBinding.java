/*
 * Binds the fragment_my_list layout to typed fields. inflate builds the tree and calls bind. bind
 * resolves nine child views by id and casts the root to ConstraintLayout, then passes all of them
 * to the private constructor. myListRoot and the private rootView end up as the same object. The
 * two top navigation views of different types and the no-items group with its images and texts are
 * all required, so the layout must contain every one of them for binding to succeed.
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
import com.garrilin.ui.views.MainTopNavigationView;
import com.garrilin.ui.views.SettingsTopNavigationView;

import eightbitlab.com.blurview.BlurView;

public final class FragmentMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView myListBlurView;

  @NonNull
  public final MainTopNavigationView myListNavView;

  @NonNull
  public final ConstraintLayout myListNoItems;

  @NonNull
  public final ImageView myListNoItemsIv1;

  @NonNull
  public final ImageView myListNoItemsIv2;

  @NonNull
  public final TextView myListNoItemsTv1;

  @NonNull
  public final TextView myListNoItemsTv2;

  /**
   * Same object as rootView, taken from bind's argument by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout myListRoot;

  @NonNull
  public final RecyclerView myListRv;

  @NonNull
  public final SettingsTopNavigationView myListSettingsNavView;

  /**
   * Only bind calls this, after confirming that none of the looked-up children is null.
   */
  private FragmentMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView myListBlurView, @NonNull MainTopNavigationView myListNavView,
      @NonNull ConstraintLayout myListNoItems, @NonNull ImageView myListNoItemsIv1,
      @NonNull ImageView myListNoItemsIv2, @NonNull TextView myListNoItemsTv1,
      @NonNull TextView myListNoItemsTv2, @NonNull ConstraintLayout myListRoot,
      @NonNull RecyclerView myListRv, @NonNull SettingsTopNavigationView myListSettingsNavView) {
    this.rootView = rootView;
    this.myListBlurView = myListBlurView;
    this.myListNavView = myListNavView;
    this.myListNoItems = myListNoItems;
    this.myListNoItemsIv1 = myListNoItemsIv1;
    this.myListNoItemsIv2 = myListNoItemsIv2;
    this.myListNoItemsTv1 = myListNoItemsTv1;
    this.myListNoItemsTv2 = myListNoItemsTv2;
    this.myListRoot = myListRoot;
    this.myListRv = myListRv;
    this.myListSettingsNavView = myListSettingsNavView;
  }

  /**
   * Returns the root typed as ConstraintLayout, the view bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root, not the parent; attaching
    // happens just below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that returns null breaks to the code after the block, where id names the first
   * missing child in this order.
   */
  @NonNull
  public static FragmentMyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.my_list_blur_view;
      BlurView myListBlurView = ViewBindings.findChildViewById(rootView, id);
      if (myListBlurView == null) {
        break missingId;
      }

      id = R.id.my_list_nav_view;
      MainTopNavigationView myListNavView = ViewBindings.findChildViewById(rootView, id);
      if (myListNavView == null) {
        break missingId;
      }

      id = R.id.my_list_no_items;
      ConstraintLayout myListNoItems = ViewBindings.findChildViewById(rootView, id);
      if (myListNoItems == null) {
        break missingId;
      }

      id = R.id.my_list_no_items_iv1;
      ImageView myListNoItemsIv1 = ViewBindings.findChildViewById(rootView, id);
      if (myListNoItemsIv1 == null) {
        break missingId;
      }

      id = R.id.my_list_no_items_iv2;
      ImageView myListNoItemsIv2 = ViewBindings.findChildViewById(rootView, id);
      if (myListNoItemsIv2 == null) {
        break missingId;
      }

      id = R.id.my_list_no_items_tv_1;
      TextView myListNoItemsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (myListNoItemsTv1 == null) {
        break missingId;
      }

      id = R.id.my_list_no_items_tv_2;
      TextView myListNoItemsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (myListNoItemsTv2 == null) {
        break missingId;
      }

      // The cast sits between lookups. If any of the first seven ids is missing, the missing-id
      // exception is thrown before this line. A root of the wrong type with all seven present
      // throws ClassCastException here, before my_list_rv is checked.
      ConstraintLayout myListRoot = (ConstraintLayout) rootView;

      id = R.id.my_list_rv;
      RecyclerView myListRv = ViewBindings.findChildViewById(rootView, id);
      if (myListRv == null) {
        break missingId;
      }

      id = R.id.my_list_settings_nav_view;
      SettingsTopNavigationView myListSettingsNavView = ViewBindings.findChildViewById(rootView, id);
      if (myListSettingsNavView == null) {
        break missingId;
      }

      return new FragmentMyListBinding((ConstraintLayout) rootView, myListBlurView, myListNavView,
          myListNoItems, myListNoItemsIv1, myListNoItemsIv2, myListNoItemsTv1, myListNoItemsTv2,
          myListRoot, myListRv, myListSettingsNavView);
    }
    // For example, if every child up to my_list_no_items_tv_2 exists but my_list_rv does not, id
    // still holds R.id.my_list_rv, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
