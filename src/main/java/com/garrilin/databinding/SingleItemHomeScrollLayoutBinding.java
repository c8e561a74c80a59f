/*
 * Binds the single_item_home_scroll_layout resource, a RelativeLayout root holding an image and a
 * progress bar. Both inflate overloads end in bind, which finds the image and then the progress
 * bar by ID and throws a NullPointerException naming the first one missing. The root is also
 * exposed as itemContentWrapper, which bind sets to the same object as getRoot().
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class SingleItemHomeScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; taken from the root rather than by ID, so it is never the view
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout itemContentWrapper;

  @NonNull
  public final ImageView singleItemHomeImage;

  @NonNull
  public final ProgressBar singleItemHomeProgressBar;

  private SingleItemHomeScrollLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContentWrapper, @NonNull ImageView singleItemHomeImage,
      @NonNull ProgressBar singleItemHomeProgressBar) {
    this.rootView = rootView;
    this.itemContentWrapper = itemContentWrapper;
    this.singleItemHomeImage = singleItemHomeImage;
    this.singleItemHomeProgressBar = singleItemHomeProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleItemHomeScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleItemHomeScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the returned view is the RelativeLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.single_item_home_scroll_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleItemHomeScrollLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any break exits with id set to the failed ID; the return inside is reached only with both
    // children found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing child can be reported.
      RelativeLayout itemContentWrapper = (RelativeLayout) rootView;

      id = R.id.single_item_home_image;
      ImageView singleItemHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (singleItemHomeImage == null) {
        break missingId;
      }

      id = R.id.single_item_home_progress_bar;
      ProgressBar singleItemHomeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (singleItemHomeProgressBar == null) {
        break missingId;
      }

      // rootView and itemContentWrapper are passed the same view.
      return new SingleItemHomeScrollLayoutBinding((RelativeLayout) rootView, itemContentWrapper,
          singleItemHomeImage, singleItemHomeProgressBar);
    }
    // If both image and progress bar are absent, the message names single_item_home_image, the
    // first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
