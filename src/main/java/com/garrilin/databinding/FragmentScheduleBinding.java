/*
 * Inflates the schedule layout and exposes its ConstraintLayout root, a TabLayout and a
 * ViewPager2. scheduleRoot is the root view itself rather than a separate child, so bind performs
 * just two id lookups. A missing tab bar or pager causes bind to throw, reporting that child's
 * resource name.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrilin.R;

public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout scheduleRoot;

  @NonNull
  public final TabLayout scheduleTabs;

  @NonNull
  public final ViewPager2 scheduleViewpager;

  private FragmentScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout scheduleRoot, @NonNull TabLayout scheduleTabs,
      @NonNull ViewPager2 scheduleViewpager) {
    this.rootView = rootView;
    this.scheduleRoot = scheduleRoot;
    this.scheduleTabs = scheduleTabs;
    this.scheduleViewpager = scheduleViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the explicit addView below instead of by the inflater. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout's root carries the schedule_root id, so no lookup is needed. This cast cannot
      // be null and cannot trigger the missing-id path. scheduleRoot and getRoot() therefore
      // return the same object.
      ConstraintLayout scheduleRoot = (ConstraintLayout) rootView;

      id = R.id.schedule_tabs;
      TabLayout scheduleTabs = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTabs == null) {
        break missingId;
      }

      id = R.id.schedule_viewpager;
      ViewPager2 scheduleViewpager = ViewBindings.findChildViewById(rootView, id);
      if (scheduleViewpager == null) {
        break missingId;
      }

      return new FragmentScheduleBinding((ConstraintLayout) rootView, scheduleRoot, scheduleTabs,
          scheduleViewpager);
    }
    // Reached only by a break, when id holds schedule_tabs or schedule_viewpager, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
