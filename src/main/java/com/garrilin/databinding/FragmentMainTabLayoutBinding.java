/*
 * Binds the fragment_main_tab_layout layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id, casts the
 * root to ConstraintLayout and passes everything to the private constructor. The result holds
 * fixed references to the root and eleven children, plus rootLayout, which is the root again. bind
 * can also be called on its own for a view inflated elsewhere, as long as that view is a
 * ConstraintLayout containing every id.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garrilin.R;
import com.garrilin.ui.views.MainTopNavigationView;
import com.garrilin.ui.views.ShopView;

import eightbitlab.com.blurview.BlurView;

public final class FragmentMainTabLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object bind received, after the
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView mainBlurView;

  @NonNull
  public final ViewPager2 mainCarousel;

  @NonNull
  public final FrameLayout mainFeaturedContentWrapper;

  @NonNull
  public final AppBarLayout mainMixedAppLayout;

  @NonNull
  public final ShopView mainShopView;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final SwipeRefreshLayout mainTabLayoutSwipeRefresh;

  @NonNull
  public final CoordinatorLayout mainTabLayoutWrapperLayout;

  @NonNull
  public final MainTopNavigationView mainTopBar;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final LinearLayout mainViewpagerWrapper;

  /**
   * Points to the same ConstraintLayout as rootView, because bind fills both from its one
   * argument; this copy is public, while rootView is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private, so instances come only from bind, which has already checked every child for null
   * before calling here.
   */
  private FragmentMainTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView mainBlurView, @NonNull ViewPager2 mainCarousel,
      @NonNull FrameLayout mainFeaturedContentWrapper, @NonNull AppBarLayout mainMixedAppLayout,
      @NonNull ShopView mainShopView, @NonNull TabLayout mainTabLayout,
      @NonNull SwipeRefreshLayout mainTabLayoutSwipeRefresh,
      @NonNull CoordinatorLayout mainTabLayoutWrapperLayout,
      @NonNull MainTopNavigationView mainTopBar, @NonNull ViewPager2 mainViewPager,
      @NonNull LinearLayout mainViewpagerWrapper, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.mainBlurView = mainBlurView;
    this.mainCarousel = mainCarousel;
    this.mainFeaturedContentWrapper = mainFeaturedContentWrapper;
    this.mainMixedAppLayout = mainMixedAppLayout;
    this.mainShopView = mainShopView;
    this.mainTabLayout = mainTabLayout;
    this.mainTabLayoutSwipeRefresh = mainTabLayoutSwipeRefresh;
    this.mainTabLayoutWrapperLayout = mainTabLayoutWrapperLayout;
    this.mainTopBar = mainTopBar;
    this.mainViewPager = mainViewPager;
    this.mainViewpagerWrapper = mainViewpagerWrapper;
    this.rootLayout = rootLayout;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the root's real
   * type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentMainTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching. Passing true would make the inflater
    // return the parent rather than the layout's root, and bind would then search and cast the
    // wrong view. The parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_main_tab_layout, parent, false);
    // When attachToParent is true, parent is dereferenced here, so it must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in a fixed order. The first id not found breaks out
   * of the labeled block with id still holding that value, and the code after the block turns it
   * into an exception. The cast comes only after every lookup succeeds. So a missing child is
   * reported by name, and a root that is not a ConstraintLayout fails with ClassCastException only
   * when all children exist.
   */
  @NonNull
  public static FragmentMainTabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.main_blur_view;
      BlurView mainBlurView = ViewBindings.findChildViewById(rootView, id);
      if (mainBlurView == null) {
        break missingId;
      }

      id = R.id.main_carousel;
      ViewPager2 mainCarousel = ViewBindings.findChildViewById(rootView, id);
      if (mainCarousel == null) {
        break missingId;
      }

      id = R.id.main_featured_content_wrapper;
      FrameLayout mainFeaturedContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainFeaturedContentWrapper == null) {
        break missingId;
      }

      id = R.id.main_mixed_app_layout;
      AppBarLayout mainMixedAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMixedAppLayout == null) {
        break missingId;
      }

      id = R.id.main_shop_view;
      ShopView mainShopView = ViewBindings.findChildViewById(rootView, id);
      if (mainShopView == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_tab_layout_swipe_refresh;
      SwipeRefreshLayout mainTabLayoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.main_tab_layout_wrapper_layout;
      CoordinatorLayout mainTabLayoutWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayoutWrapperLayout == null) {
        break missingId;
      }

      id = R.id.main_top_bar;
      MainTopNavigationView mainTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mainTopBar == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.main_viewpager_wrapper;
      LinearLayout mainViewpagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainViewpagerWrapper == null) {
        break missingId;
      }

      // rootLayout needs no lookup, only a cast, because it is the root view itself.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentMainTabLayoutBinding((ConstraintLayout) rootView, mainBlurView,
          mainCarousel, mainFeaturedContentWrapper, mainMixedAppLayout, mainShopView, mainTabLayout,
          mainTabLayoutSwipeRefresh, mainTabLayoutWrapperLayout, mainTopBar, mainViewPager,
          mainViewpagerWrapper, rootLayout);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name. For
    // example, if main_blur_view and main_carousel are found but main_featured_content_wrapper is
    // not, the message ends in id/main_featured_content_wrapper. The local variable may share the
    // label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
