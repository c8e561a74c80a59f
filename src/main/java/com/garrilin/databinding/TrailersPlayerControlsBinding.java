/*
 * Maps the trailers_player_controls layout, whose root is a ConstraintLayout, onto typed fields.
 * The fields are an audio CheckBox, a play/pause ImageView, a media3 DefaultTimeBar for progress
 * and an inner wrapper. inflate creates the tree and passes it to bind, which looks up four
 * children by id and throws on the first absent one. The root itself is exposed twice, as
 * getRoot() and as controllerWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class TrailersPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot(). bind takes it straight from the root view
   * rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout controllerWrapper;

  @NonNull
  public final CheckBox trailerAudioBtn;

  @NonNull
  public final ImageView trailerPlayPauseBtn;

  @NonNull
  public final DefaultTimeBar trailerProgressBar;

  /**
   * Looked up under the root by the id wrapper. It is a separate field from controllerWrapper,
   * which is the root.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  private TrailersPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controllerWrapper, @NonNull CheckBox trailerAudioBtn,
      @NonNull ImageView trailerPlayPauseBtn, @NonNull DefaultTimeBar trailerProgressBar,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.controllerWrapper = controllerWrapper;
    this.trailerAudioBtn = trailerAudioBtn;
    this.trailerPlayPauseBtn = trailerPlayPauseBtn;
    this.trailerProgressBar = trailerProgressBar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrailersPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrailersPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params, and attaching happens through addView. Passing
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.trailers_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrailersPlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and has no id of its own. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the missing-view
      // error.
      ConstraintLayout controllerWrapper = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so a break reports the view just missed. For example,
      // if trailer_progress_bar is the first absent view, the error names trailer_progress_bar.
      id = R.id.trailer_audio_btn;
      CheckBox trailerAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (trailerAudioBtn == null) {
        break missingId;
      }

      id = R.id.trailer_play_pause_btn;
      ImageView trailerPlayPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (trailerPlayPauseBtn == null) {
        break missingId;
      }

      id = R.id.trailer_progress_bar;
      DefaultTimeBar trailerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trailerProgressBar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new TrailersPlayerControlsBinding((ConstraintLayout) rootView, controllerWrapper,
          trailerAudioBtn, trailerPlayPauseBtn, trailerProgressBar, wrapper);
    }
    // Only a break reaches here, and id is always assigned by then because the first break comes
    // after the first assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
