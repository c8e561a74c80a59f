/*
 * Gives typed access to the views of the popup_images_layout resource: a back-button image, a
 * nested linear layout, a recycler list and a text view, all held under a LinearLayout root.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or pass a view they inflated themselves straight to bind. bind resolves every child by ID
 * and throws a NullPointerException naming the first ID it cannot find, so a binding that is
 * returned has all four public fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class PopupImagesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagesLayoutBackBtn;

  @NonNull
  public final LinearLayout imagesLayoutLl;

  @NonNull
  public final RecyclerView imagesLayoutRv;

  @NonNull
  public final TextView imagesLayoutTv;

  private PopupImagesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagesLayoutBackBtn, @NonNull LinearLayout imagesLayoutLl,
      @NonNull RecyclerView imagesLayoutRv, @NonNull TextView imagesLayoutTv) {
    this.rootView = rootView;
    this.imagesLayoutBackBtn = imagesLayoutBackBtn;
    this.imagesLayoutLl = imagesLayoutLl;
    this.imagesLayoutRv = imagesLayoutRv;
    this.imagesLayoutTv = imagesLayoutTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, even when a parent is given, so inflate returns the layout
    // root rather than the parent; the parent only supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.popup_images_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImagesLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each failed check breaks out of this labelled block with id still holding the ID that
    // failed; the return inside is reached only when every lookup succeeds.
    missingId: {
      id = R.id.images_layout_back_btn;
      ImageView imagesLayoutBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayoutBackBtn == null) {
        break missingId;
      }

      id = R.id.images_layout_ll;
      LinearLayout imagesLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayoutLl == null) {
        break missingId;
      }

      id = R.id.images_layout_rv;
      RecyclerView imagesLayoutRv = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayoutRv == null) {
        break missingId;
      }

      id = R.id.images_layout_tv;
      TextView imagesLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayoutTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here, after all four children were found.
      return new PopupImagesLayoutBinding((LinearLayout) rootView, imagesLayoutBackBtn,
          imagesLayoutLl, imagesLayoutRv, imagesLayoutTv);
    }
    // getResourceName turns the numeric ID back into its resource name, so a missing list, for
    // example, produces a message ending in id/images_layout_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
