/*
 * Maps the view_poll layout onto typed fields. The LinearLayout root holds a title, a question, an
 * image, a voter count, a background container and a RecyclerView. inflate builds the tree and
 * forwards it to bind, which finds six children by id in a fixed order and then takes the root
 * itself as pollWrapper. The private constructor only stores what bind found. A missing child
 * stops bind with a NullPointerException that names it.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrilin.R;

public final class ViewPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemPollAnswersRv;

  @NonNull
  public final LinearLayout itemPollBackground;

  @NonNull
  public final ShapeableImageView itemPollImage;

  @NonNull
  public final TextView itemPollQuestion;

  @NonNull
  public final TextView itemPollTitle;

  @NonNull
  public final TextView itemPollVoters;

  /**
   * Holds the same LinearLayout as rootView, so changes made through either one affect the same
   * view.
   */
  @NonNull
  public final LinearLayout pollWrapper;

  private ViewPollBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemPollAnswersRv, @NonNull LinearLayout itemPollBackground,
      @NonNull ShapeableImageView itemPollImage, @NonNull TextView itemPollQuestion,
      @NonNull TextView itemPollTitle, @NonNull TextView itemPollVoters,
      @NonNull LinearLayout pollWrapper) {
    this.rootView = rootView;
    this.itemPollAnswersRv = itemPollAnswersRv;
    this.itemPollBackground = itemPollBackground;
    this.itemPollImage = itemPollImage;
    this.itemPollQuestion = itemPollQuestion;
    this.itemPollTitle = itemPollTitle;
    this.itemPollVoters = itemPollVoters;
    this.pollWrapper = pollWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout's root rather than the parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPollBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the id of the first missing child.
    // For example, if item_poll_image is absent, the first two lookups succeed and the error names
    // item_poll_image.
    missingId: {
      id = R.id.item_poll_answers_rv;
      RecyclerView itemPollAnswersRv = ViewBindings.findChildViewById(rootView, id);
      if (itemPollAnswersRv == null) {
        break missingId;
      }

      id = R.id.item_poll_background;
      LinearLayout itemPollBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemPollBackground == null) {
        break missingId;
      }

      id = R.id.item_poll_image;
      ShapeableImageView itemPollImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPollImage == null) {
        break missingId;
      }

      id = R.id.item_poll_question;
      TextView itemPollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (itemPollQuestion == null) {
        break missingId;
      }

      id = R.id.item_poll_title;
      TextView itemPollTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPollTitle == null) {
        break missingId;
      }

      id = R.id.item_poll_voters;
      TextView itemPollVoters = ViewBindings.findChildViewById(rootView, id);
      if (itemPollVoters == null) {
        break missingId;
      }

      // No lookup happens here; the root is reused. This cast and the one below throw
      // ClassCastException if the root is not a LinearLayout, and that happens only after all six
      // lookups have succeeded.
      LinearLayout pollWrapper = (LinearLayout) rootView;

      return new ViewPollBinding((LinearLayout) rootView, itemPollAnswersRv, itemPollBackground,
          itemPollImage, itemPollQuestion, itemPollTitle, itemPollVoters, pollWrapper);
    }
    // The message is built from the resource name in package:id/entry form, so the thrown
    // NullPointerException says which id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
