/*
 * Binds the four child views of the fragment_delete_story_bottom_sheet layout to final fields so
 * callers reach them by type instead of by id. Either inflate overload inflates that layout and
 * hands it to bind, which checks each id in order and throws on the first one missing; the root
 * ConstraintLayout itself is only cast and exposed through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentDeleteStoryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final ImageView deleteMinimize;

  @NonNull
  public final TextView deleteTv;

  private FragmentDeleteStoryBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIv, @NonNull LinearLayout deleteLl,
      @NonNull ImageView deleteMinimize, @NonNull TextView deleteTv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.deleteLl = deleteLl;
    this.deleteMinimize = deleteMinimize;
    this.deleteTv = deleteTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteStoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteStoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout's own root. It is
    // added to parent afterwards only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_delete_story_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteStoryBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // All four fields come from child lookups. The root is not bound to any public field and is
      // reachable only through getRoot.
      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.delete_minimize;
      ImageView deleteMinimize = ViewBindings.findChildViewById(rootView, id);
      if (deleteMinimize == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Because it runs only after every
      // child is found, a wrong root type shows up as ClassCastException only after all the id
      // checks have passed.
      return new FragmentDeleteStoryBottomSheetBinding((ConstraintLayout) rootView, deleteIv,
          deleteLl, deleteMinimize, deleteTv);
    }
    // Only a break reaches here, with id set to the lookup that returned null, so the message
    // names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
