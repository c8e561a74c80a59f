/*
 * Holds typed references to the views of the registration form layout, found once so that callers
 * can reach each input, spinner, checkbox and button without further lookups. Control enters
 * through inflate, which builds the tree from R.layout.fragment_register and passes it to bind, or
 * directly through bind when a tree already exists. bind looks up each required id inside that
 * tree in a fixed order. It then either hands every found view to the private constructor or
 * throws as soon as one lookup fails. The references never change after construction, and all of
 * them point into the single tree returned by getRoot.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.garrilin.R;
import com.garrilin.ui.views.ErrorCheckbox;
import com.garrilin.ui.views.ResellerTextInputLayout;

/**
 * Most fields come in groups that share a name prefix: a wrapper LinearLayout, a label TextView
 * and the control itself. Text inputs add a ResellerTextInputLayout around a TextInputEditText,
 * and the spinner and country fields add a FrameLayout and a dropdown ImageView.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind casts the view it receives to
   * LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView registerBackBtn;

  @NonNull
  public final FrameLayout registerBirthdayYear;

  @NonNull
  public final ImageView registerBirthdayYearDropdown;

  @NonNull
  public final TextView registerBirthdayYearLabel;

  /**
   * The binding only holds this spinner; it sets no adapter or selection, so any year list must be
   * supplied by the caller.
   */
  @NonNull
  public final AppCompatSpinner registerBirthdayYearSpinner;

  @NonNull
  public final LinearLayout registerBirthdayYearWrapper;

  /**
   * Required like every other view. The binding attaches no click listener, so the register action
   * is wired elsewhere.
   */
  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextInputEditText registerConfirmPasswordInputField;

  @NonNull
  public final ResellerTextInputLayout registerConfirmPasswordInputLayout;

  @NonNull
  public final TextView registerConfirmPasswordLabel;

  @NonNull
  public final LinearLayout registerConfirmPasswordWrapper;

  /**
   * Country choice uses the com.hbb20 CountryCodePicker view instead of an AppCompatSpinner,
   * unlike the birthday and sport fields.
   */
  @NonNull
  public final CountryCodePicker registerCountryCcp;

  @NonNull
  public final ImageView registerCountryDropdown;

  @NonNull
  public final FrameLayout registerCountryFl;

  @NonNull
  public final TextView registerCountryLabel;

  @NonNull
  public final LinearLayout registerCountryWrapper;

  @NonNull
  public final TextInputEditText registerEmailInputField;

  @NonNull
  public final ResellerTextInputLayout registerEmailInputLayout;

  @NonNull
  public final TextView registerEmailLabel;

  @NonNull
  public final LinearLayout registerEmailWrapper;

  @NonNull
  public final TextInputEditText registerFirstnameInputField;

  @NonNull
  public final ResellerTextInputLayout registerFirstnameInputLayout;

  @NonNull
  public final TextView registerFirstnameLabel;

  @NonNull
  public final LinearLayout registerFirstnameWrapper;

  @NonNull
  public final ImageView registerIv;

  @NonNull
  public final TextInputEditText registerLastnameInputField;

  @NonNull
  public final ResellerTextInputLayout registerLastnameInputLayout;

  @NonNull
  public final TextView registerLastnameLabel;

  @NonNull
  public final LinearLayout registerLastnameWrapper;

  @NonNull
  public final LinearLayout registerLl;

  /**
   * The newsletter box is a plain MaterialCheckBox, while the terms box below is an ErrorCheckbox.
   * Only registerTermsCheckbox therefore exposes ErrorCheckbox's own methods without a cast.
   */
  @NonNull
  public final MaterialCheckBox registerNewsletterCheckbox;

  @NonNull
  public final TextView registerNewsletterLabel;

  @NonNull
  public final LinearLayout registerNewsletterWrapper;

  @NonNull
  public final TextInputEditText registerPasswordInputField;

  @NonNull
  public final ResellerTextInputLayout registerPasswordInputLayout;

  @NonNull
  public final TextView registerPasswordLabel;

  @NonNull
  public final LinearLayout registerPasswordWrapper;

  @NonNull
  public final ImageView registerSportDropdown;

  @NonNull
  public final FrameLayout registerSportFl;

  @NonNull
  public final TextView registerSportLabel;

  @NonNull
  public final AppCompatSpinner registerSportSpinner;

  @NonNull
  public final LinearLayout registerSportWrapper;

  @NonNull
  public final ErrorCheckbox registerTermsCheckbox;

  @NonNull
  public final TextView registerTermsLabel;

  @NonNull
  public final LinearLayout registerTermsWrapper;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores references and does no lookups or checks of its own.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView registerBackBtn,
      @NonNull FrameLayout registerBirthdayYear, @NonNull ImageView registerBirthdayYearDropdown,
      @NonNull TextView registerBirthdayYearLabel,
      @NonNull AppCompatSpinner registerBirthdayYearSpinner,
      @NonNull LinearLayout registerBirthdayYearWrapper, @NonNull MaterialButton registerButton,
      @NonNull TextInputEditText registerConfirmPasswordInputField,
      @NonNull ResellerTextInputLayout registerConfirmPasswordInputLayout,
      @NonNull TextView registerConfirmPasswordLabel,
      @NonNull LinearLayout registerConfirmPasswordWrapper,
      @NonNull CountryCodePicker registerCountryCcp, @NonNull ImageView registerCountryDropdown,
      @NonNull FrameLayout registerCountryFl, @NonNull TextView registerCountryLabel,
      @NonNull LinearLayout registerCountryWrapper,
      @NonNull TextInputEditText registerEmailInputField,
      @NonNull ResellerTextInputLayout registerEmailInputLayout,
      @NonNull TextView registerEmailLabel, @NonNull LinearLayout registerEmailWrapper,
      @NonNull TextInputEditText registerFirstnameInputField,
      @NonNull ResellerTextInputLayout registerFirstnameInputLayout,
      @NonNull TextView registerFirstnameLabel, @NonNull LinearLayout registerFirstnameWrapper,
      @NonNull ImageView registerIv, @NonNull TextInputEditText registerLastnameInputField,
      @NonNull ResellerTextInputLayout registerLastnameInputLayout,
      @NonNull TextView registerLastnameLabel, @NonNull LinearLayout registerLastnameWrapper,
      @NonNull LinearLayout registerLl, @NonNull MaterialCheckBox registerNewsletterCheckbox,
      @NonNull TextView registerNewsletterLabel, @NonNull LinearLayout registerNewsletterWrapper,
      @NonNull TextInputEditText registerPasswordInputField,
      @NonNull ResellerTextInputLayout registerPasswordInputLayout,
      @NonNull TextView registerPasswordLabel, @NonNull LinearLayout registerPasswordWrapper,
      @NonNull ImageView registerSportDropdown, @NonNull FrameLayout registerSportFl,
      @NonNull TextView registerSportLabel, @NonNull AppCompatSpinner registerSportSpinner,
      @NonNull LinearLayout registerSportWrapper, @NonNull ErrorCheckbox registerTermsCheckbox,
      @NonNull TextView registerTermsLabel, @NonNull LinearLayout registerTermsWrapper) {
    // Fields and parameters pair up by name only. Swapping two arguments of the same type, for
    // example two LinearLayout wrappers, would still compile but would bind the wrong view.
    this.rootView = rootView;
    this.registerBackBtn = registerBackBtn;
    this.registerBirthdayYear = registerBirthdayYear;
    this.registerBirthdayYearDropdown = registerBirthdayYearDropdown;
    this.registerBirthdayYearLabel = registerBirthdayYearLabel;
    this.registerBirthdayYearSpinner = registerBirthdayYearSpinner;
    this.registerBirthdayYearWrapper = registerBirthdayYearWrapper;
    this.registerButton = registerButton;
    this.registerConfirmPasswordInputField = registerConfirmPasswordInputField;
    this.registerConfirmPasswordInputLayout = registerConfirmPasswordInputLayout;
    this.registerConfirmPasswordLabel = registerConfirmPasswordLabel;
    this.registerConfirmPasswordWrapper = registerConfirmPasswordWrapper;
    this.registerCountryCcp = registerCountryCcp;
    this.registerCountryDropdown = registerCountryDropdown;
    this.registerCountryFl = registerCountryFl;
    this.registerCountryLabel = registerCountryLabel;
    this.registerCountryWrapper = registerCountryWrapper;
    this.registerEmailInputField = registerEmailInputField;
    this.registerEmailInputLayout = registerEmailInputLayout;
    this.registerEmailLabel = registerEmailLabel;
    this.registerEmailWrapper = registerEmailWrapper;
    this.registerFirstnameInputField = registerFirstnameInputField;
    this.registerFirstnameInputLayout = registerFirstnameInputLayout;
    this.registerFirstnameLabel = registerFirstnameLabel;
    this.registerFirstnameWrapper = registerFirstnameWrapper;
    this.registerIv = registerIv;
    this.registerLastnameInputField = registerLastnameInputField;
    this.registerLastnameInputLayout = registerLastnameInputLayout;
    this.registerLastnameLabel = registerLastnameLabel;
    this.registerLastnameWrapper = registerLastnameWrapper;
    this.registerLl = registerLl;
    this.registerNewsletterCheckbox = registerNewsletterCheckbox;
    this.registerNewsletterLabel = registerNewsletterLabel;
    this.registerNewsletterWrapper = registerNewsletterWrapper;
    this.registerPasswordInputField = registerPasswordInputField;
    this.registerPasswordInputLayout = registerPasswordInputLayout;
    this.registerPasswordLabel = registerPasswordLabel;
    this.registerPasswordWrapper = registerPasswordWrapper;
    this.registerSportDropdown = registerSportDropdown;
    this.registerSportFl = registerSportFl;
    this.registerSportLabel = registerSportLabel;
    this.registerSportSpinner = registerSportSpinner;
    this.registerSportWrapper = registerSportWrapper;
    this.registerTermsCheckbox = registerTermsCheckbox;
    this.registerTermsLabel = registerTermsLabel;
    this.registerTermsWrapper = registerTermsWrapper;
  }

  /**
   * Returns the LinearLayout that bind received, which contains the view of every other field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container. Use the
   * three-argument form when the layout will sit inside a known ViewGroup.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly. With false, parent may be null.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With attach true, LayoutInflater would return
    // parent, and bind needs the layout's own LinearLayout root. parent is still passed so the
    // inflater can build LayoutParams for it, and the view is added by hand below when requested.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown after the view
    // is already attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere. rootView must be a
   * LinearLayout and must contain a view of the matching type for every id checked below, or the
   * call throws.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block is the single exit for failures. Each null lookup breaks to the code after
    // the block, skipping the constructor, while id still holds the id that failed. Lookups run in
    // the order written, so when several views are missing only the first is reported. For
    // example, a tree lacking both register_button and register_iv produces an error naming
    // register_button.
    missingId: {
      id = R.id.register_back_btn;
      // findChildViewById searches only inside rootView, so a view with this id elsewhere in the
      // window is not found here.
      ImageView registerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBackBtn == null) {
        break missingId;
      }

      // This FrameLayout is a separate view from the birthday wrapper and spinner looked up after
      // it, so all three ids must be present.
      id = R.id.register_birthday_year;
      FrameLayout registerBirthdayYear = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayYear == null) {
        break missingId;
      }

      id = R.id.register_birthday_year_dropdown;
      ImageView registerBirthdayYearDropdown = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayYearDropdown == null) {
        break missingId;
      }

      id = R.id.register_birthday_year_label;
      TextView registerBirthdayYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayYearLabel == null) {
        break missingId;
      }

      id = R.id.register_birthday_year_spinner;
      AppCompatSpinner registerBirthdayYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayYearSpinner == null) {
        break missingId;
      }

      id = R.id.register_birthday_year_wrapper;
      LinearLayout registerBirthdayYearWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayYearWrapper == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // Each text field needs both its TextInputEditText and its enclosing
      // ResellerTextInputLayout. If either is absent, the whole bind fails.
      id = R.id.register_confirm_password_input_field;
      TextInputEditText registerConfirmPasswordInputField = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPasswordInputField == null) {
        break missingId;
      }

      id = R.id.register_confirm_password_input_layout;
      ResellerTextInputLayout registerConfirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.register_confirm_password_label;
      TextView registerConfirmPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPasswordLabel == null) {
        break missingId;
      }

      id = R.id.register_confirm_password_wrapper;
      LinearLayout registerConfirmPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.register_country_ccp;
      CountryCodePicker registerCountryCcp = ViewBindings.findChildViewById(rootView, id);
      if (registerCountryCcp == null) {
        break missingId;
      }

      id = R.id.register_country_dropdown;
      ImageView registerCountryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (registerCountryDropdown == null) {
        break missingId;
      }

      id = R.id.register_country_fl;
      FrameLayout registerCountryFl = ViewBindings.findChildViewById(rootView, id);
      if (registerCountryFl == null) {
        break missingId;
      }

      id = R.id.register_country_label;
      TextView registerCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerCountryLabel == null) {
        break missingId;
      }

      id = R.id.register_country_wrapper;
      LinearLayout registerCountryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerCountryWrapper == null) {
        break missingId;
      }

      id = R.id.register_email_input_field;
      TextInputEditText registerEmailInputField = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailInputField == null) {
        break missingId;
      }

      id = R.id.register_email_input_layout;
      ResellerTextInputLayout registerEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.register_email_label;
      TextView registerEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailLabel == null) {
        break missingId;
      }

      id = R.id.register_email_wrapper;
      LinearLayout registerEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailWrapper == null) {
        break missingId;
      }

      id = R.id.register_firstname_input_field;
      TextInputEditText registerFirstnameInputField = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstnameInputField == null) {
        break missingId;
      }

      id = R.id.register_firstname_input_layout;
      ResellerTextInputLayout registerFirstnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstnameInputLayout == null) {
        break missingId;
      }

      id = R.id.register_firstname_label;
      TextView registerFirstnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstnameLabel == null) {
        break missingId;
      }

      id = R.id.register_firstname_wrapper;
      LinearLayout registerFirstnameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstnameWrapper == null) {
        break missingId;
      }

      id = R.id.register_iv;
      ImageView registerIv = ViewBindings.findChildViewById(rootView, id);
      if (registerIv == null) {
        break missingId;
      }

      id = R.id.register_lastname_input_field;
      TextInputEditText registerLastnameInputField = ViewBindings.findChildViewById(rootView, id);
      if (registerLastnameInputField == null) {
        break missingId;
      }

      id = R.id.register_lastname_input_layout;
      ResellerTextInputLayout registerLastnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLastnameInputLayout == null) {
        break missingId;
      }

      id = R.id.register_lastname_label;
      TextView registerLastnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerLastnameLabel == null) {
        break missingId;
      }

      id = R.id.register_lastname_wrapper;
      LinearLayout registerLastnameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerLastnameWrapper == null) {
        break missingId;
      }

      id = R.id.register_ll;
      LinearLayout registerLl = ViewBindings.findChildViewById(rootView, id);
      if (registerLl == null) {
        break missingId;
      }

      id = R.id.register_newsletter_checkbox;
      MaterialCheckBox registerNewsletterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registerNewsletterCheckbox == null) {
        break missingId;
      }

      id = R.id.register_newsletter_label;
      TextView registerNewsletterLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerNewsletterLabel == null) {
        break missingId;
      }

      id = R.id.register_newsletter_wrapper;
      LinearLayout registerNewsletterWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerNewsletterWrapper == null) {
        break missingId;
      }

      id = R.id.register_password_input_field;
      TextInputEditText registerPasswordInputField = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordInputField == null) {
        break missingId;
      }

      id = R.id.register_password_input_layout;
      ResellerTextInputLayout registerPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.register_password_label;
      TextView registerPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordLabel == null) {
        break missingId;
      }

      id = R.id.register_password_wrapper;
      LinearLayout registerPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.register_sport_dropdown;
      ImageView registerSportDropdown = ViewBindings.findChildViewById(rootView, id);
      if (registerSportDropdown == null) {
        break missingId;
      }

      id = R.id.register_sport_fl;
      FrameLayout registerSportFl = ViewBindings.findChildViewById(rootView, id);
      if (registerSportFl == null) {
        break missingId;
      }

      id = R.id.register_sport_label;
      TextView registerSportLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerSportLabel == null) {
        break missingId;
      }

      id = R.id.register_sport_spinner;
      AppCompatSpinner registerSportSpinner = ViewBindings.findChildViewById(rootView, id);
      if (registerSportSpinner == null) {
        break missingId;
      }

      id = R.id.register_sport_wrapper;
      LinearLayout registerSportWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerSportWrapper == null) {
        break missingId;
      }

      // The declared type must match the view class in the layout. A plain checkbox under this id
      // would fail at this assignment with a ClassCastException instead of taking the missing-id
      // path.
      id = R.id.register_terms_checkbox;
      ErrorCheckbox registerTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registerTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.register_terms_label;
      TextView registerTermsLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerTermsLabel == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every id above resolved to a non-null view.
      id = R.id.register_terms_wrapper;
      LinearLayout registerTermsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registerTermsWrapper == null) {
        break missingId;
      }

      // Nothing above checks the type of this cast. A root of another type throws
      // ClassCastException here, even though every child lookup has already succeeded.
      return new FragmentRegisterBinding((LinearLayout) rootView, registerBackBtn,
          registerBirthdayYear, registerBirthdayYearDropdown, registerBirthdayYearLabel,
          registerBirthdayYearSpinner, registerBirthdayYearWrapper, registerButton,
          registerConfirmPasswordInputField, registerConfirmPasswordInputLayout,
          registerConfirmPasswordLabel, registerConfirmPasswordWrapper, registerCountryCcp,
          registerCountryDropdown, registerCountryFl, registerCountryLabel, registerCountryWrapper,
          registerEmailInputField, registerEmailInputLayout, registerEmailLabel,
          registerEmailWrapper, registerFirstnameInputField, registerFirstnameInputLayout,
          registerFirstnameLabel, registerFirstnameWrapper, registerIv, registerLastnameInputField,
          registerLastnameInputLayout, registerLastnameLabel, registerLastnameWrapper, registerLl,
          registerNewsletterCheckbox, registerNewsletterLabel, registerNewsletterWrapper,
          registerPasswordInputField, registerPasswordInputLayout, registerPasswordLabel,
          registerPasswordWrapper, registerSportDropdown, registerSportFl, registerSportLabel,
          registerSportSpinner, registerSportWrapper, registerTermsCheckbox, registerTermsLabel,
          registerTermsWrapper);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it, and inflate passes it on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
