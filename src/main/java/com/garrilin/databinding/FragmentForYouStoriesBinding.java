/*
 * Binds a layout whose ConstraintLayout root holds a TextView, a ProgressBar, a SwipeRefreshLayout
 * and a ViewPager2, each found by id. The inflate overloads read the layout and pass the root to
 * bind. bind checks the four children in a fixed order and stops at the first one missing with a
 * NullPointerException naming it. Only when all four are present does it cast the root and build
 * the holder, whose fields are final and set once.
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

public final class FragmentForYouStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView storiesNoReelsFoundTv;

  @NonNull
  public final ProgressBar storiesProgressBar;

  @NonNull
  public final SwipeRefreshLayout storiesSwipeRefresh;

  @NonNull
  public final ViewPager2 storiesVp;

  /**
   * This field holds the root itself rather than a child, since bind stores the same cast object
   * here and in rootView.
   */
  @NonNull
  public final ConstraintLayout storiesWrapper;

  private FragmentForYouStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView storiesNoReelsFoundTv, @NonNull ProgressBar storiesProgressBar,
      @NonNull SwipeRefreshLayout storiesSwipeRefresh, @NonNull ViewPager2 storiesVp,
      @NonNull ConstraintLayout storiesWrapper) {
    this.rootView = rootView;
    this.storiesNoReelsFoundTv = storiesNoReelsFoundTv;
    this.storiesProgressBar = storiesProgressBar;
    this.storiesSwipeRefresh = storiesSwipeRefresh;
    this.storiesVp = storiesVp;
    this.storiesWrapper = storiesWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params for the root here. The root is added to the
    // parent below only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_for_you_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouStoriesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Each lookup stores its id before searching, so on a break id names the missing view. If two
    // views are missing, only the earlier one in this order is reported; for example,
    // stories_no_reels_found_tv is reported ahead of stories_vp.
    missingId: {
      id = R.id.stories_no_reels_found_tv;
      // Assigning to a TextView casts whatever view has this id, so a view of another class throws
      // ClassCastException instead of reaching the null check.
      TextView storiesNoReelsFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (storiesNoReelsFoundTv == null) {
        break missingId;
      }

      id = R.id.stories_progress_bar;
      ProgressBar storiesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressBar == null) {
        break missingId;
      }

      id = R.id.stories_swipe_refresh;
      SwipeRefreshLayout storiesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (storiesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.stories_vp;
      ViewPager2 storiesVp = ViewBindings.findChildViewById(rootView, id);
      if (storiesVp == null) {
        break missingId;
      }

      // The cast runs after all four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child has been found.
      ConstraintLayout storiesWrapper = (ConstraintLayout) rootView;

      return new FragmentForYouStoriesBinding((ConstraintLayout) rootView, storiesNoReelsFoundTv,
          storiesProgressBar, storiesSwipeRefresh, storiesVp, storiesWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
