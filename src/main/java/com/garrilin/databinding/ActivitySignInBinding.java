/*
 * Wraps the inflated activity_sign_in layout and exposes its views as typed, non-null fields, so
 * callers need no id lookups of their own. Both inflate overloads end in bind. bind resolves each
 * of the eighteen required children by id in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws, naming the first id it could not find. The instance holds
 * only these view references and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and returned by getRoot, which narrows the
   * interface's View return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llOrSocialLabelWrapper;

  @NonNull
  public final LinearLayout llSocialLogin;

  @NonNull
  public final MaterialButton loginButton;

  /**
   * loginEmail holds the ResellerTextInputLayout and loginEmailInput holds the TextInputEditText.
   * They are separate views found under separate ids, and loginPass and loginPassInput are split
   * the same way.
   */
  @NonNull
  public final ResellerTextInputLayout loginEmail;

  @NonNull
  public final ImageView loginEmailBackground;

  @NonNull
  public final TextInputEditText loginEmailInput;

  @NonNull
  public final ImageView loginFacebookButton;

  @NonNull
  public final TextView loginForgotPass;

  @NonNull
  public final TextView loginGoToRegister;

  @NonNull
  public final ImageView loginGoogleButton;

  @NonNull
  public final LinearLayout loginLl1;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final ResellerTextInputLayout loginPass;

  @NonNull
  public final TextInputEditText loginPassInput;

  @NonNull
  public final TextView loginSecondMessage;

  @NonNull
  public final TextView loginSkipBtn;

  @NonNull
  public final TextView loginSocial;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ActivitySignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llOrSocialLabelWrapper, @NonNull LinearLayout llSocialLogin,
      @NonNull MaterialButton loginButton, @NonNull ResellerTextInputLayout loginEmail,
      @NonNull ImageView loginEmailBackground, @NonNull TextInputEditText loginEmailInput,
      @NonNull ImageView loginFacebookButton, @NonNull TextView loginForgotPass,
      @NonNull TextView loginGoToRegister, @NonNull ImageView loginGoogleButton,
      @NonNull LinearLayout loginLl1, @NonNull ImageView loginLogo, @NonNull TextView loginMessage,
      @NonNull ResellerTextInputLayout loginPass, @NonNull TextInputEditText loginPassInput,
      @NonNull TextView loginSecondMessage, @NonNull TextView loginSkipBtn,
      @NonNull TextView loginSocial) {
    this.rootView = rootView;
    this.llOrSocialLabelWrapper = llOrSocialLabelWrapper;
    this.llSocialLogin = llSocialLogin;
    this.loginButton = loginButton;
    this.loginEmail = loginEmail;
    this.loginEmailBackground = loginEmailBackground;
    this.loginEmailInput = loginEmailInput;
    this.loginFacebookButton = loginFacebookButton;
    this.loginForgotPass = loginForgotPass;
    this.loginGoToRegister = loginGoToRegister;
    this.loginGoogleButton = loginGoogleButton;
    this.loginLl1 = loginLl1;
    this.loginLogo = loginLogo;
    this.loginMessage = loginMessage;
    this.loginPass = loginPass;
    this.loginPassInput = loginPassInput;
    this.loginSecondMessage = loginSecondMessage;
    this.loginSkipBtn = loginSkipBtn;
    this.loginSocial = loginSocial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the returned root is detached and its XML layout
   * parameters are not resolved against any parent.
   */
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so that the layout root, not the parent, is returned and handed
   * to bind; the parent only supplies layout parameters. Attachment then happens by addView, so
   * attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree, such as one returned by inflate. Lookups run in field
   * order and stop at the first one that returns null.
   */
  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and assigned before each lookup, so after a break it
    // still holds the id that failed, which the error message below needs.
    int id;
    // Each break leaves this block and falls through to the throw; the return at its end is the
    // only normal exit.
    missingId: {
      id = R.id.ll_or_social_label_wrapper;
      LinearLayout llOrSocialLabelWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llOrSocialLabelWrapper == null) {
        break missingId;
      }

      id = R.id.ll_social_login;
      LinearLayout llSocialLogin = ViewBindings.findChildViewById(rootView, id);
      if (llSocialLogin == null) {
        break missingId;
      }

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email;
      ResellerTextInputLayout loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_background;
      ImageView loginEmailBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailBackground == null) {
        break missingId;
      }

      id = R.id.login_email_input;
      TextInputEditText loginEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailInput == null) {
        break missingId;
      }

      id = R.id.login_facebook_button;
      ImageView loginFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookButton == null) {
        break missingId;
      }

      id = R.id.login_forgot_pass;
      TextView loginForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPass == null) {
        break missingId;
      }

      id = R.id.login_go_to_register;
      TextView loginGoToRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginGoToRegister == null) {
        break missingId;
      }

      id = R.id.login_google_button;
      ImageView loginGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleButton == null) {
        break missingId;
      }

      id = R.id.login_ll_1;
      LinearLayout loginLl1 = ViewBindings.findChildViewById(rootView, id);
      if (loginLl1 == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_message;
      TextView loginMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginMessage == null) {
        break missingId;
      }

      id = R.id.login_pass;
      ResellerTextInputLayout loginPass = ViewBindings.findChildViewById(rootView, id);
      if (loginPass == null) {
        break missingId;
      }

      id = R.id.login_pass_input;
      TextInputEditText loginPassInput = ViewBindings.findChildViewById(rootView, id);
      if (loginPassInput == null) {
        break missingId;
      }

      id = R.id.login_second_message;
      TextView loginSecondMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginSecondMessage == null) {
        break missingId;
      }

      id = R.id.login_skip_btn;
      TextView loginSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginSkipBtn == null) {
        break missingId;
      }

      id = R.id.login_social;
      TextView loginSocial = ViewBindings.findChildViewById(rootView, id);
      if (loginSocial == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast throws
      // ClassCastException if the root of the passed view is not a ConstraintLayout.
      return new ActivitySignInBinding((ConstraintLayout) rootView, llOrSocialLabelWrapper,
          llSocialLogin, loginButton, loginEmail, loginEmailBackground, loginEmailInput,
          loginFacebookButton, loginForgotPass, loginGoToRegister, loginGoogleButton, loginLl1,
          loginLogo, loginMessage, loginPass, loginPassInput, loginSecondMessage, loginSkipBtn,
          loginSocial);
    }
    // getResourceName turns the int id into its full name. For example, if login_email is absent,
    // the first three lookups succeed, the fourth breaks out with id still set to login_email, and
    // the message shows a name of the form package:id/login_email instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a layout that lacks a
    // required id; the message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
