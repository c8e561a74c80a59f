/*
 * Inflates the story-search screen and binds its ConstraintLayout root with a back image, a
 * TabLayout, a top-bar LinearLayout, a ViewPager2, and a SearchView inside a FrameLayout wrapper.
 * Both inflate overloads feed into bind. bind resolves five children by id in a fixed order and
 * uses the root itself as searchStoriesRoot. A single missing child aborts construction with an
 * exception naming it, so a returned binding has all fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrilin.R;

public final class FragmentSearchStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchStoriesBackBtn;

  @NonNull
  public final ConstraintLayout searchStoriesRoot;

  @NonNull
  public final TabLayout searchStoriesTabLayout;

  @NonNull
  public final LinearLayout searchStoriesTopBar;

  @NonNull
  public final ViewPager2 searchStoriesVp;

  @NonNull
  public final SearchView storiesSearchView;

  @NonNull
  public final FrameLayout storiesSearchViewWrapper;

  private FragmentSearchStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchStoriesBackBtn, @NonNull ConstraintLayout searchStoriesRoot,
      @NonNull TabLayout searchStoriesTabLayout, @NonNull LinearLayout searchStoriesTopBar,
      @NonNull ViewPager2 searchStoriesVp, @NonNull SearchView storiesSearchView,
      @NonNull FrameLayout storiesSearchViewWrapper) {
    this.rootView = rootView;
    this.searchStoriesBackBtn = searchStoriesBackBtn;
    this.searchStoriesRoot = searchStoriesRoot;
    this.searchStoriesTabLayout = searchStoriesTabLayout;
    this.searchStoriesTopBar = searchStoriesTopBar;
    this.searchStoriesVp = searchStoriesVp;
    this.storiesSearchView = storiesSearchView;
    this.storiesSearchViewWrapper = storiesSearchViewWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the next step's addView does when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchStoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, and the first null lookup breaks out. For example, a
    // layout lacking both the tab layout and the search view reports only
    // search_stories_tab_layout.
    missingId: {
      id = R.id.search_stories_back_btn;
      ImageView searchStoriesBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesBackBtn == null) {
        break missingId;
      }

      // The root carries the search_stories_root id itself, so it is cast instead of searched. It
      // can never be the reported missing view.
      ConstraintLayout searchStoriesRoot = (ConstraintLayout) rootView;

      id = R.id.search_stories_tab_layout;
      TabLayout searchStoriesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesTabLayout == null) {
        break missingId;
      }

      id = R.id.search_stories_top_bar;
      LinearLayout searchStoriesTopBar = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesTopBar == null) {
        break missingId;
      }

      id = R.id.search_stories_vp;
      ViewPager2 searchStoriesVp = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesVp == null) {
        break missingId;
      }

      id = R.id.stories_search_view;
      SearchView storiesSearchView = ViewBindings.findChildViewById(rootView, id);
      if (storiesSearchView == null) {
        break missingId;
      }

      // The wrapper is looked up independently of storiesSearchView. The check proves only that
      // both ids exist somewhere under the root, not that one is nested in the other.
      id = R.id.stories_search_view_wrapper;
      FrameLayout storiesSearchViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storiesSearchViewWrapper == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout twice, here and for searchStoriesRoot; both yield the
      // same object.
      return new FragmentSearchStoriesBinding((ConstraintLayout) rootView, searchStoriesBackBtn,
          searchStoriesRoot, searchStoriesTabLayout, searchStoriesTopBar, searchStoriesVp,
          storiesSearchView, storiesSearchViewWrapper);
    }
    // Reached only through a break, so id names the child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
