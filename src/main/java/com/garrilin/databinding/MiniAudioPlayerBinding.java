/*
 * Gives typed access to the mini audio player layout: title and description text, a cover image,
 * rewind, play/pause and forward images, and a Media3 DefaultTimeBar for progress. inflate builds
 * the view tree and hands its root to bind. bind resolves each control by ID in field order and
 * throws, naming the first missing ID, before any binding is built. The LinearLayout root doubles
 * as podcastPlayerWrapper, so getRoot and that field return one object.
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
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class MiniAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView podcastDesc;

  @NonNull
  public final ImageView podcastForward;

  @NonNull
  public final ImageView podcastIv;

  @NonNull
  public final ImageView podcastPlayPause;

  /**
   * bind fills this with the root itself, not through a child lookup.
   */
  @NonNull
  public final LinearLayout podcastPlayerWrapper;

  @NonNull
  public final DefaultTimeBar podcastProgress;

  @NonNull
  public final ImageView podcastRewind;

  @NonNull
  public final TextView podcastTitle;

  /**
   * Private; only bind calls it, after every view has been found, so the references are stored
   * without checks.
   */
  private MiniAudioPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView podcastDesc,
      @NonNull ImageView podcastForward, @NonNull ImageView podcastIv,
      @NonNull ImageView podcastPlayPause, @NonNull LinearLayout podcastPlayerWrapper,
      @NonNull DefaultTimeBar podcastProgress, @NonNull ImageView podcastRewind,
      @NonNull TextView podcastTitle) {
    this.rootView = rootView;
    this.podcastDesc = podcastDesc;
    this.podcastForward = podcastForward;
    this.podcastIv = podcastIv;
    this.podcastPlayPause = podcastPlayPause;
    this.podcastPlayerWrapper = podcastPlayerWrapper;
    this.podcastProgress = podcastProgress;
    this.podcastRewind = podcastRewind;
    this.podcastTitle = podcastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mini_audio_player, parent, false);
    // When attachToParent is true, the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniAudioPlayerBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; a break leaves it set to the view that was not found.
    int id;
    missingId: {
      id = R.id.podcast_desc;
      // Seven child lookups run in field order; for example, a layout lacking podcast_play_pause
      // passes the first three lookups, breaks at the fourth, and the message names
      // podcast_play_pause.
      TextView podcastDesc = ViewBindings.findChildViewById(rootView, id);
      if (podcastDesc == null) {
        break missingId;
      }

      id = R.id.podcast_forward;
      ImageView podcastForward = ViewBindings.findChildViewById(rootView, id);
      if (podcastForward == null) {
        break missingId;
      }

      id = R.id.podcast_iv;
      ImageView podcastIv = ViewBindings.findChildViewById(rootView, id);
      if (podcastIv == null) {
        break missingId;
      }

      id = R.id.podcast_play_pause;
      ImageView podcastPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayPause == null) {
        break missingId;
      }

      // The root carries the wrapper's ID and a child search skips the root, so it is cast here;
      // id still holds podcast_play_pause, but no break can occur before the next lookup reassigns
      // it.
      LinearLayout podcastPlayerWrapper = (LinearLayout) rootView;

      id = R.id.podcast_progress;
      // The found view must be a Media3 DefaultTimeBar, or the assignment throws
      // ClassCastException.
      DefaultTimeBar podcastProgress = ViewBindings.findChildViewById(rootView, id);
      if (podcastProgress == null) {
        break missingId;
      }

      id = R.id.podcast_rewind;
      ImageView podcastRewind = ViewBindings.findChildViewById(rootView, id);
      if (podcastRewind == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast yields the same object
      // already held as podcastPlayerWrapper.
      return new MiniAudioPlayerBinding((LinearLayout) rootView, podcastDesc, podcastForward,
          podcastIv, podcastPlayPause, podcastPlayerWrapper, podcastProgress, podcastRewind,
          podcastTitle);
    }
    // getResourceName returns the package-qualified name of the ID, so the message identifies the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
