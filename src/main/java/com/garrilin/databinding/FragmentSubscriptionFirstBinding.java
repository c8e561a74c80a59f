/*
 * Binds the fragment_subscription_first layout to typed fields, so callers reach its views without
 * repeated lookups. inflate builds the view tree from that layout and passes the tree's own root
 * to bind. bind looks up each required child by ID in a fixed order and only then calls the
 * private constructor to store the references. The binding keeps no state beyond these final
 * fields, and getRoot returns the root ConstraintLayout for display. If any required child is
 * absent, bind throws instead of returning a partial binding.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentSubscriptionFirstBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout, so a layout with
   * any other root type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Space views are required like every other child: removing any of them from the layout
   * makes bind throw, even though a Space draws nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  /**
   * Declared as Button, while the skip control below is a TextView. Each lookup result is cast to
   * its declared type, so changing a widget's type in the layout without matching it here fails in
   * bind with ClassCastException.
   */
  @NonNull
  public final Button subscription1ButtonNext;

  @NonNull
  public final TextView subscription1ButtonSkip;

  @NonNull
  public final LinearLayout subscription1Elements;

  @NonNull
  public final TextView subscription1Message2;

  @NonNull
  public final TextView subscription1Title;

  @NonNull
  public final TextView subscription1Title2;

  @NonNull
  public final TextView subscription1Title3;

  /**
   * The message views are numbered 0 to 7, with view 0 split into two TextViews. Each is bound
   * separately, and all nine must exist.
   */
  @NonNull
  public final TextView subscription1View0Message1;

  @NonNull
  public final TextView subscription1View0Message2;

  @NonNull
  public final TextView subscription1View1Message;

  @NonNull
  public final TextView subscription1View2Message;

  @NonNull
  public final TextView subscription1View3Message;

  @NonNull
  public final TextView subscription1View4Message;

  @NonNull
  public final TextView subscription1View5Message;

  @NonNull
  public final TextView subscription1View6Message;

  @NonNull
  public final TextView subscription1View7Message;

  /**
   * Searched for below the root rather than taken from it, so the layout must put
   * subscription_1_wrapper on a descendant, not on the root itself.
   */
  @NonNull
  public final LinearLayout subscription1Wrapper;

  private FragmentSubscriptionFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Button subscription1ButtonNext, @NonNull TextView subscription1ButtonSkip,
      @NonNull LinearLayout subscription1Elements, @NonNull TextView subscription1Message2,
      @NonNull TextView subscription1Title, @NonNull TextView subscription1Title2,
      @NonNull TextView subscription1Title3, @NonNull TextView subscription1View0Message1,
      @NonNull TextView subscription1View0Message2, @NonNull TextView subscription1View1Message,
      @NonNull TextView subscription1View2Message, @NonNull TextView subscription1View3Message,
      @NonNull TextView subscription1View4Message, @NonNull TextView subscription1View5Message,
      @NonNull TextView subscription1View6Message, @NonNull TextView subscription1View7Message,
      @NonNull LinearLayout subscription1Wrapper) {
    this.rootView = rootView;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.subscription1ButtonNext = subscription1ButtonNext;
    this.subscription1ButtonSkip = subscription1ButtonSkip;
    this.subscription1Elements = subscription1Elements;
    this.subscription1Message2 = subscription1Message2;
    this.subscription1Title = subscription1Title;
    this.subscription1Title2 = subscription1Title2;
    this.subscription1Title3 = subscription1Title3;
    this.subscription1View0Message1 = subscription1View0Message1;
    this.subscription1View0Message2 = subscription1View0Message2;
    this.subscription1View1Message = subscription1View1Message;
    this.subscription1View2Message = subscription1View2Message;
    this.subscription1View3Message = subscription1View3Message;
    this.subscription1View4Message = subscription1View4Message;
    this.subscription1View5Message = subscription1View5Message;
    this.subscription1View6Message = subscription1View6Message;
    this.subscription1View7Message = subscription1View7Message;
    this.subscription1Wrapper = subscription1Wrapper;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind. Narrowing the return type from the
   * interface's View means callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so root layout params that need a container are
   * not applied; callers that need them should use the three-argument form.
   */
  @NonNull
  public static FragmentSubscriptionFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new root is added to it
   * directly. When it is false, parent only supplies layout params.
   */
  @NonNull
  public static FragmentSubscriptionFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout's own root rather
    // than parent, which is the view bind must cast and search. Attaching happens separately in
    // the next step.
    View root = inflater.inflate(R.layout.fragment_subscription_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionFirstBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The labeled block lets every failed lookup jump to the same throw, while id keeps the ID of
    // the lookup that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss. If space_1 exists but space_2 does
      // not, id is left at R.id.space_2 and only that name is reported, even if later views are
      // also absent.
      id = R.id.space_1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space_2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space_3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space_4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.subscription1_button_next;
      Button subscription1ButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (subscription1ButtonNext == null) {
        break missingId;
      }

      id = R.id.subscription1_button_skip;
      TextView subscription1ButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (subscription1ButtonSkip == null) {
        break missingId;
      }

      id = R.id.subscription1_elements;
      LinearLayout subscription1Elements = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Elements == null) {
        break missingId;
      }

      id = R.id.subscription1_message2;
      TextView subscription1Message2 = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Message2 == null) {
        break missingId;
      }

      id = R.id.subscription1_title;
      TextView subscription1Title = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Title == null) {
        break missingId;
      }

      id = R.id.subscription1_title2;
      TextView subscription1Title2 = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Title2 == null) {
        break missingId;
      }

      id = R.id.subscription1_title3;
      TextView subscription1Title3 = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Title3 == null) {
        break missingId;
      }

      id = R.id.subscription1_view0_message1;
      TextView subscription1View0Message1 = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View0Message1 == null) {
        break missingId;
      }

      id = R.id.subscription1_view0_message2;
      TextView subscription1View0Message2 = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View0Message2 == null) {
        break missingId;
      }

      id = R.id.subscription1_view1_message;
      TextView subscription1View1Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View1Message == null) {
        break missingId;
      }

      id = R.id.subscription1_view2_message;
      TextView subscription1View2Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View2Message == null) {
        break missingId;
      }

      id = R.id.subscription1_view3_message;
      TextView subscription1View3Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View3Message == null) {
        break missingId;
      }

      id = R.id.subscription1_view4_message;
      TextView subscription1View4Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View4Message == null) {
        break missingId;
      }

      id = R.id.subscription1_view5_message;
      TextView subscription1View5Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View5Message == null) {
        break missingId;
      }

      id = R.id.subscription1_view6_message;
      TextView subscription1View6Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View6Message == null) {
        break missingId;
      }

      id = R.id.subscription1_view7_message;
      TextView subscription1View7Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription1View7Message == null) {
        break missingId;
      }

      id = R.id.subscription_1_wrapper;
      LinearLayout subscription1Wrapper = ViewBindings.findChildViewById(rootView, id);
      if (subscription1Wrapper == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. The root is cast rather than looked up, because
      // the searches cover only its descendants.
      return new FragmentSubscriptionFirstBinding((ConstraintLayout) rootView, space1, space2,
          space3, space4, subscription1ButtonNext, subscription1ButtonSkip, subscription1Elements,
          subscription1Message2, subscription1Title, subscription1Title2, subscription1Title3,
          subscription1View0Message1, subscription1View0Message2, subscription1View1Message,
          subscription1View2Message, subscription1View3Message, subscription1View4Message,
          subscription1View5Message, subscription1View6Message, subscription1View7Message,
          subscription1Wrapper);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
