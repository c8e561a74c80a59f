/*
 * Binds the create-account layout to a typed view reference. The inflate overloads build the tree
 * from R.layout.activity_create_account and pass its root to bind. bind looks up the one required
 * child, the fragment container, and wraps it with the root in a new instance. The root is cast to
 * ConstraintLayout, so the layout's top view must be one.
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

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView createAccountFragmentContainer;

  private ActivityCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView createAccountFragmentContainer) {
    this.rootView = rootView;
    this.createAccountFragmentContainer = createAccountFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // ID, so the single throw below can name it.
    missingId: {
      id = R.id.create_account_fragment_container;
      FragmentContainerView createAccountFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (createAccountFragmentContainer == null) {
        break missingId;
      }

      return new ActivityCreateAccountBinding((ConstraintLayout) rootView,
          createAccountFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
