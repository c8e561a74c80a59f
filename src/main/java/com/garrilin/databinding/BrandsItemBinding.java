/*
 * Binds the brands_item layout: a RelativeLayout root, also exposed as mainLayout, with one
 * CircleImageView child. bind finds the image by id and throws with its resource name if it is
 * absent.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BrandsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView image;

  /**
   * Refers to the root view itself. bind casts the root rather than looking it up, so mainLayout
   * and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private BrandsItemBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView image,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.image = image;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the row's layout parameters are resolved against parent but the row
   * is not added to it. With true, the row is added by addView, which needs a non-null parent.
   */
  @NonNull
  public static BrandsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.brands_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup in this binding, so a failure here is the only path to the throw below.
      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new BrandsItemBinding((RelativeLayout) rootView, image, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
