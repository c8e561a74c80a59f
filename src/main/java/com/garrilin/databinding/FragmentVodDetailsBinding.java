/*
 * Holds typed references to the views of the fragment_vod_details layout, so callers reach them
 * without their own id lookups. inflate builds the view tree from that layout and hands it to
 * bind. bind finds forty-four child views by id in a fixed order, stops at the first one that is
 * absent and throws with that view's resource name. Otherwise it passes all of them, with the
 * root, to the private constructor. Every reference is final and set once, so a binding always
 * points into the one tree it was bound to, and getRoot returns that tree's top LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.ShopView;

/**
 * Instances exist only for trees in which every required view was found, because bind is the only
 * caller of the private constructor.
 */
public final class FragmentVodDetailsBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout. It stays private and is reached through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * LinearLayout found under R.id.add_my_list_wrapper. It is the first lookup in bind, so if it is
   * absent its name is reported ahead of any other missing view.
   */
  @NonNull
  public final LinearLayout addMyListWrapper;

  @NonNull
  public final ConstraintLayout detailsActionsLayout;

  @NonNull
  public final ImageView detailsAddIcon;

  @NonNull
  public final TextView detailsAddText;

  @NonNull
  public final TextView detailsAudioTv;

  @NonNull
  public final TextView detailsAvailableLanguagesTv;

  @NonNull
  public final LinearLayout detailsBuyButton;

  @NonNull
  public final TextView detailsBuyButtonText;

  @NonNull
  public final TextView detailsCastTv;

  /**
   * ProgressBar from R.id.details_cw_progress_bar. Nothing in this class sets its progress,
   * maximum or visibility, so it starts in whatever state the layout gives it.
   */
  @NonNull
  public final ProgressBar detailsCwProgressBar;

  @NonNull
  public final TextView detailsDateDurationTv;

  @NonNull
  public final TextView detailsDescTv;

  @NonNull
  public final TextView detailsDirectorTv;

  @NonNull
  public final ImageView detailsDislikeIcon;

  @NonNull
  public final TextView detailsDislikeText;

  @NonNull
  public final ImageView detailsDownloadIcon;

  /**
   * ProgressBar from R.id.details_download_progress. Like every field here, it is a plain
   * reference, and the binding never changes it after construction.
   */
  @NonNull
  public final ProgressBar detailsDownloadProgress;

  @NonNull
  public final TextView detailsDownloadText;

  @NonNull
  public final ImageView detailsHeadphonesIcon;

  @NonNull
  public final TextView detailsHeadphonesText;

  @NonNull
  public final ConstraintLayout detailsImageVideoWrapper;

  @NonNull
  public final ImageView detailsImageView;

  @NonNull
  public final ImageView detailsLikeIcon;

  @NonNull
  public final TextView detailsLikeText;

  @NonNull
  public final LinearLayout detailsMainLl;

  @NonNull
  public final LinearLayout detailsMainView;

  @NonNull
  public final LinearLayout detailsPlayButton;

  @NonNull
  public final TextView detailsPlayButtonText;

  /**
   * RecyclerView from R.id.details_play_buttons_rv. This class sets no adapter or layout manager
   * on it, so it shows no items until something else supplies them.
   */
  @NonNull
  public final RecyclerView detailsPlayButtonsRv;

  @NonNull
  public final ImageView detailsPlayIcon;

  @NonNull
  public final LinearLayout detailsSecondLl;

  @NonNull
  public final ImageView detailsShareIcon;

  @NonNull
  public final TextView detailsShareText;

  /**
   * Declared as the app's own ShopView, so the element at R.id.details_shop_view must be that
   * class or a subclass, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final ShopView detailsShopView;

  @NonNull
  public final TextView detailsTitleTv;

  /**
   * Media3 PlayerView from R.id.details_video_view. Binding only locates it, and no player is
   * created or attached here.
   */
  @NonNull
  public final PlayerView detailsVideoView;

  @NonNull
  public final ConstraintLayout detailsWrapper;

  @NonNull
  public final LinearLayout dislikeWrapper;

  @NonNull
  public final LinearLayout downloadWrapper;

  @NonNull
  public final LinearLayout likeWrapper;

  @NonNull
  public final LinearLayout podcastWrapper;

  @NonNull
  public final ImageView replayTrailerIcon;

  @NonNull
  public final LinearLayout shareWrapper;

  /**
   * TextView from R.id.vod_not_published_tv, the forty-fourth and last lookup in bind.
   */
  @NonNull
  public final TextView vodNotPublishedTv;

  /**
   * Private, so that only bind creates instances, after every lookup has succeeded. The parameters
   * come in the same order as the lookups and are stored unchanged, so no field of a constructed
   * binding is null.
   */
  private FragmentVodDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMyListWrapper, @NonNull ConstraintLayout detailsActionsLayout,
      @NonNull ImageView detailsAddIcon, @NonNull TextView detailsAddText,
      @NonNull TextView detailsAudioTv, @NonNull TextView detailsAvailableLanguagesTv,
      @NonNull LinearLayout detailsBuyButton, @NonNull TextView detailsBuyButtonText,
      @NonNull TextView detailsCastTv, @NonNull ProgressBar detailsCwProgressBar,
      @NonNull TextView detailsDateDurationTv, @NonNull TextView detailsDescTv,
      @NonNull TextView detailsDirectorTv, @NonNull ImageView detailsDislikeIcon,
      @NonNull TextView detailsDislikeText, @NonNull ImageView detailsDownloadIcon,
      @NonNull ProgressBar detailsDownloadProgress, @NonNull TextView detailsDownloadText,
      @NonNull ImageView detailsHeadphonesIcon, @NonNull TextView detailsHeadphonesText,
      @NonNull ConstraintLayout detailsImageVideoWrapper, @NonNull ImageView detailsImageView,
      @NonNull ImageView detailsLikeIcon, @NonNull TextView detailsLikeText,
      @NonNull LinearLayout detailsMainLl, @NonNull LinearLayout detailsMainView,
      @NonNull LinearLayout detailsPlayButton, @NonNull TextView detailsPlayButtonText,
      @NonNull RecyclerView detailsPlayButtonsRv, @NonNull ImageView detailsPlayIcon,
      @NonNull LinearLayout detailsSecondLl, @NonNull ImageView detailsShareIcon,
      @NonNull TextView detailsShareText, @NonNull ShopView detailsShopView,
      @NonNull TextView detailsTitleTv, @NonNull PlayerView detailsVideoView,
      @NonNull ConstraintLayout detailsWrapper, @NonNull LinearLayout dislikeWrapper,
      @NonNull LinearLayout downloadWrapper, @NonNull LinearLayout likeWrapper,
      @NonNull LinearLayout podcastWrapper, @NonNull ImageView replayTrailerIcon,
      @NonNull LinearLayout shareWrapper, @NonNull TextView vodNotPublishedTv) {
    this.rootView = rootView;
    this.addMyListWrapper = addMyListWrapper;
    this.detailsActionsLayout = detailsActionsLayout;
    this.detailsAddIcon = detailsAddIcon;
    this.detailsAddText = detailsAddText;
    this.detailsAudioTv = detailsAudioTv;
    this.detailsAvailableLanguagesTv = detailsAvailableLanguagesTv;
    this.detailsBuyButton = detailsBuyButton;
    this.detailsBuyButtonText = detailsBuyButtonText;
    this.detailsCastTv = detailsCastTv;
    this.detailsCwProgressBar = detailsCwProgressBar;
    this.detailsDateDurationTv = detailsDateDurationTv;
    this.detailsDescTv = detailsDescTv;
    this.detailsDirectorTv = detailsDirectorTv;
    this.detailsDislikeIcon = detailsDislikeIcon;
    this.detailsDislikeText = detailsDislikeText;
    this.detailsDownloadIcon = detailsDownloadIcon;
    this.detailsDownloadProgress = detailsDownloadProgress;
    this.detailsDownloadText = detailsDownloadText;
    this.detailsHeadphonesIcon = detailsHeadphonesIcon;
    this.detailsHeadphonesText = detailsHeadphonesText;
    this.detailsImageVideoWrapper = detailsImageVideoWrapper;
    this.detailsImageView = detailsImageView;
    this.detailsLikeIcon = detailsLikeIcon;
    this.detailsLikeText = detailsLikeText;
    this.detailsMainLl = detailsMainLl;
    this.detailsMainView = detailsMainView;
    this.detailsPlayButton = detailsPlayButton;
    this.detailsPlayButtonText = detailsPlayButtonText;
    this.detailsPlayButtonsRv = detailsPlayButtonsRv;
    this.detailsPlayIcon = detailsPlayIcon;
    this.detailsSecondLl = detailsSecondLl;
    this.detailsShareIcon = detailsShareIcon;
    this.detailsShareText = detailsShareText;
    this.detailsShopView = detailsShopView;
    this.detailsTitleTv = detailsTitleTv;
    this.detailsVideoView = detailsVideoView;
    this.detailsWrapper = detailsWrapper;
    this.dislikeWrapper = dislikeWrapper;
    this.downloadWrapper = downloadWrapper;
    this.likeWrapper = likeWrapper;
    this.podcastWrapper = podcastWrapper;
    this.replayTrailerIcon = replayTrailerIcon;
    this.shareWrapper = shareWrapper;
    this.vodNotPublishedTv = vodNotPublishedTv;
  }

  /**
   * Returns the same root LinearLayout on every call: the view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then ignores the root's own
   * layout attributes, because there is no parent to build layout params from, and the caller must
   * add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentVodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater can build the root's layout params from it. Inflation is
   * still always detached, so the View returned here is the layout root and never the parent.
   */
  @NonNull
  public static FragmentVodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vod_details, parent, false);
    // attachToParent true needs a non-null parent. Otherwise addView is called on null and throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate: the view must be a LinearLayout whose
   * subtree holds all forty-four ids with matching view classes.
   */
  @NonNull
  public static FragmentVodDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block. Each failed lookup breaks out to the throw below, with id still set to the id
    // of the absent view. The block ends normally only by returning the binding.
    missingId: {
      id = R.id.add_my_list_wrapper;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // Assigning its result to a typed local casts it, so a view of the wrong class under this id
      // throws ClassCastException here instead of being reported as missing.
      LinearLayout addMyListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (addMyListWrapper == null) {
        break missingId;
      }

      id = R.id.details_actions_layout;
      ConstraintLayout detailsActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsActionsLayout == null) {
        break missingId;
      }

      id = R.id.details_add_icon;
      ImageView detailsAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsAddIcon == null) {
        break missingId;
      }

      id = R.id.details_add_text;
      TextView detailsAddText = ViewBindings.findChildViewById(rootView, id);
      if (detailsAddText == null) {
        break missingId;
      }

      id = R.id.details_audio_tv;
      TextView detailsAudioTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsAudioTv == null) {
        break missingId;
      }

      id = R.id.details_available_languages_tv;
      TextView detailsAvailableLanguagesTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsAvailableLanguagesTv == null) {
        break missingId;
      }

      id = R.id.details_buy_button;
      LinearLayout detailsBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsBuyButton == null) {
        break missingId;
      }

      id = R.id.details_buy_button_text;
      TextView detailsBuyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (detailsBuyButtonText == null) {
        break missingId;
      }

      id = R.id.details_cast_tv;
      TextView detailsCastTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsCastTv == null) {
        break missingId;
      }

      // Example: if details_cw_progress_bar is absent, id still holds R.id.details_cw_progress_bar
      // when the break jumps out. The ten lookups before it have already succeeded, and the
      // message ends with that id's resource name.
      id = R.id.details_cw_progress_bar;
      ProgressBar detailsCwProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (detailsCwProgressBar == null) {
        break missingId;
      }

      id = R.id.details_date_duration_tv;
      TextView detailsDateDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsDateDurationTv == null) {
        break missingId;
      }

      id = R.id.details_desc_tv;
      TextView detailsDescTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescTv == null) {
        break missingId;
      }

      id = R.id.details_director_tv;
      TextView detailsDirectorTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsDirectorTv == null) {
        break missingId;
      }

      id = R.id.details_dislike_icon;
      ImageView detailsDislikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsDislikeIcon == null) {
        break missingId;
      }

      id = R.id.details_dislike_text;
      TextView detailsDislikeText = ViewBindings.findChildViewById(rootView, id);
      if (detailsDislikeText == null) {
        break missingId;
      }

      id = R.id.details_download_icon;
      ImageView detailsDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsDownloadIcon == null) {
        break missingId;
      }

      id = R.id.details_download_progress;
      ProgressBar detailsDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsDownloadProgress == null) {
        break missingId;
      }

      id = R.id.details_download_text;
      TextView detailsDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (detailsDownloadText == null) {
        break missingId;
      }

      id = R.id.details_headphones_icon;
      ImageView detailsHeadphonesIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeadphonesIcon == null) {
        break missingId;
      }

      id = R.id.details_headphones_text;
      TextView detailsHeadphonesText = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeadphonesText == null) {
        break missingId;
      }

      // Container views such as this ConstraintLayout are looked up like leaf views. The tree is
      // not walked any further here, so the views inside them are found by their own searches from
      // rootView.
      id = R.id.details_image_video_wrapper;
      ConstraintLayout detailsImageVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsImageVideoWrapper == null) {
        break missingId;
      }

      id = R.id.details_image_view;
      ImageView detailsImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailsImageView == null) {
        break missingId;
      }

      id = R.id.details_like_icon;
      ImageView detailsLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsLikeIcon == null) {
        break missingId;
      }

      id = R.id.details_like_text;
      TextView detailsLikeText = ViewBindings.findChildViewById(rootView, id);
      if (detailsLikeText == null) {
        break missingId;
      }

      id = R.id.details_main_ll;
      LinearLayout detailsMainLl = ViewBindings.findChildViewById(rootView, id);
      if (detailsMainLl == null) {
        break missingId;
      }

      id = R.id.details_main_view;
      LinearLayout detailsMainView = ViewBindings.findChildViewById(rootView, id);
      if (detailsMainView == null) {
        break missingId;
      }

      id = R.id.details_play_button;
      LinearLayout detailsPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayButton == null) {
        break missingId;
      }

      id = R.id.details_play_button_text;
      TextView detailsPlayButtonText = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayButtonText == null) {
        break missingId;
      }

      // Checks only that the RecyclerView exists and has the right class. It holds no items yet.
      id = R.id.details_play_buttons_rv;
      RecyclerView detailsPlayButtonsRv = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayButtonsRv == null) {
        break missingId;
      }

      id = R.id.details_play_icon;
      ImageView detailsPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayIcon == null) {
        break missingId;
      }

      id = R.id.details_second_ll;
      LinearLayout detailsSecondLl = ViewBindings.findChildViewById(rootView, id);
      if (detailsSecondLl == null) {
        break missingId;
      }

      id = R.id.details_share_icon;
      ImageView detailsShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsShareIcon == null) {
        break missingId;
      }

      id = R.id.details_share_text;
      TextView detailsShareText = ViewBindings.findChildViewById(rootView, id);
      if (detailsShareText == null) {
        break missingId;
      }

      // Of all the lookups, only this one uses an app-defined view class. A layout that declares a
      // different class at details_shop_view fails at this assignment.
      id = R.id.details_shop_view;
      ShopView detailsShopView = ViewBindings.findChildViewById(rootView, id);
      if (detailsShopView == null) {
        break missingId;
      }

      id = R.id.details_title_tv;
      TextView detailsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleTv == null) {
        break missingId;
      }

      // Found like any other view. Binding does not touch playback state.
      id = R.id.details_video_view;
      PlayerView detailsVideoView = ViewBindings.findChildViewById(rootView, id);
      if (detailsVideoView == null) {
        break missingId;
      }

      id = R.id.details_wrapper;
      ConstraintLayout detailsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWrapper == null) {
        break missingId;
      }

      // From here the lookups follow the ids' names in alphabetical order, as the earlier ones do.
      // The order decides only which view is named when more than one is missing: the first absent
      // one in this sequence wins.
      id = R.id.dislike_wrapper;
      LinearLayout dislikeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dislikeWrapper == null) {
        break missingId;
      }

      id = R.id.download_wrapper;
      LinearLayout downloadWrapper = ViewBindings.findChildViewById(rootView, id);
      if (downloadWrapper == null) {
        break missingId;
      }

      id = R.id.like_wrapper;
      LinearLayout likeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (likeWrapper == null) {
        break missingId;
      }

      id = R.id.podcast_wrapper;
      LinearLayout podcastWrapper = ViewBindings.findChildViewById(rootView, id);
      if (podcastWrapper == null) {
        break missingId;
      }

      id = R.id.replay_trailer_icon;
      ImageView replayTrailerIcon = ViewBindings.findChildViewById(rootView, id);
      if (replayTrailerIcon == null) {
        break missingId;
      }

      id = R.id.share_wrapper;
      LinearLayout shareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (shareWrapper == null) {
        break missingId;
      }

      // Last check. Reaching the return below means every one of the forty-four views exists with
      // its expected class.
      id = R.id.vod_not_published_tv;
      TextView vodNotPublishedTv = ViewBindings.findChildViewById(rootView, id);
      if (vodNotPublishedTv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout whose top element has another type passes every
      // child lookup and then fails here with ClassCastException, not with the missing-view
      // message.
      return new FragmentVodDetailsBinding((LinearLayout) rootView, addMyListWrapper,
          detailsActionsLayout, detailsAddIcon, detailsAddText, detailsAudioTv,
          detailsAvailableLanguagesTv, detailsBuyButton, detailsBuyButtonText, detailsCastTv,
          detailsCwProgressBar, detailsDateDurationTv, detailsDescTv, detailsDirectorTv,
          detailsDislikeIcon, detailsDislikeText, detailsDownloadIcon, detailsDownloadProgress,
          detailsDownloadText, detailsHeadphonesIcon, detailsHeadphonesText,
          detailsImageVideoWrapper, detailsImageView, detailsLikeIcon, detailsLikeText,
          detailsMainLl, detailsMainView, detailsPlayButton, detailsPlayButtonText,
          detailsPlayButtonsRv, detailsPlayIcon, detailsSecondLl, detailsShareIcon,
          detailsShareText, detailsShopView, detailsTitleTv, detailsVideoView, detailsWrapper,
          dislikeWrapper, downloadWrapper, likeWrapper, podcastWrapper, replayTrailerIcon,
          shareWrapper, vodNotPublishedTv);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string, for example one ending in id/details_desc_tv, and throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException. The message carries the full resource name,
    // so the log shows which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
