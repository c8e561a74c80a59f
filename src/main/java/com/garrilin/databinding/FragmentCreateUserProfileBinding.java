/*
 * Holds typed references to the views of the fragment_create_user_profile layout so screen code
 * can reach them without doing its own id lookups. Callers start with one of the inflate
 * overloads, which inflate that layout and pass the result to bind, or they call bind directly on
 * a view that already has that layout. bind looks up each required child by id in a fixed order.
 * It then either builds the binding through the private constructor or throws an exception naming
 * the first id it could not find. Every public field is final and set once, so a binding stays
 * tied to the view tree it was built from.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;
import com.garrilin.ui.views.SettingsTopNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Meets the ViewBinding contract by returning the ConstraintLayout the binding was built from, and
 * no method here changes any field after construction.
 */
public final class FragmentCreateUserProfileBinding implements ViewBinding {
  /**
   * Holds the top view of the inflated tree, kept private and exposed only through getRoot. It is
   * the same object as createEditProfileRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is not looked up by id: bind takes it straight from the root view, so this field
   * and getRoot() always refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout createEditProfileRoot;

  @NonNull
  public final LinearLayout createProfileBirthdayLl;

  @NonNull
  public final FrameLayout createProfileBirthdayMonth;

  @NonNull
  public final TextView createProfileBirthdayMonthTv;

  @NonNull
  public final FrameLayout createProfileBirthdayYear;

  @NonNull
  public final TextView createProfileBirthdayYearTv;

  @NonNull
  public final FrameLayout createProfileCountry;

  /**
   * A CountryCodePicker from the com.hbb20 library, bound like any other child. bind only checks
   * that a view with this id exists and has this type, and it leaves the picker's state untouched.
   */
  @NonNull
  public final CountryCodePicker createProfileCountryCcp;

  @NonNull
  public final ImageView createProfileCountryExpend;

  @NonNull
  public final TextView createProfileCountryTv;

  @NonNull
  public final LinearLayout createProfileCountryWrapper;

  @NonNull
  public final TextView createProfileDeleteTv;

  @NonNull
  public final ImageView createProfileEditIv;

  @NonNull
  public final ImageView createProfileExpandYear;

  @NonNull
  public final ImageView createProfileExpendMonth;

  /**
   * A ConstraintLayout Guideline draws nothing and only positions its siblings. It is still a
   * required child, so its absence makes bind throw just as a visible view's would.
   */
  @NonNull
  public final Guideline createProfileGuideline;

  @NonNull
  public final Guideline createProfileGuideline2;

  @NonNull
  public final SwitchCompat createProfileIsPinAccessSwitch;

  /**
   * CircleImageView from the de.hdodenhof library is an ImageView that draws its image clipped to
   * a circle.
   */
  @NonNull
  public final CircleImageView createProfileIv;

  @NonNull
  public final FrameLayout createProfileLanguage;

  @NonNull
  public final ImageView createProfileLanguageExpend;

  /**
   * One of three AppCompatSpinner fields, along with createProfileSpinnerMonth and
   * createProfileSpinnerYear. The binding sets no adapter on any of them, so their items must come
   * from the caller.
   */
  @NonNull
  public final AppCompatSpinner createProfileLanguageSpinner;

  @NonNull
  public final TextView createProfileLanguageTv;

  @NonNull
  public final LinearLayout createProfileLl;

  /**
   * Despite the Ll1 suffix, this field holds a SettingsTopNavigationView and not a LinearLayout.
   * The assignment in bind casts to that type, so the view with id create_profile_ll_1 must be
   * one.
   */
  @NonNull
  public final SettingsTopNavigationView createProfileLl1;

  @NonNull
  public final LinearLayout createProfileLl2;

  /**
   * Typed as the project's ResellerTextInputLayout and bound separately from
   * createProfileNicknameInput; neither field is reached through the other.
   */
  @NonNull
  public final ResellerTextInputLayout createProfileNicknameHint;

  @NonNull
  public final TextInputEditText createProfileNicknameInput;

  @NonNull
  public final TextView createProfileNicknameTv;

  @NonNull
  public final TextInputEditText createProfilePinInput;

  @NonNull
  public final ResellerTextInputLayout createProfilePinLayout;

  @NonNull
  public final TextView createProfilePinText;

  @NonNull
  public final TextView createProfileSave;

  @NonNull
  public final AppCompatSpinner createProfileSpinnerMonth;

