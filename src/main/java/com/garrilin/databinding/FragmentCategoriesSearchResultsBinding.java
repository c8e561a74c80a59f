/*
 * Turns the fragment_categories_search_results layout into a typed holder with a ConstraintLayout
 * root, a results RecyclerView and a TextView for the no-categories case. inflate builds the tree
 * and passes the root to bind. bind finds both children by ID and throws a NullPointerException
 * naming the first one that is absent.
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

public final class FragmentCategoriesSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoriesSearchResultsRv;

  @NonNull
  public final TextView noCategoriesTv;

  private FragmentCategoriesSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoriesSearchResultsRv, @NonNull TextView noCategoriesTv) {
    this.rootView = rootView;
    this.categoriesSearchResultsRv = categoriesSearchResultsRv;
    this.noCategoriesTv = noCategoriesTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request. parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_categories_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesSearchResultsBinding bind(@NonNull View rootView) {
    // The RecyclerView is resolved before the empty-state text. If both are missing, the error
    // names categories_search_results_rv and no_categories_tv is never looked up.
    int id;
    missingId: {
      id = R.id.categories_search_results_rv;
      RecyclerView categoriesSearchResultsRv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSearchResultsRv == null) {
        break missingId;
      }

      id = R.id.no_categories_tv;
      TextView noCategoriesTv = ViewBindings.findChildViewById(rootView, id);
      if (noCategoriesTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a wrong root type surfaces as ClassCastException
      // only after both lookups succeed.
      return new FragmentCategoriesSearchResultsBinding((ConstraintLayout) rootView,
          categoriesSearchResultsRv, noCategoriesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
