/*
 * Binds a layout whose ConstraintLayout root holds a ListView and a SettingsTopNavigationView.
 * bind looks up the list first and the navigation view second. It stops at the first missing one
 * with a NullPointerException naming its id, then casts the root once for rootView and again for
 * helpRoot. The inflate overloads only produce the root view and delegate to bind.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView helpListview;

  @NonNull
  public final SettingsTopNavigationView helpNavView;

  /**
   * This field holds the root again rather than a child, so anything done through it acts on the
   * view returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout helpRoot;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ListView helpListview,
      @NonNull SettingsTopNavigationView helpNavView, @NonNull ConstraintLayout helpRoot) {
    this.rootView = rootView;
    this.helpListview = helpListview;
    this.helpNavView = helpNavView;
    this.helpRoot = helpRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.help_listview;
      ListView helpListview = ViewBindings.findChildViewById(rootView, id);
      if (helpListview == null) {
        break missingId;
      }

      id = R.id.help_nav_view;
      // This lookup runs only if the list view was found. When both views are missing, the message
      // names help_listview.
      SettingsTopNavigationView helpNavView = ViewBindings.findChildViewById(rootView, id);
      if (helpNavView == null) {
        break missingId;
      }

      // The cast happens only after both children are found. A root of another type throws
      // ClassCastException here.
      ConstraintLayout helpRoot = (ConstraintLayout) rootView;

      return new FragmentHelpBinding((ConstraintLayout) rootView, helpListview, helpNavView,
          helpRoot);
    }
    // id still holds the id of the lookup that failed, because each check assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
