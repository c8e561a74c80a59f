/*
 * Gives typed access to a player control overlay: a ConstraintLayout root holding playback
 * buttons, a time bar with position and duration text, a title, related-content and cast areas, a
 * volume check box and a skip-intro button. The inflate overloads create the layout and pass its
 * root to bind. Bind resolves 27 children by id in a fixed order and throws on the first one
 * absent, so every public field is non-null once construction succeeds. The root is exposed both
 * as getRoot and as exoControllerWrapper, and two of the lookups use ids from the media3 UI
 * library instead of the app's own.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrilin.R;

public final class ExoplayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView exoBible;

  @NonNull
  public final LinearLayout exoBottomControlsWrapper;

  /**
   * Typed as the AppCompat Toolbar, so the layout's view with this id must be of that class.
   */
  @NonNull
  public final Toolbar exoCastToolbar;

  @NonNull
  public final ImageView exoChat;

  @NonNull
  public final ImageView exoClose;

  /**
   * Same object as rootView, obtained in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout exoControllerWrapper;

  /**
   * A separate view found by id below the root, so it is never the same object as
   * exoControllerWrapper despite the similar name.
   */
  @NonNull
  public final ConstraintLayout exoControlsWrapper;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoEpg;

  @NonNull
  public final ImageView exoForwardButton;

  @NonNull
  public final ImageView exoLike;

  @NonNull
  public final ImageView exoMyList;

  @NonNull
  public final ImageView exoPip;

  @NonNull
  public final ImageView exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as media3's DefaultTimeBar, so the view with this id must be that class or a subclass;
   * otherwise the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView exoRelatedContentIcon;

  @NonNull
  public final TextView exoRelatedContentText;

  @NonNull
  public final LinearLayout exoRelatedContentWrapper;

  @NonNull
  public final ImageView exoRewindButton;

  @NonNull
  public final ImageView exoRotate;

  @NonNull
  public final LinearLayout exoSeekBarContainer;

  @NonNull
  public final ImageView exoShare;

  @NonNull
  public final ImageView exoSubtitles;

  @NonNull
  public final TextView exoTitle;

  @NonNull
  public final CheckBox exoVolume;

  /**
   * Typed as Material Components' MaterialButton; a plain Button in the layout would fail the cast
   * in bind.
   */
  @NonNull
  public final MaterialButton skipIntroButton;

  /**
   * Receives the root and 28 views, one per public field, by position; bind passes the same root
   * object for both rootView and exoControllerWrapper, so the argument order in that call must
   * match this list exactly.
   */
  private ExoplayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImage, @NonNull ImageView exoBible,
      @NonNull LinearLayout exoBottomControlsWrapper, @NonNull Toolbar exoCastToolbar,
      @NonNull ImageView exoChat, @NonNull ImageView exoClose,
      @NonNull ConstraintLayout exoControllerWrapper, @NonNull ConstraintLayout exoControlsWrapper,
      @NonNull TextView exoDuration, @NonNull ImageView exoEpg, @NonNull ImageView exoForwardButton,
      @NonNull ImageView exoLike, @NonNull ImageView exoMyList, @NonNull ImageView exoPip,
      @NonNull ImageView exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView exoRelatedContentIcon,
      @NonNull TextView exoRelatedContentText, @NonNull LinearLayout exoRelatedContentWrapper,
      @NonNull ImageView exoRewindButton, @NonNull ImageView exoRotate,
      @NonNull LinearLayout exoSeekBarContainer, @NonNull ImageView exoShare,
      @NonNull ImageView exoSubtitles, @NonNull TextView exoTitle, @NonNull CheckBox exoVolume,
      @NonNull MaterialButton skipIntroButton) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.exoBible = exoBible;
    this.exoBottomControlsWrapper = exoBottomControlsWrapper;
    this.exoCastToolbar = exoCastToolbar;
    this.exoChat = exoChat;
    this.exoClose = exoClose;
    this.exoControllerWrapper = exoControllerWrapper;
    this.exoControlsWrapper = exoControlsWrapper;
    this.exoDuration = exoDuration;
    this.exoEpg = exoEpg;
    this.exoForwardButton = exoForwardButton;
    this.exoLike = exoLike;
    this.exoMyList = exoMyList;
    this.exoPip = exoPip;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRelatedContentIcon = exoRelatedContentIcon;
    this.exoRelatedContentText = exoRelatedContentText;
    this.exoRelatedContentWrapper = exoRelatedContentWrapper;
    this.exoRewindButton = exoRewindButton;
    this.exoRotate = exoRotate;
    this.exoSeekBarContainer = exoSeekBarContainer;
    this.exoShare = exoShare;
    this.exoSubtitles = exoSubtitles;
    this.exoTitle = exoTitle;
    this.exoVolume = exoVolume;
    this.skipIntroButton = skipIntroButton;
  }

  /**
   * Returns the ConstraintLayout root, the same view as exoControllerWrapper; the narrower return
   * type spares callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout parameters, and the
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps parent only as the source of layout parameters and returns the overlay's own
    // root, which bind needs; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.exoplayer_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoplayerControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Every step stores the id before searching, so a break leaves id naming the first missing
    // view in this order; a layout lacking both exo_chat and exo_title reports exo_chat.
    missingId: {
      id = R.id.content_image;
      // findChildViewById checks the root's descendants only, never the root itself, which is why
      // the controller wrapper below is taken by a cast.
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.exo_bible;
      ImageView exoBible = ViewBindings.findChildViewById(rootView, id);
      if (exoBible == null) {
        break missingId;
      }

      id = R.id.exo_bottom_controls_wrapper;
      LinearLayout exoBottomControlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomControlsWrapper == null) {
        break missingId;
      }

      id = R.id.exo_cast_toolbar;
      Toolbar exoCastToolbar = ViewBindings.findChildViewById(rootView, id);
      if (exoCastToolbar == null) {
        break missingId;
      }

      id = R.id.exo_chat;
      ImageView exoChat = ViewBindings.findChildViewById(rootView, id);
      if (exoChat == null) {
        break missingId;
      }

      id = R.id.exo_close;
      ImageView exoClose = ViewBindings.findChildViewById(rootView, id);
      if (exoClose == null) {
        break missingId;
      }

      // The cast sits among the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first six lookups have passed and before the rest run.
      ConstraintLayout exoControllerWrapper = (ConstraintLayout) rootView;

      id = R.id.exo_controls_wrapper;
      ConstraintLayout exoControlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsWrapper == null) {
        break missingId;
      }

      // Read from the media3 UI library's R class rather than the app's, so the layout must use
      // that library id for this view.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_epg;
      ImageView exoEpg = ViewBindings.findChildViewById(rootView, id);
      if (exoEpg == null) {
        break missingId;
      }

      id = R.id.exo_forward_button;
      ImageView exoForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (exoForwardButton == null) {
        break missingId;
      }

      id = R.id.exo_like;
      ImageView exoLike = ViewBindings.findChildViewById(rootView, id);
      if (exoLike == null) {
        break missingId;
      }

      id = R.id.exo_my_list;
      ImageView exoMyList = ViewBindings.findChildViewById(rootView, id);
      if (exoMyList == null) {
        break missingId;
      }

      id = R.id.exo_pip;
      ImageView exoPip = ViewBindings.findChildViewById(rootView, id);
      if (exoPip == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      // Like exo_duration, this id comes from media3's R class, while exo_progress just below is
      // resolved through the app's own R.
      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_related_content_icon;
      ImageView exoRelatedContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoRelatedContentIcon == null) {
        break missingId;
      }

      id = R.id.exo_related_content_text;
      TextView exoRelatedContentText = ViewBindings.findChildViewById(rootView, id);
      if (exoRelatedContentText == null) {
        break missingId;
      }

      id = R.id.exo_related_content_wrapper;
      LinearLayout exoRelatedContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (exoRelatedContentWrapper == null) {
        break missingId;
      }

      id = R.id.exo_rewind_button;
      ImageView exoRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (exoRewindButton == null) {
        break missingId;
      }

      id = R.id.exo_rotate;
      ImageView exoRotate = ViewBindings.findChildViewById(rootView, id);
      if (exoRotate == null) {
        break missingId;
      }

      id = R.id.exo_seek_bar_container;
      LinearLayout exoSeekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (exoSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.exo_share;
      ImageView exoShare = ViewBindings.findChildViewById(rootView, id);
      if (exoShare == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      ImageView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = R.id.exo_title;
      TextView exoTitle = ViewBindings.findChildViewById(rootView, id);
      if (exoTitle == null) {
        break missingId;
      }

      id = R.id.exo_volume;
      CheckBox exoVolume = ViewBindings.findChildViewById(rootView, id);
      if (exoVolume == null) {
        break missingId;
      }

      // Last lookup; once it passes, all 27 children are present and the constructor call below
      // cannot receive a null view.
      id = R.id.skip_intro_button;
      MaterialButton skipIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (skipIntroButton == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object already held in exoControllerWrapper.
      return new ExoplayerControlsBinding((ConstraintLayout) rootView, contentImage, exoBible,
          exoBottomControlsWrapper, exoCastToolbar, exoChat, exoClose, exoControllerWrapper,
          exoControlsWrapper, exoDuration, exoEpg, exoForwardButton, exoLike, exoMyList, exoPip,
          exoPlayPause, exoPosition, exoProgress, exoRelatedContentIcon, exoRelatedContentText,
          exoRelatedContentWrapper, exoRewindButton, exoRotate, exoSeekBarContainer, exoShare,
          exoSubtitles, exoTitle, exoVolume, skipIntroButton);
    }
    // Reached only by a break; getResourceName formats the id as package:id/entry, so a missing
    // skip-intro button gives a message ending in id/skip_intro_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
