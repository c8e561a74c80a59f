/*
 * Holds direct references to the seventeen required child views of the birthday layout, found once
 * so callers need no further searches. inflate builds R.layout.fragment_create_account_birthday
 * and passes its top view to bind, and bind can also be called on a tree inflated elsewhere. bind
 * tries the ids one after another, stops at the first one absent, and otherwise passes every view
 * to the private constructor in the same positional order. The resulting object is read-only: its
 * fields are final and set only there.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentCreateAccountBirthdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownExpandMonth;

  @NonNull
  public final ImageView dropdownExpandYear;

  /**
   * Declared as AppCompatSpinner, so the view under R.id.dropdownSpinnerMonth must be an
   * AppCompatSpinner or a subclass; otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner dropdownSpinnerMonth;

  @NonNull
  public final AppCompatSpinner dropdownSpinnerYear;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView loginBirthdayBackground;

  @NonNull
  public final Button loginBirthdayButtonNext;

  @NonNull
  public final TextView loginBirthdayFourthMessage;

  /**
   * Guidelines are looked up like any other view, so dropping either guideline from the layout
   * makes bind throw, although they only position other views.
   */
  @NonNull
  public final Guideline loginBirthdayGuideline;

  @NonNull
  public final Guideline loginBirthdayGuidelineTwo;

  @NonNull
  public final ImageView loginBirthdayImage;

  @NonNull
  public final LinearLayout loginBirthdayLl;

  @NonNull
  public final TextView loginBirthdayMessage;

  /**
   * Typed FrameLayout, so the element with id login_birthday_month must be a FrameLayout or
   * subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout loginBirthdayMonth;

  @NonNull
  public final TextView loginBirthdaySecondMessage;

  @NonNull
  public final TextView loginBirthdayThirdMessage;

  @NonNull
  public final FrameLayout loginBirthdayYear;

  /**
   * Private, so instances exist only after bind found every view. Many parameters share a type,
   * such as the four message TextViews and the two Guidelines, so a reordering that swaps two of
   * them still compiles but binds the wrong view.
   */
  private FragmentCreateAccountBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownExpandMonth, @NonNull ImageView dropdownExpandYear,
      @NonNull AppCompatSpinner dropdownSpinnerMonth,
      @NonNull AppCompatSpinner dropdownSpinnerYear, @NonNull ImageView indicator2,
      @NonNull ImageView loginBirthdayBackground, @NonNull Button loginBirthdayButtonNext,
      @NonNull TextView loginBirthdayFourthMessage, @NonNull Guideline loginBirthdayGuideline,
      @NonNull Guideline loginBirthdayGuidelineTwo, @NonNull ImageView loginBirthdayImage,
      @NonNull LinearLayout loginBirthdayLl, @NonNull TextView loginBirthdayMessage,
      @NonNull FrameLayout loginBirthdayMonth, @NonNull TextView loginBirthdaySecondMessage,
      @NonNull TextView loginBirthdayThirdMessage, @NonNull FrameLayout loginBirthdayYear) {
    this.rootView = rootView;
    this.dropdownExpandMonth = dropdownExpandMonth;
    this.dropdownExpandYear = dropdownExpandYear;
    this.dropdownSpinnerMonth = dropdownSpinnerMonth;
    this.dropdownSpinnerYear = dropdownSpinnerYear;
    this.indicator2 = indicator2;
    this.loginBirthdayBackground = loginBirthdayBackground;
    this.loginBirthdayButtonNext = loginBirthdayButtonNext;
    this.loginBirthdayFourthMessage = loginBirthdayFourthMessage;
    this.loginBirthdayGuideline = loginBirthdayGuideline;
    this.loginBirthdayGuidelineTwo = loginBirthdayGuidelineTwo;
    this.loginBirthdayImage = loginBirthdayImage;
    this.loginBirthdayLl = loginBirthdayLl;
    this.loginBirthdayMessage = loginBirthdayMessage;
    this.loginBirthdayMonth = loginBirthdayMonth;
    this.loginBirthdaySecondMessage = loginBirthdaySecondMessage;
    this.loginBirthdayThirdMessage = loginBirthdayThirdMessage;
    this.loginBirthdayYear = loginBirthdayYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and no parent-specific layout params are created for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent; passing parent
    // still lets the inflater create layout params matching it.
    View root = inflater.inflate(R.layout.fragment_create_account_birthday, parent, false);
    // Only this branch touches parent, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBirthdayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Ids keep the layout's spelling: this one is camel case, while R.id.indicator_2 below maps
      // to the field indicator2.
      id = R.id.dropdownExpandMonth;
      // findChildViewById searches rootView's descendants, not rootView itself, and its generic
      // result is cast to the declared type on assignment.
      ImageView dropdownExpandMonth = ViewBindings.findChildViewById(rootView, id);
      if (dropdownExpandMonth == null) {
        break missingId;
      }

      id = R.id.dropdownExpandYear;
      ImageView dropdownExpandYear = ViewBindings.findChildViewById(rootView, id);
      if (dropdownExpandYear == null) {
        break missingId;
      }

      id = R.id.dropdownSpinnerMonth;
      AppCompatSpinner dropdownSpinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSpinnerMonth == null) {
        break missingId;
      }

      id = R.id.dropdownSpinnerYear;
      AppCompatSpinner dropdownSpinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSpinnerYear == null) {
        break missingId;
      }

      id = R.id.indicator_2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.login_birthday_background;
      ImageView loginBirthdayBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayBackground == null) {
        break missingId;
      }

      id = R.id.login_birthday_button_next;
      Button loginBirthdayButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayButtonNext == null) {
        break missingId;
      }

      id = R.id.login_birthday_fourth_message;
      TextView loginBirthdayFourthMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayFourthMessage == null) {
        break missingId;
      }

      id = R.id.login_birthday_guideline;
      Guideline loginBirthdayGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayGuideline == null) {
        break missingId;
      }

      id = R.id.login_birthday_guideline_two;
      Guideline loginBirthdayGuidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayGuidelineTwo == null) {
        break missingId;
      }

      id = R.id.login_birthday_image;
      ImageView loginBirthdayImage = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayImage == null) {
        break missingId;
      }

      id = R.id.login_birthday_ll;
      LinearLayout loginBirthdayLl = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayLl == null) {
        break missingId;
      }

      id = R.id.login_birthday_message;
      TextView loginBirthdayMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayMessage == null) {
        break missingId;
      }

      id = R.id.login_birthday_month;
      FrameLayout loginBirthdayMonth = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayMonth == null) {
        break missingId;
      }

      id = R.id.login_birthday_second_message;
      TextView loginBirthdaySecondMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdaySecondMessage == null) {
        break missingId;
      }

      id = R.id.login_birthday_third_message;
      TextView loginBirthdayThirdMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayThirdMessage == null) {
        break missingId;
      }

      id = R.id.login_birthday_year;
      FrameLayout loginBirthdayYear = ViewBindings.findChildViewById(rootView, id);
      if (loginBirthdayYear == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the ConstraintLayout cast still
      // throws if the layout's top view is another type.
      return new FragmentCreateAccountBirthdayBinding((ConstraintLayout) rootView,
          dropdownExpandMonth, dropdownExpandYear, dropdownSpinnerMonth, dropdownSpinnerYear,
          indicator2, loginBirthdayBackground, loginBirthdayButtonNext, loginBirthdayFourthMessage,
          loginBirthdayGuideline, loginBirthdayGuidelineTwo, loginBirthdayImage, loginBirthdayLl,
          loginBirthdayMessage, loginBirthdayMonth, loginBirthdaySecondMessage,
          loginBirthdayThirdMessage, loginBirthdayYear);
    }
    // Only the first missing id is reported: with login_birthday_ll and login_birthday_year both
    // absent, the twelfth lookup breaks out, the last is never tried, and the message names
    // login_birthday_ll as package:id/login_birthday_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
