/*
 * Holds typed references to the nine child views of the item_event layout under its
 * ConstraintLayout root: title, period and description text views with their RelativeLayout
 * wrappers, an info button text view and its wrapper, a LinearLayout and a month header. inflate
 * builds the view tree from R.layout.item_event and hands the root to bind, which resolves each id
 * in turn. The private constructor is reached only from bind, so every instance has all references
 * set. Fields are final, so one binding stays tied to the one view tree it was built from.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemEventBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout eventDescWrapper;

  @NonNull
  public final TextView eventDescriptionTv;

  @NonNull
  public final TextView eventInfoBtn;

  @NonNull
  public final RelativeLayout eventInfoWrapper;

  @NonNull
  public final LinearLayout eventLl;

  @NonNull
  public final TextView eventMonthHeader;

  @NonNull
  public final TextView eventPeriodTv;

  @NonNull
  public final RelativeLayout eventPeriodWrapper;

  @NonNull
  public final TextView eventTitleTv;

  private ItemEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout eventDescWrapper, @NonNull TextView eventDescriptionTv,
      @NonNull TextView eventInfoBtn, @NonNull RelativeLayout eventInfoWrapper,
      @NonNull LinearLayout eventLl, @NonNull TextView eventMonthHeader,
      @NonNull TextView eventPeriodTv, @NonNull RelativeLayout eventPeriodWrapper,
      @NonNull TextView eventTitleTv) {
    this.rootView = rootView;
    this.eventDescWrapper = eventDescWrapper;
    this.eventDescriptionTv = eventDescriptionTv;
    this.eventInfoBtn = eventInfoBtn;
    this.eventInfoWrapper = eventInfoWrapper;
    this.eventLl = eventLl;
    this.eventMonthHeader = eventMonthHeader;
    this.eventPeriodTv = eventPeriodTv;
    this.eventPeriodWrapper = eventPeriodWrapper;
    this.eventTitleTv = eventTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; passing parent with false lets the
    // inflater build layout params from it while leaving the add to the explicit addView below.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss. For example, if
    // event_desc_wrapper is found but event_description_tv is not, id still holds
    // event_description_tv when the break leaves the block, and that is the name reported.
    missingId: {
      id = R.id.event_desc_wrapper;
      RelativeLayout eventDescWrapper = ViewBindings.findChildViewById(rootView, id);
      if (eventDescWrapper == null) {
        break missingId;
      }

      id = R.id.event_description_tv;
      TextView eventDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionTv == null) {
        break missingId;
      }

      id = R.id.event_info_btn;
      TextView eventInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBtn == null) {
        break missingId;
      }

      id = R.id.event_info_wrapper;
      RelativeLayout eventInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoWrapper == null) {
        break missingId;
      }

      id = R.id.event_ll;
      LinearLayout eventLl = ViewBindings.findChildViewById(rootView, id);
      if (eventLl == null) {
        break missingId;
      }

      id = R.id.event_month_header;
      TextView eventMonthHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventMonthHeader == null) {
        break missingId;
      }

      id = R.id.event_period_tv;
      TextView eventPeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (eventPeriodTv == null) {
        break missingId;
      }

      id = R.id.event_period_wrapper;
      RelativeLayout eventPeriodWrapper = ViewBindings.findChildViewById(rootView, id);
      if (eventPeriodWrapper == null) {
        break missingId;
      }

      id = R.id.event_title_tv;
      TextView eventTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTv == null) {
        break missingId;
      }

      // rootView is cast only after all nine children are found, so a layout with a root that is
      // not a ConstraintLayout fails here with ClassCastException.
      return new ItemEventBinding((ConstraintLayout) rootView, eventDescWrapper, eventDescriptionTv,
          eventInfoBtn, eventInfoWrapper, eventLl, eventMonthHeader, eventPeriodTv,
          eventPeriodWrapper, eventTitleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
