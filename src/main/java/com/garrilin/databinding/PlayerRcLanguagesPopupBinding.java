/*
 * Binds the languages popup, whose only required child is a RecyclerView, to typed fields. inflate
 * loads the layout, and bind looks the list up by ID, throwing a NullPointerException with the
 * resource name when it is absent.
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

/**
 * this is default view binding class
 * */
public final class PlayerRcLanguagesPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcLanguagesRv;

  private PlayerRcLanguagesPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcLanguagesRv) {
    this.rootView = rootView;
    this.rcLanguagesRv = rcLanguagesRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRcLanguagesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRcLanguagesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_rc_languages_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRcLanguagesPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rc_languages_rv;
      // The search covers the root's descendants only, so the list must sit below the
      // ConstraintLayout root. A view with this ID but of another class fails with
      // ClassCastException on assignment.
      RecyclerView rcLanguagesRv = ViewBindings.findChildViewById(rootView, id);
      if (rcLanguagesRv == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new PlayerRcLanguagesPopupBinding((ConstraintLayout) rootView, rcLanguagesRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
