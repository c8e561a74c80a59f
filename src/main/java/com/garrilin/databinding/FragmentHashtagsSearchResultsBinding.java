/*
 * Binds a layout with a ConstraintLayout root holding a RecyclerView and a TextView. inflate reads
 * the layout and passes its root to bind. bind finds both children by id, the RecyclerView first,
 * and builds the holder. If either is missing, it throws a NullPointerException with the resource
 * name of the first one missing.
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

public final class FragmentHashtagsSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hashtagsResultsRv;

  @NonNull
  public final TextView noHashtagsTv;

  private FragmentHashtagsSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hashtagsResultsRv, @NonNull TextView noHashtagsTv) {
    this.rootView = rootView;
    this.hashtagsResultsRv = hashtagsResultsRv;
    this.noHashtagsTv = noHashtagsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHashtagsSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHashtagsSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and a non-null parent only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_hashtags_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHashtagsSearchResultsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The labelled block lets either failed lookup leave with id still set to that view's id, so
    // one throw site serves both checks.
    missingId: {
      id = R.id.hashtags_results_rv;
      RecyclerView hashtagsResultsRv = ViewBindings.findChildViewById(rootView, id);
      if (hashtagsResultsRv == null) {
        break missingId;
      }

      id = R.id.no_hashtags_tv;
      TextView noHashtagsTv = ViewBindings.findChildViewById(rootView, id);
      if (noHashtagsTv == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A root of the wrong type therefore
      // surfaces as a ClassCastException rather than a missing-view error.
      return new FragmentHashtagsSearchResultsBinding((ConstraintLayout) rootView, hashtagsResultsRv,
          noHashtagsTv);
    }
    // getResourceName turns the stored id into a string of the form package:type/entry. It throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
