/*
 * Binds the user message item layout. inflate builds the view tree and passes its root to bind,
 * which looks up the image and message views by ID. bind either returns an instance holding them
 * or throws, naming the first one that is absent. The root is kept as a ConstraintLayout and
 * returned by getRoot.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemUserMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView userMessage;

  private ItemUserMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView userImage, @NonNull TextView userMessage) {
    this.rootView = rootView;
    this.userImage = userImage;
    this.userMessage = userMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so here the parent only shapes
    // the layout parameters.
    View root = inflater.inflate(R.layout.item_user_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // user_image is checked before user_message, so if both are missing the error names
    // user_image.
    missingId: {
      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_message;
      TextView userMessage = ViewBindings.findChildViewById(rootView, id);
      if (userMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; if it is not, a ClassCastException
      // is thrown instead of the missing-view error.
      return new ItemUserMessageLayoutBinding((ConstraintLayout) rootView, userImage, userMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
