/*
 * Gives typed access to the views of the fragment_search_vods layout, so callers never look them
 * up by id themselves. Both inflate overloads build the layout and pass its root to bind, which
 * can also be called directly on a tree inflated elsewhere. bind finds each required child by id
 * and stops at the first one that is absent. When all are present it builds a holder whose fields
 * are final and non-null.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentSearchVodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchBackBtn;

  @NonNull
  public final ConstraintLayout searchRoot;

  @NonNull
  public final RecyclerView searchRv;

  @NonNull
  public final LinearLayout searchTopBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FrameLayout searchViewWrapper;

  /**
   * Called only from bind, after every lookup has succeeded, so no field can hold null.
   */
  private FragmentSearchVodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchBackBtn, @NonNull ConstraintLayout searchRoot,
      @NonNull RecyclerView searchRv, @NonNull LinearLayout searchTopBar,
      @NonNull SearchView searchView, @NonNull FrameLayout searchViewWrapper) {
    this.rootView = rootView;
    this.searchBackBtn = searchBackBtn;
    this.searchRoot = searchRoot;
    this.searchRv = searchRv;
    this.searchTopBar = searchTopBar;
    this.searchView = searchView;
    this.searchViewWrapper = searchViewWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchVodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchVodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params during inflation, and the addView
    // below decides attachment; parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_vods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchVodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. Lookups run in a fixed order: if both search_rv and search_view are absent, the
    // message names search_rv.
    missingId: {
      id = R.id.search_back_btn;
      ImageView searchBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBackBtn == null) {
        break missingId;
      }

      // The root doubles as searchRoot, so no lookup is needed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout searchRoot = (ConstraintLayout) rootView;

      id = R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      id = R.id.search_top_bar;
      LinearLayout searchTopBar = ViewBindings.findChildViewById(rootView, id);
      if (searchTopBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_view_wrapper;
      FrameLayout searchViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchViewWrapper == null) {
        break missingId;
      }

      return new FragmentSearchVodsBinding((ConstraintLayout) rootView, searchBackBtn, searchRoot,
          searchRv, searchTopBar, searchView, searchViewWrapper);
    }
    // Converts the numeric id into its resource name so the exception names the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
