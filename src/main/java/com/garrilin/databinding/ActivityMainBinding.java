/*
 * Holds typed references to the views of the activity_main layout, so callers skip repeated id
 * lookups. Both inflate overloads end in bind, which looks up each required id under the root,
 * stops at the first one that is absent and throws a NullPointerException naming it. On success
 * the private constructor stores every view once. The root ConstraintLayout is exposed both
 * through getRoot and through the root field. The bottomSheet slot holds a nested
 * MiniAudioPlayerBinding built from the included view, not the view itself.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrilin.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; it is the same object as the public root
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object rather than a view: bind passes the found bottomSheet view to
   * MiniAudioPlayerBinding.bind and keeps what that call returns.
   */
  @NonNull
  public final MiniAudioPlayerBinding bottomSheet;

  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  @NonNull
  public final BlurView mainBottomNavigationBlurView;

  @NonNull
  public final ImageView mainCreateButton;

  @NonNull
  public final ImageView mainInsideIqButton;

  @NonNull
  public final CoordinatorLayout mainMiniPlayerWrapper;

  @NonNull
  public final FragmentContainerView mainNavFragmentContainer;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final FrameLayout mainProgressLayout;

  @NonNull
  public final FragmentContainerView overlayFragmentContainer;

  /**
   * Same instance as rootView, cast once in bind, so changes through either reference act on one
   * view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so instances come only from bind after every required view has been found; parameter
   * order must match the argument list there.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MiniAudioPlayerBinding bottomSheet,
      @NonNull BottomNavigationView mainBottomNavigation,
      @NonNull BlurView mainBottomNavigationBlurView, @NonNull ImageView mainCreateButton,
      @NonNull ImageView mainInsideIqButton, @NonNull CoordinatorLayout mainMiniPlayerWrapper,
      @NonNull FragmentContainerView mainNavFragmentContainer, @NonNull ProgressBar mainProgressBar,
      @NonNull FrameLayout mainProgressLayout,
      @NonNull FragmentContainerView overlayFragmentContainer,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomNavigationBlurView = mainBottomNavigationBlurView;
    this.mainCreateButton = mainCreateButton;
    this.mainInsideIqButton = mainInsideIqButton;
    this.mainMiniPlayerWrapper = mainMiniPlayerWrapper;
    this.mainNavFragmentContainer = mainNavFragmentContainer;
    this.mainProgressBar = mainProgressBar;
    this.mainProgressLayout = mainProgressLayout;
    this.overlayFragmentContainer = overlayFragmentContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so LayoutInflater still builds layout
    // params from the parent but returns the layout's own root, which bind needs. Attaching is
    // done by hand afterwards, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id that could not be found.
    int id;
    // Each break jumps past the return to the throw below, with id still holding the lookup that
    // failed; the lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById searches beneath rootView and yields null when the id is absent; that
      // null is what each check tests.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      MiniAudioPlayerBinding binding_bottomSheet = MiniAudioPlayerBinding.bind(bottomSheet);

      id = R.id.mainBottomNavigation;
      BottomNavigationView mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.mainBottomNavigationBlurView;
      BlurView mainBottomNavigationBlurView = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationBlurView == null) {
        break missingId;
      }

      id = R.id.mainCreateButton;
      ImageView mainCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateButton == null) {
        break missingId;
      }

      id = R.id.main_inside_iq_button;
      ImageView mainInsideIqButton = ViewBindings.findChildViewById(rootView, id);
      if (mainInsideIqButton == null) {
        break missingId;
      }

      id = R.id.mainMiniPlayerWrapper;
      CoordinatorLayout mainMiniPlayerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainMiniPlayerWrapper == null) {
        break missingId;
      }

      id = R.id.mainNavFragmentContainer;
      FragmentContainerView mainNavFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainNavFragmentContainer == null) {
        break missingId;
      }

      id = R.id.mainProgressBar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.main_progress_layout;
      FrameLayout mainProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressLayout == null) {
        break missingId;
      }

      id = R.id.overlay_fragment_container;
      FragmentContainerView overlayFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayFragmentContainer == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a root of the
      // wrong type could raise ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, binding_bottomSheet,
          mainBottomNavigation, mainBottomNavigationBlurView, mainCreateButton, mainInsideIqButton,
          mainMiniPlayerWrapper, mainNavFragmentContainer, mainProgressBar, mainProgressLayout,
          overlayFragmentContainer, root);
    }
    // Example: if only mainCreateButton is absent, id holds R.id.mainCreateButton here, and the
    // message ends with its full name in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
