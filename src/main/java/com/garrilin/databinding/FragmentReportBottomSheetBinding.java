/*
 * Holds typed references to the four views of the report bottom sheet layout, found once under a
 * ConstraintLayout root. inflate builds the tree from R.layout.fragment_report_bottom_sheet, adds
 * it to a parent if asked, and hands it to bind. bind looks up each id in turn and either builds
 * the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentReportBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FragmentContainerView, so a fragment can be hosted inside this sheet. The binding only
   * exposes the container and places nothing in it.
   */
  @NonNull
  public final FragmentContainerView reportFragmentContainer;

  @NonNull
  public final ImageView reportMinimize;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only View
   * methods.
   */
  @NonNull
  public final View reportSeparationViewOne;

  @NonNull
  public final TextView reportTv;

  private FragmentReportBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView reportFragmentContainer, @NonNull ImageView reportMinimize,
      @NonNull View reportSeparationViewOne, @NonNull TextView reportTv) {
    this.rootView = rootView;
    this.reportFragmentContainer = reportFragmentContainer;
    this.reportMinimize = reportMinimize;
    this.reportSeparationViewOne = reportSeparationViewOne;
    this.reportTv = reportTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind receives the layout's own ConstraintLayout
    // root and not parent. attachToParent true still needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_report_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written, so if several views are missing only the first one's id is
    // reported.
    missingId: {
      id = R.id.report_fragment_container;
      FragmentContainerView reportFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportFragmentContainer == null) {
        break missingId;
      }

      id = R.id.report_minimize;
      ImageView reportMinimize = ViewBindings.findChildViewById(rootView, id);
      if (reportMinimize == null) {
        break missingId;
      }

      id = R.id.report_separation_view_one;
      View reportSeparationViewOne = ViewBindings.findChildViewById(rootView, id);
      if (reportSeparationViewOne == null) {
        break missingId;
      }

      id = R.id.report_tv;
      TextView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a ConstraintLayout,
      // even after all four lookups succeed.
      return new FragmentReportBottomSheetBinding((ConstraintLayout) rootView,
          reportFragmentContainer, reportMinimize, reportSeparationViewOne, reportTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
