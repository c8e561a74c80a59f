/*
 * Binds the views of a layout built around a media3 PlayerView and DefaultTimeBar to typed,
 * non-null fields. inflate inflates the layout resource and hands the new root to bind. bind
 * resolves twenty required child ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. Only bind calls the private constructor, so a binding that exists has
 * every field set.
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
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentStoryViewBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; no public field duplicates this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView storyAdditionalInfoIcon;

  @NonNull
  public final TextView storyAdditionalInfoTv;

  @NonNull
  public final LinearLayout storyAdditionalInfoWrapper;

  @NonNull
  public final ImageView storyBackBtn;

  @NonNull
  public final LinearLayout storyBottomLl;

  @NonNull
  public final ImageView storyCommentIcon;

  @NonNull
  public final TextView storyCommentsNumber;

  @NonNull
  public final TextView storyDesc;

  @NonNull
  public final ImageView storyLikeIcon;

  @NonNull
  public final TextView storyLikesNumber;

  @NonNull
  public final ImageView storyMoreIcon;

  /**
   * Declared as media3's DefaultTimeBar, not an Android ProgressBar, so the layout must declare
   * that class at this id, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar storyProgressBar;

  @NonNull
  public final ImageView storyShareIcon;

  @NonNull
  public final TextView storySharesNumber;

  @NonNull
  public final LinearLayout storySideLl;

  @NonNull
  public final CircleImageView storyUserImage;

  @NonNull
  public final LinearLayout storyUserInfo;

  @NonNull
  public final TextView storyUserName;

  /**
   * A media3 PlayerView; this binding only holds the reference and sets no player on it.
   */
  @NonNull
  public final PlayerView storyVideo;

  @NonNull
  public final ImageView volumeIcon;

  /**
   * Private so instances only come from bind, which passes views it has already checked for null;
   * each argument is stored unchanged.
   */
  private FragmentStoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView storyAdditionalInfoIcon, @NonNull TextView storyAdditionalInfoTv,
      @NonNull LinearLayout storyAdditionalInfoWrapper, @NonNull ImageView storyBackBtn,
      @NonNull LinearLayout storyBottomLl, @NonNull ImageView storyCommentIcon,
      @NonNull TextView storyCommentsNumber, @NonNull TextView storyDesc,
      @NonNull ImageView storyLikeIcon, @NonNull TextView storyLikesNumber,
      @NonNull ImageView storyMoreIcon, @NonNull DefaultTimeBar storyProgressBar,
      @NonNull ImageView storyShareIcon, @NonNull TextView storySharesNumber,
      @NonNull LinearLayout storySideLl, @NonNull CircleImageView storyUserImage,
      @NonNull LinearLayout storyUserInfo, @NonNull TextView storyUserName,
      @NonNull PlayerView storyVideo, @NonNull ImageView volumeIcon) {
    this.rootView = rootView;
    this.storyAdditionalInfoIcon = storyAdditionalInfoIcon;
    this.storyAdditionalInfoTv = storyAdditionalInfoTv;
    this.storyAdditionalInfoWrapper = storyAdditionalInfoWrapper;
    this.storyBackBtn = storyBackBtn;
    this.storyBottomLl = storyBottomLl;
    this.storyCommentIcon = storyCommentIcon;
    this.storyCommentsNumber = storyCommentsNumber;
    this.storyDesc = storyDesc;
    this.storyLikeIcon = storyLikeIcon;
    this.storyLikesNumber = storyLikesNumber;
    this.storyMoreIcon = storyMoreIcon;
    this.storyProgressBar = storyProgressBar;
    this.storyShareIcon = storyShareIcon;
    this.storySharesNumber = storySharesNumber;
    this.storySideLl = storySideLl;
    this.storyUserImage = storyUserImage;
    this.storyUserInfo = storyUserInfo;
    this.storyUserName = storyUserName;
    this.storyVideo = storyVideo;
    this.volumeIcon = volumeIcon;
  }

  /**
   * Returns the root as ConstraintLayout rather than the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_* attributes are ignored
   * until it is added to a container.
   */
  @NonNull
  public static FragmentStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attachToRoot is fixed at false, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_story_view, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    // The root is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation surfaces any missing required id immediately.
    return bind(root);
  }

  /**
   * Finds each child with ViewBindings.findChildViewById, which searches the root's child views
   * and yields null on no match. Each result is assigned to a local of the field's declared type,
   * so a view of a different class at an id throws a ClassCastException.
   */
  @NonNull
  public static FragmentStoryViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block to the exception below, with id still set to
    // the failing id. For example, if story_like_icon is absent, the eight lookups before it
    // succeed and the message names story_like_icon.
    missingId: {
      id = R.id.story_additional_info_icon;
      ImageView storyAdditionalInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyAdditionalInfoIcon == null) {
        break missingId;
      }

      id = R.id.story_additional_info_tv;
      TextView storyAdditionalInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (storyAdditionalInfoTv == null) {
        break missingId;
      }

      id = R.id.story_additional_info_wrapper;
      LinearLayout storyAdditionalInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storyAdditionalInfoWrapper == null) {
        break missingId;
      }

      id = R.id.story_back_btn;
      ImageView storyBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (storyBackBtn == null) {
        break missingId;
      }

      id = R.id.story_bottom_ll;
      LinearLayout storyBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (storyBottomLl == null) {
        break missingId;
      }

      id = R.id.story_comment_icon;
      ImageView storyCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentIcon == null) {
        break missingId;
      }

      id = R.id.story_comments_number;
      TextView storyCommentsNumber = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsNumber == null) {
        break missingId;
      }

      id = R.id.story_desc;
      TextView storyDesc = ViewBindings.findChildViewById(rootView, id);
      if (storyDesc == null) {
        break missingId;
      }

      id = R.id.story_like_icon;
      ImageView storyLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyLikeIcon == null) {
        break missingId;
      }

      id = R.id.story_likes_number;
      TextView storyLikesNumber = ViewBindings.findChildViewById(rootView, id);
      if (storyLikesNumber == null) {
        break missingId;
      }

      id = R.id.story_more_icon;
      ImageView storyMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyMoreIcon == null) {
        break missingId;
      }

      id = R.id.story_progress_bar;
      DefaultTimeBar storyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storyProgressBar == null) {
        break missingId;
      }

      id = R.id.story_share_icon;
      ImageView storyShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyShareIcon == null) {
        break missingId;
      }

      id = R.id.story_shares_number;
      TextView storySharesNumber = ViewBindings.findChildViewById(rootView, id);
      if (storySharesNumber == null) {
        break missingId;
      }

      id = R.id.story_side_ll;
      LinearLayout storySideLl = ViewBindings.findChildViewById(rootView, id);
      if (storySideLl == null) {
        break missingId;
      }

      id = R.id.story_user_image;
      CircleImageView storyUserImage = ViewBindings.findChildViewById(rootView, id);
      if (storyUserImage == null) {
        break missingId;
      }

      id = R.id.story_user_info;
      LinearLayout storyUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (storyUserInfo == null) {
        break missingId;
      }

      id = R.id.story_user_name;
      TextView storyUserName = ViewBindings.findChildViewById(rootView, id);
      if (storyUserName == null) {
        break missingId;
      }

      id = R.id.story_video;
      PlayerView storyVideo = ViewBindings.findChildViewById(rootView, id);
      if (storyVideo == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is cast only here, so a missing
      // child is always reported before a root of the wrong type. A root that is not a
      // ConstraintLayout throws a ClassCastException at this point.
      return new FragmentStoryViewBinding((ConstraintLayout) rootView, storyAdditionalInfoIcon,
          storyAdditionalInfoTv, storyAdditionalInfoWrapper, storyBackBtn, storyBottomLl,
          storyCommentIcon, storyCommentsNumber, storyDesc, storyLikeIcon, storyLikesNumber,
          storyMoreIcon, storyProgressBar, storyShareIcon, storySharesNumber, storySideLl,
          storyUserImage, storyUserInfo, storyUserName, storyVideo, volumeIcon);
    }
    // Resolves the numeric id to its full resource name; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException instead of a null result keeps bind's @NonNull guarantee and stops a
    // mismatched layout at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
