/*
 * Gives typed access to the views of the fragment_display_stories_results layout: the TextView
 * noContentTv, a RecyclerView, a SettingsTopNavigationView and the root ConstraintLayout. The
 * inflate overloads inflate that layout and pass it to bind. bind looks up the three children by
 * id in order, takes the root directly for storiesResultsRoot, and throws an exception naming the
 * first absent id.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentDisplayStoriesResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noContentTv;

  /**
   * The same object as rootView, because bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout storiesResultsRoot;

  /**
   * bind sets neither an adapter nor a layout manager on this list; it only checks that the view
   * exists and has this type.
   */
  @NonNull
  public final RecyclerView storiesResultsRv;

  @NonNull
  public final SettingsTopNavigationView topNavigationView;

  private FragmentDisplayStoriesResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noContentTv, @NonNull ConstraintLayout storiesResultsRoot,
      @NonNull RecyclerView storiesResultsRv,
      @NonNull SettingsTopNavigationView topNavigationView) {
    this.rootView = rootView;
    this.noContentTv = noContentTv;
    this.storiesResultsRoot = storiesResultsRoot;
    this.storiesResultsRv = storiesResultsRv;
    this.topNavigationView = topNavigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayStoriesResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayStoriesResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is the layout's top view and not
    // parent. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_display_stories_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayStoriesResultsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.no_content_tv;
      TextView noContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noContentTv == null) {
        break missingId;
      }

      // This cast sits between lookups, so it runs after noContentTv is found but before the other
      // two. A root that is not a ConstraintLayout but is missing no_content_tv therefore reports
      // the missing id instead of throwing a ClassCastException.
      ConstraintLayout storiesResultsRoot = (ConstraintLayout) rootView;

      id = R.id.stories_results_rv;
      RecyclerView storiesResultsRv = ViewBindings.findChildViewById(rootView, id);
      if (storiesResultsRv == null) {
        break missingId;
      }

      id = R.id.top_navigation_view;
      SettingsTopNavigationView topNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationView == null) {
        break missingId;
      }

      // rootView is cast a second time here, so this argument and storiesResultsRoot refer to the
      // same view.
      return new FragmentDisplayStoriesResultsBinding((ConstraintLayout) rootView, noContentTv,
          storiesResultsRoot, storiesResultsRv, topNavigationView);
    }
    // Only a break reaches here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
