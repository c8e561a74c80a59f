/*
 * Binds the fragment_stories_categories_scroll layout: a ConstraintLayout root, also exposed as
 * storiesCatWrapper, holding a ProgressBar, a SwipeRefreshLayout and a ViewPager2. inflate creates
 * the tree and bind resolves the three children by id in order. The first missing child ends the
 * lookup and is reported by resource name in a NullPointerException. A returned holder therefore
 * has all four views non-null.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilin.R;

public final class FragmentStoriesCategoriesScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its id under the root, so it may sit at any depth beneath it, not only as a direct
   * child.
   */
  @NonNull
  public final ProgressBar storiesCatProgressBar;

  @NonNull
  public final SwipeRefreshLayout storiesCatSwipeRefresh;

  @NonNull
  public final ViewPager2 storiesCatVp;

  @NonNull
  public final ConstraintLayout storiesCatWrapper;

  private FragmentStoriesCategoriesScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar storiesCatProgressBar,
      @NonNull SwipeRefreshLayout storiesCatSwipeRefresh, @NonNull ViewPager2 storiesCatVp,
      @NonNull ConstraintLayout storiesCatWrapper) {
    this.rootView = rootView;
    this.storiesCatProgressBar = storiesCatProgressBar;
    this.storiesCatSwipeRefresh = storiesCatSwipeRefresh;
    this.storiesCatVp = storiesCatVp;
    this.storiesCatWrapper = storiesCatWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesCategoriesScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesCategoriesScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so attachToParent alone decides whether addView runs, and it needs a
    // non-null parent when it does.
    View root = inflater.inflate(R.layout.fragment_stories_categories_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesCategoriesScrollBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is progress bar, swipe refresh, view pager. If the swipe refresh and view pager are
    // both missing, only stories_cat_swipe_refresh is reported, because the block exits at that
    // first null.
    missingId: {
      id = R.id.stories_cat_progress_bar;
      ProgressBar storiesCatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storiesCatProgressBar == null) {
        break missingId;
      }

      id = R.id.stories_cat_swipe_refresh;
      SwipeRefreshLayout storiesCatSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (storiesCatSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.stories_cat_vp;
      ViewPager2 storiesCatVp = ViewBindings.findChildViewById(rootView, id);
      if (storiesCatVp == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout storiesCatWrapper = (ConstraintLayout) rootView;

      return new FragmentStoriesCategoriesScrollBinding((ConstraintLayout) rootView,
          storiesCatProgressBar, storiesCatSwipeRefresh, storiesCatVp, storiesCatWrapper);
    }
    // The id left by the failed step becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
