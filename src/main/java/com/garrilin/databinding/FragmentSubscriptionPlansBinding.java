/*
 * Binds the fragment_subscription_plans layout to typed fields; its LinearLayout root is also
 * exposed as plansWrapper. inflate turns the layout into views and hands the root to bind. bind
 * finds the six required children by ID, stops at the first one that is absent and throws with its
 * resource name. Only after every lookup succeeds does the private constructor store the
 * references, and they do not change afterwards.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrilin.R;

public final class FragmentSubscriptionPlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView plansCloseButton;

  /**
   * Typed as MaterialButton, so a plain Button with this ID in the layout fails the cast in bind.
   */
  @NonNull
  public final MaterialButton plansConfirmButton;

  @NonNull
  public final TextView plansDisclaimerTv;

  /**
   * bind only finds this list; no adapter or layout manager is set here, so the caller must supply
   * them.
   */
  @NonNull
  public final RecyclerView plansRV;

  @NonNull
  public final TextView plansRestorePurchases;

  @NonNull
  public final TextView plansTitle;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout plansWrapper;

  private FragmentSubscriptionPlansBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView plansCloseButton, @NonNull MaterialButton plansConfirmButton,
      @NonNull TextView plansDisclaimerTv, @NonNull RecyclerView plansRV,
      @NonNull TextView plansRestorePurchases, @NonNull TextView plansTitle,
      @NonNull LinearLayout plansWrapper) {
    this.rootView = rootView;
    this.plansCloseButton = plansCloseButton;
    this.plansConfirmButton = plansConfirmButton;
    this.plansDisclaimerTv = plansDisclaimerTv;
    this.plansRV = plansRV;
    this.plansRestorePurchases = plansRestorePurchases;
    this.plansTitle = plansTitle;
    this.plansWrapper = plansWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the LinearLayout itself and not parent; attaching,
    // when requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_subscription_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.plans_close_button;
      ImageView plansCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (plansCloseButton == null) {
        break missingId;
      }

      id = R.id.plans_confirm_button;
      MaterialButton plansConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (plansConfirmButton == null) {
        break missingId;
      }

      id = R.id.plans_disclaimer_tv;
      TextView plansDisclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (plansDisclaimerTv == null) {
        break missingId;
      }

      id = R.id.plans_RV;
      RecyclerView plansRV = ViewBindings.findChildViewById(rootView, id);
      if (plansRV == null) {
        break missingId;
      }

      id = R.id.plans_restore_purchases;
      TextView plansRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (plansRestorePurchases == null) {
        break missingId;
      }

      id = R.id.plans_title;
      TextView plansTitle = ViewBindings.findChildViewById(rootView, id);
      if (plansTitle == null) {
        break missingId;
      }

      // The wrapper is the root itself. It is cast rather than searched for, because
      // findChildViewById looks only below the root. A root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout plansWrapper = (LinearLayout) rootView;

      return new FragmentSubscriptionPlansBinding((LinearLayout) rootView, plansCloseButton,
          plansConfirmButton, plansDisclaimerTv, plansRV, plansRestorePurchases, plansTitle,
          plansWrapper);
    }
    // id still holds the first ID whose lookup returned null. For example, if the list is missing,
    // id is R.id.plans_RV and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
