/*
 * Wraps the trending-stories layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind. bind finds
 * each required child by id and stores the root and four children in one immutable instance. If a
 * child is absent, binding stops with a NullPointerException naming the first id not found, and a
 * root that is not a ConstraintLayout fails its cast.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilin.R;

public final class FragmentTrendingStoriesBinding implements ViewBinding {
  /**
   * This is the same object as trendingStoriesWrapper, and getRoot hands it out as the top of the
   * bound tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trendingStoriesNoReelsFoundTv;

  @NonNull
  public final ProgressBar trendingStoriesProgressBar;

  @NonNull
  public final SwipeRefreshLayout trendingStoriesSwipeRefresh;

  @NonNull
  public final ViewPager2 trendingStoriesVp;

  @NonNull
  public final ConstraintLayout trendingStoriesWrapper;

  private FragmentTrendingStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trendingStoriesNoReelsFoundTv,
      @NonNull ProgressBar trendingStoriesProgressBar,
      @NonNull SwipeRefreshLayout trendingStoriesSwipeRefresh, @NonNull ViewPager2 trendingStoriesVp,
      @NonNull ConstraintLayout trendingStoriesWrapper) {
    this.rootView = rootView;
    this.trendingStoriesNoReelsFoundTv = trendingStoriesNoReelsFoundTv;
    this.trendingStoriesProgressBar = trendingStoriesProgressBar;
    this.trendingStoriesSwipeRefresh = trendingStoriesSwipeRefresh;
    this.trendingStoriesVp = trendingStoriesVp;
    this.trendingStoriesWrapper = trendingStoriesWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_* attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes attach false even when attaching, so parent only supplies layout params;
    // inflating with attach true would return the parent rather than the layout's root, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_trending_stories, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingStoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // missing. If the text view is found but the progress bar is not, id stays at
    // trending_stories_progress_bar and the message names that resource.
    missingId: {
      id = R.id.trending_stories_no_reels_found_tv;
      TextView trendingStoriesNoReelsFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (trendingStoriesNoReelsFoundTv == null) {
        break missingId;
      }

      id = R.id.trending_stories_progress_bar;
      ProgressBar trendingStoriesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trendingStoriesProgressBar == null) {
        break missingId;
      }

      id = R.id.trending_stories_swipe_refresh;
      SwipeRefreshLayout trendingStoriesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (trendingStoriesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.trending_stories_vp;
      ViewPager2 trendingStoriesVp = ViewBindings.findChildViewById(rootView, id);
      if (trendingStoriesVp == null) {
        break missingId;
      }

      // The wrapper is rootView itself rather than a looked-up child, so both fields refer to one
      // object.
      ConstraintLayout trendingStoriesWrapper = (ConstraintLayout) rootView;

      return new FragmentTrendingStoriesBinding((ConstraintLayout) rootView,
          trendingStoriesNoReelsFoundTv, trendingStoriesProgressBar,
          trendingStoriesSwipeRefresh, trendingStoriesVp, trendingStoriesWrapper);
    }
    // This is reached only through a break; getResourceName turns the last id tried into a
    // readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
