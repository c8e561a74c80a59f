/*
 * Binds the activity_splash layout. inflate builds the tree, and bind resolves four required
 * children into final fields: an ImageView, an InsideAdView, a MaterialButton and a VideoView. A
 * missing child stops bind with an exception naming its id. The root must be a ConstraintLayout
 * for the final cast to succeed.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrilin.R;
import com.garrilin.insidead.InsideAdView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashImage;

  /**
   * The XML element with this id must be an InsideAdView or a subclass; any other class makes the
   * assignment from the generic lookup throw ClassCastException.
   */
  @NonNull
  public final InsideAdView splashInsideAdView;

  @NonNull
  public final MaterialButton splashSkipButton;

  @NonNull
  public final VideoView splashVideo;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashImage,
      @NonNull InsideAdView splashInsideAdView, @NonNull MaterialButton splashSkipButton,
      @NonNull VideoView splashVideo) {
    this.rootView = rootView;
    this.splashImage = splashImage;
    this.splashInsideAdView = splashInsideAdView;
    this.splashSkipButton = splashSkipButton;
    this.splashVideo = splashVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true; in that case
   * parent must be non-null.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so a break reports the view that was not found.
    // For example, if only splash_video is absent, the first three lookups pass and the message
    // names splash_video.
    int id;
    missingId: {
      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.splash_inside_ad_view;
      InsideAdView splashInsideAdView = ViewBindings.findChildViewById(rootView, id);
      if (splashInsideAdView == null) {
        break missingId;
      }

      id = R.id.splash_skip_button;
      MaterialButton splashSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (splashSkipButton == null) {
        break missingId;
      }

      id = R.id.splash_video;
      VideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashImage, splashInsideAdView,
          splashSkipButton, splashVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
