/*
 * Binds the forgot-password layout to typed references for its eight required child views: two
 * images, the next button, the ResellerTextInputLayout with its input field, and three text views.
 * The inflate overloads build the tree from R.layout.activity_forgot_password and pass its root to
 * bind. bind finds each child by ID in a fixed order and returns a new instance only when all of
 * them are present. The first absent view ends the search and raises a NullPointerException naming
 * that view's resource.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView forgotPassBackground;

  @NonNull
  public final MaterialButton forgotPassButtonNext;

  @NonNull
  public final ResellerTextInputLayout forgotPassHint;

  @NonNull
  public final TextInputEditText forgotPassInput;

  @NonNull
  public final ImageView forgotPassLogo;

  @NonNull
  public final TextView forgotPassMessage;

  @NonNull
  public final TextView forgotPassMessage2;

  @NonNull
  public final TextView forgotPassMessage3;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView forgotPassBackground,
      @NonNull MaterialButton forgotPassButtonNext,
      @NonNull ResellerTextInputLayout forgotPassHint,
      @NonNull TextInputEditText forgotPassInput,
      @NonNull ImageView forgotPassLogo,
      @NonNull TextView forgotPassMessage,
      @NonNull TextView forgotPassMessage2,
      @NonNull TextView forgotPassMessage3) {
    this.rootView = rootView;
    this.forgotPassBackground = forgotPassBackground;
    this.forgotPassButtonNext = forgotPassButtonNext;
    this.forgotPassHint = forgotPassHint;
    this.forgotPassInput = forgotPassInput;
    this.forgotPassLogo = forgotPassLogo;
    this.forgotPassMessage = forgotPassMessage;
    this.forgotPassMessage2 = forgotPassMessage2;
    this.forgotPassMessage3 = forgotPassMessage3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; when attaching is asked for,
    // addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out at any failed check leaves
    // id naming the missing view for the message below.
    missingId: {
      id = R.id.forgot_pass_background;
      ImageView forgotPassBackground = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassBackground == null) {
        break missingId;
      }

      id = R.id.forgot_pass_button_next;
      MaterialButton forgotPassButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassButtonNext == null) {
        break missingId;
      }

      id = R.id.forgot_pass_hint;
      ResellerTextInputLayout forgotPassHint = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassHint == null) {
        break missingId;
      }

      id = R.id.forgot_pass_input;
      TextInputEditText forgotPassInput = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassInput == null) {
        break missingId;
      }

      id = R.id.forgot_pass_logo;
      ImageView forgotPassLogo = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassLogo == null) {
        break missingId;
      }

      id = R.id.forgot_pass_message;
      TextView forgotPassMessage = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassMessage == null) {
        break missingId;
      }

      id = R.id.forgot_pass_message2;
      TextView forgotPassMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassMessage2 == null) {
        break missingId;
      }

      id = R.id.forgot_pass_message3;
      TextView forgotPassMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassMessage3 == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must receive the root of a layout whose top view
      // is a ConstraintLayout, or this throws ClassCastException.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, forgotPassBackground,
          forgotPassButtonNext, forgotPassHint, forgotPassInput, forgotPassLogo, forgotPassMessage,
          forgotPassMessage2, forgotPassMessage3);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
