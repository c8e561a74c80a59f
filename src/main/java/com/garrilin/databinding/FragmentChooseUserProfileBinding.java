/*
 * Binds the three required child views of the choose-user-profile layout to final fields: inflate
 * builds the tree from R.layout.fragment_choose_user_profile and passes it to bind, which finds
 * each view by id in order and builds the object only when none is absent. getRoot returns the
 * ConstraintLayout bind was given.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentChooseUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is still a View, so the layout must contain one under this id or bind fails, even
   * though it only positions other views.
   */
  @NonNull
  public final Guideline chooseUserProfileGuideline;

  @NonNull
  public final RecyclerView chooseUserProfileRv;

  @NonNull
  public final TextView chooseUserProfileTv;

  private FragmentChooseUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline chooseUserProfileGuideline, @NonNull RecyclerView chooseUserProfileRv,
      @NonNull TextView chooseUserProfileTv) {
    this.rootView = rootView;
    this.chooseUserProfileGuideline = chooseUserProfileGuideline;
    this.chooseUserProfileRv = chooseUserProfileRv;
    this.chooseUserProfileTv = chooseUserProfileTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's own root; parent only
    // shapes its layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_choose_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.choose_user_profile_guideline;
      Guideline chooseUserProfileGuideline = ViewBindings.findChildViewById(rootView, id);
      if (chooseUserProfileGuideline == null) {
        break missingId;
      }

      id = R.id.choose_user_profile_rv;
      RecyclerView chooseUserProfileRv = ViewBindings.findChildViewById(rootView, id);
      if (chooseUserProfileRv == null) {
        break missingId;
      }

      id = R.id.choose_user_profile_tv;
      TextView chooseUserProfileTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseUserProfileTv == null) {
        break missingId;
      }

      return new FragmentChooseUserProfileBinding((ConstraintLayout) rootView,
          chooseUserProfileGuideline, chooseUserProfileRv, chooseUserProfileTv);
    }
    // If only choose_user_profile_rv is missing, the guideline lookup succeeds, the second lookup
    // breaks out, and the message names the rv id; the tv lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
