/*
 * Turns the fragment_categories_stories_display layout into a typed holder. It exposes an
 * empty-state TextView, a SettingsTopNavigationView, a stories RecyclerView and the wrapper.
 * inflate creates the tree and delegates to bind. bind resolves the three children in order and
 * fails on the first absent one. storiesByCatWrapper is not searched for; it is the root
 * ConstraintLayout, identical to what getRoot() returns.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentCategoriesStoriesDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noStoriesByCategory;

  @NonNull
  public final SettingsTopNavigationView storiesByCatNavigationView;

  @NonNull
  public final RecyclerView storiesByCatRv;

  @NonNull
  public final ConstraintLayout storiesByCatWrapper;

  private FragmentCategoriesStoriesDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noStoriesByCategory,
      @NonNull SettingsTopNavigationView storiesByCatNavigationView,
      @NonNull RecyclerView storiesByCatRv, @NonNull ConstraintLayout storiesByCatWrapper) {
    this.rootView = rootView;
    this.noStoriesByCategory = noStoriesByCategory;
    this.storiesByCatNavigationView = storiesByCatNavigationView;
    this.storiesByCatRv = storiesByCatRv;
    this.storiesByCatWrapper = storiesByCatWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesStoriesDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesStoriesDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives the root parent's layout parameters without attaching it. addView
    // below performs the attachment and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories_stories_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesStoriesDisplayBinding bind(@NonNull View rootView) {
    // id tracks the current lookup: no_stories_by_category, then stories_by_cat_navigation_view,
    // then stories_by_cat_rv. Any null result jumps past the constructor call to the throw below.
    int id;
    missingId: {
      id = R.id.no_stories_by_category;
      TextView noStoriesByCategory = ViewBindings.findChildViewById(rootView, id);
      if (noStoriesByCategory == null) {
        break missingId;
      }

      id = R.id.stories_by_cat_navigation_view;
      SettingsTopNavigationView storiesByCatNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (storiesByCatNavigationView == null) {
        break missingId;
      }

      id = R.id.stories_by_cat_rv;
      RecyclerView storiesByCatRv = ViewBindings.findChildViewById(rootView, id);
      if (storiesByCatRv == null) {
        break missingId;
      }

      // The wrapper is the root cast to ConstraintLayout. Since this runs after all three lookups
      // succeed, a root of another type fails with ClassCastException only here.
      ConstraintLayout storiesByCatWrapper = (ConstraintLayout) rootView;

      return new FragmentCategoriesStoriesDisplayBinding((ConstraintLayout) rootView,
          noStoriesByCategory, storiesByCatNavigationView, storiesByCatRv, storiesByCatWrapper);
    }
    // For example, if only the navigation view is missing, id is
    // R.id.stories_by_cat_navigation_view when the block is left. The message names that ID and
    // stories_by_cat_rv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
