/*
 * Binds the fragment_downloads layout to typed fields: its LinearLayout root, two top navigation
 * bars of different classes, a FragmentContainerView, another LinearLayout and two TextViews.
 * inflate builds the tree and passes its root to bind. bind finds each view by id in field order
 * and calls the private constructor only when all six lookups succeed; otherwise it throws, naming
 * the first missing id.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.MainTopNavigationView;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout downloadsButtonsLl;

  /**
   * Looked up as a FragmentContainerView, so the layout must declare that class for this id or
   * bind throws ClassCastException. The binding only holds the view and does not choose what
   * fragment it shows.
   */
  @NonNull
  public final FragmentContainerView downloadsFragmentContainer;

  /**
   * bind needs both this MainTopNavigationView and the SettingsTopNavigationView to be present; if
   * either is absent, no binding is returned.
   */
  @NonNull
  public final MainTopNavigationView downloadsNavBar;

  @NonNull
  public final TextView downloadsPodcastsBtn;

  /**
   * Set from the root cast to LinearLayout, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout downloadsRoot;

  @NonNull
  public final SettingsTopNavigationView downloadsSettingsNavBar;

  @NonNull
  public final TextView downloadsVideosBtn;

  /**
   * Private and reached only from bind. The two TextView parameters are adjacent, so swapping them
   * in bind would compile and silently exchange the podcasts and videos buttons.
   */
  private FragmentDownloadsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downloadsButtonsLl,
      @NonNull FragmentContainerView downloadsFragmentContainer,
      @NonNull MainTopNavigationView downloadsNavBar, @NonNull TextView downloadsPodcastsBtn,
      @NonNull LinearLayout downloadsRoot,
      @NonNull SettingsTopNavigationView downloadsSettingsNavBar,
      @NonNull TextView downloadsVideosBtn) {
    this.rootView = rootView;
    this.downloadsButtonsLl = downloadsButtonsLl;
    this.downloadsFragmentContainer = downloadsFragmentContainer;
    this.downloadsNavBar = downloadsNavBar;
    this.downloadsPodcastsBtn = downloadsPodcastsBtn;
    this.downloadsRoot = downloadsRoot;
    this.downloadsSettingsNavBar = downloadsSettingsNavBar;
    this.downloadsVideosBtn = downloadsVideosBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true. The inflater is always told not to
   * attach, and addView is called instead, before bind runs.
   */
  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves the id being searched for the message
      // below.
      id = R.id.downloads_buttons_ll;
      LinearLayout downloadsButtonsLl = ViewBindings.findChildViewById(rootView, id);
      if (downloadsButtonsLl == null) {
        break missingId;
      }

      id = R.id.downloads_fragment_container;
      FragmentContainerView downloadsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.downloads_nav_bar;
      MainTopNavigationView downloadsNavBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadsNavBar == null) {
        break missingId;
      }

      id = R.id.downloads_podcasts_btn;
      TextView downloadsPodcastsBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadsPodcastsBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, because the child search skips the root itself; a root of
      // another class throws ClassCastException here.
      LinearLayout downloadsRoot = (LinearLayout) rootView;

      id = R.id.downloads_settings_nav_bar;
      SettingsTopNavigationView downloadsSettingsNavBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadsSettingsNavBar == null) {
        break missingId;
      }

      id = R.id.downloads_videos_btn;
      TextView downloadsVideosBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadsVideosBtn == null) {
        break missingId;
      }

      // rootView fills both the private root and downloadsRoot.
      return new FragmentDownloadsBinding((LinearLayout) rootView, downloadsButtonsLl,
          downloadsFragmentContainer, downloadsNavBar, downloadsPodcastsBtn, downloadsRoot,
          downloadsSettingsNavBar, downloadsVideosBtn);
    }
    // For example, if downloads_nav_bar is absent after the first two lookups succeed, id still
    // holds it and the message names it as package:id/downloads_nav_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
