/*
 * Binds the views of the story comments bottom-sheet layout to typed, non-null fields. Callers can
 * call inflate, which inflates the layout resource and passes the new root to bind. They can also
 * call bind on a root they already have. bind resolves each required child id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a constructed binding never
 * holds a missing view. Every field is final and set once by the private constructor, which only
 * bind calls.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentStoryCommentsBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the public storyCommentsRoot field refers to
   * the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentActionsWrapper;

  @NonNull
  public final ImageView commentDeleteIv;

  @NonNull
  public final ImageView commentReportIv;

  @NonNull
  public final TextView storyCommentsEmpty;

  @NonNull
  public final TextView storyCommentsInputPost;

  @NonNull
  public final EditText storyCommentsInputText;

  @NonNull
  public final LinearLayout storyCommentsInputWrapper;

  @NonNull
  public final LinearLayout storyCommentsLl;

  @NonNull
  public final ImageView storyCommentsMinimize;

  /**
   * Declared as the hdodenhof CircleImageView, so the layout must use that class at this id, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView storyCommentsProfileIv;

  @NonNull
  public final ProgressBar storyCommentsProgressBar;

  @NonNull
  public final RecyclerView storyCommentsReactionsRv;

  @NonNull
  public final ImageView storyCommentsReplyingCloseBtn;

  @NonNull
  public final TextView storyCommentsReplyingTv;

  @NonNull
  public final LinearLayout storyCommentsReplyingWrapper;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout storyCommentsRoot;

  @NonNull
  public final RecyclerView storyCommentsRv;

  @NonNull
  public final ConstraintLayout storyCommentsSectionWrapper;

  @NonNull
  public final View storyCommentsSeparationViewOne;

  @NonNull
  public final View storyCommentsSeparationViewTwo;

  @NonNull
  public final TextView storyCommentsTv;

  /**
   * Private so instances only come from bind, which has already rejected null lookups; the
   * constructor itself checks nothing and just stores each argument.
   */
  private FragmentStoryCommentsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commentActionsWrapper, @NonNull ImageView commentDeleteIv,
      @NonNull ImageView commentReportIv, @NonNull TextView storyCommentsEmpty,
      @NonNull TextView storyCommentsInputPost, @NonNull EditText storyCommentsInputText,
      @NonNull LinearLayout storyCommentsInputWrapper, @NonNull LinearLayout storyCommentsLl,
      @NonNull ImageView storyCommentsMinimize, @NonNull CircleImageView storyCommentsProfileIv,
      @NonNull ProgressBar storyCommentsProgressBar,
      @NonNull RecyclerView storyCommentsReactionsRv,
      @NonNull ImageView storyCommentsReplyingCloseBtn, @NonNull TextView storyCommentsReplyingTv,
      @NonNull LinearLayout storyCommentsReplyingWrapper, @NonNull ConstraintLayout storyCommentsRoot,
      @NonNull RecyclerView storyCommentsRv,
      @NonNull ConstraintLayout storyCommentsSectionWrapper,
      @NonNull View storyCommentsSeparationViewOne, @NonNull View storyCommentsSeparationViewTwo,
      @NonNull TextView storyCommentsTv) {
    this.rootView = rootView;
    this.commentActionsWrapper = commentActionsWrapper;
    this.commentDeleteIv = commentDeleteIv;
    this.commentReportIv = commentReportIv;
    this.storyCommentsEmpty = storyCommentsEmpty;
    this.storyCommentsInputPost = storyCommentsInputPost;
    this.storyCommentsInputText = storyCommentsInputText;
    this.storyCommentsInputWrapper = storyCommentsInputWrapper;
    this.storyCommentsLl = storyCommentsLl;
    this.storyCommentsMinimize = storyCommentsMinimize;
    this.storyCommentsProfileIv = storyCommentsProfileIv;
    this.storyCommentsProgressBar = storyCommentsProgressBar;
    this.storyCommentsReactionsRv = storyCommentsReactionsRv;
    this.storyCommentsReplyingCloseBtn = storyCommentsReplyingCloseBtn;
    this.storyCommentsReplyingTv = storyCommentsReplyingTv;
    this.storyCommentsReplyingWrapper = storyCommentsReplyingWrapper;
    this.storyCommentsRoot = storyCommentsRoot;
    this.storyCommentsRv = storyCommentsRv;
    this.storyCommentsSectionWrapper = storyCommentsSectionWrapper;
    this.storyCommentsSeparationViewOne = storyCommentsSeparationViewOne;
    this.storyCommentsSeparationViewTwo = storyCommentsSeparationViewTwo;
    this.storyCommentsTv = storyCommentsTv;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout_* attributes on the root
   * are ignored and the root is not attached anywhere.
   */
  @NonNull
  public static FragmentStoryCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to that container;
    // attachToRoot is always false here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_story_comments_bottom_sheet, parent, false);
    // Despite @Nullable, parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException. Attaching happens before bind, so if bind then throws, the inflated
    // root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root makes a layout lacking any required id fail here instead
    // of at a later field access.
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which searches the root's child views
   * and yields null when nothing matches. Each result is assigned to a local of the field's type,
   * so a view of another class at that id fails with a ClassCastException. rootView must also be a
   * ConstraintLayout, since it is cast for the root fields.
   */
  @NonNull
  public static FragmentStoryCommentsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is the single exit for every failed lookup: break skips the return and
    // falls through to the exception, with id still holding the id that failed. For example, if
    // story_comments_input_text is absent, the first five lookups succeed, id is left at
    // R.id.story_comments_input_text and the message names that resource.
    missingId: {
      id = R.id.comment_actions_wrapper;
      LinearLayout commentActionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (commentActionsWrapper == null) {
        break missingId;
      }

      id = R.id.comment_delete_iv;
      ImageView commentDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (commentDeleteIv == null) {
        break missingId;
      }

      id = R.id.comment_report_iv;
      ImageView commentReportIv = ViewBindings.findChildViewById(rootView, id);
      if (commentReportIv == null) {
        break missingId;
      }

      id = R.id.story_comments_empty;
      TextView storyCommentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsEmpty == null) {
        break missingId;
      }

      id = R.id.story_comments_input_post;
      TextView storyCommentsInputPost = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsInputPost == null) {
        break missingId;
      }

      id = R.id.story_comments_input_text;
      EditText storyCommentsInputText = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsInputText == null) {
        break missingId;
      }

      id = R.id.story_comments_input_wrapper;
      LinearLayout storyCommentsInputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsInputWrapper == null) {
        break missingId;
      }

      id = R.id.story_comments_ll;
      LinearLayout storyCommentsLl = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsLl == null) {
        break missingId;
      }

      id = R.id.story_comments_minimize;
      ImageView storyCommentsMinimize = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsMinimize == null) {
        break missingId;
      }

      id = R.id.story_comments_profile_iv;
      CircleImageView storyCommentsProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsProfileIv == null) {
        break missingId;
      }

      id = R.id.story_comments_progress_bar;
      ProgressBar storyCommentsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsProgressBar == null) {
        break missingId;
      }

      id = R.id.story_comments_reactions_rv;
      RecyclerView storyCommentsReactionsRv = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsReactionsRv == null) {
        break missingId;
      }

      id = R.id.story_comments_replying_close_btn;
      ImageView storyCommentsReplyingCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsReplyingCloseBtn == null) {
        break missingId;
      }

      id = R.id.story_comments_replying_tv;
      TextView storyCommentsReplyingTv = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsReplyingTv == null) {
        break missingId;
      }

      id = R.id.story_comments_replying_wrapper;
      LinearLayout storyCommentsReplyingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsReplyingWrapper == null) {
        break missingId;
      }

      // The cast sits between lookups, after the first fifteen and before the last five. A root
      // that is not a ConstraintLayout therefore throws a ClassCastException only once those
      // fifteen views are found. A missing view among the fifteen is reported first, and the last
      // five are never checked.
      ConstraintLayout storyCommentsRoot = (ConstraintLayout) rootView;

      id = R.id.story_comments_rv;
      RecyclerView storyCommentsRv = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsRv == null) {
        break missingId;
      }

      id = R.id.story_comments_section_wrapper;
      ConstraintLayout storyCommentsSectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsSectionWrapper == null) {
        break missingId;
      }

      id = R.id.story_comments_separation_view_one;
      View storyCommentsSeparationViewOne = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsSeparationViewOne == null) {
        break missingId;
      }

      id = R.id.story_comments_separation_view_two;
      View storyCommentsSeparationViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsSeparationViewTwo == null) {
        break missingId;
      }

      id = R.id.story_comments_tv;
      TextView storyCommentsTv = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentsTv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; rootView is cast again for the
      // private root field, so both root references hold the same layout.
      return new FragmentStoryCommentsBottomSheetBinding((ConstraintLayout) rootView,
          commentActionsWrapper, commentDeleteIv, commentReportIv, storyCommentsEmpty,
          storyCommentsInputPost, storyCommentsInputText, storyCommentsInputWrapper,
          storyCommentsLl, storyCommentsMinimize, storyCommentsProfileIv, storyCommentsProgressBar,
          storyCommentsReactionsRv, storyCommentsReplyingCloseBtn, storyCommentsReplyingTv,
          storyCommentsReplyingWrapper, storyCommentsRoot, storyCommentsRv,
          storyCommentsSectionWrapper, storyCommentsSeparationViewOne,
          storyCommentsSeparationViewTwo, storyCommentsTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise, so a mismatched layout
    // fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
