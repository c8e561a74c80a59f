/*
 * Binds the fragment_vod_details_container layout. inflate builds the tree, and bind collects its
 * back button, close button and fragment container by id, throwing with the resource name of the
 * first one that is absent. The root ConstraintLayout is exposed twice, through getRoot and as
 * bottomSheet, and both are the same object.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentVodDetailsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView. bind takes it from the root itself with no id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ImageView vodDetailsBackBtn;

  @NonNull
  public final ImageView vodDetailsCloseBtn;

  /**
   * FragmentContainerView from R.id.vod_details_fragment_container_view. This binding only
   * references it and places no fragment in it.
   */
  @NonNull
  public final FragmentContainerView vodDetailsFragmentContainerView;

  private FragmentVodDetailsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull ImageView vodDetailsBackBtn,
      @NonNull ImageView vodDetailsCloseBtn,
      @NonNull FragmentContainerView vodDetailsFragmentContainerView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.vodDetailsBackBtn = vodDetailsBackBtn;
    this.vodDetailsCloseBtn = vodDetailsCloseBtn;
    this.vodDetailsFragmentContainerView = vodDetailsFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodDetailsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned root is the layout's ConstraintLayout. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_vod_details_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDetailsContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException rather than with the missing-view message.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.vod_details_back_btn;
      ImageView vodDetailsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsBackBtn == null) {
        break missingId;
      }

      id = R.id.vod_details_close_btn;
      ImageView vodDetailsCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsCloseBtn == null) {
        break missingId;
      }

      id = R.id.vod_details_fragment_container_view;
      FragmentContainerView vodDetailsFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsFragmentContainerView == null) {
        break missingId;
      }

      return new FragmentVodDetailsContainerBinding((ConstraintLayout) rootView, bottomSheet,
          vodDetailsBackBtn, vodDetailsCloseBtn, vodDetailsFragmentContainerView);
    }
    // Reached only via a break, with id naming the first absent view, checked in the order back
    // button, close button, container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
