/*
 * Binds the TV code login layout, exposing fourteen views as typed fields: six EditText fields,
 * two labels, a send button, two custom navigation bars and their containers. Both inflate
 * overloads create the tree and pass it to bind. bind checks every required child in a fixed order
 * and fails fast with a NullPointerException naming the first one absent. The root must be a
 * LinearLayout, and it is stored twice, as rootView and as tvCodeRoot. Both navigation bar types
 * are required in the same tree, so binding fails unless the layout contains both.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.MainTopNavigationView;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentTvCodeLoginBinding implements ViewBinding {
  /**
   * This is the same object as tvCodeRoot; getRoot returns it as the top of the bound tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCodeBottomTv;

  @NonNull
  public final EditText tvCodeDigit1;

  @NonNull
  public final EditText tvCodeDigit2;

  @NonNull
  public final EditText tvCodeDigit3;

  @NonNull
  public final EditText tvCodeDigit4;

  @NonNull
  public final EditText tvCodeDigit5;

  @NonNull
  public final EditText tvCodeDigit6;

  /**
   * tvCodeDigitsWrapper is found by its own id like any other child; binding never checks that the
   * six digit fields actually sit inside it.
   */
  @NonNull
  public final LinearLayout tvCodeDigitsWrapper;

  @NonNull
  public final TextView tvCodeEnterTv;

  @NonNull
  public final FrameLayout tvCodeMainLl;

  @NonNull
  public final MainTopNavigationView tvCodeNavBar;

  /**
   * This is rootView under a public name, because rootView itself is private and otherwise
   * reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout tvCodeRoot;

  @NonNull
  public final Button tvCodeSendBtn;

  @NonNull
  public final SettingsTopNavigationView tvCodeSettingsNavBar;

  private FragmentTvCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCodeBottomTv, @NonNull EditText tvCodeDigit1,
      @NonNull EditText tvCodeDigit2, @NonNull EditText tvCodeDigit3,
      @NonNull EditText tvCodeDigit4, @NonNull EditText tvCodeDigit5,
      @NonNull EditText tvCodeDigit6, @NonNull LinearLayout tvCodeDigitsWrapper,
      @NonNull TextView tvCodeEnterTv, @NonNull FrameLayout tvCodeMainLl,
      @NonNull MainTopNavigationView tvCodeNavBar, @NonNull LinearLayout tvCodeRoot,
      @NonNull Button tvCodeSendBtn, @NonNull SettingsTopNavigationView tvCodeSettingsNavBar) {
    this.rootView = rootView;
    this.tvCodeBottomTv = tvCodeBottomTv;
    this.tvCodeDigit1 = tvCodeDigit1;
    this.tvCodeDigit2 = tvCodeDigit2;
    this.tvCodeDigit3 = tvCodeDigit3;
    this.tvCodeDigit4 = tvCodeDigit4;
    this.tvCodeDigit5 = tvCodeDigit5;
    this.tvCodeDigit6 = tvCodeDigit6;
    this.tvCodeDigitsWrapper = tvCodeDigitsWrapper;
    this.tvCodeEnterTv = tvCodeEnterTv;
    this.tvCodeMainLl = tvCodeMainLl;
    this.tvCodeNavBar = tvCodeNavBar;
    this.tvCodeRoot = tvCodeRoot;
    this.tvCodeSendBtn = tvCodeSendBtn;
    this.tvCodeSettingsNavBar = tvCodeSettingsNavBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached, and the root's layout_* attributes are
    // not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates detached even when attaching, so bind always receives the layout's own root;
    // with attach true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_tv_code_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvCodeLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order below, and each one sets id first, so a break leaves id at the
    // missing view. If digits 1 to 3 are found but tv_code_digit_4 is not, the later lookups never
    // run and the message names tv_code_digit_4.
    missingId: {
      id = R.id.tv_code_bottom_tv;
      TextView tvCodeBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeBottomTv == null) {
        break missingId;
      }

      id = R.id.tv_code_digit_1;
      EditText tvCodeDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigit1 == null) {
        break missingId;
      }

      id = R.id.tv_code_digit_2;
      EditText tvCodeDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigit2 == null) {
        break missingId;
      }

      id = R.id.tv_code_digit_3;
      EditText tvCodeDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigit3 == null) {
        break missingId;
      }

      id = R.id.tv_code_digit_4;
      EditText tvCodeDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigit4 == null) {
        break missingId;
      }

      id = R.id.tv_code_digit_5;
      EditText tvCodeDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigit5 == null) {
        break missingId;
      }

      id = R.id.tv_code_digit_6;
      EditText tvCodeDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigit6 == null) {
        break missingId;
      }

      id = R.id.tv_code_digits_wrapper;
      LinearLayout tvCodeDigitsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDigitsWrapper == null) {
        break missingId;
      }

      id = R.id.tv_code_enter_tv;
      TextView tvCodeEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeEnterTv == null) {
        break missingId;
      }

      id = R.id.tv_code_main_ll;
      FrameLayout tvCodeMainLl = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMainLl == null) {
        break missingId;
      }

      id = R.id.tv_code_nav_bar;
      MainTopNavigationView tvCodeNavBar = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeNavBar == null) {
        break missingId;
      }

      // This cast sits among the lookups and cannot break out of the block. A root of another type
      // therefore throws ClassCastException here, before the send button and settings bar are
      // checked, instead of the missing-view message.
      LinearLayout tvCodeRoot = (LinearLayout) rootView;

      id = R.id.tv_code_send_btn;
      Button tvCodeSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeSendBtn == null) {
        break missingId;
      }

      id = R.id.tv_code_settings_nav_bar;
      SettingsTopNavigationView tvCodeSettingsNavBar = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeSettingsNavBar == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeed; the root is passed twice, once as
      // rootView and once as tvCodeRoot.
      return new FragmentTvCodeLoginBinding((LinearLayout) rootView, tvCodeBottomTv, tvCodeDigit1,
          tvCodeDigit2, tvCodeDigit3, tvCodeDigit4, tvCodeDigit5, tvCodeDigit6, tvCodeDigitsWrapper,
          tvCodeEnterTv, tvCodeMainLl, tvCodeNavBar, tvCodeRoot, tvCodeSendBtn,
          tvCodeSettingsNavBar);
    }
    // This is reached only through a break; getResourceName converts the last id tried into a
    // package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
