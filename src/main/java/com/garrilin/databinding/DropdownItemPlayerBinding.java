/*
 * Binds a player dropdown entry whose layout is a single TextView. bind casts that root and stores
 * it both as the root and as playerDropdownTv, so there is no child lookup and no missing-view
 * error.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilin.R;

/** A {@link ViewBinding} implementation. */
public final class DropdownItemPlayerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView playerDropdownTv;

  private DropdownItemPlayerBinding(@NonNull TextView rootView,
      @NonNull TextView playerDropdownTv) {
    this.rootView = rootView;
    this.playerDropdownTv = playerDropdownTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the entry stays detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching is done below by addView, which
    // throws when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.dropdown_item_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemPlayerBinding bind(@NonNull View rootView) {
    // Because @NonNull is not enforced at run time, this gives a null argument a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView throws ClassCastException here. Both fields end up referring
    // to this one view.
    TextView playerDropdownTv = (TextView) rootView;

    return new DropdownItemPlayerBinding((TextView) rootView, playerDropdownTv);
  }
}
