/*
 * Binds the upload progress bottom-sheet layout, a LinearLayout root holding two text views and a
 * progress bar, into typed fields. Callers inflate through either overload or pass an existing
 * tree to bind. bind requires all three children and reports the first missing one by resource
 * name.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentUploadProgressBottomSheetBinding implements ViewBinding {
  /**
   * This holds the root passed to bind, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uploadingDesc;

  @NonNull
  public final ProgressBar uploadingProgress;

  @NonNull
  public final TextView uploadingTv;

  private FragmentUploadProgressBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uploadingDesc, @NonNull ProgressBar uploadingProgress,
      @NonNull TextView uploadingTv) {
    this.rootView = rootView;
    this.uploadingDesc = uploadingDesc;
    this.uploadingProgress = uploadingProgress;
    this.uploadingTv = uploadingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadProgressBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The tree is created with no parent, so the root's layout_* attributes wait until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadProgressBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to addView, so bind gets
    // the layout's root rather than the parent, which must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_upload_progress_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadProgressBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as uploading_desc, uploading_progress, uploading_tv. If only uploading_tv is
    // missing, the first two pass and the break leaves id at uploading_tv for the message below.
    missingId: {
      id = R.id.uploading_desc;
      TextView uploadingDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadingDesc == null) {
        break missingId;
      }

      id = R.id.uploading_progress;
      ProgressBar uploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }

      id = R.id.uploading_tv;
      TextView uploadingTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadingTv == null) {
        break missingId;
      }

      // The root is never looked up by id, so only this cast checks it, and a root of another type
      // throws ClassCastException.
      return new FragmentUploadProgressBottomSheetBinding((LinearLayout) rootView, uploadingDesc,
          uploadingProgress, uploadingTv);
    }
    // This is reached only after a break; the last id tried becomes a package:id/entry name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
