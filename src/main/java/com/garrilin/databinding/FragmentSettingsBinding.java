/*
 * Binds the fragment_settings layout: a ConstraintLayout root with two RecyclerViews, a back icon,
 * an edit-profile label, icon and wrapper, a top bar and a text view. inflate creates the tree and
 * passes the root to bind, the single path to the private constructor. bind looks up the eight
 * children in a fixed order and stops at the first missing one. It reports that one by resource
 * name, so a returned holder has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView settingsAccountProfilesRv;

  @NonNull
  public final ImageView settingsBackBtn;

  @NonNull
  public final RecyclerView settingsButtonsRv;

  @NonNull
  public final TextView settingsEditProfileButton;

  @NonNull
  public final LinearLayout settingsEditProfileButtonWrapper;

  @NonNull
  public final ImageView settingsEditProfileIcon;

  @NonNull
  public final LinearLayout settingsLlTopBar;

  @NonNull
  public final ConstraintLayout settingsRoot;

  @NonNull
  public final TextView settingsTv;

  /**
   * Receives every view already resolved by bind; the root arrives twice, once as rootView and
   * once as settingsRoot.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingsAccountProfilesRv, @NonNull ImageView settingsBackBtn,
      @NonNull RecyclerView settingsButtonsRv, @NonNull TextView settingsEditProfileButton,
      @NonNull LinearLayout settingsEditProfileButtonWrapper,
      @NonNull ImageView settingsEditProfileIcon, @NonNull LinearLayout settingsLlTopBar,
      @NonNull ConstraintLayout settingsRoot, @NonNull TextView settingsTv) {
    this.rootView = rootView;
    this.settingsAccountProfilesRv = settingsAccountProfilesRv;
    this.settingsBackBtn = settingsBackBtn;
    this.settingsButtonsRv = settingsButtonsRv;
    this.settingsEditProfileButton = settingsEditProfileButton;
    this.settingsEditProfileButtonWrapper = settingsEditProfileButtonWrapper;
    this.settingsEditProfileIcon = settingsEditProfileIcon;
    this.settingsLlTopBar = settingsLlTopBar;
    this.settingsRoot = settingsRoot;
    this.settingsTv = settingsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller gets a detached tree and must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; the view joins it only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is account profiles list, back button, buttons list, edit-profile label, its
    // wrapper, its icon, top bar, then settings_tv. The first null ends the block with its id. For
    // example, with both the back button and settings_tv absent, the message names
    // settings_back_btn.
    missingId: {
      id = R.id.settings_account_profiles_rv;
      RecyclerView settingsAccountProfilesRv = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccountProfilesRv == null) {
        break missingId;
      }

      id = R.id.settings_back_btn;
      ImageView settingsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackBtn == null) {
        break missingId;
      }

      id = R.id.settings_buttons_rv;
      RecyclerView settingsButtonsRv = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonsRv == null) {
        break missingId;
      }

      id = R.id.settings_edit_profile_button;
      TextView settingsEditProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditProfileButton == null) {
        break missingId;
      }

      id = R.id.settings_edit_profile_button_wrapper;
      LinearLayout settingsEditProfileButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditProfileButtonWrapper == null) {
        break missingId;
      }

      id = R.id.settings_edit_profile_icon;
      ImageView settingsEditProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditProfileIcon == null) {
        break missingId;
      }

      id = R.id.settings_ll_top_bar;
      LinearLayout settingsLlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsLlTopBar == null) {
        break missingId;
      }

      // The root cast sits between lookups; id still holds settings_ll_top_bar here, but it is
      // reassigned before the next possible break. A root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      ConstraintLayout settingsRoot = (ConstraintLayout) rootView;

      id = R.id.settings_tv;
      TextView settingsTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsTv == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ConstraintLayout) rootView, settingsAccountProfilesRv,
          settingsBackBtn, settingsButtonsRv, settingsEditProfileButton,
          settingsEditProfileButtonWrapper, settingsEditProfileIcon, settingsLlTopBar, settingsRoot,
          settingsTv);
    }
    // Maps the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
