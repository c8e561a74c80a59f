/*
 * Builds the item_live_player layout and holds its root ConstraintLayout and seven child views in
 * final fields, so callers read views by field instead of searching by id. Both inflate overloads
 * create the view tree and hand it to bind. bind looks up each child once and stops at the first
 * id it cannot find; otherwise it calls the private constructor. The fields never change after
 * construction, so a binding stays tied to the one tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemLivePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView itemLivePlayer;

  @NonNull
  public final CheckBox itemLivePlayerAudioBtn;

  @NonNull
  public final TextView itemLivePlayerChannelTv;

  @NonNull
  public final LinearLayout itemLivePlayerControls;

  @NonNull
  public final ImageView itemLivePlayerFullscreenBtn;

  @NonNull
  public final TextView itemLivePlayerProgramSubtitle;

  @NonNull
  public final TextView itemLivePlayerProgramTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view.
   */
  private ItemLivePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView itemLivePlayer, @NonNull CheckBox itemLivePlayerAudioBtn,
      @NonNull TextView itemLivePlayerChannelTv, @NonNull LinearLayout itemLivePlayerControls,
      @NonNull ImageView itemLivePlayerFullscreenBtn,
      @NonNull TextView itemLivePlayerProgramSubtitle, @NonNull TextView itemLivePlayerProgramTitle) {
    this.rootView = rootView;
    this.itemLivePlayer = itemLivePlayer;
    this.itemLivePlayerAudioBtn = itemLivePlayerAudioBtn;
    this.itemLivePlayerChannelTv = itemLivePlayerChannelTv;
    this.itemLivePlayerControls = itemLivePlayerControls;
    this.itemLivePlayerFullscreenBtn = itemLivePlayerFullscreenBtn;
    this.itemLivePlayerProgramSubtitle = itemLivePlayerProgramSubtitle;
    this.itemLivePlayerProgramTitle = itemLivePlayerProgramTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root
    // and inflate returns the layout's own root; with true it would return the parent, and bind
    // would receive the wrong view.
    View root = inflater.inflate(R.layout.item_live_player, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView, so a
    // caller that asks to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePlayerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    // Each successful lookup falls through to the return inside this block; a break skips that
    // return and lands on the error code after the block, with id still holding the id that
    // failed. Lookups run in field order, so if the channel view and the title view are both
    // missing, only item_live_player_channel_tv is reported.
    missingId: {
      id = R.id.item_live_player;
      PlayerView itemLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayer == null) {
        break missingId;
      }

      id = R.id.item_live_player_audio_btn;
      CheckBox itemLivePlayerAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayerAudioBtn == null) {
        break missingId;
      }

      id = R.id.item_live_player_channel_tv;
      TextView itemLivePlayerChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayerChannelTv == null) {
        break missingId;
      }

      id = R.id.item_live_player_controls;
      LinearLayout itemLivePlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayerControls == null) {
        break missingId;
      }

      id = R.id.item_live_player_fullscreen_btn;
      ImageView itemLivePlayerFullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayerFullscreenBtn == null) {
        break missingId;
      }

      id = R.id.item_live_player_program_subtitle;
      TextView itemLivePlayerProgramSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayerProgramSubtitle == null) {
        break missingId;
      }

      id = R.id.item_live_player_program_title;
      TextView itemLivePlayerProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLivePlayerProgramTitle == null) {
        break missingId;
      }

      // The lookups never check the root's type, so this cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemLivePlayerBinding((ConstraintLayout) rootView, itemLivePlayer,
          itemLivePlayerAudioBtn, itemLivePlayerChannelTv, itemLivePlayerControls,
          itemLivePlayerFullscreenBtn, itemLivePlayerProgramSubtitle, itemLivePlayerProgramTitle);
    }
    // Turns the integer id into its full resource name, so the message names the view rather than
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
