/*
 * Holds typed references to the back button and video player of the video popup layout. inflate
 * loads the layout and defers to bind. bind requires both children and throws a
 * NullPointerException naming the first one absent, checking the back button before the player.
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

import com.garrilin.R;

/**
 * this is default view binding class
 * */
public final class PlayVideoPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playVideoBackBtn;

  @NonNull
  public final VideoView playVideoPlayer;

  private PlayVideoPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playVideoBackBtn, @NonNull VideoView playVideoPlayer) {
    this.rootView = rootView;
    this.playVideoBackBtn = playVideoBackBtn;
    this.playVideoPlayer = playVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayVideoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayVideoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null. Inflating with attach false and
    // adding afterwards keeps the returned root as the popup's own ConstraintLayout.
    View root = inflater.inflate(R.layout.play_video_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayVideoPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search lets the throw below report which of the two lookups failed.
      id = R.id.play_video_back_btn;
      ImageView playVideoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (playVideoBackBtn == null) {
        break missingId;
      }

      id = R.id.play_video_player;
      VideoView playVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (playVideoPlayer == null) {
        break missingId;
      }

      // The root is cast, not searched, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException, after both lookups succeed.
      return new PlayVideoPopupBinding((ConstraintLayout) rootView, playVideoBackBtn,
          playVideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
