/*
 * Wraps the item_avatar layout: a LinearLayout holding a circular image, a lock image and a name
 * text. Inflate loads the layout and passes its root to bind. Bind finds the three children and
 * builds the binding through the private constructor. Callers reach the children through public
 * final fields and add getRoot() to a list or container.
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

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CircleImageView from the hdodenhof circleimageview library. A plain ImageView at this id
   * fails the assignment with ClassCastException.
   */
  @NonNull
  public final CircleImageView itemAvatarIv;

  @NonNull
  public final ImageView itemAvatarLockIv;

  @NonNull
  public final TextView itemAvatarNameTv;

  private ItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView itemAvatarIv,
      @NonNull ImageView itemAvatarLockIv, @NonNull TextView itemAvatarNameTv) {
    this.rootView = rootView;
    this.itemAvatarIv = itemAvatarIv;
    this.itemAvatarLockIv = itemAvatarLockIv;
    this.itemAvatarNameTv = itemAvatarNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row's own root, which bind searches; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw below with its id kept. Checks run iv, lock_iv, name_tv,
    // so if all are missing, item_avatar_iv is the one reported.
    missingId: {
      id = R.id.item_avatar_iv;
      CircleImageView itemAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarIv == null) {
        break missingId;
      }

      id = R.id.item_avatar_lock_iv;
      ImageView itemAvatarLockIv = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarLockIv == null) {
        break missingId;
      }

      id = R.id.item_avatar_name_tv;
      TextView itemAvatarNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarNameTv == null) {
        break missingId;
      }

      return new ItemAvatarBinding((LinearLayout) rootView, itemAvatarIv, itemAvatarLockIv,
          itemAvatarNameTv);
    }
    // Converts the failed id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
