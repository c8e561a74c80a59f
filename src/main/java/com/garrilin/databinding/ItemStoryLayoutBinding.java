/*
 * Holds typed references to the views of the story item layout, so callers can reach them without
 * repeated lookups. Either call inflate, which builds the layout and hands the new root to bind,
 * or call bind directly on a view already inflated from that layout. bind resolves each required
 * child by resource ID and stops at the first one it cannot find, throwing an exception that names
 * it. Only then is the instance built, so every public field is set once and is non-null
 * afterwards.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemStoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView storyDescription;

  @NonNull
  public final TextView storyDuration;

  @NonNull
  public final ImageView storyIv;

  @NonNull
  public final TextView storyPending;

  /**
   * Not a separate child: bind fills it with the root view itself, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout storyRoot;

  @NonNull
  public final LinearLayout storyUserAdditionalInfoWrapper;

  @NonNull
  public final CircleImageView storyUserImage;

  @NonNull
  public final TextView storyUserName;

  @NonNull
  public final FrameLayout unlistedStoryWrapper;

  @NonNull
  public final TextView unlistedTv;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Private so that instances only come from bind, which has already found every view; the
   * constructor stores the references without checking them.
   */
  private ItemStoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView storyDescription, @NonNull TextView storyDuration,
      @NonNull ImageView storyIv, @NonNull TextView storyPending,
      @NonNull ConstraintLayout storyRoot, @NonNull LinearLayout storyUserAdditionalInfoWrapper,
      @NonNull CircleImageView storyUserImage, @NonNull TextView storyUserName,
      @NonNull FrameLayout unlistedStoryWrapper, @NonNull TextView unlistedTv,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.storyDescription = storyDescription;
    this.storyDuration = storyDuration;
    this.storyIv = storyIv;
    this.storyPending = storyPending;
    this.storyRoot = storyRoot;
    this.storyUserAdditionalInfoWrapper = storyUserAdditionalInfoWrapper;
    this.storyUserImage = storyUserImage;
    this.storyUserName = storyUserName;
    this.unlistedStoryWrapper = unlistedStoryWrapper;
    this.unlistedTv = unlistedTv;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container, and
    // the returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout parameters
    // that suit it, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.item_story_layout, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // missing.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path below.
    missingId: {
      id = R.id.story_description;
      // findChildViewById searches the descendants of rootView but not rootView itself, and the
      // lookups run in field order.
      TextView storyDescription = ViewBindings.findChildViewById(rootView, id);
      if (storyDescription == null) {
        break missingId;
      }

      id = R.id.story_duration;
      // Example: if story_duration is absent from the layout, the block breaks here with id equal
      // to R.id.story_duration, and the later views are never searched.
      TextView storyDuration = ViewBindings.findChildViewById(rootView, id);
      if (storyDuration == null) {
        break missingId;
      }

      id = R.id.story_iv;
      ImageView storyIv = ViewBindings.findChildViewById(rootView, id);
      if (storyIv == null) {
        break missingId;
      }

      id = R.id.story_pending;
      TextView storyPending = ViewBindings.findChildViewById(rootView, id);
      if (storyPending == null) {
        break missingId;
      }

      // The root carries this view's own ID, which a child search would not match, so it is cast
      // instead; a root of another type throws ClassCastException here rather than reaching the
      // error path.
      ConstraintLayout storyRoot = (ConstraintLayout) rootView;

      id = R.id.story_user_additional_info_wrapper;
      LinearLayout storyUserAdditionalInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storyUserAdditionalInfoWrapper == null) {
        break missingId;
      }

      id = R.id.story_user_image;
      CircleImageView storyUserImage = ViewBindings.findChildViewById(rootView, id);
      if (storyUserImage == null) {
        break missingId;
      }

      id = R.id.story_user_name;
      TextView storyUserName = ViewBindings.findChildViewById(rootView, id);
      if (storyUserName == null) {
        break missingId;
      }

      id = R.id.unlisted_story_wrapper;
      FrameLayout unlistedStoryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (unlistedStoryWrapper == null) {
        break missingId;
      }

      id = R.id.unlisted_tv;
      TextView unlistedTv = ViewBindings.findChildViewById(rootView, id);
      if (unlistedTv == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast a second time and is the
      // same object as storyRoot.
      return new ItemStoryLayoutBinding((ConstraintLayout) rootView, storyDescription, storyDuration,
          storyIv, storyPending, storyRoot, storyUserAdditionalInfoWrapper, storyUserImage,
          storyUserName, unlistedStoryWrapper, unlistedTv, wrapper);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so the message
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
