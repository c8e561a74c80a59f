/*
 * Builds a typed holder for a layout whose FrameLayout root contains one required
 * FragmentContainerView. Both inflate overloads read the layout and hand its root to bind. bind
 * casts the root, looks up the container by id, and builds the holder. If the container is
 * missing, bind throws a NullPointerException carrying that id's resource name.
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

public final class FragmentForYouStoriesBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root for both, so this field and
   * getRoot() name one FrameLayout.
   */
  @NonNull
  public final FrameLayout storiesBaseWrapper;

  @NonNull
  public final FragmentContainerView storiesFragmentContainer;

  private FragmentForYouStoriesBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout storiesBaseWrapper,
      @NonNull FragmentContainerView storiesFragmentContainer) {
    this.rootView = rootView;
    this.storiesBaseWrapper = storiesBaseWrapper;
    this.storiesFragmentContainer = storiesFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouStoriesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouStoriesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout params
    // without attaching it. Attaching happens just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_for_you_stories_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouStoriesBaseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a missing container could be reported.
      FrameLayout storiesBaseWrapper = (FrameLayout) rootView;

      id = R.id.stories_fragment_container;
      FragmentContainerView storiesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (storiesFragmentContainer == null) {
        break missingId;
      }

      return new FragmentForYouStoriesBaseBinding((FrameLayout) rootView, storiesBaseWrapper,
          storiesFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
