/*
 * Maps the terms_update_dialog layout onto typed fields. The LinearLayout root holds a title, a
 * description, a checkbox row with its text, wrapper and error icon, and an accept button with its
 * label. inflate builds the tree from the layout and hands it to bind, which looks up all eight
 * children by id and stops at the first one that is missing. Only a fully found set reaches the
 * private constructor. Callers then use the public fields and place getRoot() where it is shown.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class TermsUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout termsAcceptButton;

  @NonNull
  public final TextView termsAcceptText;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final ImageView termsCheckBoxErrorIcon;

  @NonNull
  public final TextView termsCheckBoxText;

  @NonNull
  public final LinearLayout termsCheckBoxWrapper;

  @NonNull
  public final TextView termsDesc;

  @NonNull
  public final TextView termsTitle;

  private TermsUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout termsAcceptButton, @NonNull TextView termsAcceptText,
      @NonNull CheckBox termsCheckBox, @NonNull ImageView termsCheckBoxErrorIcon,
      @NonNull TextView termsCheckBoxText, @NonNull LinearLayout termsCheckBoxWrapper,
      @NonNull TextView termsDesc, @NonNull TextView termsTitle) {
    this.rootView = rootView;
    this.termsAcceptButton = termsAcceptButton;
    this.termsAcceptText = termsAcceptText;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxErrorIcon = termsCheckBoxErrorIcon;
    this.termsCheckBoxText = termsCheckBoxText;
    this.termsCheckBoxWrapper = termsCheckBoxWrapper;
    this.termsDesc = termsDesc;
    this.termsTitle = termsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is set, then adds the root itself.
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.terms_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one sets id before searching, so a break leaves id on
    // the view just missed. For example, if terms_check_box_text is absent, the first four lookups
    // succeed and id is terms_check_box_text. Later lookups such as terms_desc are never tried.
    missingId: {
      id = R.id.terms_accept_button;
      FrameLayout termsAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAcceptButton == null) {
        break missingId;
      }

      id = R.id.terms_accept_text;
      TextView termsAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (termsAcceptText == null) {
        break missingId;
      }

      id = R.id.terms_check_box;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.terms_check_box_error_icon;
      ImageView termsCheckBoxErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBoxErrorIcon == null) {
        break missingId;
      }

      id = R.id.terms_check_box_text;
      TextView termsCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBoxText == null) {
        break missingId;
      }

      id = R.id.terms_check_box_wrapper;
      LinearLayout termsCheckBoxWrapper = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBoxWrapper == null) {
        break missingId;
      }

      id = R.id.terms_desc;
      TextView termsDesc = ViewBindings.findChildViewById(rootView, id);
      if (termsDesc == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. The cast requires the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new TermsUpdateDialogBinding((LinearLayout) rootView, termsAcceptButton,
          termsAcceptText, termsCheckBox, termsCheckBoxErrorIcon, termsCheckBoxText,
          termsCheckBoxWrapper, termsDesc, termsTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message reads Missing
    // required view with ID: package:id/terms_check_box_text for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
