/*
 * Binds a loading dialog made of a LinearLayout root and one heading text view. inflate loads the
 * layout and bind checks that the heading is present before building the binding.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

/** A {@link ViewBinding} implementation. */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLoadingHeading;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLoadingHeading) {
    this.rootView = rootView;
    this.dialogLoadingHeading = dialogLoadingHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is left detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters; attaching happens only through addView
    // below. That call throws a NullPointerException when parent is null and attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    // id is set before the single lookup, so a break leaves it holding the heading's ID for the
    // message. The cast of the root to LinearLayout runs only once the heading is found.
    missingId: {
      id = R.id.dialog_loading_heading;
      TextView dialogLoadingHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingHeading == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, dialogLoadingHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
