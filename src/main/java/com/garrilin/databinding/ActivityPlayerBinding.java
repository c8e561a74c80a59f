/*
 * Binds the activity_player layout, whose root is a FlexboxLayout, to typed fields for its
 * fragment containers, poll view, preroll video with its wrapper and skip button, and the media3
 * PlayerView. inflate inflates the layout and hands the root to bind. bind resolves nine ids in a
 * fixed order. It then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. The root is stored twice, as
 * rootView for getRoot and as the public playerWrapper field.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.garrilin.R;
import com.garrilin.ui.views.polls.PollView;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it and playerWrapper from the same cast, so both name one
   * FlexboxLayout.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final FrameLayout bibleFragmentContainer;

  @NonNull
  public final FrameLayout chatFragmentContainer;

  @NonNull
  public final FrameLayout epgFragmentContainer;

  @NonNull
  public final FrameLayout insideAdContainerRight;

  @NonNull
  public final PollView mainPollView;

  @NonNull
  public final VideoView playerPrerollVideo;

  @NonNull
  public final ConstraintLayout playerPrerollVideoWrapper;

  @NonNull
  public final MaterialButton playerSkipButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FlexboxLayout playerWrapper;

  /**
   * Reachable only through bind, which passes views here only after every null check has passed.
   */
  private ActivityPlayerBinding(@NonNull FlexboxLayout rootView,
      @NonNull FrameLayout bibleFragmentContainer, @NonNull FrameLayout chatFragmentContainer,
      @NonNull FrameLayout epgFragmentContainer, @NonNull FrameLayout insideAdContainerRight,
      @NonNull PollView mainPollView, @NonNull VideoView playerPrerollVideo,
      @NonNull ConstraintLayout playerPrerollVideoWrapper, @NonNull MaterialButton playerSkipButton,
      @NonNull PlayerView playerView, @NonNull FlexboxLayout playerWrapper) {
    this.rootView = rootView;
    this.bibleFragmentContainer = bibleFragmentContainer;
    this.chatFragmentContainer = chatFragmentContainer;
    this.epgFragmentContainer = epgFragmentContainer;
    this.insideAdContainerRight = insideAdContainerRight;
    this.mainPollView = mainPollView;
    this.playerPrerollVideo = playerPrerollVideo;
    this.playerPrerollVideoWrapper = playerPrerollVideoWrapper;
    this.playerSkipButton = playerSkipButton;
    this.playerView = playerView;
    this.playerWrapper = playerWrapper;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so inflate returns the layout root rather than
    // the parent while the parent still supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id that could not be found.
    int id;
    // A break leaves this block with id set to the failing lookup, skipping the return.
    missingId: {
      id = R.id.bible_fragment_container;
      FrameLayout bibleFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bibleFragmentContainer == null) {
        break missingId;
      }

      id = R.id.chat_fragment_container;
      FrameLayout chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      id = R.id.epg_fragment_container;
      FrameLayout epgFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgFragmentContainer == null) {
        break missingId;
      }

      id = R.id.inside_ad_container_right;
      FrameLayout insideAdContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (insideAdContainerRight == null) {
        break missingId;
      }

      id = R.id.main_poll_view;
      PollView mainPollView = ViewBindings.findChildViewById(rootView, id);
      if (mainPollView == null) {
        break missingId;
      }

      id = R.id.player_preroll_video;
      VideoView playerPrerollVideo = ViewBindings.findChildViewById(rootView, id);
      if (playerPrerollVideo == null) {
        break missingId;
      }

      id = R.id.player_preroll_video_wrapper;
      ConstraintLayout playerPrerollVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (playerPrerollVideoWrapper == null) {
        break missingId;
      }

      id = R.id.player_skip_button;
      MaterialButton playerSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (playerSkipButton == null) {
        break missingId;
      }

      // The last lookup: if only player_view is missing, all eight earlier views are found, id
      // ends as R.id.player_view, and that name goes into the exception.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // No lookup is needed because the wrapper is the root itself; the cast throws
      // ClassCastException if the root is not a FlexboxLayout, but only after all children were
      // found.
      FlexboxLayout playerWrapper = (FlexboxLayout) rootView;

      return new ActivityPlayerBinding((FlexboxLayout) rootView, bibleFragmentContainer,
          chatFragmentContainer, epgFragmentContainer, insideAdContainerRight, mainPollView,
          playerPrerollVideo, playerPrerollVideoWrapper, playerSkipButton, playerView,
          playerWrapper);
    }
    // getResourceName turns the numeric id into its package:id/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
