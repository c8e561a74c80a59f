/*
 * Binds the home scroll item layout: a LinearLayout root with a title and a RecyclerView beneath
 * it. inflate creates the view tree and hands it to bind. bind resolves the two children by ID and
 * throws, naming the first missing one, before any instance exists. The root is exposed twice,
 * through getRoot and as homeItemContentWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemsHomeScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeItemContentWrapper;

  @NonNull
  public final RecyclerView itemHomeRv;

  @NonNull
  public final TextView itemHomeTitle;

  private ItemsHomeScrollLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeItemContentWrapper, @NonNull RecyclerView itemHomeRv,
      @NonNull TextView itemHomeTitle) {
    this.rootView = rootView;
    this.homeItemContentWrapper = homeItemContentWrapper;
    this.itemHomeRv = itemHomeRv;
    this.itemHomeTitle = itemHomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsHomeScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsHomeScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.items_home_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsHomeScrollLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // homeItemContentWrapper is the root itself, whose own ID a child search would not match, so
      // it is taken by cast and needs no null check; id is still unassigned here, which is fine
      // because nothing can break before the next assignment.
      LinearLayout homeItemContentWrapper = (LinearLayout) rootView;

      id = R.id.item_home_rv;
      // The RecyclerView is looked up before the title, so a layout lacking both reports
      // item_home_rv.
      RecyclerView itemHomeRv = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeRv == null) {
        break missingId;
      }

      id = R.id.item_home_title;
      TextView itemHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeTitle == null) {
        break missingId;
      }

      // Passes the same root object twice: once as the binding root and once as
      // homeItemContentWrapper.
      return new ItemsHomeScrollLayoutBinding((LinearLayout) rootView, homeItemContentWrapper,
          itemHomeRv, itemHomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
