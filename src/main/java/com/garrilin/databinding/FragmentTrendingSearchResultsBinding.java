/*
 * Binds the fragment_trending_search_results layout to typed fields for its TextViews,
 * LinearLayout and RecyclerView. inflate builds the tree and passes its root to bind. bind looks
 * up five children by ID, treats the root itself as searchResultsRoot, and throws with the name of
 * the first absent ID. The private constructor only stores what bind found.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentTrendingSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noTrendingContentTv;

  @NonNull
  public final LinearLayout recentsLl;

  /**
   * Holds the same object as rootView; bind casts the root once for each of the two fields.
   */
  @NonNull
  public final ConstraintLayout searchResultsRoot;

  @NonNull
  public final TextView trendingRecentsDeleteAll;

  @NonNull
  public final TextView trendingRecentsTv;

  @NonNull
  public final RecyclerView trendingResultsRv;

  private FragmentTrendingSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noTrendingContentTv, @NonNull LinearLayout recentsLl,
      @NonNull ConstraintLayout searchResultsRoot, @NonNull TextView trendingRecentsDeleteAll,
      @NonNull TextView trendingRecentsTv, @NonNull RecyclerView trendingResultsRv) {
    this.rootView = rootView;
    this.noTrendingContentTv = noTrendingContentTv;
    this.recentsLl = recentsLl;
    this.searchResultsRoot = searchResultsRoot;
    this.trendingRecentsDeleteAll = trendingRecentsDeleteAll;
    this.trendingRecentsTv = trendingRecentsTv;
    this.trendingResultsRv = trendingResultsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own root view, which bind casts; attaching,
    // when requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_trending_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingSearchResultsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.no_trending_content_tv;
      TextView noTrendingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noTrendingContentTv == null) {
        break missingId;
      }

      id = R.id.recents_ll;
      LinearLayout recentsLl = ViewBindings.findChildViewById(rootView, id);
      if (recentsLl == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child lookups never examine the
      // root itself. Since the cast sits between lookups, a root that is not a ConstraintLayout
      // throws ClassCastException only after the first two lookups succeed.
      ConstraintLayout searchResultsRoot = (ConstraintLayout) rootView;

      id = R.id.trending_recents_delete_all;
      TextView trendingRecentsDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (trendingRecentsDeleteAll == null) {
        break missingId;
      }

      id = R.id.trending_recents_tv;
      TextView trendingRecentsTv = ViewBindings.findChildViewById(rootView, id);
      if (trendingRecentsTv == null) {
        break missingId;
      }

      id = R.id.trending_results_rv;
      // bind only finds this list; items, adapter and layout manager are left for the caller to
      // set.
      RecyclerView trendingResultsRv = ViewBindings.findChildViewById(rootView, id);
      if (trendingResultsRv == null) {
        break missingId;
      }

      return new FragmentTrendingSearchResultsBinding((ConstraintLayout) rootView,
          noTrendingContentTv, recentsLl, searchResultsRoot, trendingRecentsDeleteAll,
          trendingRecentsTv, trendingResultsRv);
    }
    // id is the ID of the lookup that failed. It is never the root's ID, because the root is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
