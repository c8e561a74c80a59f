/*
 * Binds the fragment_epg layout to an EpgCustomView and a ProgressBar under a ConstraintLayout
 * root. inflate passes the built tree to bind, which requires both views and otherwise throws,
 * naming the first missing id.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import genericepg.duna.project.view.EpgCustomView;

/**
 * Unlike the other bindings, it has no field for the root under its own id; the root is reached
 * only through getRoot.
 */
public final class FragmentEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EpgCustomView epgCustomView;

  @NonNull
  public final ProgressBar epgProgressBar;

  private FragmentEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpgCustomView epgCustomView, @NonNull ProgressBar epgProgressBar) {
    this.rootView = rootView;
    this.epgCustomView = epgCustomView;
    this.epgProgressBar = epgProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflating unattached.
   */
  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If epg_custom_view is missing, the block exits at once, so epg_progress_bar is never
      // searched and only the first id appears in the message.
      id = R.id.epg_custom_view;
      EpgCustomView epgCustomView = ViewBindings.findChildViewById(rootView, id);
      if (epgCustomView == null) {
        break missingId;
      }

      id = R.id.epg_progress_bar;
      ProgressBar epgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (epgProgressBar == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root throws ClassCastException after
      // both lookups have succeeded.
      return new FragmentEpgBinding((ConstraintLayout) rootView, epgCustomView, epgProgressBar);
    }
    // getResourceName gives the package:id/entry form of whichever id was being searched when the
    // block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
