/*
 * Wraps the fragment_purchased_plans layout and keeps typed references to a close ImageView, a
 * RecyclerView and a title TextView under a ConstraintLayout root. Each inflate overload inflates
 * the layout and passes the result to bind. bind finds the three children by ID in the order close
 * button, list, then title. It throws naming the first ID that cannot be found. Unlike the other
 * bindings, there is no public field for the root, so callers reach it through getRoot().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentPurchasedPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView purchasedPlansCloseButton;

  @NonNull
  public final RecyclerView purchasedPlansRV;

  @NonNull
  public final TextView purchasedPlansTitle;

  private FragmentPurchasedPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView purchasedPlansCloseButton, @NonNull RecyclerView purchasedPlansRV,
      @NonNull TextView purchasedPlansTitle) {
    this.rootView = rootView;
    this.purchasedPlansCloseButton = purchasedPlansCloseButton;
    this.purchasedPlansRV = purchasedPlansRV;
    this.purchasedPlansTitle = purchasedPlansTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasedPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasedPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so bind always gets the layout root; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_purchased_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasedPlansBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one shared exit for all three null checks, and id still holds the ID
    // of whichever lookup failed when control leaves it.
    missingId: {
      id = R.id.purchased_plans_close_button;
      ImageView purchasedPlansCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansCloseButton == null) {
        break missingId;
      }

      id = R.id.purchased_plans_RV;
      RecyclerView purchasedPlansRV = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansRV == null) {
        break missingId;
      }

      id = R.id.purchased_plans_title;
      TextView purchasedPlansTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; passing any other view to bind
      // fails here after all three children were found.
      return new FragmentPurchasedPlansBinding((ConstraintLayout) rootView,
          purchasedPlansCloseButton, purchasedPlansRV, purchasedPlansTitle);
    }
    // The integer ID is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
