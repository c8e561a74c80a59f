/*
 * Inflates the password-reset layout and binds its root LinearLayout together with seven children.
 * These include a back image, a MaterialButton, a description text, an image, an inner
 * LinearLayout, and an e-mail input nested in a ResellerTextInputLayout. Both inflate overloads
 * route to bind. bind resolves each child by id in order and stops at the first one it cannot
 * find, throwing with that id's resource name. A binding therefore exists only when every listed
 * child is present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

public final class FragmentResetPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView resetPassBackBtn;

  @NonNull
  public final MaterialButton resetPassButton;

  @NonNull
  public final TextView resetPassDesc;

  @NonNull
  public final ImageView resetPassIv;

  @NonNull
  public final LinearLayout resetPassLl;

  @NonNull
  public final TextInputEditText resetPassMailInput;

  @NonNull
  public final ResellerTextInputLayout resetPassMailLay;

  private FragmentResetPassBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView resetPassBackBtn, @NonNull MaterialButton resetPassButton,
      @NonNull TextView resetPassDesc, @NonNull ImageView resetPassIv,
      @NonNull LinearLayout resetPassLl, @NonNull TextInputEditText resetPassMailInput,
      @NonNull ResellerTextInputLayout resetPassMailLay) {
    this.rootView = rootView;
    this.resetPassBackBtn = resetPassBackBtn;
    this.resetPassButton = resetPassButton;
    this.resetPassDesc = resetPassDesc;
    this.resetPassIv = resetPassIv;
    this.resetPassLl = resetPassLl;
    this.resetPassMailInput = resetPassMailInput;
    this.resetPassMailLay = resetPassMailLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never lets the inflater attach; attaching is done separately below and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before its lookup, so when a break leaves the block, id names
    // exactly the child that was missing.
    missingId: {
      id = R.id.reset_pass_back_btn;
      ImageView resetPassBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPassBackBtn == null) {
        break missingId;
      }

      // The field resetPassButton is filled from R.id.reset_pass__button. A layout edit to this
      // button's id must match this constant, or bind throws at runtime.
      id = R.id.reset_pass__button;
      MaterialButton resetPassButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPassButton == null) {
        break missingId;
      }

      id = R.id.reset_pass_desc;
      TextView resetPassDesc = ViewBindings.findChildViewById(rootView, id);
      if (resetPassDesc == null) {
        break missingId;
      }

      id = R.id.reset_pass_iv;
      ImageView resetPassIv = ViewBindings.findChildViewById(rootView, id);
      if (resetPassIv == null) {
        break missingId;
      }

      id = R.id.reset_pass_ll;
      LinearLayout resetPassLl = ViewBindings.findChildViewById(rootView, id);
      if (resetPassLl == null) {
        break missingId;
      }

      id = R.id.reset_pass_mail_input;
      TextInputEditText resetPassMailInput = ViewBindings.findChildViewById(rootView, id);
      if (resetPassMailInput == null) {
        break missingId;
      }

      id = R.id.reset_pass_mail_lay;
      // findChildViewById returns a generic type, so the assignment casts to
      // ResellerTextInputLayout. If the layout declares a plain TextInputLayout under this id,
      // this throws ClassCastException rather than the missing-view error.
      ResellerTextInputLayout resetPassMailLay = ViewBindings.findChildViewById(rootView, id);
      if (resetPassMailLay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A layout whose root is another type fails with
      // ClassCastException after all children were found.
      return new FragmentResetPassBinding((LinearLayout) rootView, resetPassBackBtn, resetPassButton,
          resetPassDesc, resetPassIv, resetPassLl, resetPassMailInput, resetPassMailLay);
    }
    // This line runs only via a break; getResourceName converts the failing id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
