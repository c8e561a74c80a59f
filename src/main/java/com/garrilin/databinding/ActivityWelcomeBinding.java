/*
 * Binds the activity_welcome layout: a ConstraintLayout root with a single FragmentContainerView.
 * inflate creates the tree and passes it to bind, which returns the binding or throws an exception
 * carrying the container's resource name.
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

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this binding resolves, found under the id welcome_fragment_container.
   */
  @NonNull
  public final FragmentContainerView welcomeFragmentContainer;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView welcomeFragmentContainer) {
    this.rootView = rootView;
    this.welcomeFragmentContainer = welcomeFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only on request; a true flag with a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.welcome_fragment_container;
      FragmentContainerView welcomeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, welcomeFragmentContainer);
    }
    // With a single lookup, a break can only mean that welcome_fragment_container was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
