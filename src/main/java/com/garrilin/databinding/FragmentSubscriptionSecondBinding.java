/*
 * Binds the fragment_subscription_second layout, whose root is a ConstraintLayout, to typed
 * fields. The three-argument inflate builds the tree from the layout and passes its own root to
 * bind. bind looks up twelve required children by ID in a fixed order, and at the first absent one
 * it throws with that child's resource name. Only a complete set of views reaches the private
 * constructor, so every public field is non-null and stays fixed for the life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentSubscriptionSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button subscription2ButtonNext;

  /**
   * Skip is a TextView while next is a Button. Each lookup is cast to its field's type, so the
   * layout must use these same widget types.
   */
  @NonNull
  public final TextView subscription2ButtonSkip;

  @NonNull
  public final TextView subscription2Message;

  @NonNull
  public final TextView subscription2Title;

  @NonNull
  public final LinearLayout subscription2TrialView;

  /**
   * Six numbered TextViews, each required on its own; removing any one of them makes bind throw.
   */
  @NonNull
  public final TextView subscription2Tv1;

  @NonNull
  public final TextView subscription2Tv2;

  @NonNull
  public final TextView subscription2Tv3;

  @NonNull
  public final TextView subscription2Tv4;

  @NonNull
  public final TextView subscription2Tv5;

  @NonNull
  public final TextView subscription2Tv6;

  /**
   * Also a ConstraintLayout, but a different object from rootView: it is found by ID among the
   * root's descendants, so it sits somewhere below the root.
   */
  @NonNull
  public final ConstraintLayout subscription2Wrapper;

  private FragmentSubscriptionSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button subscription2ButtonNext, @NonNull TextView subscription2ButtonSkip,
      @NonNull TextView subscription2Message, @NonNull TextView subscription2Title,
      @NonNull LinearLayout subscription2TrialView, @NonNull TextView subscription2Tv1,
      @NonNull TextView subscription2Tv2, @NonNull TextView subscription2Tv3,
      @NonNull TextView subscription2Tv4, @NonNull TextView subscription2Tv5,
      @NonNull TextView subscription2Tv6, @NonNull ConstraintLayout subscription2Wrapper) {
    this.rootView = rootView;
    this.subscription2ButtonNext = subscription2ButtonNext;
    this.subscription2ButtonSkip = subscription2ButtonSkip;
    this.subscription2Message = subscription2Message;
    this.subscription2Title = subscription2Title;
    this.subscription2TrialView = subscription2TrialView;
    this.subscription2Tv1 = subscription2Tv1;
    this.subscription2Tv2 = subscription2Tv2;
    this.subscription2Tv3 = subscription2Tv3;
    this.subscription2Tv4 = subscription2Tv4;
    this.subscription2Tv5 = subscription2Tv5;
    this.subscription2Tv6 = subscription2Tv6;
    this.subscription2Wrapper = subscription2Wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout attributes that need a container's LayoutParams are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value is the layout's own root, which bind can cast to
    // ConstraintLayout; passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_subscription_second, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because the root is added to it here
      // before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionSecondBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Every null lookup breaks out of this block. Falling out of it is the only way to reach the
    // throw, and returning from inside it is the only way to succeed.
    missingId: {
      id = R.id.subscription2_button_next;
      Button subscription2ButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (subscription2ButtonNext == null) {
        break missingId;
      }

      id = R.id.subscription2_button_skip;
      TextView subscription2ButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (subscription2ButtonSkip == null) {
        break missingId;
      }

      id = R.id.subscription2_message;
      TextView subscription2Message = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Message == null) {
        break missingId;
      }

      id = R.id.subscription2_title;
      TextView subscription2Title = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Title == null) {
        break missingId;
      }

      id = R.id.subscription2_trial_view;
      LinearLayout subscription2TrialView = ViewBindings.findChildViewById(rootView, id);
      if (subscription2TrialView == null) {
        break missingId;
      }

      id = R.id.subscription2_tv1;
      TextView subscription2Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Tv1 == null) {
        break missingId;
      }

      id = R.id.subscription2_tv2;
      TextView subscription2Tv2 = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Tv2 == null) {
        break missingId;
      }

      id = R.id.subscription2_tv3;
      TextView subscription2Tv3 = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Tv3 == null) {
        break missingId;
      }

      id = R.id.subscription2_tv4;
      TextView subscription2Tv4 = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Tv4 == null) {
        break missingId;
      }

      id = R.id.subscription2_tv5;
      TextView subscription2Tv5 = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Tv5 == null) {
        break missingId;
      }

      id = R.id.subscription2_tv6;
      TextView subscription2Tv6 = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Tv6 == null) {
        break missingId;
      }

      // Searched for among the root's descendants only, so a layout that put this ID on the root
      // itself would not satisfy the lookup.
      id = R.id.subscription_2_wrapper;
      ConstraintLayout subscription2Wrapper = ViewBindings.findChildViewById(rootView, id);
      if (subscription2Wrapper == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a ConstraintLayout passes every
      // lookup and then fails with ClassCastException.
      return new FragmentSubscriptionSecondBinding((ConstraintLayout) rootView,
          subscription2ButtonNext, subscription2ButtonSkip, subscription2Message,
          subscription2Title, subscription2TrialView, subscription2Tv1, subscription2Tv2,
          subscription2Tv3, subscription2Tv4, subscription2Tv5, subscription2Tv6,
          subscription2Wrapper);
    }
    // For example, if tv4 is missing, the lookups for tv1 to tv3 succeed, id is left at
    // R.id.subscription2_tv4, and the message names subscription2_tv4 in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
