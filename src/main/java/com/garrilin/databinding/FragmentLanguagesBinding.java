/*
 * Binds a layout whose ConstraintLayout root holds a ListView and a SettingsTopNavigationView
 * found by id. bind checks the list view, then the navigation view, and throws a
 * NullPointerException with the resource name of the first one missing. Otherwise it casts the
 * root once for rootView and again for languagesRoot, so both refer to one view. The inflate
 * overloads differ only in whether a parent is supplied and the root is attached to it.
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

public final class FragmentLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView languagesListView;

  @NonNull
  public final SettingsTopNavigationView languagesNavView;

  @NonNull
  public final ConstraintLayout languagesRoot;

  private FragmentLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView languagesListView, @NonNull SettingsTopNavigationView languagesNavView,
      @NonNull ConstraintLayout languagesRoot) {
    this.rootView = rootView;
    this.languagesListView = languagesListView;
    this.languagesNavView = languagesNavView;
    this.languagesRoot = languagesRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching waits for the check
    // below.
    View root = inflater.inflate(R.layout.fragment_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.languages_list_view;
      ListView languagesListView = ViewBindings.findChildViewById(rootView, id);
      if (languagesListView == null) {
        break missingId;
      }

      id = R.id.languages_nav_view;
      // This lookup never runs if the list view was already missing. The message then names
      // languages_list_view.
      SettingsTopNavigationView languagesNavView = ViewBindings.findChildViewById(rootView, id);
      if (languagesNavView == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root of another type throws ClassCastException
      // only once both children were found.
      ConstraintLayout languagesRoot = (ConstraintLayout) rootView;

      return new FragmentLanguagesBinding((ConstraintLayout) rootView, languagesListView,
          languagesNavView, languagesRoot);
    }
    // The stored id is the one whose lookup failed. getResourceName turns it into a
    // package:type/entry name, and it throws Resources.NotFoundException for an id the resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
