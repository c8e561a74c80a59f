/*
 * Binds the fragment_trending_stories_base layout, a FrameLayout root that holds a
 * FragmentContainerView, to typed fields. inflate passes the layout's root to bind, which needs
 * only one lookup and throws with that ID's name if the view is absent.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentTrendingStoriesBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout trendingBaseWrapper;

  @NonNull
  public final FragmentContainerView trendingStoriesFragmentContainer;

  private FragmentTrendingStoriesBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout trendingBaseWrapper,
      @NonNull FragmentContainerView trendingStoriesFragmentContainer) {
    this.rootView = rootView;
    this.trendingBaseWrapper = trendingBaseWrapper;
    this.trendingStoriesFragmentContainer = trendingStoriesFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingStoriesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingStoriesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trending_stories_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingStoriesBaseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the container is searched for.
      FrameLayout trendingBaseWrapper = (FrameLayout) rootView;

      id = R.id.trending_stories_fragment_container;
      // The container must be a descendant of the root, because the search skips the root itself.
      // If it is absent, id already names it for the throw.
      FragmentContainerView trendingStoriesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendingStoriesFragmentContainer == null) {
        break missingId;
      }

      return new FragmentTrendingStoriesBaseBinding((FrameLayout) rootView, trendingBaseWrapper,
          trendingStoriesFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
