/*
 * Binds the search_suggestions_layout resource, a LinearLayout root holding a delete icon, the
 * suggestion text and a clock icon. Callers inflate it through either inflate overload, both
 * ending in bind, or hand bind a view inflated elsewhere. bind looks up the three children by ID
 * and throws a NullPointerException naming the first one missing, so a returned binding never has
 * a null field.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class SearchSuggestionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView suggestionDelete;

  @NonNull
  public final TextView suggestionTv;

  @NonNull
  public final ImageView suggestionsClock;

  private SearchSuggestionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView suggestionDelete, @NonNull TextView suggestionTv,
      @NonNull ImageView suggestionsClock) {
    this.rootView = rootView;
    this.suggestionDelete = suggestionDelete;
    this.suggestionTv = suggestionTv;
    this.suggestionsClock = suggestionsClock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller adds getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deliberately false so this returns the inflated root; with true it would return
    // the parent, which bind could not use.
    View root = inflater.inflate(R.layout.search_suggestions_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets every missing child share one throw below; id always names the ID
    // checked last.
    missingId: {
      // Order of lookups decides the message: with every child absent, only suggestion_delete is
      // reported.
      id = R.id.suggestion_delete;
      ImageView suggestionDelete = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDelete == null) {
        break missingId;
      }

      id = R.id.suggestion_tv;
      TextView suggestionTv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTv == null) {
        break missingId;
      }

      id = R.id.suggestions_clock;
      ImageView suggestionsClock = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsClock == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast comes after all lookups, so a missing child is
      // reported before a wrong root type.
      return new SearchSuggestionsLayoutBinding((LinearLayout) rootView, suggestionDelete,
          suggestionTv, suggestionsClock);
    }
    // The name is looked up only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
