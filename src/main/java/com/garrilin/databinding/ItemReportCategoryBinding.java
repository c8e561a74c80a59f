/*
 * Builds the item_report_category view tree and binds its root LinearLayout, a TextView child and
 * a plain View child to final fields. The inflate overloads inflate the layout and pass the root
 * to bind. bind checks the two children by id and throws on the first one it cannot find. The root
 * is exposed both through getRoot and as categoryWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemReportCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  /**
   * Typed as plain View, so any kind of view with this id is accepted and no type mismatch can
   * fail at this lookup.
   */
  @NonNull
  public final View categorySeparationViewOne;

  @NonNull
  public final LinearLayout categoryWrapper;

  private ItemReportCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull View categorySeparationViewOne,
      @NonNull LinearLayout categoryWrapper) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.categorySeparationViewOne = categorySeparationViewOne;
    this.categoryWrapper = categoryWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root even when a parent is given
    // for layout params.
    View root = inflater.inflate(R.layout.item_report_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportCategoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    // The name lookup runs first, so if both children are missing only category_name appears in
    // the exception.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_separation_view_one;
      View categorySeparationViewOne = ViewBindings.findChildViewById(rootView, id);
      if (categorySeparationViewOne == null) {
        break missingId;
      }

      // Same LinearLayout as rootView, taken by cast with no id check.
      LinearLayout categoryWrapper = (LinearLayout) rootView;

      return new ItemReportCategoryBinding((LinearLayout) rootView, categoryName,
          categorySeparationViewOne, categoryWrapper);
    }
    // Reached only by break, so id is the lookup that returned null and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
