/*
 * Turns the fragment_avatar layout into a typed holder with a FrameLayout root, a heading TextView
 * and a RecyclerView. inflate builds the tree and hands the root to bind. bind resolves both
 * children by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pickAvatarHeading;

  @NonNull
  public final RecyclerView pickAvatarRv;

  private FragmentAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pickAvatarHeading, @NonNull RecyclerView pickAvatarRv) {
    this.rootView = rootView;
    this.pickAvatarHeading = pickAvatarHeading;
    this.pickAvatarRv = pickAvatarRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent for layout parameters only. addView below
    // is what attaches the root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarBinding bind(@NonNull View rootView) {
    // The heading is checked before the RecyclerView. If both are absent, only pick_avatar_heading
    // appears in the error.
    int id;
    missingId: {
      id = R.id.pick_avatar_heading;
      TextView pickAvatarHeading = ViewBindings.findChildViewById(rootView, id);
      if (pickAvatarHeading == null) {
        break missingId;
      }

      id = R.id.pick_avatar_rv;
      RecyclerView pickAvatarRv = ViewBindings.findChildViewById(rootView, id);
      if (pickAvatarRv == null) {
        break missingId;
      }

      // The root is cast only at this point. A non-FrameLayout root is therefore reported as
      // ClassCastException, and only after both children were found.
      return new FragmentAvatarBinding((FrameLayout) rootView, pickAvatarHeading, pickAvatarRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
