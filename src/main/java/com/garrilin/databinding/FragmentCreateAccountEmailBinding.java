/*
 * Holds typed references to the views of the fragment_create_account_email layout, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up each required child by id in a fixed order and,
 * once all are found, passes them to the private constructor. A missing child stops the lookups
 * and raises a NullPointerException naming its id, so a binding is never built with a null field.
 * The root must be a ConstraintLayout, since bind casts it to one.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding keeps the same view references for its whole life even if the tree later
 * changes.
 */
public final class FragmentCreateAccountEmailBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; it is reachable from outside only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final LinearLayout llSocialBtnsWrapper;

  @NonNull
  public final LinearLayout llSocialLabelCreateEmailWrapper;

  @NonNull
  public final ImageView loginEmailBackground;

  @NonNull
  public final Button loginEmailButton;

  /**
   * Each ResellerTextInputLayout field here has a TextInputEditText field looked up under its own
   * separate id. bind requires both ids to resolve, but it does not check that the input sits
   * inside that layout.
   */
  @NonNull
  public final ResellerTextInputLayout loginEmailConfirmPass;

  @NonNull
  public final TextInputEditText loginEmailConfirmPassInput;

  @NonNull
  public final TextView loginEmailConfirmPassTxt;

  @NonNull
  public final ResellerTextInputLayout loginEmailEdittext;

  @NonNull
  public final TextInputEditText loginEmailEdittextInput;

  @NonNull
  public final ImageView loginEmailLogo;

  @NonNull
  public final TextView loginEmailMessage;

  @NonNull
  public final ResellerTextInputLayout loginEmailPass;

  @NonNull
  public final TextInputEditText loginEmailPassInput;

  @NonNull
  public final TextView loginEmailPassTxt;

  @NonNull
  public final TextView loginEmailText;

  @NonNull
  public final ImageView loginFacebookButton;

  @NonNull
  public final ImageView loginGoogleButton;

  /**
   * The newsletter and terms checkboxes each come with a LinearLayout and a TextView under their
   * own ids. That makes three lookups per checkbox, and a layout that drops any one of them makes
   * bind throw.
   */
  @NonNull
  public final CheckBox newsletterCheckBox;

  @NonNull
  public final LinearLayout newsletterCheckBoxLl;

  @NonNull
  public final TextView newsletterCheckBoxText;

  @NonNull
  public final TextView socialLoginText;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final LinearLayout termsCheckBoxLl;

  @NonNull
  public final TextView termsCheckBoxText;

  private FragmentCreateAccountEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView indicator, @NonNull LinearLayout llSocialBtnsWrapper,
      @NonNull LinearLayout llSocialLabelCreateEmailWrapper,
      @NonNull ImageView loginEmailBackground, @NonNull Button loginEmailButton,
      @NonNull ResellerTextInputLayout loginEmailConfirmPass,
      @NonNull TextInputEditText loginEmailConfirmPassInput,
      @NonNull TextView loginEmailConfirmPassTxt,
      @NonNull ResellerTextInputLayout loginEmailEdittext,
      @NonNull TextInputEditText loginEmailEdittextInput, @NonNull ImageView loginEmailLogo,
      @NonNull TextView loginEmailMessage, @NonNull ResellerTextInputLayout loginEmailPass,
      @NonNull TextInputEditText loginEmailPassInput, @NonNull TextView loginEmailPassTxt,
      @NonNull TextView loginEmailText, @NonNull ImageView loginFacebookButton,
      @NonNull ImageView loginGoogleButton, @NonNull CheckBox newsletterCheckBox,
      @NonNull LinearLayout newsletterCheckBoxLl, @NonNull TextView newsletterCheckBoxText,
      @NonNull TextView socialLoginText, @NonNull CheckBox termsCheckBox,
      @NonNull LinearLayout termsCheckBoxLl, @NonNull TextView termsCheckBoxText) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.llSocialBtnsWrapper = llSocialBtnsWrapper;
    this.llSocialLabelCreateEmailWrapper = llSocialLabelCreateEmailWrapper;
    this.loginEmailBackground = loginEmailBackground;
    this.loginEmailButton = loginEmailButton;
    this.loginEmailConfirmPass = loginEmailConfirmPass;
    this.loginEmailConfirmPassInput = loginEmailConfirmPassInput;
    this.loginEmailConfirmPassTxt = loginEmailConfirmPassTxt;
    this.loginEmailEdittext = loginEmailEdittext;
    this.loginEmailEdittextInput = loginEmailEdittextInput;
    this.loginEmailLogo = loginEmailLogo;
    this.loginEmailMessage = loginEmailMessage;
    this.loginEmailPass = loginEmailPass;
    this.loginEmailPassInput = loginEmailPassInput;
    this.loginEmailPassTxt = loginEmailPassTxt;
    this.loginEmailText = loginEmailText;
    this.loginFacebookButton = loginFacebookButton;
    this.loginGoogleButton = loginGoogleButton;
    this.newsletterCheckBox = newsletterCheckBox;
    this.newsletterCheckBoxLl = newsletterCheckBoxLl;
    this.newsletterCheckBoxText = newsletterCheckBoxText;
    this.socialLoginText = socialLoginText;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxLl = termsCheckBoxLl;
    this.termsCheckBoxText = termsCheckBoxText;
  }

  /**
   * Returns the same root view bind received. The override narrows ViewBinding.getRoot's View
   * return type to ConstraintLayout, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root's layout params from, so the
   * root's layout_ attributes have no effect until some container adds it.
   */
  @NonNull
  public static FragmentCreateAccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false. The root's layout params are still built from
   * parent, and inflate returns the layout's own root rather than parent. Attaching is then done
   * as a separate step.
   */
  @NonNull
  public static FragmentCreateAccountEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_account_email, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains these ids, not only one produced by inflate. The lookups
   * run in field order, so when several ids are missing the exception names the first one. For
   * example, with both indicator and terms_checkBox_text absent, it reports indicator.
   */
  @NonNull
  public static FragmentCreateAccountEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.indicator;
      // findChildViewById searches under rootView and returns null when no view has the id. The
      // result is cast to the type it is assigned to, so a view of some other class carrying this
      // id throws ClassCastException instead of returning null.
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_social_btns_wrapper;
      LinearLayout llSocialBtnsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llSocialBtnsWrapper == null) {
        break missingId;
      }

      id = R.id.ll_social_label_create_email_wrapper;
      LinearLayout llSocialLabelCreateEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llSocialLabelCreateEmailWrapper == null) {
        break missingId;
      }

      id = R.id.login_email_background;
      ImageView loginEmailBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailBackground == null) {
        break missingId;
      }

      id = R.id.login_email_button;
      Button loginEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailButton == null) {
        break missingId;
      }

      id = R.id.login_email_confirm_pass;
      ResellerTextInputLayout loginEmailConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailConfirmPass == null) {
        break missingId;
      }

      id = R.id.login_email_confirm_pass_input;
      TextInputEditText loginEmailConfirmPassInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailConfirmPassInput == null) {
        break missingId;
      }

      id = R.id.login_email_confirm_pass_txt;
      TextView loginEmailConfirmPassTxt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailConfirmPassTxt == null) {
        break missingId;
      }

      id = R.id.login_email_edittext;
      ResellerTextInputLayout loginEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEdittext == null) {
        break missingId;
      }

      id = R.id.login_email_edittext_input;
      TextInputEditText loginEmailEdittextInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEdittextInput == null) {
        break missingId;
      }

      id = R.id.login_email_logo;
      ImageView loginEmailLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailLogo == null) {
        break missingId;
      }

      id = R.id.login_email_message;
      TextView loginEmailMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailMessage == null) {
        break missingId;
      }

      id = R.id.login_email_pass;
      ResellerTextInputLayout loginEmailPass = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailPass == null) {
        break missingId;
      }

      id = R.id.login_email_pass_input;
      TextInputEditText loginEmailPassInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailPassInput == null) {
        break missingId;
      }

      id = R.id.login_email_pass_txt;
      TextView loginEmailPassTxt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailPassTxt == null) {
        break missingId;
      }

      id = R.id.login_email_text;
      TextView loginEmailText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailText == null) {
        break missingId;
      }

      id = R.id.login_facebook_button;
      ImageView loginFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookButton == null) {
        break missingId;
      }

      id = R.id.login_google_button;
      ImageView loginGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleButton == null) {
        break missingId;
      }

      id = R.id.newsletter_checkBox;
      CheckBox newsletterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckBox == null) {
        break missingId;
      }

      id = R.id.newsletter_checkBox_ll;
      LinearLayout newsletterCheckBoxLl = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckBoxLl == null) {
        break missingId;
      }

      id = R.id.newsletter_checkBox_text;
      TextView newsletterCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckBoxText == null) {
        break missingId;
      }

      id = R.id.social_login_text;
      TextView socialLoginText = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginText == null) {
        break missingId;
      }

      id = R.id.terms_checkBox;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.terms_checkBox_ll;
      LinearLayout termsCheckBoxLl = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBoxLl == null) {
        break missingId;
      }

      id = R.id.terms_checkBox_text;
      TextView termsCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBoxText == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, even though every child was found.
      return new FragmentCreateAccountEmailBinding((ConstraintLayout) rootView, indicator,
          llSocialBtnsWrapper, llSocialLabelCreateEmailWrapper, loginEmailBackground,
          loginEmailButton, loginEmailConfirmPass, loginEmailConfirmPassInput,
          loginEmailConfirmPassTxt, loginEmailEdittext, loginEmailEdittextInput, loginEmailLogo,
          loginEmailMessage, loginEmailPass, loginEmailPassInput, loginEmailPassTxt, loginEmailText,
          loginFacebookButton, loginGoogleButton, newsletterCheckBox, newsletterCheckBoxLl,
          newsletterCheckBoxText, socialLoginText, termsCheckBox, termsCheckBoxLl,
          termsCheckBoxText);
    }
    // Turns the numeric id into a readable name of the form package:id/entry. For example, a
    // missing R.id.login_email_button yields a message ending in id/login_email_button rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate overloads declare it, and
    // the failure reaches whatever code asked for the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
