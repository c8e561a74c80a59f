/*
 * Gives typed access to an error dialog layout: a RelativeLayout root holding a title, a message,
 * an icon and two buttons inside a button row. Inflating creates the layout and passes its root to
 * bind. Bind looks up the six children by id in a fixed order and throws if any is absent, so each
 * public field is non-null after construction.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button errorDialogBtnOne;

  @NonNull
  public final Button errorDialogBtnSecond;

  @NonNull
  public final ImageView errorDialogIcon;

  @NonNull
  public final LinearLayout errorDialogLayoutButtons;

  @NonNull
  public final TextView errorDialogMessage;

  @NonNull
  public final TextView errorDialogTitle;

  private ErrorDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button errorDialogBtnOne,
      @NonNull Button errorDialogBtnSecond, @NonNull ImageView errorDialogIcon,
      @NonNull LinearLayout errorDialogLayoutButtons, @NonNull TextView errorDialogMessage,
      @NonNull TextView errorDialogTitle) {
    this.rootView = rootView;
    this.errorDialogBtnOne = errorDialogBtnOne;
    this.errorDialogBtnSecond = errorDialogBtnSecond;
    this.errorDialogIcon = errorDialogIcon;
    this.errorDialogLayoutButtons = errorDialogLayoutButtons;
    this.errorDialogMessage = errorDialogMessage;
    this.errorDialogTitle = errorDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here and attaching is left to the check below, so the
    // returned root is the dialog's own view; a true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is set before each search, so breaking out leaves it holding the missing view's id; if
    // both buttons are absent, error_dialog_btn_one is reported because it is checked first.
    missingId: {
      id = R.id.error_dialog_btn_one;
      // findChildViewById searches below the root, not the root itself.
      Button errorDialogBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogBtnOne == null) {
        break missingId;
      }

      id = R.id.error_dialog_btn_second;
      Button errorDialogBtnSecond = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogBtnSecond == null) {
        break missingId;
      }

      id = R.id.error_dialog_icon;
      ImageView errorDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogIcon == null) {
        break missingId;
      }

      id = R.id.error_dialog_layout_buttons;
      LinearLayout errorDialogLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogLayoutButtons == null) {
        break missingId;
      }

      id = R.id.error_dialog_message;
      TextView errorDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogMessage == null) {
        break missingId;
      }

      id = R.id.error_dialog_title;
      TextView errorDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogTitle == null) {
        break missingId;
      }

      // The root is only cast here, after all six lookups have succeeded; a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new ErrorDialogBinding((RelativeLayout) rootView, errorDialogBtnOne,
          errorDialogBtnSecond, errorDialogIcon, errorDialogLayoutButtons, errorDialogMessage,
          errorDialogTitle);
    }
    // getResourceName converts the numeric id into a readable package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
