/*
 * Binds the item_language_layout layout: a LinearLayout root, also used as the language wrapper,
 * holding a CircleImageView from the hdodenhof circleimageview library, a selection ImageView and
 * a TextView. Either inflate overload inflates the layout and forwards the root to bind. bind
 * resolves the children by id and fails with NullPointerException on the first one absent.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView, so the view under language_image must be that class or a subclass; a
   * view of another type under that id throws ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView languageImage;

  @NonNull
  public final ImageView languageSelected;

  @NonNull
  public final TextView languageTv;

  @NonNull
  public final LinearLayout languageWrapper;

  private ItemLanguageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView languageImage, @NonNull ImageView languageSelected,
      @NonNull TextView languageTv, @NonNull LinearLayout languageWrapper) {
    this.rootView = rootView;
    this.languageImage = languageImage;
    this.languageSelected = languageSelected;
    this.languageTv = languageTv;
    this.languageWrapper = languageWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, so bind receives the item root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first null lookup, with id naming that view for the
    // message built after the block.
    missingId: {
      id = R.id.language_image;
      CircleImageView languageImage = ViewBindings.findChildViewById(rootView, id);
      if (languageImage == null) {
        break missingId;
      }

      id = R.id.language_selected;
      ImageView languageSelected = ViewBindings.findChildViewById(rootView, id);
      if (languageSelected == null) {
        break missingId;
      }

      id = R.id.language_tv;
      TextView languageTv = ViewBindings.findChildViewById(rootView, id);
      if (languageTv == null) {
        break missingId;
      }

      // languageWrapper is the root cast, not a looked-up child, so it and getRoot() return the
      // same LinearLayout.
      LinearLayout languageWrapper = (LinearLayout) rootView;

      return new ItemLanguageLayoutBinding((LinearLayout) rootView, languageImage, languageSelected,
          languageTv, languageWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
