/*
 * Binds the VOD details base layout, a CoordinatorLayout root with an app bar, collapsing toolbar,
 * tab layout, view pager, fragment container and episodes wrapper, into typed fields. inflate
 * builds the tree and calls bind. bind first takes the root as detailsBaseWrapper, then looks up
 * seven children in a fixed order, and throws a NullPointerException naming the first one absent.
 * The returned object only holds references to those views. It does not connect the tab layout to
 * the pager or put fragments into the container.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garrilin.R;

public final class FragmentVodDetailsBaseBinding implements ViewBinding {
  /**
   * This is the same object as detailsBaseWrapper; getRoot returns it as the top of the bound
   * tree.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout detailsBaseWrapper;

  @NonNull
  public final LinearLayout detailsEpisodesWrapper;

  @NonNull
  public final FragmentContainerView detailsFragmentContainerView;

  @NonNull
  public final TabLayout detailsTabLayout;

  @NonNull
  public final FrameLayout detailsTabLayoutWrapper;

  @NonNull
  public final ViewPager2 detailsViewPager;

  @NonNull
  public final AppBarLayout mainMixedAppLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbar;

  private FragmentVodDetailsBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout detailsBaseWrapper,
      @NonNull LinearLayout detailsEpisodesWrapper,
      @NonNull FragmentContainerView detailsFragmentContainerView,
      @NonNull TabLayout detailsTabLayout, @NonNull FrameLayout detailsTabLayoutWrapper,
      @NonNull ViewPager2 detailsViewPager, @NonNull AppBarLayout mainMixedAppLayout,
      @NonNull CollapsingToolbarLayout toolbar) {
    this.rootView = rootView;
    this.detailsBaseWrapper = detailsBaseWrapper;
    this.detailsEpisodesWrapper = detailsEpisodesWrapper;
    this.detailsFragmentContainerView = detailsFragmentContainerView;
    this.detailsTabLayout = detailsTabLayout;
    this.detailsTabLayoutWrapper = detailsTabLayoutWrapper;
    this.detailsViewPager = detailsViewPager;
    this.mainMixedAppLayout = mainMixedAppLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodDetailsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the result is detached, and the root's layout_* attributes apply
    // only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates detached regardless of attachToParent, so parent only contributes layout
    // params and bind always receives the layout's own CoordinatorLayout root.
    View root = inflater.inflate(R.layout.fragment_vod_details_base, parent, false);
    // Attaching calls addView on parent directly, so a true attachToParent needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDetailsBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the app bar is found but toolbar is not, the break leaves id at R.id.toolbar and the
    // message names that resource.
    missingId: {
      // The cast runs before any id is set, so a wrong root type throws ClassCastException before
      // any lookup. No break can happen before the first id assignment, so id is always set when
      // the throw below reads it.
      CoordinatorLayout detailsBaseWrapper = (CoordinatorLayout) rootView;

      id = R.id.details_episodes_wrapper;
      LinearLayout detailsEpisodesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsEpisodesWrapper == null) {
        break missingId;
      }

      id = R.id.detailsFragmentContainerView;
      FragmentContainerView detailsFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.details_tab_layout;
      TabLayout detailsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabLayout == null) {
        break missingId;
      }

      id = R.id.details_tab_layout_wrapper;
      FrameLayout detailsTabLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.details_view_pager;
      ViewPager2 detailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsViewPager == null) {
        break missingId;
      }

      // mainMixedAppLayout and toolbar are each searched for anywhere below the root, so bind does
      // not check that the toolbar sits inside the app bar.
      id = R.id.main_mixed_app_layout;
      AppBarLayout mainMixedAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMixedAppLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed; the root goes in twice, as rootView
      // and as detailsBaseWrapper.
      return new FragmentVodDetailsBaseBinding((CoordinatorLayout) rootView, detailsBaseWrapper,
          detailsEpisodesWrapper, detailsFragmentContainerView, detailsTabLayout,
          detailsTabLayoutWrapper, detailsViewPager, mainMixedAppLayout, toolbar);
    }
    // This runs only after a break; getResourceName turns the last id tried into a
    // package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
