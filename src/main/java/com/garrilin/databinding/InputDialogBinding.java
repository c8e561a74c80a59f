/*
 * Wraps the views of the input_dialog layout, whose root is a RelativeLayout. Inflate loads the
 * layout and passes its root to bind. Bind finds six required descendants, including a
 * ResellerTextInputLayout and its TextInputEditText, and builds the binding through the private
 * constructor. Callers reach the title, the two buttons, their container and the text input
 * through public final fields, and getRoot returns the tree to put in a dialog.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button inputDialogBtnOne;

  @NonNull
  public final Button inputDialogBtnSecond;

  @NonNull
  public final TextInputEditText inputDialogInputText;

  @NonNull
  public final LinearLayout inputDialogLayoutButtons;

  /**
   * The lookup's result is assigned to this custom type. If the view at input_dialog_text_layout
   * is of another class, bind fails with ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final ResellerTextInputLayout inputDialogTextLayout;

  @NonNull
  public final TextView inputDialogTitle;

  private InputDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button inputDialogBtnOne,
      @NonNull Button inputDialogBtnSecond, @NonNull TextInputEditText inputDialogInputText,
      @NonNull LinearLayout inputDialogLayoutButtons,
      @NonNull ResellerTextInputLayout inputDialogTextLayout, @NonNull TextView inputDialogTitle) {
    this.rootView = rootView;
    this.inputDialogBtnOne = inputDialogBtnOne;
    this.inputDialogBtnSecond = inputDialogBtnSecond;
    this.inputDialogInputText = inputDialogInputText;
    this.inputDialogLayoutButtons = inputDialogLayoutButtons;
    this.inputDialogTextLayout = inputDialogTextLayout;
    this.inputDialogTitle = inputDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params come from a container and nothing is attached; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the dialog's root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw after this block, keeping its id. Lookups run in
    // alphabetical id order, so input_dialog_btn_one is checked first and input_dialog_title last.
    missingId: {
      id = R.id.input_dialog_btn_one;
      Button inputDialogBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogBtnOne == null) {
        break missingId;
      }

      id = R.id.input_dialog_btn_second;
      Button inputDialogBtnSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogBtnSecond == null) {
        break missingId;
      }

      id = R.id.input_dialog_input_text;
      TextInputEditText inputDialogInputText = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogInputText == null) {
        break missingId;
      }

      id = R.id.input_dialog_layout_buttons;
      LinearLayout inputDialogLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogLayoutButtons == null) {
        break missingId;
      }

      id = R.id.input_dialog_text_layout;
      ResellerTextInputLayout inputDialogTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogTextLayout == null) {
        break missingId;
      }

      id = R.id.input_dialog_title;
      TextView inputDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogTitle == null) {
        break missingId;
      }

      // Reached only once all six views are found; the root cast happens here, after the lookups.
      return new InputDialogBinding((RelativeLayout) rootView, inputDialogBtnOne,
          inputDialogBtnSecond, inputDialogInputText, inputDialogLayoutButtons,
          inputDialogTextLayout, inputDialogTitle);
    }
    // Turns the last attempted id into its full resource name, such as one ending in
    // ":id/input_dialog_title", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
