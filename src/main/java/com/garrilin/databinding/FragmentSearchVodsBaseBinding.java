/*
 * Inflates the base container for VOD search: a FrameLayout root that holds a
 * FragmentContainerView for child fragments. The root doubles as searchBaseWrapper, so bind
 * performs a single id lookup. bind throws with that id's name if the container is absent.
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

public final class FragmentSearchVodsBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout searchBaseWrapper;

  @NonNull
  public final FragmentContainerView searchFragmentContainer;

  private FragmentSearchVodsBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout searchBaseWrapper,
      @NonNull FragmentContainerView searchFragmentContainer) {
    this.rootView = rootView;
    this.searchBaseWrapper = searchBaseWrapper;
    this.searchFragmentContainer = searchFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchVodsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchVodsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_search_vods_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchVodsBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // searchBaseWrapper is the root view itself, obtained by cast before any lookup. It is the
      // same object getRoot() returns and cannot trigger the missing-id path.
      FrameLayout searchBaseWrapper = (FrameLayout) rootView;

      id = R.id.search_fragment_container;
      FragmentContainerView searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }

      return new FragmentSearchVodsBaseBinding((FrameLayout) rootView, searchBaseWrapper,
          searchFragmentContainer);
    }
    // Reached only when the search_fragment_container lookup fails, since the block otherwise
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
