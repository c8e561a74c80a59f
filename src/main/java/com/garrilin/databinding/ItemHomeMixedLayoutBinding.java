/*
 * Binds the item_home_mixed_layout layout, which is a single ImageView with no children. bind
 * needs no id lookups, because the root itself is both rootView and mixedItemImageContentIv.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilin.R;

public final class ItemHomeMixedLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView mixedItemImageContentIv;

  private ItemHomeMixedLayoutBinding(@NonNull ImageView rootView,
      @NonNull ImageView mixedItemImageContentIv) {
    this.rootView = rootView;
    this.mixedItemImageContentIv = mixedItemImageContentIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMixedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMixedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_mixed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMixedLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of child lookups, so a null root fails with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing at the same ImageView; a root of another type throws
    // ClassCastException.
    ImageView mixedItemImageContentIv = (ImageView) rootView;

    return new ItemHomeMixedLayoutBinding((ImageView) rootView, mixedItemImageContentIv);
  }
}
