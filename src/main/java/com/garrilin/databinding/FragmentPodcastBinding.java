/*
 * Wraps the fragment_podcast layout and keeps typed references to its RecyclerView, its
 * SettingsTopNavigationView and its ConstraintLayout root. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child by ID and stops at the first one that is
 * absent. bind can also be called directly on a view that is already inflated.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView podcastRv;

  @NonNull
  public final SettingsTopNavigationView podcastsNavView;

  @NonNull
  public final ConstraintLayout podcastsRoot;

  private FragmentPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView podcastRv, @NonNull SettingsTopNavigationView podcastsNavView,
      @NonNull ConstraintLayout podcastsRoot) {
    this.rootView = rootView;
    this.podcastRv = podcastRv;
    this.podcastsNavView = podcastsNavView;
    this.podcastsRoot = podcastsRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always receives
    // the layout's own root rather than the parent. Passing attachToParent as true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that was not found,
    // and the code after the block reports that ID.
    missingId: {
      id = R.id.podcast_rv;
      RecyclerView podcastRv = ViewBindings.findChildViewById(rootView, id);
      if (podcastRv == null) {
        break missingId;
      }

      id = R.id.podcasts_nav_view;
      SettingsTopNavigationView podcastsNavView = ViewBindings.findChildViewById(rootView, id);
      if (podcastsNavView == null) {
        break missingId;
      }

      // podcastsRoot is the root view itself cast to ConstraintLayout, so it and getRoot() return
      // the same object.
      ConstraintLayout podcastsRoot = (ConstraintLayout) rootView;

      return new FragmentPodcastBinding((ConstraintLayout) rootView, podcastRv, podcastsNavView,
          podcastsRoot);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
