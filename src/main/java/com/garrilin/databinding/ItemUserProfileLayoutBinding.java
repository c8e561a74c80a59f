/*
 * Gives typed access to the user profile item layout, whose LinearLayout root holds a lock icon, a
 * circular profile image and a text label. The views are created through inflate, which passes the
 * new root to bind; bind can also be called on an existing view. Every lookup must succeed before
 * the instance is built, so the three public fields are never null once construction returns.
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

public final class ItemUserProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemLockIcon;

  @NonNull
  public final CircleImageView itemUserProfileIv;

  @NonNull
  public final TextView itemUserProfileTv;

  private ItemUserProfileLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemLockIcon, @NonNull CircleImageView itemUserProfileIv,
      @NonNull TextView itemUserProfileTv) {
    this.rootView = rootView;
    this.itemLockIcon = itemLockIcon;
    this.itemUserProfileIv = itemUserProfileIv;
    this.itemUserProfileTv = itemUserProfileTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_profile_layout, parent, false);
    // Passing attachToParent as true with a null parent fails at addView, so supply a container
    // whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserProfileLayoutBinding bind(@NonNull View rootView) {
    // Records the ID currently being looked up, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.item_lock_icon;
      ImageView itemLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLockIcon == null) {
        break missingId;
      }

      id = R.id.item_user_profile_iv;
      CircleImageView itemUserProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (itemUserProfileIv == null) {
        break missingId;
      }

      id = R.id.item_user_profile_tv;
      TextView itemUserProfileTv = ViewBindings.findChildViewById(rootView, id);
      if (itemUserProfileTv == null) {
        break missingId;
      }

      // Reached only after all three lookups found their views; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemUserProfileLayoutBinding((LinearLayout) rootView, itemLockIcon,
          itemUserProfileIv, itemUserProfileTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