  @NonNull
  public final AppCompatSpinner createProfileSpinnerYear;

  @NonNull
  public final FrameLayout createProfileTypeProfile;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It copies each
   * argument to the field of the same name and does no checks of its own, relying on bind for the
   * non-null guarantee.
   */
  private FragmentCreateUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout createEditProfileRoot,
      @NonNull LinearLayout createProfileBirthdayLl,
      @NonNull FrameLayout createProfileBirthdayMonth,
      @NonNull TextView createProfileBirthdayMonthTv,
      @NonNull FrameLayout createProfileBirthdayYear,
      @NonNull TextView createProfileBirthdayYearTv, @NonNull FrameLayout createProfileCountry,
      @NonNull CountryCodePicker createProfileCountryCcp,
      @NonNull ImageView createProfileCountryExpend, @NonNull TextView createProfileCountryTv,
      @NonNull LinearLayout createProfileCountryWrapper, @NonNull TextView createProfileDeleteTv,
      @NonNull ImageView createProfileEditIv, @NonNull ImageView createProfileExpandYear,
      @NonNull ImageView createProfileExpendMonth, @NonNull Guideline createProfileGuideline,
      @NonNull Guideline createProfileGuideline2,
      @NonNull SwitchCompat createProfileIsPinAccessSwitch,
      @NonNull CircleImageView createProfileIv, @NonNull FrameLayout createProfileLanguage,
      @NonNull ImageView createProfileLanguageExpend,
      @NonNull AppCompatSpinner createProfileLanguageSpinner,
      @NonNull TextView createProfileLanguageTv, @NonNull LinearLayout createProfileLl,
      @NonNull SettingsTopNavigationView createProfileLl1, @NonNull LinearLayout createProfileLl2,
      @NonNull ResellerTextInputLayout createProfileNicknameHint,
      @NonNull TextInputEditText createProfileNicknameInput,
      @NonNull TextView createProfileNicknameTv, @NonNull TextInputEditText createProfilePinInput,
      @NonNull ResellerTextInputLayout createProfilePinLayout,
      @NonNull TextView createProfilePinText, @NonNull TextView createProfileSave,
      @NonNull AppCompatSpinner createProfileSpinnerMonth,
      @NonNull AppCompatSpinner createProfileSpinnerYear,
      @NonNull FrameLayout createProfileTypeProfile) {
    // bind passes the same object as both rootView and createEditProfileRoot.
    this.rootView = rootView;
    this.createEditProfileRoot = createEditProfileRoot;
    this.createProfileBirthdayLl = createProfileBirthdayLl;
    this.createProfileBirthdayMonth = createProfileBirthdayMonth;
    this.createProfileBirthdayMonthTv = createProfileBirthdayMonthTv;
    this.createProfileBirthdayYear = createProfileBirthdayYear;
    this.createProfileBirthdayYearTv = createProfileBirthdayYearTv;
    this.createProfileCountry = createProfileCountry;
    this.createProfileCountryCcp = createProfileCountryCcp;
    this.createProfileCountryExpend = createProfileCountryExpend;
    this.createProfileCountryTv = createProfileCountryTv;
    this.createProfileCountryWrapper = createProfileCountryWrapper;
    this.createProfileDeleteTv = createProfileDeleteTv;
    this.createProfileEditIv = createProfileEditIv;
    this.createProfileExpandYear = createProfileExpandYear;
    this.createProfileExpendMonth = createProfileExpendMonth;
    this.createProfileGuideline = createProfileGuideline;
    this.createProfileGuideline2 = createProfileGuideline2;
    this.createProfileIsPinAccessSwitch = createProfileIsPinAccessSwitch;
    this.createProfileIv = createProfileIv;
    this.createProfileLanguage = createProfileLanguage;
    this.createProfileLanguageExpend = createProfileLanguageExpend;
    this.createProfileLanguageSpinner = createProfileLanguageSpinner;
    this.createProfileLanguageTv = createProfileLanguageTv;
    this.createProfileLl = createProfileLl;
    this.createProfileLl1 = createProfileLl1;
    this.createProfileLl2 = createProfileLl2;
    this.createProfileNicknameHint = createProfileNicknameHint;
    this.createProfileNicknameInput = createProfileNicknameInput;
    this.createProfileNicknameTv = createProfileNicknameTv;
    this.createProfilePinInput = createProfilePinInput;
    this.createProfilePinLayout = createProfilePinLayout;
    this.createProfilePinText = createProfilePinText;
    this.createProfileSave = createProfileSave;
    this.createProfileSpinnerMonth = createProfileSpinnerMonth;
    this.createProfileSpinnerYear = createProfileSpinnerYear;
    this.createProfileTypeProfile = createProfileTypeProfile;
  }

  /**
   * Returns the view that was passed to bind, so after inflate it is the freshly inflated tree,
   * whether or not that tree was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout_ attributes
   * from the XML are not turned into LayoutParams, and the view is left detached for the caller to
   * add.
   */
  @NonNull
  public static FragmentCreateUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that parent only supplies LayoutParams. With attachToRoot
    // true, LayoutInflater would return the parent instead of the inflated view, so attaching is
    // done separately below to keep root pointing at the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_create_user_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even when the view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids. Each child is found with
   * ViewBindings.findChildViewById, which searches below rootView and returns null when the id is
   * absent. The result type is inferred from the variable, so a view with the right id but another
   * class fails with ClassCastException at the assignment, not with the NullPointerException
   * below.
   */
  @NonNull
  public static FragmentCreateUserProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // This is a cast, not a lookup: the root itself stands for createEditProfileRoot. A root
      // that is not a ConstraintLayout therefore fails here with ClassCastException before any id
      // is checked.
      ConstraintLayout createEditProfileRoot = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first null, so when several ids are absent
      // the exception names only the earliest. For example, if both create_profile_birthday_ll and
      // create_profile_save are missing, only create_profile_birthday_ll is reported.
      id = R.id.create_profile_birthday_ll;
      LinearLayout createProfileBirthdayLl = ViewBindings.findChildViewById(rootView, id);
      if (createProfileBirthdayLl == null) {
        break missingId;
      }

      id = R.id.create_profile_birthday_month;
      FrameLayout createProfileBirthdayMonth = ViewBindings.findChildViewById(rootView, id);
      if (createProfileBirthdayMonth == null) {
        break missingId;
      }

      id = R.id.create_profile_birthday_month_tv;
      TextView createProfileBirthdayMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileBirthdayMonthTv == null) {
        break missingId;
      }

      id = R.id.create_profile_birthday_year;
      FrameLayout createProfileBirthdayYear = ViewBindings.findChildViewById(rootView, id);
      if (createProfileBirthdayYear == null) {
        break missingId;
      }

      id = R.id.create_profile_birthday_year_tv;
      TextView createProfileBirthdayYearTv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileBirthdayYearTv == null) {
        break missingId;
      }

      id = R.id.create_profile_country;
      FrameLayout createProfileCountry = ViewBindings.findChildViewById(rootView, id);
      if (createProfileCountry == null) {
        break missingId;
      }

      id = R.id.create_profile_country_ccp;
      CountryCodePicker createProfileCountryCcp = ViewBindings.findChildViewById(rootView, id);
      if (createProfileCountryCcp == null) {
        break missingId;
      }

      id = R.id.create_profile_country_expend;
      ImageView createProfileCountryExpend = ViewBindings.findChildViewById(rootView, id);
      if (createProfileCountryExpend == null) {
        break missingId;
      }

      id = R.id.create_profile_country_tv;
      TextView createProfileCountryTv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileCountryTv == null) {
        break missingId;
      }

      id = R.id.create_profile_country_wrapper;
      LinearLayout createProfileCountryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (createProfileCountryWrapper == null) {
        break missingId;
      }

      id = R.id.create_profile_delete_tv;
      TextView createProfileDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileDeleteTv == null) {
        break missingId;
      }

      id = R.id.create_profile_edit_iv;
      ImageView createProfileEditIv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileEditIv == null) {
        break missingId;
      }

      id = R.id.create_profile_expand_year;
      ImageView createProfileExpandYear = ViewBindings.findChildViewById(rootView, id);
      if (createProfileExpandYear == null) {
        break missingId;
      }

      id = R.id.create_profile_expend_month;
      ImageView createProfileExpendMonth = ViewBindings.findChildViewById(rootView, id);
      if (createProfileExpendMonth == null) {
        break missingId;
      }

      id = R.id.create_profile_guideline;
      Guideline createProfileGuideline = ViewBindings.findChildViewById(rootView, id);
      if (createProfileGuideline == null) {
        break missingId;
      }

      id = R.id.create_profile_guideline2;
      Guideline createProfileGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (createProfileGuideline2 == null) {
        break missingId;
      }

      id = R.id.create_profile_is_pin_access_switch;
      SwitchCompat createProfileIsPinAccessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (createProfileIsPinAccessSwitch == null) {
        break missingId;
      }

      id = R.id.create_profile_iv;
      CircleImageView createProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileIv == null) {
        break missingId;
      }

      id = R.id.create_profile_language;
      FrameLayout createProfileLanguage = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLanguage == null) {
        break missingId;
      }

      id = R.id.create_profile_language_expend;
      ImageView createProfileLanguageExpend = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLanguageExpend == null) {
        break missingId;
      }

      id = R.id.create_profile_language_spinner;
      AppCompatSpinner createProfileLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLanguageSpinner == null) {
        break missingId;
      }

      id = R.id.create_profile_language_tv;
      TextView createProfileLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLanguageTv == null) {
        break missingId;
      }

      id = R.id.create_profile_ll;
      LinearLayout createProfileLl = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLl == null) {
        break missingId;
      }

      id = R.id.create_profile_ll_1;
      SettingsTopNavigationView createProfileLl1 = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLl1 == null) {
        break missingId;
      }

      id = R.id.create_profile_ll_2;
      LinearLayout createProfileLl2 = ViewBindings.findChildViewById(rootView, id);
      if (createProfileLl2 == null) {
        break missingId;
      }

      id = R.id.create_profile_nickname_hint;
      ResellerTextInputLayout createProfileNicknameHint = ViewBindings.findChildViewById(rootView, id);
      if (createProfileNicknameHint == null) {
        break missingId;
      }

      id = R.id.create_profile_nickname_input;
      TextInputEditText createProfileNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (createProfileNicknameInput == null) {
        break missingId;
      }

      id = R.id.create_profile_nickname_tv;
      TextView createProfileNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (createProfileNicknameTv == null) {
        break missingId;
      }

      id = R.id.create_profile_pin_input;
      TextInputEditText createProfilePinInput = ViewBindings.findChildViewById(rootView, id);
      if (createProfilePinInput == null) {
        break missingId;
      }

      id = R.id.create_profile_pin_layout;
      ResellerTextInputLayout createProfilePinLayout = ViewBindings.findChildViewById(rootView, id);
      if (createProfilePinLayout == null) {
        break missingId;
      }

      id = R.id.create_profile_pin_text;
      TextView createProfilePinText = ViewBindings.findChildViewById(rootView, id);
      if (createProfilePinText == null) {
        break missingId;
      }

      id = R.id.create_profile_save;
      TextView createProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (createProfileSave == null) {
        break missingId;
      }

      id = R.id.create_profile_spinner_month;
      AppCompatSpinner createProfileSpinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (createProfileSpinnerMonth == null) {
        break missingId;
      }

      id = R.id.create_profile_spinner_year;
      AppCompatSpinner createProfileSpinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (createProfileSpinnerYear == null) {
        break missingId;
      }

      id = R.id.create_profile_type_profile;
      FrameLayout createProfileTypeProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfileTypeProfile == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the first
      // argument, and the same object is also passed as createEditProfileRoot.
      return new FragmentCreateUserProfileBinding((ConstraintLayout) rootView,
          createEditProfileRoot, createProfileBirthdayLl, createProfileBirthdayMonth,
          createProfileBirthdayMonthTv, createProfileBirthdayYear, createProfileBirthdayYearTv,
          createProfileCountry, createProfileCountryCcp, createProfileCountryExpend,
          createProfileCountryTv, createProfileCountryWrapper, createProfileDeleteTv,
          createProfileEditIv, createProfileExpandYear, createProfileExpendMonth,
          createProfileGuideline, createProfileGuideline2, createProfileIsPinAccessSwitch,
          createProfileIv, createProfileLanguage, createProfileLanguageExpend,
          createProfileLanguageSpinner, createProfileLanguageTv, createProfileLl,
          createProfileLl1, createProfileLl2, createProfileNicknameHint, createProfileNicknameInput,
          createProfileNicknameTv, createProfilePinInput, createProfilePinLayout,
          createProfilePinText, createProfileSave, createProfileSpinnerMonth,
          createProfileSpinnerYear, createProfileTypeProfile);
    }
    // Reached only by a break, with id still holding the id of the lookup that failed.
    // getResourceName turns that id into the full package:type/entry name used in the message, for
    // example a name ending in id/create_profile_save.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
