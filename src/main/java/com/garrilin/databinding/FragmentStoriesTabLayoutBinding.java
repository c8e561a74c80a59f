/*
 * Binds the fragment_stories_tab_layout layout: a ConstraintLayout root, also exposed as
 * storiesTabLayoutContainer. Under it sit a back ImageView, a MainTopNavigationView, a material
 * TabLayout, a RelativeLayout top-bar wrapper and a ViewPager2. inflate builds the layout and bind
 * resolves the five children in a fixed order. bind throws on the first one missing, naming it by
 * resource name. A returned holder therefore carries every view.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrilin.R;
import com.garrilin.ui.views.MainTopNavigationView;

public final class FragmentStoriesTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView storiesBack;

  /**
   * Typed as the app's MainTopNavigationView, so the view with this id must be that class for the
   * lookup's result to be assigned here.
   */
  @NonNull
  public final MainTopNavigationView storiesNavBar;

  @NonNull
  public final TabLayout storiesTabLayout;

  @NonNull
  public final ConstraintLayout storiesTabLayoutContainer;

  @NonNull
  public final RelativeLayout storiesTopBarWrapper;

  @NonNull
  public final ViewPager2 storiesViewpager;

  /**
   * Reached only from bind, once all five lookups have returned non-null views.
   */
  private FragmentStoriesTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView storiesBack, @NonNull MainTopNavigationView storiesNavBar,
      @NonNull TabLayout storiesTabLayout, @NonNull ConstraintLayout storiesTabLayoutContainer,
      @NonNull RelativeLayout storiesTopBarWrapper, @NonNull ViewPager2 storiesViewpager) {
    this.rootView = rootView;
    this.storiesBack = storiesBack;
    this.storiesNavBar = storiesNavBar;
    this.storiesTabLayout = storiesTabLayout;
    this.storiesTabLayoutContainer = storiesTabLayoutContainer;
    this.storiesTopBarWrapper = storiesTopBarWrapper;
    this.storiesViewpager = storiesViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree; the caller must attach getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; addView below attaches it when attachToParent
    // is true, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stories_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesTabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go back button, nav bar, tab layout, top-bar wrapper, view pager. Each stores its id
    // before searching, so the break leaves id on the missing view. For instance, with both the
    // nav bar and the view pager absent, stories_nav_bar is reported.
    missingId: {
      id = R.id.stories_back;
      ImageView storiesBack = ViewBindings.findChildViewById(rootView, id);
      if (storiesBack == null) {
        break missingId;
      }

      id = R.id.stories_nav_bar;
      MainTopNavigationView storiesNavBar = ViewBindings.findChildViewById(rootView, id);
      if (storiesNavBar == null) {
        break missingId;
      }

      id = R.id.stories_tab_layout;
      TabLayout storiesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (storiesTabLayout == null) {
        break missingId;
      }

      // The root cast sits mid-sequence; a root that is not a ConstraintLayout throws
      // ClassCastException before the wrapper and pager are searched.
      ConstraintLayout storiesTabLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.stories_top_bar_wrapper;
      RelativeLayout storiesTopBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storiesTopBarWrapper == null) {
        break missingId;
      }

      id = R.id.stories_viewpager;
      ViewPager2 storiesViewpager = ViewBindings.findChildViewById(rootView, id);
      if (storiesViewpager == null) {
        break missingId;
      }

      return new FragmentStoriesTabLayoutBinding((ConstraintLayout) rootView, storiesBack,
          storiesNavBar, storiesTabLayout, storiesTabLayoutContainer, storiesTopBarWrapper,
          storiesViewpager);
    }
    // Resolves the stored id to a readable resource name for the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
