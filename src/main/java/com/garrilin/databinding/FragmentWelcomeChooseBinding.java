/*
 * Wraps the views of the fragment_welcome_choose layout. Inflate loads the layout and hands its
 * root to bind. Bind looks up fifteen required descendants in a fixed order and passes them, with
 * the root cast to ConstraintLayout, to the private constructor. Each view is then reachable as a
 * public final field, and getRoot returns the tree to show. Bind either returns a binding whose
 * every field is non-null or throws, so callers never see a partly filled binding.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentWelcomeChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView welcomeChooseBackgroundImage;

  @NonNull
  public final Guideline welcomeChooseGuideline;

  @NonNull
  public final LinearLayout welcomeChooseLl;

  /**
   * Held as a TextView even though the layout id names it a button. Any widget that extends
   * TextView at this id satisfies the lookup.
   */
  @NonNull
  public final TextView welcomeChooseLoginButton;

  @NonNull
  public final ImageView welcomeChooseLogoImage;

  @NonNull
  public final LinearLayout welcomeChooseLogoWrapper;

  @NonNull
  public final TextView welcomeChooseMessageFive;

  @NonNull
  public final TextView welcomeChooseMessageFour;

  @NonNull
  public final TextView welcomeChooseMessageOne;

  @NonNull
  public final TextView welcomeChooseMessageThree;

  @NonNull
  public final TextView welcomeChooseMessageTwo;

  @NonNull
  public final Button welcomeChooseRegisterButton;

  @NonNull
  public final TextView welcomeChooseTitle1;

  @NonNull
  public final TextView welcomeChooseTitle2;

  @NonNull
  public final LinearLayout welcomeChooseTitleWrapper;

  /**
   * Ten parameters share the type TextView, including the five message views in a row. Swapping
   * two of them in this list or in the call from bind still compiles but silently binds the wrong
   * views, so both orders must stay in step with the fields.
   */
  private FragmentWelcomeChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView welcomeChooseBackgroundImage, @NonNull Guideline welcomeChooseGuideline,
      @NonNull LinearLayout welcomeChooseLl, @NonNull TextView welcomeChooseLoginButton,
      @NonNull ImageView welcomeChooseLogoImage, @NonNull LinearLayout welcomeChooseLogoWrapper,
      @NonNull TextView welcomeChooseMessageFive, @NonNull TextView welcomeChooseMessageFour,
      @NonNull TextView welcomeChooseMessageOne, @NonNull TextView welcomeChooseMessageThree,
      @NonNull TextView welcomeChooseMessageTwo, @NonNull Button welcomeChooseRegisterButton,
      @NonNull TextView welcomeChooseTitle1, @NonNull TextView welcomeChooseTitle2,
      @NonNull LinearLayout welcomeChooseTitleWrapper) {
    this.rootView = rootView;
    this.welcomeChooseBackgroundImage = welcomeChooseBackgroundImage;
    this.welcomeChooseGuideline = welcomeChooseGuideline;
    this.welcomeChooseLl = welcomeChooseLl;
    this.welcomeChooseLoginButton = welcomeChooseLoginButton;
    this.welcomeChooseLogoImage = welcomeChooseLogoImage;
    this.welcomeChooseLogoWrapper = welcomeChooseLogoWrapper;
    this.welcomeChooseMessageFive = welcomeChooseMessageFive;
    this.welcomeChooseMessageFour = welcomeChooseMessageFour;
    this.welcomeChooseMessageOne = welcomeChooseMessageOne;
    this.welcomeChooseMessageThree = welcomeChooseMessageThree;
    this.welcomeChooseMessageTwo = welcomeChooseMessageTwo;
    this.welcomeChooseRegisterButton = welcomeChooseRegisterButton;
    this.welcomeChooseTitle1 = welcomeChooseTitle1;
    this.welcomeChooseTitle2 = welcomeChooseTitle2;
    this.welcomeChooseTitleWrapper = welcomeChooseTitleWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The tree is attached nowhere and gets no container layout
    // params until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root instead
    // of the parent. Bind needs that root to search beneath it, and the parent is still used for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_welcome_choose, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeChooseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id naming the view that
    // was missing. Reaching the return inside means all fifteen were found.
    missingId: {
      id = R.id.welcome_choose_background_image;
      ImageView welcomeChooseBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseBackgroundImage == null) {
        break missingId;
      }

      id = R.id.welcome_choose_guideline;
      Guideline welcomeChooseGuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseGuideline == null) {
        break missingId;
      }

      id = R.id.welcome_choose_ll;
      LinearLayout welcomeChooseLl = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseLl == null) {
        break missingId;
      }

      id = R.id.welcome_choose_login_button;
      TextView welcomeChooseLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseLoginButton == null) {
        break missingId;
      }

      id = R.id.welcome_choose_logo_image;
      ImageView welcomeChooseLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseLogoImage == null) {
        break missingId;
      }

      id = R.id.welcome_choose_logo_wrapper;
      LinearLayout welcomeChooseLogoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseLogoWrapper == null) {
        break missingId;
      }

      // The messages are checked in alphabetical order, not numeric: five, four, one, three, two.
      // For example, if message_one and message_three are both absent, message_one is reported,
      // because it is the ninth lookup and message_three the tenth.
      id = R.id.welcome_choose_message_five;
      TextView welcomeChooseMessageFive = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseMessageFive == null) {
        break missingId;
      }

      id = R.id.welcome_choose_message_four;
      TextView welcomeChooseMessageFour = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseMessageFour == null) {
        break missingId;
      }

      id = R.id.welcome_choose_message_one;
      TextView welcomeChooseMessageOne = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseMessageOne == null) {
        break missingId;
      }

      id = R.id.welcome_choose_message_three;
      TextView welcomeChooseMessageThree = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseMessageThree == null) {
        break missingId;
      }

      id = R.id.welcome_choose_message_two;
      TextView welcomeChooseMessageTwo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseMessageTwo == null) {
        break missingId;
      }

      id = R.id.welcome_choose_register_button;
      Button welcomeChooseRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseRegisterButton == null) {
        break missingId;
      }

      id = R.id.welcome_choose_title_1;
      TextView welcomeChooseTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseTitle1 == null) {
        break missingId;
      }

      id = R.id.welcome_choose_title_2;
      TextView welcomeChooseTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseTitle2 == null) {
        break missingId;
      }

      id = R.id.welcome_choose_title_wrapper;
      LinearLayout welcomeChooseTitleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChooseTitleWrapper == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter order. Many parameters are TextViews,
      // so only this order, not the compiler, keeps each view in its own field.
      return new FragmentWelcomeChooseBinding((ConstraintLayout) rootView,
          welcomeChooseBackgroundImage, welcomeChooseGuideline, welcomeChooseLl,
          welcomeChooseLoginButton, welcomeChooseLogoImage, welcomeChooseLogoWrapper,
          welcomeChooseMessageFive, welcomeChooseMessageFour, welcomeChooseMessageOne,
          welcomeChooseMessageThree, welcomeChooseMessageTwo, welcomeChooseRegisterButton,
          welcomeChooseTitle1, welcomeChooseTitle2, welcomeChooseTitleWrapper);
    }
    // getResourceName yields the package:type/entry form. A missing message_one thus ends the
    // exception text with ":id/welcome_choose_message_one" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
