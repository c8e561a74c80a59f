/*
 * Binds a change-password dialog: a LinearLayout root holding a title, cancel and submit buttons,
 * and three text input layouts. Each layout is paired with an edit text for the current password,
 * the new password and its confirmation. inflate loads the layout and calls bind, which checks
 * nine children in order and throws on the first absent one. The resulting binding exposes every
 * view as a public final field. The root also serves as passwordDialogWrapper, so that field and
 * getRoot return the same object.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

/** A {@link ViewBinding} implementation. */
public final class DialogChangePasswordLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. passwordDialogWrapper holds the same view, because bind casts the root
   * into both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton passwordDialogCancelButton;

  /**
   * bind finds each edit text by its own ID, separately from the ResellerTextInputLayout field
   * that goes with it. Either one being absent stops the binding on its own.
   */
  @NonNull
  public final TextInputEditText passwordDialogCurrentPassEt;

  @NonNull
  public final ResellerTextInputLayout passwordDialogCurrentPassLayout;

  @NonNull
  public final TextInputEditText passwordDialogNewPassConfirmationEt;

  @NonNull
  public final ResellerTextInputLayout passwordDialogNewPassConfirmationLayout;

  @NonNull
  public final TextInputEditText passwordDialogNewPassEt;

  @NonNull
  public final ResellerTextInputLayout passwordDialogNewPassLayout;

  @NonNull
  public final MaterialButton passwordDialogSubmitButton;

  @NonNull
  public final TextView passwordDialogTitle;

  /**
   * Never looked up by ID. It is the root cast to LinearLayout, so changing this view's type in
   * the layout breaks the cast, not the ID search.
   */
  @NonNull
  public final LinearLayout passwordDialogWrapper;

  private DialogChangePasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton passwordDialogCancelButton,
      @NonNull TextInputEditText passwordDialogCurrentPassEt,
      @NonNull ResellerTextInputLayout passwordDialogCurrentPassLayout,
      @NonNull TextInputEditText passwordDialogNewPassConfirmationEt,
      @NonNull ResellerTextInputLayout passwordDialogNewPassConfirmationLayout,
      @NonNull TextInputEditText passwordDialogNewPassEt,
      @NonNull ResellerTextInputLayout passwordDialogNewPassLayout,
      @NonNull MaterialButton passwordDialogSubmitButton, @NonNull TextView passwordDialogTitle,
      @NonNull LinearLayout passwordDialogWrapper) {
    this.rootView = rootView;
    this.passwordDialogCancelButton = passwordDialogCancelButton;
    this.passwordDialogCurrentPassEt = passwordDialogCurrentPassEt;
    this.passwordDialogCurrentPassLayout = passwordDialogCurrentPassLayout;
    this.passwordDialogNewPassConfirmationEt = passwordDialogNewPassConfirmationEt;
    this.passwordDialogNewPassConfirmationLayout = passwordDialogNewPassConfirmationLayout;
    this.passwordDialogNewPassEt = passwordDialogNewPassEt;
    this.passwordDialogNewPassLayout = passwordDialogNewPassLayout;
    this.passwordDialogSubmitButton = passwordDialogSubmitButton;
    this.passwordDialogTitle = passwordDialogTitle;
    this.passwordDialogWrapper = passwordDialogWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and leaves the root detached, which suits dialog content that is handed
    // to a dialog rather than to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is always done by hand below. A
    // null parent combined with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_change_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each ID is written to id before its lookup, so a break leaves id holding the absent view's
    // ID. The checks run in a fixed order. For example, if both password_dialog_current_pass_et
    // and password_dialog_submit_button are missing, only current_pass_et is reported, because it
    // comes first.
    missingId: {
      id = R.id.password_dialog_cancel_button;
      MaterialButton passwordDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.password_dialog_current_pass_et;
      TextInputEditText passwordDialogCurrentPassEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogCurrentPassEt == null) {
        break missingId;
      }

      id = R.id.password_dialog_current_pass_layout;
      ResellerTextInputLayout passwordDialogCurrentPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogCurrentPassLayout == null) {
        break missingId;
      }

      id = R.id.password_dialog_new_pass_confirmation_et;
      TextInputEditText passwordDialogNewPassConfirmationEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogNewPassConfirmationEt == null) {
        break missingId;
      }

      id = R.id.password_dialog_new_pass_confirmation_layout;
      ResellerTextInputLayout passwordDialogNewPassConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogNewPassConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.password_dialog_new_pass_et;
      TextInputEditText passwordDialogNewPassEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogNewPassEt == null) {
        break missingId;
      }

      id = R.id.password_dialog_new_pass_layout;
      ResellerTextInputLayout passwordDialogNewPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogNewPassLayout == null) {
        break missingId;
      }

      id = R.id.password_dialog_submit_button;
      MaterialButton passwordDialogSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogSubmitButton == null) {
        break missingId;
      }

      id = R.id.password_dialog_title;
      TextView passwordDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialogTitle == null) {
        break missingId;
      }

      // No ID is assigned for this step, so it cannot lead to the missing-view message. A root of
      // another type fails here with ClassCastException after all nine children were found.
      LinearLayout passwordDialogWrapper = (LinearLayout) rootView;

      // Arguments must follow the constructor's parameter order. Three TextInputEditText, three
      // ResellerTextInputLayout and two MaterialButton values share types, so swapping two of the
      // same type still compiles but binds the wrong views.
      return new DialogChangePasswordLayoutBinding((LinearLayout) rootView,
          passwordDialogCancelButton, passwordDialogCurrentPassEt, passwordDialogCurrentPassLayout,
          passwordDialogNewPassConfirmationEt, passwordDialogNewPassConfirmationLayout,
          passwordDialogNewPassEt, passwordDialogNewPassLayout, passwordDialogSubmitButton,
          passwordDialogTitle, passwordDialogWrapper);
    }
    // getResourceName turns the stored integer into a name such as
    // com.garrilin:id/password_dialog_title. That name is appended to the fixed message of the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
