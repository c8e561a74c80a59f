/*
 * Binds the search_results_layout resource, a LinearLayout root holding a search image and a title
 * text. Both inflate overloads end in bind, which finds the two children by ID and throws a
 * NullPointerException naming the first one missing. The root is also exposed as searchResult,
 * which bind sets to the same object as getRoot().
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

public final class SearchResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final LinearLayout searchResult;

  @NonNull
  public final TextView searchTitle;

  private SearchResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchImage, @NonNull LinearLayout searchResult,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.searchImage = searchImage;
    this.searchResult = searchResult;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is left to the code below, so bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.search_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves id holding the ID that failed; only full success reaches the return inside.
    missingId: {
      id = R.id.search_image;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      // The root cast sits between the two lookups: with the image present, a root that is not a
      // LinearLayout throws ClassCastException here, before the title is even checked.
      LinearLayout searchResult = (LinearLayout) rootView;

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // searchResult and rootView are one and the same view.
      return new SearchResultsLayoutBinding((LinearLayout) rootView, searchImage, searchResult,
          searchTitle);
    }
    // If both image and title are absent, the message names search_image, the first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
