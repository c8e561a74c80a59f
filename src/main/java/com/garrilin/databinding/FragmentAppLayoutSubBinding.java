/*
 * Turns the fragment_app_layout_sub layout into a typed holder. It exposes the fragment container,
 * the back, banner and logo images, the top bar and the wrapper. inflate creates the view tree and
 * delegates to bind. bind must find all five child views before it builds the holder, and it
 * throws on the first one absent. appSubLayoutWrapper is not looked up; it is the root
 * LinearLayout itself, the same object returned by getRoot().
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentAppLayoutSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView appLayoutSubContainer;

  @NonNull
  public final ImageView appSubLayoutBack;

  @NonNull
  public final ImageView appSubLayoutBanner;

  @NonNull
  public final ImageView appSubLayoutLogo;

  @NonNull
  public final LinearLayout appSubLayoutTopBar;

  @NonNull
  public final LinearLayout appSubLayoutWrapper;

  private FragmentAppLayoutSubBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView appLayoutSubContainer, @NonNull ImageView appSubLayoutBack,
      @NonNull ImageView appSubLayoutBanner, @NonNull ImageView appSubLayoutLogo,
      @NonNull LinearLayout appSubLayoutTopBar, @NonNull LinearLayout appSubLayoutWrapper) {
    this.rootView = rootView;
    this.appLayoutSubContainer = appLayoutSubContainer;
    this.appSubLayoutBack = appSubLayoutBack;
    this.appSubLayoutBanner = appSubLayoutBanner;
    this.appSubLayoutLogo = appSubLayoutLogo;
    this.appSubLayoutTopBar = appSubLayoutTopBar;
    this.appSubLayoutWrapper = appSubLayoutWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppLayoutSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppLayoutSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only when asked to be. A null parent
    // together with attachToParent set to true would fail at addView.
    View root = inflater.inflate(R.layout.fragment_app_layout_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppLayoutSubBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, and any null result breaks out of the labeled block to the
    // shared error path. So the ID reported is the first one missing in the order: container,
    // back, banner, logo, top bar.
    int id;
    missingId: {
      id = R.id.app_layout_sub_container;
      FragmentContainerView appLayoutSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutSubContainer == null) {
        break missingId;
      }

      id = R.id.app_sub_layout_back;
      ImageView appSubLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (appSubLayoutBack == null) {
        break missingId;
      }

      id = R.id.app_sub_layout_banner;
      ImageView appSubLayoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (appSubLayoutBanner == null) {
        break missingId;
      }

      id = R.id.app_sub_layout_logo;
      ImageView appSubLayoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (appSubLayoutLogo == null) {
        break missingId;
      }

      id = R.id.app_sub_layout_top_bar;
      LinearLayout appSubLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appSubLayoutTopBar == null) {
        break missingId;
      }

      // The wrapper needs no search because it is the root. If the root is not a LinearLayout, the
      // ClassCastException here comes only after all five lookups have succeeded.
      LinearLayout appSubLayoutWrapper = (LinearLayout) rootView;

      return new FragmentAppLayoutSubBinding((LinearLayout) rootView, appLayoutSubContainer,
          appSubLayoutBack, appSubLayoutBanner, appSubLayoutLogo, appSubLayoutTopBar,
          appSubLayoutWrapper);
    }
    // For example, if the banner ImageView is absent, the block is left while id is
    // R.id.app_sub_layout_banner. The thrown NullPointerException then names
    // app_sub_layout_banner, and the logo and top bar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
