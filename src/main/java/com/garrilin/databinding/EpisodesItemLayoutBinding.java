/*
 * Gives typed access to an episode list item: a LinearLayout root and nine required views beneath
 * it. The inflate overloads create the layout and hand its root to bind. Bind resolves each child
 * by id and fails fast if one is absent, so every public field is non-null once construction
 * succeeds. The root is exposed twice, through getRoot and through episodesLl, as the same object.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class EpisodesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout episodesInfoLl;

  @NonNull
  public final TextView episodesItemDate;

  @NonNull
  public final TextView episodesItemDescription;

  @NonNull
  public final ImageView episodesItemDownload;

  @NonNull
  public final ProgressBar episodesItemDownloadProgress;

  @NonNull
  public final TextView episodesItemFullDesc;

  @NonNull
  public final ImageView episodesItemImage;

  @NonNull
  public final ImageView episodesItemPlayIcon;

  @NonNull
  public final TextView episodesItemTitle;

  /**
   * Same object as rootView; bind obtains it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout episodesLl;

  private EpisodesItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout episodesInfoLl, @NonNull TextView episodesItemDate,
      @NonNull TextView episodesItemDescription, @NonNull ImageView episodesItemDownload,
      @NonNull ProgressBar episodesItemDownloadProgress, @NonNull TextView episodesItemFullDesc,
      @NonNull ImageView episodesItemImage, @NonNull ImageView episodesItemPlayIcon,
      @NonNull TextView episodesItemTitle, @NonNull LinearLayout episodesLl) {
    this.rootView = rootView;
    this.episodesInfoLl = episodesInfoLl;
    this.episodesItemDate = episodesItemDate;
    this.episodesItemDescription = episodesItemDescription;
    this.episodesItemDownload = episodesItemDownload;
    this.episodesItemDownloadProgress = episodesItemDownloadProgress;
    this.episodesItemFullDesc = episodesItemFullDesc;
    this.episodesItemImage = episodesItemImage;
    this.episodesItemPlayIcon = episodesItemPlayIcon;
    this.episodesItemTitle = episodesItemTitle;
    this.episodesLl = episodesLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into layout
   * parameters; the caller must attach the view itself.
   */
  @NonNull
  public static EpisodesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only for building layout parameters and returns the layout root
    // itself, which bind requires; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.episodes_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming exactly the view that
    // was missing; when several views are absent, the order of the lookups decides which id is
    // reported.
    missingId: {
      id = R.id.episodes_info_ll;
      // ViewBindings.findChildViewById searches the root's descendants but never the root itself.
      LinearLayout episodesInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (episodesInfoLl == null) {
        break missingId;
      }

      id = R.id.episodes_item_date;
      TextView episodesItemDate = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemDate == null) {
        break missingId;
      }

      id = R.id.episodes_item_description;
      TextView episodesItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemDescription == null) {
        break missingId;
      }

      id = R.id.episodes_item_download;
      ImageView episodesItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemDownload == null) {
        break missingId;
      }

      id = R.id.episodes_item_download_progress;
      ProgressBar episodesItemDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.episodes_item_full_desc;
      TextView episodesItemFullDesc = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemFullDesc == null) {
        break missingId;
      }

      id = R.id.episodes_item_image;
      ImageView episodesItemImage = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemImage == null) {
        break missingId;
      }

      id = R.id.episodes_item_play_icon;
      ImageView episodesItemPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemPlayIcon == null) {
        break missingId;
      }

      id = R.id.episodes_item_title;
      TextView episodesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodesItemTitle == null) {
        break missingId;
      }

      // Cast rather than looked up, because the lookups above skip the root; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout episodesLl = (LinearLayout) rootView;

      return new EpisodesItemLayoutBinding((LinearLayout) rootView, episodesInfoLl,
          episodesItemDate, episodesItemDescription, episodesItemDownload,
          episodesItemDownloadProgress, episodesItemFullDesc, episodesItemImage,
          episodesItemPlayIcon, episodesItemTitle, episodesLl);
    }
    // Reached only after a break; getResourceName turns the int id into its package:id/entry name,
    // so a missing date view yields a message ending in id/episodes_item_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
