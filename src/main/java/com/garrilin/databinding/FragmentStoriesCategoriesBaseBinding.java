/*
 * Binds the fragment_stories_categories_base layout, a FrameLayout root that also serves as
 * catBaseContainer and holds one FragmentContainerView. inflate creates the layout and bind checks
 * for the container. A missing container is reported by its resource name in a
 * NullPointerException.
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

public final class FragmentStoriesCategoriesBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, exposed under a public name.
   */
  @NonNull
  public final FrameLayout catBaseContainer;

  @NonNull
  public final FragmentContainerView categoriesBaseFragmentContainer;

  private FragmentStoriesCategoriesBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout catBaseContainer,
      @NonNull FragmentContainerView categoriesBaseFragmentContainer) {
    this.rootView = rootView;
    this.catBaseContainer = catBaseContainer;
    this.categoriesBaseFragmentContainer = categoriesBaseFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesCategoriesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesCategoriesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps parent's layout params while attachment
    // follows attachToParent; a null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fragment_stories_categories_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesCategoriesBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast needs no lookup, but a root of another type throws ClassCastException before the
      // container is searched.
      FrameLayout catBaseContainer = (FrameLayout) rootView;

      // This lookup is the only failure point, so a missing view is always reported as
      // categories_base_fragment_container.
      id = R.id.categories_base_fragment_container;
      FragmentContainerView categoriesBaseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesBaseFragmentContainer == null) {
        break missingId;
      }

      return new FragmentStoriesCategoriesBaseBinding((FrameLayout) rootView, catBaseContainer,
          categoriesBaseFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
