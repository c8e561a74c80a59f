/*
 * Binds the activity_subscription layout: a ConstraintLayout root that holds one
 * FragmentContainerView. bind looks up the container by id and reuses the root as the wrapper,
 * throwing with the container's resource name if it is absent.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView subscriptionFragmentContainer;

  /**
   * The same object as rootView. bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout subscriptionWrapper;

  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView subscriptionFragmentContainer,
      @NonNull ConstraintLayout subscriptionWrapper) {
    this.rootView = rootView;
    this.subscriptionFragmentContainer = subscriptionFragmentContainer;
    this.subscriptionWrapper = subscriptionWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters. The root is added to it only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subscription_fragment_container;
      FragmentContainerView subscriptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFragmentContainer == null) {
        break missingId;
      }

      // The wrapper is the root itself, so it is cast rather than searched for, and the
      // constructor receives the same reference twice.
      ConstraintLayout subscriptionWrapper = (ConstraintLayout) rootView;

      return new ActivitySubscriptionBinding((ConstraintLayout) rootView,
          subscriptionFragmentContainer, subscriptionWrapper);
    }
    // Reachable only when the container lookup fails, so the id here is always
    // subscription_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
