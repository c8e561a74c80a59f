/*
 * Wraps the item_comment_layout layout: one comment row with author picture, name, text,
 * timestamp, like icon and count, and a reply area containing a RecyclerView. Inflate loads the
 * layout and passes its root to bind. Bind looks up eleven required descendants and builds the
 * binding through the private constructor. Fields are public final and set once, so each row's
 * binding stays tied to the tree it was built from, which suits holding one binding per list item.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommentLayoutBinding implements ViewBinding {
  /**
   * The row's root. Bind casts the given root to LinearLayout after every lookup succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentLikeIv;

  @NonNull
  public final TextView commentLikes;

  @NonNull
  public final CircleImageView commentProfileIv;

  @NonNull
  public final TextView commentRepliesBtn;

  /**
   * The binding only locates this list. Any adapter or layout manager for the replies must be set
   * by the caller.
   */
  @NonNull
  public final RecyclerView commentRepliesRv;

  @NonNull
  public final LinearLayout commentRepliesWrapper;

  @NonNull
  public final TextView commentReplyBtn;

  @NonNull
  public final TextView commentTimestamp;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final TextView commentUsername;

  @NonNull
  public final TextView commentsRepliesLoadMore;

  /**
   * Eight of the eleven child parameters are TextViews. Swapping two in this list or in the call
   * from bind compiles but puts views in the wrong fields, so both orders must match the field
   * order.
   */
  private ItemCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentLikeIv, @NonNull TextView commentLikes,
      @NonNull CircleImageView commentProfileIv, @NonNull TextView commentRepliesBtn,
      @NonNull RecyclerView commentRepliesRv, @NonNull LinearLayout commentRepliesWrapper,
      @NonNull TextView commentReplyBtn, @NonNull TextView commentTimestamp,
      @NonNull TextView commentTv, @NonNull TextView commentUsername,
      @NonNull TextView commentsRepliesLoadMore) {
    this.rootView = rootView;
    this.commentLikeIv = commentLikeIv;
    this.commentLikes = commentLikes;
    this.commentProfileIv = commentProfileIv;
    this.commentRepliesBtn = commentRepliesBtn;
    this.commentRepliesRv = commentRepliesRv;
    this.commentRepliesWrapper = commentRepliesWrapper;
    this.commentReplyBtn = commentReplyBtn;
    this.commentTimestamp = commentTimestamp;
    this.commentTv = commentTv;
    this.commentUsername = commentUsername;
    this.commentsRepliesLoadMore = commentsRepliesLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row receives no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the row's own root, which bind requires; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_comment_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw after this block, carrying its id. Checks run in
    // alphabetical order of id name, so only the first missing view in that order is reported.
    missingId: {
      id = R.id.comment_like_iv;
      ImageView commentLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (commentLikeIv == null) {
        break missingId;
      }

      id = R.id.comment_likes;
      TextView commentLikes = ViewBindings.findChildViewById(rootView, id);
      if (commentLikes == null) {
        break missingId;
      }

      id = R.id.comment_profile_iv;
      CircleImageView commentProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (commentProfileIv == null) {
        break missingId;
      }

      id = R.id.comment_replies_btn;
      TextView commentRepliesBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentRepliesBtn == null) {
        break missingId;
      }

      id = R.id.comment_replies_rv;
      RecyclerView commentRepliesRv = ViewBindings.findChildViewById(rootView, id);
      if (commentRepliesRv == null) {
        break missingId;
      }

      id = R.id.comment_replies_wrapper;
      LinearLayout commentRepliesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (commentRepliesWrapper == null) {
        break missingId;
      }

      id = R.id.comment_reply_btn;
      TextView commentReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyBtn == null) {
        break missingId;
      }

      id = R.id.comment_timestamp;
      TextView commentTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (commentTimestamp == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = ViewBindings.findChildViewById(rootView, id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.comment_username;
      TextView commentUsername = ViewBindings.findChildViewById(rootView, id);
      if (commentUsername == null) {
        break missingId;
      }

      // Checked last because "comment_" sorts before "comments": the character after "comment" is
      // '_' (0x5F) in the other ids and 's' (0x73) here.
      id = R.id.comments_replies_load_more;
      TextView commentsRepliesLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (commentsRepliesLoadMore == null) {
        break missingId;
      }

      // Reached only with all eleven views found; the order of arguments must follow the
      // constructor's parameter list.
      return new ItemCommentLayoutBinding((LinearLayout) rootView, commentLikeIv, commentLikes,
          commentProfileIv, commentRepliesBtn, commentRepliesRv, commentRepliesWrapper,
          commentReplyBtn, commentTimestamp, commentTv, commentUsername, commentsRepliesLoadMore);
    }
    // Builds the message from the last attempted id. A missing comment_tv, for example, gives a
    // name ending in ":id/comment_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
