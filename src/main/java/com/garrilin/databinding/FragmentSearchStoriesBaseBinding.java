/*
 * Inflates the base container for story search: a FrameLayout root wrapping a
 * FragmentContainerView that hosts child fragments. bind needs to find only the container by id.
 * The wrapper is the root itself, so the root and searchStoriesWrapper refer to the same view.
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

public final class FragmentSearchStoriesBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView searchStoriesFragmentContainer;

  @NonNull
  public final FrameLayout searchStoriesWrapper;

  private FragmentSearchStoriesBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView searchStoriesFragmentContainer,
      @NonNull FrameLayout searchStoriesWrapper) {
    this.rootView = rootView;
    this.searchStoriesFragmentContainer = searchStoriesFragmentContainer;
    this.searchStoriesWrapper = searchStoriesWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchStoriesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchStoriesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; the explicit addView below attaches it. That call requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_stories_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchStoriesBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.search_stories_fragment_container;
      FragmentContainerView searchStoriesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchStoriesFragmentContainer == null) {
        break missingId;
      }

      // The root view itself is the wrapper, so it is taken by cast rather than by id lookup. Both
      // constructor arguments built from rootView point to the same FrameLayout.
      FrameLayout searchStoriesWrapper = (FrameLayout) rootView;

      return new FragmentSearchStoriesBaseBinding((FrameLayout) rootView,
          searchStoriesFragmentContainer, searchStoriesWrapper);
    }
    // This runs only when the fragment container lookup fails; id then holds
    // search_stories_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
