/*
 * Inflates the scrolling story-search layout and exposes its ConstraintLayout root with a
 * ProgressBar, a ViewPager2 and a SettingsTopNavigationView. bind looks the three children up by
 * id and reuses the root itself as searchStoriesRoot. It throws with the resource name of the
 * first child not found.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilin.R;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentScrollSearchStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar searchStoriesProgressBar;

  @NonNull
  public final ConstraintLayout searchStoriesRoot;

  @NonNull
  public final ViewPager2 searchStoriesVp;

  @NonNull
  public final SettingsTopNavigationView topNavView;

  private FragmentScrollSearchStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar searchStoriesProgressBar,
      @NonNull ConstraintLayout searchStoriesRoot, @NonNull ViewPager2 searchStoriesVp,
      @NonNull SettingsTopNavigationView topNavView) {
    this.rootView = rootView;
    this.searchStoriesProgressBar = searchStoriesProgressBar;
    this.searchStoriesRoot = searchStoriesRoot;
    this.searchStoriesVp = searchStoriesVp;
    this.topNavView = topNavView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrollSearchStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrollSearchStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. When attachToParent is true the following addView
    // does, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_scroll_search_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrollSearchStoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.search_stories_progress_bar;
      ProgressBar searchStoriesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesProgressBar == null) {
        break missingId;
      }

      // The root view itself is the searchStoriesRoot element. It is cast instead of looked up, so
      // it is never reported as missing, and this field is the same object getRoot() returns.
      ConstraintLayout searchStoriesRoot = (ConstraintLayout) rootView;

      id = R.id.search_stories_vp;
      ViewPager2 searchStoriesVp = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesVp == null) {
        break missingId;
      }

      // The top bar is resolved as SettingsTopNavigationView. If the layout uses another view
      // class under this id, the implicit cast throws ClassCastException.
      id = R.id.top_nav_view;
      SettingsTopNavigationView topNavView = ViewBindings.findChildViewById(rootView, id);
      if (topNavView == null) {
        break missingId;
      }

      return new FragmentScrollSearchStoriesBinding((ConstraintLayout) rootView,
          searchStoriesProgressBar, searchStoriesRoot, searchStoriesVp, topNavView);
    }
    // Only a break reaches here; id is the last id assigned, that is, the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
