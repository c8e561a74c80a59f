/*
 * Binds a layout whose FrameLayout root holds a MaterialCardView and a FragmentContainerView. The
 * inflate overloads read the layout and pass the root to bind. bind first casts the root as the
 * wrapper, then looks up the card and then the container by id. It throws a NullPointerException
 * with the resource name of the first missing id.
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

import com.google.android.material.card.MaterialCardView;
import com.garrilin.R;

public final class FragmentInsideIQBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, set from the cast root in bind rather than from a lookup.
   */
  @NonNull
  public final FrameLayout insideIdBottomSheetWrapper;

  @NonNull
  public final MaterialCardView insideIqCard;

  @NonNull
  public final FragmentContainerView insideIqFragmentContainer;

  private FragmentInsideIQBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout insideIdBottomSheetWrapper, @NonNull MaterialCardView insideIqCard,
      @NonNull FragmentContainerView insideIqFragmentContainer) {
    this.rootView = rootView;
    this.insideIdBottomSheetWrapper = insideIdBottomSheetWrapper;
    this.insideIqCard = insideIqCard;
    this.insideIqFragmentContainer = insideIqFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsideIQBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsideIQBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes only the root's layout params. Attaching is left to the check
    // just below.
    View root = inflater.inflate(R.layout.fragment_inside_i_q_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsideIQBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when both children exist.
      FrameLayout insideIdBottomSheetWrapper = (FrameLayout) rootView;

      id = R.id.inside_iq_card;
      MaterialCardView insideIqCard = ViewBindings.findChildViewById(rootView, id);
      if (insideIqCard == null) {
        break missingId;
      }

      // This lookup is reached only once the card was found. If both views are missing, the card's
      // id is the one in the message.
      id = R.id.inside_iq_fragment_container;
      FragmentContainerView insideIqFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (insideIqFragmentContainer == null) {
        break missingId;
      }

      return new FragmentInsideIQBottomSheetBinding((FrameLayout) rootView,
          insideIdBottomSheetWrapper, insideIqCard, insideIqFragmentContainer);
    }
    // id still holds the failed lookup's id at this point, because every check assigns it just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
