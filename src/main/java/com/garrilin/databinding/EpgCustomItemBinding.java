/*
 * Binds a programme cell: a FrameLayout root holding title, description and live text views and a
 * gap image, plus a LinearLayout with a second set of title, description and live text views.
 * inflate loads the layout and calls bind. bind checks eight children and casts the root partway
 * through, throwing on the first absent child. The binding then exposes every view as a public
 * final field, with programWrapper being the same object as the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

/** A {@link ViewBinding} implementation. */
public final class EpgCustomItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. programWrapper refers to the same view, because bind casts the root into
   * both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView programDescDuplicated;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final LinearLayout programDuplicatedLayout;

  @NonNull
  public final ImageView programGapImage;

  @NonNull
  public final TextView programLive;

  @NonNull
  public final TextView programLiveDuplicated;

  @NonNull
  public final TextView programTitle;

  /**
   * Not found by ID: bind fills it from the root itself, so it is always identical to rootView.
   */
  @NonNull
  public final FrameLayout programWrapper;

  /**
   * Looked up last in bind, after the root has already been cast to FrameLayout.
   */
  @NonNull
  public final TextView progrmTitleDuplicated;

  private EpgCustomItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView programDescDuplicated, @NonNull TextView programDescription,
      @NonNull LinearLayout programDuplicatedLayout, @NonNull ImageView programGapImage,
      @NonNull TextView programLive, @NonNull TextView programLiveDuplicated,
      @NonNull TextView programTitle, @NonNull FrameLayout programWrapper,
      @NonNull TextView progrmTitleDuplicated) {
    this.rootView = rootView;
    this.programDescDuplicated = programDescDuplicated;
    this.programDescription = programDescription;
    this.programDuplicatedLayout = programDuplicatedLayout;
    this.programGapImage = programGapImage;
    this.programLive = programLive;
    this.programLiveDuplicated = programLiveDuplicated;
    this.programTitle = programTitle;
    this.programWrapper = programWrapper;
    this.progrmTitleDuplicated = progrmTitleDuplicated;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the cell is left detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching happens through addView below,
    // which throws if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.epg_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgCustomItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each ID is stored in id before its lookup, so a break reports the first absent view in this
    // order. For example, with both program_live and program_title missing, the message names
    // program_live, since it is checked earlier.
    missingId: {
      id = R.id.program_desc_duplicated;
      TextView programDescDuplicated = ViewBindings.findChildViewById(rootView, id);
      if (programDescDuplicated == null) {
        break missingId;
      }

      id = R.id.program_description;
      TextView programDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDescription == null) {
        break missingId;
      }

      id = R.id.program_duplicated_layout;
      LinearLayout programDuplicatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (programDuplicatedLayout == null) {
        break missingId;
      }

      id = R.id.program_gap_image;
      ImageView programGapImage = ViewBindings.findChildViewById(rootView, id);
      if (programGapImage == null) {
        break missingId;
      }

      id = R.id.program_live;
      TextView programLive = ViewBindings.findChildViewById(rootView, id);
      if (programLive == null) {
        break missingId;
      }

      id = R.id.program_live_duplicated;
      TextView programLiveDuplicated = ViewBindings.findChildViewById(rootView, id);
      if (programLiveDuplicated == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      // This cast runs before the last lookup. A root that is not a FrameLayout therefore throws
      // ClassCastException here, whether or not progrm_title_duplicated is present. No ID is set
      // for this step.
      FrameLayout programWrapper = (FrameLayout) rootView;

      id = R.id.progrm_title_duplicated;
      TextView progrmTitleDuplicated = ViewBindings.findChildViewById(rootView, id);
      if (progrmTitleDuplicated == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Six of them are TextView, so
      // swapping two still compiles but binds the wrong views.
      return new EpgCustomItemBinding((FrameLayout) rootView, programDescDuplicated,
          programDescription, programDuplicatedLayout, programGapImage, programLive,
          programLiveDuplicated, programTitle, programWrapper, progrmTitleDuplicated);
    }
    // getResourceName converts the stored ID to a name such as com.garrilin:id/program_gap_image.
    // That name is appended to the fixed message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
