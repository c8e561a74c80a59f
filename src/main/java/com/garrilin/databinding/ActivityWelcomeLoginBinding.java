/*
 * Binds the activity_welcome_login layout: a ConstraintLayout root holding one
 * FragmentContainerView under the id simple_login_fragment_container. Both inflate overloads end
 * in bind, which returns the binding or throws naming the missing id.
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

public final class ActivityWelcomeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView simpleLoginFragmentContainer;

  /**
   * Private. bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityWelcomeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView simpleLoginFragmentContainer) {
    this.rootView = rootView;
    this.simpleLoginFragmentContainer = simpleLoginFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that the layout root, not the parent, comes back for
   * bind. Attachment then happens through addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityWelcomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.simple_login_fragment_container;
      FragmentContainerView simpleLoginFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginFragmentContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type fails here with
      // ClassCastException.
      return new ActivityWelcomeLoginBinding((ConstraintLayout) rootView,
          simpleLoginFragmentContainer);
    }
    // Turns the id into its resource name for the message; with one lookup, that name is always
    // simple_login_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
