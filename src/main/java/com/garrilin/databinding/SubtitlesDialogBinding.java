/*
 * Maps the subtitles_dialog layout onto typed fields. inflate builds the view tree from the layout
 * and hands it to bind. bind looks up the title TextView and the ListView by id under the root,
 * and the private constructor stores them with the root RelativeLayout. Callers read the fields
 * directly and place getRoot() wherever it is shown. bind throws if either child is absent.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class SubtitlesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subtitlesDialogTitle;

  @NonNull
  public final ListView subtitlesList;

  private SubtitlesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subtitlesDialogTitle, @NonNull ListView subtitlesList) {
    this.rootView = rootView;
    this.subtitlesDialogTitle = subtitlesDialogTitle;
    this.subtitlesList = subtitlesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitlesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so the inflater has no container to build the
    // root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitlesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root, and attaching is done
    // by hand below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.subtitles_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitlesDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block leaves id holding the id of the first view not found, in
    // lookup order. The error names that view, and the lookups after it are skipped.
    missingId: {
      id = R.id.subtitles_dialog_title;
      TextView subtitlesDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesDialogTitle == null) {
        break missingId;
      }

      id = R.id.subtitles_list;
      ListView subtitlesList = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a RelativeLayout.
      return new SubtitlesDialogBinding((RelativeLayout) rootView, subtitlesDialogTitle,
          subtitlesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
