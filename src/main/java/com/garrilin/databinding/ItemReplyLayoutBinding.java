/*
 * Builds the item_reply_layout view tree and binds its root LinearLayout and seven child views to
 * final fields, including a CircleImageView from the circleimageview library. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id in field
 * order, breaks out at the first miss to throw NullPointerException, and otherwise calls the
 * private constructor with the root cast to LinearLayout. Unlike most of these bindings, no field
 * refers to the root itself, which is reachable only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemReplyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentReplyLikeIv;

  @NonNull
  public final TextView commentReplyLikes;

  @NonNull
  public final CircleImageView commentReplyProfileIv;

  @NonNull
  public final TextView commentReplyReplyBtn;

  @NonNull
  public final TextView commentReplyTimestamp;

  @NonNull
  public final TextView commentReplyTv;

  @NonNull
  public final TextView commentReplyUsername;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only when all seven
   * lookups returned non-null views.
   */
  private ItemReplyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentReplyLikeIv, @NonNull TextView commentReplyLikes,
      @NonNull CircleImageView commentReplyProfileIv, @NonNull TextView commentReplyReplyBtn,
      @NonNull TextView commentReplyTimestamp, @NonNull TextView commentReplyTv,
      @NonNull TextView commentReplyUsername) {
    this.rootView = rootView;
    this.commentReplyLikeIv = commentReplyLikeIv;
    this.commentReplyLikes = commentReplyLikes;
    this.commentReplyProfileIv = commentReplyProfileIv;
    this.commentReplyReplyBtn = commentReplyReplyBtn;
    this.commentReplyTimestamp = commentReplyTimestamp;
    this.commentReplyTv = commentReplyTv;
    this.commentReplyUsername = commentReplyUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from adding the view to the parent, so the returned view is the
    // layout root that bind expects and attaching happens only once, through addView below.
    View root = inflater.inflate(R.layout.item_reply_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    // Labelled block: every lookup that returns null breaks out to the error code below, with id
    // set to that lookup's id.
    missingId: {
      id = R.id.comment_reply_like_iv;
      ImageView commentReplyLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyLikeIv == null) {
        break missingId;
      }

      id = R.id.comment_reply_likes;
      TextView commentReplyLikes = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyLikes == null) {
        break missingId;
      }

      id = R.id.comment_reply_profile_iv;
      // The lookup's result type is inferred from this variable, so a view with this id that is
      // not a CircleImageView throws ClassCastException here instead of being reported as missing.
      CircleImageView commentReplyProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyProfileIv == null) {
        break missingId;
      }

      id = R.id.comment_reply_reply_btn;
      TextView commentReplyReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyReplyBtn == null) {
        break missingId;
      }

      id = R.id.comment_reply_timestamp;
      TextView commentReplyTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyTimestamp == null) {
        break missingId;
      }

      id = R.id.comment_reply_tv;
      TextView commentReplyTv = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyTv == null) {
        break missingId;
      }

      id = R.id.comment_reply_username;
      TextView commentReplyUsername = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyUsername == null) {
        break missingId;
      }

      // The root type is not checked by the lookups, so a layout root other than a LinearLayout
      // fails here with ClassCastException.
      return new ItemReplyLayoutBinding((LinearLayout) rootView, commentReplyLikeIv,
          commentReplyLikes, commentReplyProfileIv, commentReplyReplyBtn, commentReplyTimestamp,
          commentReplyTv, commentReplyUsername);
    }
    // Resolves the failing id to its resource name so the exception message identifies which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
