/*
 * Collects the thirteen required child views of the country layout, including a CountryCodePicker
 * from the hbb20 library, into public final fields. inflate builds
 * R.layout.fragment_create_account_country and hands its root to bind, which may also be called
 * directly on an existing tree. bind tries each id in turn, throws naming the first one absent,
 * and otherwise constructs the object with the views in the constructor's positional order.
 * getRoot returns the root that bind received.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.garrilin.R;

public final class FragmentCreateAccountCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the picker class, so the view under R.id.ccp must be that class or a subclass for
   * bind's cast to succeed.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final ImageView dropdownExpand;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final ImageView loginCountryBackground;

  @NonNull
  public final Button loginCountryButtonNext;

  @NonNull
  public final TextView loginCountryFourthMessage;

  @NonNull
  public final Guideline loginCountryGuideline;

  @NonNull
  public final Guideline loginCountryGuidelineTwo;

  @NonNull
  public final ImageView loginCountryImage;

  /**
   * Declared FrameLayout, and bind casts to that type, so the element with id login_country_ll
   * must be a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout loginCountryLl;

  @NonNull
  public final TextView loginCountryMessage;

  @NonNull
  public final TextView loginCountrySecondMessage;

  @NonNull
  public final TextView loginCountryThirdMessage;

  /**
   * Private, so only bind creates instances and only after every lookup succeeded; the four
   * ImageViews and four TextViews are positional, so swapping two of the same type compiles but
   * binds the wrong view.
   */
  private FragmentCreateAccountCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryCodePicker ccp, @NonNull ImageView dropdownExpand,
      @NonNull ImageView indicator3, @NonNull ImageView loginCountryBackground,
      @NonNull Button loginCountryButtonNext, @NonNull TextView loginCountryFourthMessage,
      @NonNull Guideline loginCountryGuideline, @NonNull Guideline loginCountryGuidelineTwo,
      @NonNull ImageView loginCountryImage, @NonNull FrameLayout loginCountryLl,
      @NonNull TextView loginCountryMessage, @NonNull TextView loginCountrySecondMessage,
      @NonNull TextView loginCountryThirdMessage) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.dropdownExpand = dropdownExpand;
    this.indicator3 = indicator3;
    this.loginCountryBackground = loginCountryBackground;
    this.loginCountryButtonNext = loginCountryButtonNext;
    this.loginCountryFourthMessage = loginCountryFourthMessage;
    this.loginCountryGuideline = loginCountryGuideline;
    this.loginCountryGuidelineTwo = loginCountryGuidelineTwo;
    this.loginCountryImage = loginCountryImage;
    this.loginCountryLl = loginCountryLl;
    this.loginCountryMessage = loginCountryMessage;
    this.loginCountrySecondMessage = loginCountrySecondMessage;
    this.loginCountryThirdMessage = loginCountryThirdMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root for bind instead of parent,
    // while parent still decides the type of layout params built.
    View root = inflater.inflate(R.layout.fragment_create_account_country, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountCountryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.ccp;
      // findChildViewById skips rootView itself and searches below it; the result is cast to
      // CountryCodePicker on assignment, so a view of another class under this id throws
      // ClassCastException.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.dropdownExpand;
      ImageView dropdownExpand = ViewBindings.findChildViewById(rootView, id);
      if (dropdownExpand == null) {
        break missingId;
      }

      // The id is indicator_3 while the field is indicator3; the id keeps the layout's spelling.
      id = R.id.indicator_3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.login_country_background;
      ImageView loginCountryBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryBackground == null) {
        break missingId;
      }

      id = R.id.login_country_button_next;
      Button loginCountryButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryButtonNext == null) {
        break missingId;
      }

      id = R.id.login_country_fourth_message;
      TextView loginCountryFourthMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryFourthMessage == null) {
        break missingId;
      }

      id = R.id.login_country_guideline;
      Guideline loginCountryGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryGuideline == null) {
        break missingId;
      }

      id = R.id.login_country_guideline_two;
      Guideline loginCountryGuidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryGuidelineTwo == null) {
        break missingId;
      }

      id = R.id.login_country_image;
      ImageView loginCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryImage == null) {
        break missingId;
      }

      id = R.id.login_country_ll;
      FrameLayout loginCountryLl = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryLl == null) {
        break missingId;
      }

      id = R.id.login_country_message;
      TextView loginCountryMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryMessage == null) {
        break missingId;
      }

      id = R.id.login_country_second_message;
      TextView loginCountrySecondMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginCountrySecondMessage == null) {
        break missingId;
      }

      id = R.id.login_country_third_message;
      TextView loginCountryThirdMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryThirdMessage == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout, and it is checked only
      // after all thirteen children were found.
      return new FragmentCreateAccountCountryBinding((ConstraintLayout) rootView, ccp,
          dropdownExpand, indicator3, loginCountryBackground, loginCountryButtonNext,
          loginCountryFourthMessage, loginCountryGuideline, loginCountryGuidelineTwo,
          loginCountryImage, loginCountryLl, loginCountryMessage, loginCountrySecondMessage,
          loginCountryThirdMessage);
    }
    // If only login_country_image is missing, the first eight lookups succeed, the ninth breaks
    // out with id set to that view, and the message ends in id/login_country_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
