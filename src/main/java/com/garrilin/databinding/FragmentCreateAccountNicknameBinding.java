/*
 * Gives typed references to every view in the create-account nickname layout, so callers reach
 * them without repeated lookups. A binding comes only from bind, either on a view tree that is
 * already inflated or through inflate, which first inflates
 * R.layout.fragment_create_account_nickname. bind looks up each required child by id in a fixed
 * order. The first one that is absent stops the search and raises a NullPointerException naming
 * that id's resource. All fields are final, so a binding keeps pointing at the view tree it was
 * built from.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

/**
 * The constructor is private, so instances come only from the static factories. Every field is
 * non-null once one exists, because bind refuses to construct when any lookup fails.
 */
public final class FragmentCreateAccountNicknameBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonFemale, buttonMale and buttonNonBinary are FrameLayout containers, while female, male
   * and nonBinary are TextViews looked up on their own by id. Nothing here links a label to a
   * container.
   */
  @NonNull
  public final FrameLayout buttonFemale;

  @NonNull
  public final FrameLayout buttonMale;

  @NonNull
  public final FrameLayout buttonNonBinary;

  @NonNull
  public final TextView female;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView loginNicknameBackground;

  @NonNull
  public final Button loginNicknameButtonNext;

  @NonNull
  public final TextView loginNicknameGender;

  @NonNull
  public final LinearLayout loginNicknameGenderButtons;

  @NonNull
  public final LinearLayout loginNicknameGenderNames;

  @NonNull
  public final Guideline loginNicknameGuideline;

  @NonNull
  public final Guideline loginNicknameGuidelineTwo;

  /**
   * loginNicknameHint and loginNicknameInput are both found from the root by their own ids, not
   * one through the other.
   */
  @NonNull
  public final ResellerTextInputLayout loginNicknameHint;

  @NonNull
  public final ImageView loginNicknameImage;

  @NonNull
  public final TextInputEditText loginNicknameInput;

  @NonNull
  public final TextView loginNicknameMessage;

  @NonNull
  public final TextView loginNicknameMessageTwo;

  @NonNull
  public final TextView loginNicknameQuestion;

  @NonNull
  public final TextView loginSkipBtn;

  @NonNull
  public final TextView male;

  @NonNull
  public final TextView nonBinary;

  /**
   * Stores each reference as given, without checks. Non-null values are guaranteed only by the
   * lookups in bind.
   */
  private FragmentCreateAccountNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonFemale, @NonNull FrameLayout buttonMale,
      @NonNull FrameLayout buttonNonBinary, @NonNull TextView female,
      @NonNull ImageView indicator1, @NonNull ImageView loginNicknameBackground,
      @NonNull Button loginNicknameButtonNext, @NonNull TextView loginNicknameGender,
      @NonNull LinearLayout loginNicknameGenderButtons,
      @NonNull LinearLayout loginNicknameGenderNames, @NonNull Guideline loginNicknameGuideline,
      @NonNull Guideline loginNicknameGuidelineTwo,
      @NonNull ResellerTextInputLayout loginNicknameHint, @NonNull ImageView loginNicknameImage,
      @NonNull TextInputEditText loginNicknameInput, @NonNull TextView loginNicknameMessage,
      @NonNull TextView loginNicknameMessageTwo, @NonNull TextView loginNicknameQuestion,
      @NonNull TextView loginSkipBtn, @NonNull TextView male, @NonNull TextView nonBinary) {
    this.rootView = rootView;
    this.buttonFemale = buttonFemale;
    this.buttonMale = buttonMale;
    this.buttonNonBinary = buttonNonBinary;
    this.female = female;
    this.indicator1 = indicator1;
    this.loginNicknameBackground = loginNicknameBackground;
    this.loginNicknameButtonNext = loginNicknameButtonNext;
    this.loginNicknameGender = loginNicknameGender;
    this.loginNicknameGenderButtons = loginNicknameGenderButtons;
    this.loginNicknameGenderNames = loginNicknameGenderNames;
    this.loginNicknameGuideline = loginNicknameGuideline;
    this.loginNicknameGuidelineTwo = loginNicknameGuidelineTwo;
    this.loginNicknameHint = loginNicknameHint;
    this.loginNicknameImage = loginNicknameImage;
    this.loginNicknameInput = loginNicknameInput;
    this.loginNicknameMessage = loginNicknameMessage;
    this.loginNicknameMessageTwo = loginNicknameMessageTwo;
    this.loginNicknameQuestion = loginNicknameQuestion;
    this.loginSkipBtn = loginSkipBtn;
    this.male = male;
    this.nonBinary = nonBinary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the layout
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root rather than
    // the parent, which is what bind must cast. Passing the parent still lets the inflater build
    // layout params from it.
    View root = inflater.inflate(R.layout.fragment_create_account_nickname, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent makes the addView
    // call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountNicknameBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed for the error message.
    int id;
    // Each break jumps straight past the return to the error path. The constructor runs only if
    // all 21 lookups succeed, and they run in the order listed.
    missingId: {
      id = R.id.button_female;
      // findChildViewById searches the descendants of rootView and returns a generic type, so a
      // view of the wrong class fails with a ClassCastException at this assignment rather than
      // reading as missing.
      FrameLayout buttonFemale = ViewBindings.findChildViewById(rootView, id);
      if (buttonFemale == null) {
        break missingId;
      }

      id = R.id.button_male;
      FrameLayout buttonMale = ViewBindings.findChildViewById(rootView, id);
      if (buttonMale == null) {
        break missingId;
      }

      id = R.id.button_non_binary;
      FrameLayout buttonNonBinary = ViewBindings.findChildViewById(rootView, id);
      if (buttonNonBinary == null) {
        break missingId;
      }

      id = R.id.female;
      TextView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.indicator_1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.login_nickname_background;
      ImageView loginNicknameBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameBackground == null) {
        break missingId;
      }

      id = R.id.login_nickname_button_next;
      Button loginNicknameButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameButtonNext == null) {
        break missingId;
      }

      id = R.id.login_nickname_gender;
      TextView loginNicknameGender = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameGender == null) {
        break missingId;
      }

      id = R.id.login_nickname_gender_buttons;
      LinearLayout loginNicknameGenderButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameGenderButtons == null) {
        break missingId;
      }

      id = R.id.login_nickname_gender_names;
      LinearLayout loginNicknameGenderNames = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameGenderNames == null) {
        break missingId;
      }

      id = R.id.login_nickname_guideline;
      Guideline loginNicknameGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameGuideline == null) {
        break missingId;
      }

      id = R.id.login_nickname_guideline_two;
      Guideline loginNicknameGuidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameGuidelineTwo == null) {
        break missingId;
      }

      // Example: if login_nickname_hint is absent, the twelve earlier lookups succeed, id is set
      // here, and the break sends control to the throw with this id. None of the later views is
      // looked up.
      id = R.id.login_nickname_hint;
      ResellerTextInputLayout loginNicknameHint = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameHint == null) {
        break missingId;
      }

      id = R.id.login_nickname_image;
      ImageView loginNicknameImage = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameImage == null) {
        break missingId;
      }

      id = R.id.login_nickname_input;
      TextInputEditText loginNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameInput == null) {
        break missingId;
      }

      id = R.id.login_nickname_message;
      TextView loginNicknameMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameMessage == null) {
        break missingId;
      }

      id = R.id.login_nickname_message_two;
      TextView loginNicknameMessageTwo = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameMessageTwo == null) {
        break missingId;
      }

      id = R.id.login_nickname_question;
      TextView loginNicknameQuestion = ViewBindings.findChildViewById(rootView, id);
      if (loginNicknameQuestion == null) {
        break missingId;
      }

      id = R.id.login_skip_btn;
      TextView loginSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginSkipBtn == null) {
        break missingId;
      }

      id = R.id.male;
      TextView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.non_binary;
      TextView nonBinary = ViewBindings.findChildViewById(rootView, id);
      if (nonBinary == null) {
        break missingId;
      }

      // This cast runs only after every child is found. If the layout root is not a
      // ConstraintLayout it throws a ClassCastException, not the missing-view error.
      return new FragmentCreateAccountNicknameBinding((ConstraintLayout) rootView, buttonFemale,
          buttonMale, buttonNonBinary, female, indicator1, loginNicknameBackground,
          loginNicknameButtonNext, loginNicknameGender, loginNicknameGenderButtons,
          loginNicknameGenderNames, loginNicknameGuideline, loginNicknameGuidelineTwo,
          loginNicknameHint, loginNicknameImage, loginNicknameInput, loginNicknameMessage,
          loginNicknameMessageTwo, loginNicknameQuestion, loginSkipBtn, male, nonBinary);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // names a resource rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here, not null returned, so callers of bind or inflate
    // never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
