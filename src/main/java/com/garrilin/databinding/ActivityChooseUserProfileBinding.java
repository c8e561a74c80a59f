/*
 * Holds typed references into activity_choose_user_profile: the root ConstraintLayout, exposed
 * both as the root and as chooseUserProfileWrapper, and the fragment container. inflate builds the
 * tree and hands it to bind, which throws a NullPointerException naming the resource when the
 * container is absent.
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

public final class ActivityChooseUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout chooseUserProfileWrapper;

  @NonNull
  public final FragmentContainerView userProfileFragmentContainerView;

  private ActivityChooseUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chooseUserProfileWrapper,
      @NonNull FragmentContainerView userProfileFragmentContainerView) {
    this.rootView = rootView;
    this.chooseUserProfileWrapper = chooseUserProfileWrapper;
    this.userProfileFragmentContainerView = userProfileFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by addView below keeps the returned binding on the layout's own root;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_choose_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseUserProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the fragment container needs a lookup; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout chooseUserProfileWrapper = (ConstraintLayout) rootView;

      id = R.id.user_profile_fragment_container_view;
      FragmentContainerView userProfileFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileFragmentContainerView == null) {
        break missingId;
      }

      return new ActivityChooseUserProfileBinding((ConstraintLayout) rootView,
          chooseUserProfileWrapper, userProfileFragmentContainerView);
    }
    // Turns the failed id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
