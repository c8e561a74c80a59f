/*
 * Holds typed references to the views of the fragment_create_account_mail layout. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind resolves eleven
 * children by id in a fixed order and only then calls the private constructor. The first absent id
 * aborts with a NullPointerException naming it, and a root that is not a ConstraintLayout fails
 * the final cast.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

public final class FragmentCreateAccountMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loginMailBackground;

  @NonNull
  public final MaterialButton loginMailButtonNext;

  /**
   * Both Guideline fields are looked up like every other child, so removing either guideline from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline loginMailGuideline;

  @NonNull
  public final Guideline loginMailGuidelineTwo;

  /**
   * loginMailHint and loginMailInput are found under separate ids. bind does not check that the
   * input is nested inside the hint layout.
   */
  @NonNull
  public final ResellerTextInputLayout loginMailHint;

  @NonNull
  public final TextInputEditText loginMailInput;

  @NonNull
  public final ImageView loginMailLogo;

  @NonNull
  public final LinearLayout loginMailLogoWrapper;

  @NonNull
  public final TextView loginMailMessage;

  @NonNull
  public final TextView loginMailMessage2;

  @NonNull
  public final TextView loginMailMessage3;

  /**
   * Only bind calls this, after each argument was checked non-null, so every field is set once and
   * never null.
   */
  private FragmentCreateAccountMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loginMailBackground, @NonNull MaterialButton loginMailButtonNext,
      @NonNull Guideline loginMailGuideline, @NonNull Guideline loginMailGuidelineTwo,
      @NonNull ResellerTextInputLayout loginMailHint, @NonNull TextInputEditText loginMailInput,
      @NonNull ImageView loginMailLogo, @NonNull LinearLayout loginMailLogoWrapper,
      @NonNull TextView loginMailMessage, @NonNull TextView loginMailMessage2,
      @NonNull TextView loginMailMessage3) {
    this.rootView = rootView;
    this.loginMailBackground = loginMailBackground;
    this.loginMailButtonNext = loginMailButtonNext;
    this.loginMailGuideline = loginMailGuideline;
    this.loginMailGuidelineTwo = loginMailGuidelineTwo;
    this.loginMailHint = loginMailHint;
    this.loginMailInput = loginMailInput;
    this.loginMailLogo = loginMailLogo;
    this.loginMailLogoWrapper = loginMailLogoWrapper;
    this.loginMailMessage = loginMailMessage;
    this.loginMailMessage2 = loginMailMessage2;
    this.loginMailMessage3 = loginMailMessage3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from a container until one adds it.
   */
  @NonNull
  public static FragmentCreateAccountMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so its layout params apply, but leaves attaching to the separate
   * addView step. That way the returned root is always the layout's own root.
   */
  @NonNull
  public static FragmentCreateAccountMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_account_mail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so the exception names the first missing id in that order. For
   * example, with both login_mail_message2 and login_mail_message3 absent, message2 is checked
   * first and is the one reported.
   */
  @NonNull
  public static FragmentCreateAccountMailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.login_mail_background;
      // findChildViewById returns null when no view under rootView has the id. A view of another
      // class with this id throws ClassCastException at the assignment instead.
      ImageView loginMailBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginMailBackground == null) {
        break missingId;
      }

      id = R.id.login_mail_button_next;
      MaterialButton loginMailButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginMailButtonNext == null) {
        break missingId;
      }

      id = R.id.login_mail_guideline;
      Guideline loginMailGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginMailGuideline == null) {
        break missingId;
      }

      id = R.id.login_mail_guideline_two;
      Guideline loginMailGuidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (loginMailGuidelineTwo == null) {
        break missingId;
      }

      id = R.id.login_mail_hint;
      ResellerTextInputLayout loginMailHint = ViewBindings.findChildViewById(rootView, id);
      if (loginMailHint == null) {
        break missingId;
      }

      id = R.id.login_mail_input;
      TextInputEditText loginMailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginMailInput == null) {
        break missingId;
      }

      id = R.id.login_mail_logo;
      ImageView loginMailLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginMailLogo == null) {
        break missingId;
      }

      id = R.id.login_mail_logo_wrapper;
      LinearLayout loginMailLogoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginMailLogoWrapper == null) {
        break missingId;
      }

      id = R.id.login_mail_message;
      TextView loginMailMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginMailMessage == null) {
        break missingId;
      }

      id = R.id.login_mail_message2;
      TextView loginMailMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (loginMailMessage2 == null) {
        break missingId;
      }

      id = R.id.login_mail_message3;
      TextView loginMailMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (loginMailMessage3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast to ConstraintLayout can still
      // throw if the root has another type.
      return new FragmentCreateAccountMailBinding((ConstraintLayout) rootView, loginMailBackground,
          loginMailButtonNext, loginMailGuideline, loginMailGuidelineTwo, loginMailHint,
          loginMailInput, loginMailLogo, loginMailLogoWrapper, loginMailMessage, loginMailMessage2,
          loginMailMessage3);
    }
    // Converts the id into a name such as package:id/login_mail_input, so the message identifies
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
