/*
 * Builds the item_reel_category view tree and binds its root LinearLayout, an ImageView child and
 * a TextView child to final fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the two children by id, stops at the first one it cannot find, and otherwise
 * returns a binding. The root is exposed both through getRoot and as categoryWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemReelCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final LinearLayout categoryWrapper;

  private ItemReelCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView categoryText,
      @NonNull LinearLayout categoryWrapper) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryText = categoryText;
    this.categoryWrapper = categoryWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReelCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so any given parent only supplies layout params and the inflated root
    // is what bind receives.
    View root = inflater.inflate(R.layout.item_reel_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReelCategoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    // If category_image is missing, the break happens before category_text is checked, so only
    // category_image is reported.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, so categoryWrapper and rootView are the
      // same LinearLayout.
      LinearLayout categoryWrapper = (LinearLayout) rootView;

      return new ItemReelCategoryBinding((LinearLayout) rootView, categoryImage, categoryText,
          categoryWrapper);
    }
    // Only a break reaches this point, so id names the child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
