/*
 * Builds the item_poll_answer view tree and binds its root FrameLayout and five child views to
 * final fields. Each inflate overload inflates the layout and passes the new root to bind. bind
 * looks up the five children in order, stops at the first missing id, and only then casts the
 * root. The root is exposed both through getRoot and as itemPollAnswerWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemPollAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemPollAnswerPercent;

  /**
   * A FrameLayout found among the root's children by id; it is a different object from the root
   * FrameLayout that itemPollAnswerWrapper refers to.
   */
  @NonNull
  public final FrameLayout itemPollAnswerPercentBackground;

  @NonNull
  public final LinearLayout itemPollAnswerPercentWrapper;

  @NonNull
  public final ProgressBar itemPollAnswerProgress;

  @NonNull
  public final TextView itemPollAnswerText;

  /**
   * Same object as rootView; it is taken by casting the root after the child lookups, not by an id
   * lookup.
   */
  @NonNull
  public final FrameLayout itemPollAnswerWrapper;

  private ItemPollAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemPollAnswerPercent,
      @NonNull FrameLayout itemPollAnswerPercentBackground,
      @NonNull LinearLayout itemPollAnswerPercentWrapper,
      @NonNull ProgressBar itemPollAnswerProgress, @NonNull TextView itemPollAnswerText,
      @NonNull FrameLayout itemPollAnswerWrapper) {
    this.rootView = rootView;
    this.itemPollAnswerPercent = itemPollAnswerPercent;
    this.itemPollAnswerPercentBackground = itemPollAnswerPercentBackground;
    this.itemPollAnswerPercentWrapper = itemPollAnswerPercentWrapper;
    this.itemPollAnswerProgress = itemPollAnswerProgress;
    this.itemPollAnswerText = itemPollAnswerText;
    this.itemPollAnswerWrapper = itemPollAnswerWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root for bind even when a parent
    // is given.
    View root = inflater.inflate(R.layout.item_poll_answer, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollAnswerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    // The block is left early by break on a null lookup; only when all five children are found
    // does control reach the return inside it.
    missingId: {
      id = R.id.item_poll_answer_percent;
      TextView itemPollAnswerPercent = ViewBindings.findChildViewById(rootView, id);
      if (itemPollAnswerPercent == null) {
        break missingId;
      }

      id = R.id.item_poll_answer_percent_background;
      FrameLayout itemPollAnswerPercentBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemPollAnswerPercentBackground == null) {
        break missingId;
      }

      id = R.id.item_poll_answer_percent_wrapper;
      LinearLayout itemPollAnswerPercentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemPollAnswerPercentWrapper == null) {
        break missingId;
      }

      id = R.id.item_poll_answer_progress;
      ProgressBar itemPollAnswerProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemPollAnswerProgress == null) {
        break missingId;
      }

      id = R.id.item_poll_answer_text;
      TextView itemPollAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (itemPollAnswerText == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root of the
      // wrong type can fail with ClassCastException.
      FrameLayout itemPollAnswerWrapper = (FrameLayout) rootView;

      return new ItemPollAnswerBinding((FrameLayout) rootView, itemPollAnswerPercent,
          itemPollAnswerPercentBackground, itemPollAnswerPercentWrapper, itemPollAnswerProgress,
          itemPollAnswerText, itemPollAnswerWrapper);
    }
    // id still holds the last id assigned before the break, so the message names exactly the child
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
