/*
 * Turns the fragment_app_layout_seasons layout into a typed holder. inflate builds the view tree
 * and passes its root to bind. bind casts the root and then looks up the one required RecyclerView
 * beneath it. The root FrameLayout is exposed both through getRoot() and as episodesRoot, so the
 * two refer to the same view.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentAppLayoutSeasonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout episodesRoot;

  @NonNull
  public final RecyclerView episodesRv;

  private FragmentAppLayoutSeasonsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout episodesRoot, @NonNull RecyclerView episodesRv) {
    this.rootView = rootView;
    this.episodesRoot = episodesRoot;
    this.episodesRv = episodesRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppLayoutSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppLayoutSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to work out layout parameters. Attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_app_layout_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppLayoutSeasonsBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. A root that is not a FrameLayout therefore fails with
    // ClassCastException rather than with the missing-view error.
    FrameLayout episodesRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.episodes_rv;
      RecyclerView episodesRv = ViewBindings.findChildViewById(rootView, id);
      if (episodesRv == null) {
        break missingId;
      }

      return new FragmentAppLayoutSeasonsBinding((FrameLayout) rootView, episodesRoot, episodesRv);
    }
    // id still holds the ID that was being looked up when the block was left. Here that is always
    // episodes_rv, so the message ends with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
