/*
 * Binds the carousel_item_layout layout, whose root is a single ImageView. bind performs no child
 * lookups and exposes that root as carouselIv.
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

public final class CarouselItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView carouselIv;

  /**
   * Both arguments are the same ImageView, because bind passes the root twice.
   */
  private CarouselItemLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView carouselIv) {
    this.rootView = rootView;
    this.carouselIv = carouselIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.carousel_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemLayoutBinding bind(@NonNull View rootView) {
    // With no lookups there is no labeled block, so a null root is reported here explicitly rather
    // than passing through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting a root of any other type throws ClassCastException. carouselIv and getRoot() refer
    // to the same view.
    ImageView carouselIv = (ImageView) rootView;

    return new CarouselItemLayoutBinding((ImageView) rootView, carouselIv);
  }
}
