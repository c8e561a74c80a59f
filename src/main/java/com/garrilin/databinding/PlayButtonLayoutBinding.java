/*
 * Wraps the play button layout so callers reach its background, label, icon and outer wrapper
 * through typed fields. The two inflate methods load the layout and pass the root to bind. bind
 * resolves each child in order and throws, naming the first ID it cannot find. Only a fully
 * resolved set of views reaches the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

/**
 * this is default view binding class
 * */
public final class PlayButtonLayoutBinding implements ViewBinding {
  /**
   * Same object as detailsPlayButtonWrapper, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsPlayButtonBackground;

  @NonNull
  public final TextView detailsPlayButtonText;

  @NonNull
  public final ConstraintLayout detailsPlayButtonWrapper;

  @NonNull
  public final ImageView detailsPlayIcon;

  private PlayButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailsPlayButtonBackground,
      @NonNull TextView detailsPlayButtonText,
      @NonNull ConstraintLayout detailsPlayButtonWrapper, @NonNull ImageView detailsPlayIcon) {
    this.rootView = rootView;
    this.detailsPlayButtonBackground = detailsPlayButtonBackground;
    this.detailsPlayButtonText = detailsPlayButtonText;
    this.detailsPlayButtonWrapper = detailsPlayButtonWrapper;
    this.detailsPlayIcon = detailsPlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_play_button_background;
      // The result type is inferred from the variable. A view with this ID but of another class
      // fails with ClassCastException on assignment rather than returning null.
      LinearLayout detailsPlayButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayButtonBackground == null) {
        break missingId;
      }

      id = R.id.details_play_button_text;
      TextView detailsPlayButtonText = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayButtonText == null) {
        break missingId;
      }

      // Unlike the other views, the wrapper is the root itself, cast instead of looked up. Because
      // the cast comes after two lookups, a missing background or text ID is reported before a
      // wrong root type surfaces as ClassCastException.
      ConstraintLayout detailsPlayButtonWrapper = (ConstraintLayout) rootView;

      id = R.id.details_play_icon;
      ImageView detailsPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayIcon == null) {
        break missingId;
      }

      return new PlayButtonLayoutBinding((ConstraintLayout) rootView, detailsPlayButtonBackground,
          detailsPlayButtonText, detailsPlayButtonWrapper, detailsPlayIcon);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
