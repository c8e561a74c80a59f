/*
 * Wraps the item_error_checkbox layout, whose RelativeLayout root holds a checkbox and an error
 * icon, exposing both as typed fields. Callers either inflate the layout or pass an already
 * inflated root to bind. Both routes end in bind, which looks up each child by id and fails fast
 * if one is absent, so a constructed instance has every field non-null.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemErrorCheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView checkboxErrorIcon;

  private ItemErrorCheckboxBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView checkboxErrorIcon) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxErrorIcon = checkboxErrorIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemErrorCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemErrorCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is passed only so the root gets
    // layout params sized for it. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_error_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemErrorCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, so when a lookup returns null the break
    // carries that id out of the block to build the error message.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_error_icon;
      ImageView checkboxErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxErrorIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemErrorCheckboxBinding((RelativeLayout) rootView, checkbox, checkboxErrorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
