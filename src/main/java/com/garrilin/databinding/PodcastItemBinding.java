/*
 * Wraps one podcast list row so callers reach its parts through typed fields: image, title,
 * description, duration, the play, like, share, download and delete icons, and the download
 * progress bar. inflate loads the layout and hands the root to bind. bind looks up all ten
 * children in a fixed order and throws at the first missing one. Only a complete set reaches the
 * private constructor, and every field is final after that.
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

/**
 * this is default view binding class
 * */
public final class PodcastItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView podcastItemDelete;

  @NonNull
  public final TextView podcastItemDesc;

  @NonNull
  public final ImageView podcastItemDownload;

  /**
   * Typed as ProgressBar. A view under podcast_item_download_progress of another class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final ProgressBar podcastItemDownloadProgress;

  @NonNull
  public final TextView podcastItemDuration;

  @NonNull
  public final ImageView podcastItemLike;

  @NonNull
  public final ImageView podcastItemPlayBtn;

  @NonNull
  public final ImageView podcastItemShare;

  @NonNull
  public final TextView podcastItemTitle;

  /**
   * Checked last in bind, so its absence is reported only when all nine other views are present.
   */
  @NonNull
  public final ImageView podcastIv;

  /**
   * Parameter order matches the call in bind. The constructor stores the views without checks,
   * relying on bind having rejected any null.
   */
  private PodcastItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView podcastItemDelete, @NonNull TextView podcastItemDesc,
      @NonNull ImageView podcastItemDownload, @NonNull ProgressBar podcastItemDownloadProgress,
      @NonNull TextView podcastItemDuration, @NonNull ImageView podcastItemLike,
      @NonNull ImageView podcastItemPlayBtn, @NonNull ImageView podcastItemShare,
      @NonNull TextView podcastItemTitle, @NonNull ImageView podcastIv) {
    this.rootView = rootView;
    this.podcastItemDelete = podcastItemDelete;
    this.podcastItemDesc = podcastItemDesc;
    this.podcastItemDownload = podcastItemDownload;
    this.podcastItemDownloadProgress = podcastItemDownloadProgress;
    this.podcastItemDuration = podcastItemDuration;
    this.podcastItemLike = podcastItemLike;
    this.podcastItemPlayBtn = podcastItemPlayBtn;
    this.podcastItemShare = podcastItemShare;
    this.podcastItemTitle = podcastItemTitle;
    this.podcastIv = podcastIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.podcast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before searching so the failure message can name it. Example: with
      // podcast_item_download and podcast_iv both missing, the break at the third check leaves id
      // at podcast_item_download, and that is the one reported.
      id = R.id.podcast_item_delete;
      ImageView podcastItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDelete == null) {
        break missingId;
      }

      id = R.id.podcast_item_desc;
      TextView podcastItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDesc == null) {
        break missingId;
      }

      id = R.id.podcast_item_download;
      ImageView podcastItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDownload == null) {
        break missingId;
      }

      id = R.id.podcast_item_download_progress;
      ProgressBar podcastItemDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.podcast_item_duration;
      TextView podcastItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemDuration == null) {
        break missingId;
      }

      id = R.id.podcast_item_like;
      ImageView podcastItemLike = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemLike == null) {
        break missingId;
      }

      id = R.id.podcast_item_play_btn;
      ImageView podcastItemPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemPlayBtn == null) {
        break missingId;
      }

      id = R.id.podcast_item_share;
      ImageView podcastItemShare = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemShare == null) {
        break missingId;
      }

      id = R.id.podcast_item_title;
      TextView podcastItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastItemTitle == null) {
        break missingId;
      }

      id = R.id.podcast_iv;
      ImageView podcastIv = ViewBindings.findChildViewById(rootView, id);
      if (podcastIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten lookups, so a wrong root type
      // shows up as ClassCastException rather than the missing-view message.
      return new PodcastItemBinding((LinearLayout) rootView, podcastItemDelete, podcastItemDesc,
          podcastItemDownload, podcastItemDownloadProgress, podcastItemDuration, podcastItemLike,
          podcastItemPlayBtn, podcastItemShare, podcastItemTitle, podcastIv);
    }
    // getResourceName gives the full package:type/entry form, and it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
