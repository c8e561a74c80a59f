/*
 * Wraps the views of the fragment_welcome layout. Inflate loads the layout and passes its root to
 * bind. Bind finds five required children and gives them, with the root, to the private
 * constructor. The result exposes each child as a public final field beside getRoot, so callers
 * use fields instead of repeated findViewById calls. Every field is set once, so a binding is
 * valid only for the view tree it was built from.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView welcomeBackgroundImage;

  @NonNull
  public final Button welcomeButton;

  @NonNull
  public final ImageView welcomeLogoImage;

  @NonNull
  public final TextView welcomeMessage;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull ImageView welcomeBackgroundImage, @NonNull Button welcomeButton,
      @NonNull ImageView welcomeLogoImage, @NonNull TextView welcomeMessage) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.welcomeBackgroundImage = welcomeBackgroundImage;
    this.welcomeButton = welcomeButton;
    this.welcomeLogoImage = welcomeLogoImage;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree gets no container layout params and is attached nowhere. The
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. This way the returned View is always
    // the layout's own root rather than the parent, while the parent can still supply layout
    // params.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break skips the return and lands on the throw below, with id still holding the failed
    // lookup. Lookups run in alphabetical order of id name, so when several views are missing,
    // only the first in that order is named.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.welcome_background_image;
      ImageView welcomeBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBackgroundImage == null) {
        break missingId;
      }

      id = R.id.welcome_button;
      Button welcomeButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButton == null) {
        break missingId;
      }

      id = R.id.welcome_logo_image;
      ImageView welcomeLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogoImage == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, guideline2,
          welcomeBackgroundImage, welcomeButton, welcomeLogoImage, welcomeMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
