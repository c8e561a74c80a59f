/*
 * Binds the fragment_stories_categories layout, a ConstraintLayout root exposed as
 * categoriesPickerContainer around a single RecyclerView. inflate builds the layout and bind
 * requires the RecyclerView, throwing with its resource name when it is absent.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentStoriesCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout categoriesPickerContainer;

  @NonNull
  public final RecyclerView categoriesRv;

  private FragmentStoriesCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoriesPickerContainer, @NonNull RecyclerView categoriesRv) {
    this.rootView = rootView;
    this.categoriesPickerContainer = categoriesPickerContainer;
    this.categoriesRv = categoriesRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only shapes layout params during inflation; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stories_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root with no lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout categoriesPickerContainer = (ConstraintLayout) rootView;

      // The only required child; if it is absent, bind throws a NullPointerException naming
      // categories_rv.
      id = R.id.categories_rv;
      RecyclerView categoriesRv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRv == null) {
        break missingId;
      }

      return new FragmentStoriesCategoriesBinding((ConstraintLayout) rootView,
          categoriesPickerContainer, categoriesRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
