/*
 * Binds the item_app_version layout, whose whole tree is one TextView. Bind does no child lookup:
 * it casts the root to TextView and stores the same object as both the root and versionNameTv.
 * Inflate loads the layout and passes the result to bind.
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

public final class ItemAppVersionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView versionNameTv;

  private ItemAppVersionBinding(@NonNull TextView rootView, @NonNull TextView versionNameTv) {
    this.rootView = rootView;
    this.versionNameTv = versionNameTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the TextView itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_app_version, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppVersionBinding bind(@NonNull View rootView) {
    // With no child lookup, nothing else here dereferences rootView. Casting null succeeds, so
    // without this check a null root would yield a binding with null fields instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so versionNameTv and getRoot() return the same object. A
    // root that is not a TextView throws ClassCastException.
    TextView versionNameTv = (TextView) rootView;

    return new ItemAppVersionBinding((TextView) rootView, versionNameTv);
  }
}
