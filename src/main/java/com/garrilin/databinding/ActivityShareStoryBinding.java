/*
 * Binds the activity_share_story layout to typed fields for its views: a caption input inside a
 * ResellerTextInputLayout, a category RecyclerView and labels, close, save and publish controls, a
 * preview image, three LinearLayouts, a separator and a title. Both inflate overloads end in bind.
 * bind checks fourteen ids in order and throws a NullPointerException naming the first absent one,
 * so a returned binding never holds a null view. The ConstraintLayout root appears as rootView
 * behind getRoot and again as the public shareStoryWrapper.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;

public final class ActivityShareStoryBinding implements ViewBinding {
  /**
   * Backing field for getRoot; bind fills it from the same cast as shareStoryWrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText shareStoryCaptionInput;

  @NonNull
  public final ResellerTextInputLayout shareStoryCaptionLayout;

  /**
   * Only found here; no adapter or layout manager is set, so a RecyclerView shows no items until
   * the caller supplies both.
   */
  @NonNull
  public final RecyclerView shareStoryCategoriesLayoutRv;

  @NonNull
  public final TextView shareStoryCategoryTv;

  @NonNull
  public final ImageView shareStoryCloseBtn;

  @NonNull
  public final LinearLayout shareStoryLl1;

  @NonNull
  public final LinearLayout shareStoryLl2;

  @NonNull
  public final LinearLayout shareStoryLl3;

  @NonNull
  public final ImageView shareStoryPreviewImage;

  /**
   * Declared as TextView, so callers reach only TextView members and use the inherited View click
   * listener for it.
   */
  @NonNull
  public final TextView shareStoryPublishBtn;

  @NonNull
  public final TextView shareStorySaveBtn;

  @NonNull
  public final TextView shareStorySelectedCategory;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View shareStorySeparator;

  @NonNull
  public final TextView shareStoryTitle;

  /**
   * Not looked up: bind casts the root itself, so this and rootView are the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout shareStoryWrapper;

  /**
   * Sixteen parameters, matched by position to the call at the end of bind; adding a view means
   * changing the field list, this signature and that call together.
   */
  private ActivityShareStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText shareStoryCaptionInput,
      @NonNull ResellerTextInputLayout shareStoryCaptionLayout,
      @NonNull RecyclerView shareStoryCategoriesLayoutRv, @NonNull TextView shareStoryCategoryTv,
      @NonNull ImageView shareStoryCloseBtn, @NonNull LinearLayout shareStoryLl1,
      @NonNull LinearLayout shareStoryLl2, @NonNull LinearLayout shareStoryLl3,
      @NonNull ImageView shareStoryPreviewImage, @NonNull TextView shareStoryPublishBtn,
      @NonNull TextView shareStorySaveBtn, @NonNull TextView shareStorySelectedCategory,
      @NonNull View shareStorySeparator, @NonNull TextView shareStoryTitle,
      @NonNull ConstraintLayout shareStoryWrapper) {
    this.rootView = rootView;
    this.shareStoryCaptionInput = shareStoryCaptionInput;
    this.shareStoryCaptionLayout = shareStoryCaptionLayout;
    this.shareStoryCategoriesLayoutRv = shareStoryCategoriesLayoutRv;
    this.shareStoryCategoryTv = shareStoryCategoryTv;
    this.shareStoryCloseBtn = shareStoryCloseBtn;
    this.shareStoryLl1 = shareStoryLl1;
    this.shareStoryLl2 = shareStoryLl2;
    this.shareStoryLl3 = shareStoryLl3;
    this.shareStoryPreviewImage = shareStoryPreviewImage;
    this.shareStoryPublishBtn = shareStoryPublishBtn;
    this.shareStorySaveBtn = shareStorySaveBtn;
    this.shareStorySelectedCategory = shareStorySelectedCategory;
    this.shareStorySeparator = shareStorySeparator;
    this.shareStoryTitle = shareStoryTitle;
    this.shareStoryWrapper = shareStoryWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned for bind; the parent
    // only supplies layout params, and attaching happens below only when asked, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_share_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareStoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id that could not be found.
    int id;
    // Every failed check breaks out here with id holding the lookup in progress, so control skips
    // the return and reaches the throw.
    missingId: {
      id = R.id.share_story_caption_input;
      // findChildViewById searches below rootView and returns null when the id is absent, which
      // each check tests.
      TextInputEditText shareStoryCaptionInput = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryCaptionInput == null) {
        break missingId;
      }

      id = R.id.share_story_caption_layout;
      ResellerTextInputLayout shareStoryCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryCaptionLayout == null) {
        break missingId;
      }

      id = R.id.share_story_categories_layout_rv;
      RecyclerView shareStoryCategoriesLayoutRv = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryCategoriesLayoutRv == null) {
        break missingId;
      }

      id = R.id.share_story_category_tv;
      TextView shareStoryCategoryTv = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryCategoryTv == null) {
        break missingId;
      }

      id = R.id.share_story_close_btn;
      ImageView shareStoryCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryCloseBtn == null) {
        break missingId;
      }

      id = R.id.share_story_ll_1;
      LinearLayout shareStoryLl1 = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryLl1 == null) {
        break missingId;
      }

      id = R.id.share_story_ll_2;
      LinearLayout shareStoryLl2 = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryLl2 == null) {
        break missingId;
      }

      id = R.id.share_story_ll_3;
      LinearLayout shareStoryLl3 = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryLl3 == null) {
        break missingId;
      }

      id = R.id.share_story_preview_image;
      ImageView shareStoryPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryPreviewImage == null) {
        break missingId;
      }

      id = R.id.share_story_publish_btn;
      TextView shareStoryPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryPublishBtn == null) {
        break missingId;
      }

      id = R.id.share_story_save_btn;
      TextView shareStorySaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareStorySaveBtn == null) {
        break missingId;
      }

      id = R.id.share_story_selected_category;
      TextView shareStorySelectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (shareStorySelectedCategory == null) {
        break missingId;
      }

      id = R.id.share_story_separator;
      View shareStorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (shareStorySeparator == null) {
        break missingId;
      }

      id = R.id.share_story_title;
      TextView shareStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareStoryTitle == null) {
        break missingId;
      }

      // Cast only after all fourteen lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      ConstraintLayout shareStoryWrapper = (ConstraintLayout) rootView;

      return new ActivityShareStoryBinding((ConstraintLayout) rootView, shareStoryCaptionInput,
          shareStoryCaptionLayout, shareStoryCategoriesLayoutRv, shareStoryCategoryTv,
          shareStoryCloseBtn, shareStoryLl1, shareStoryLl2, shareStoryLl3, shareStoryPreviewImage,
          shareStoryPublishBtn, shareStorySaveBtn, shareStorySelectedCategory, shareStorySeparator,
          shareStoryTitle, shareStoryWrapper);
    }
    // Example: if share_story_ll_2 and share_story_title are both absent, the ll_2 lookup runs
    // first, so the message names only R.id.share_story_ll_2 in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
