/*
 * Binds the item_help layout: a LinearLayout root that doubles as the help wrapper, containing
 * question and answer TextViews and an arrow ImageView. Callers inflate through one of the inflate
 * overloads or call bind on an existing root. bind resolves the three children in order and throws
 * NullPointerException naming the first missing id, so every returned binding has all four
 * references set.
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

public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpAnswer;

  @NonNull
  public final ImageView helpArrowImage;

  @NonNull
  public final TextView helpQuestion;

  @NonNull
  public final LinearLayout helpWrapper;

  private ItemHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView helpAnswer,
      @NonNull ImageView helpArrowImage, @NonNull TextView helpQuestion,
      @NonNull LinearLayout helpWrapper) {
    this.rootView = rootView;
    this.helpAnswer = helpAnswer;
    this.helpArrowImage = helpArrowImage;
    this.helpQuestion = helpQuestion;
    this.helpWrapper = helpWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached with no parent, so the root has no parent-supplied layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    int id;
    // The order checked is answer, arrow image, question, so a layout missing both answer and
    // question reports only help_answer.
    missingId: {
      id = R.id.help_answer;
      TextView helpAnswer = ViewBindings.findChildViewById(rootView, id);
      if (helpAnswer == null) {
        break missingId;
      }

      id = R.id.help_arrow_image;
      ImageView helpArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (helpArrowImage == null) {
        break missingId;
      }

      id = R.id.help_question;
      TextView helpQuestion = ViewBindings.findChildViewById(rootView, id);
      if (helpQuestion == null) {
        break missingId;
      }

      // No lookup is needed for the wrapper since it is the root; helpWrapper and rootView refer
      // to the same LinearLayout.
      LinearLayout helpWrapper = (LinearLayout) rootView;

      return new ItemHelpBinding((LinearLayout) rootView, helpAnswer, helpArrowImage, helpQuestion,
          helpWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
