/*
 * Holds typed references to the views of one chat row: a LinearLayout root with a profile image, a
 * moderator icon and three text views. Both inflate methods end in bind, which finds each child by
 * its ID and stops at the first one that is absent. When every child is found, bind passes all of
 * them to the private constructor. Callers then read the public fields and add getRoot to whatever
 * container shows the row.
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

/** A {@link ViewBinding} implementation. */
public final class ChatItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; chatItemWrapper refers to the same view object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatItemDaysAgoTv;

  @NonNull
  public final TextView chatItemMessageTv;

  @NonNull
  public final ImageView chatItemModeratorIcon;

  @NonNull
  public final TextView chatItemNameTv;

  @NonNull
  public final ImageView chatItemProfileImage;

  /**
   * Not a looked-up child: bind casts the root itself into this field, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout chatItemWrapper;

  private ChatItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatItemDaysAgoTv, @NonNull TextView chatItemMessageTv,
      @NonNull ImageView chatItemModeratorIcon, @NonNull TextView chatItemNameTv,
      @NonNull ImageView chatItemProfileImage, @NonNull LinearLayout chatItemWrapper) {
    this.rootView = rootView;
    this.chatItemDaysAgoTv = chatItemDaysAgoTv;
    this.chatItemMessageTv = chatItemMessageTv;
    this.chatItemModeratorIcon = chatItemModeratorIcon;
    this.chatItemNameTv = chatItemNameTv;
    this.chatItemProfileImage = chatItemProfileImage;
    this.chatItemWrapper = chatItemWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the row gets no layout parameters from a container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is false, so the root can take its layout
    // parameters from the parent. Attaching is done by hand below. A null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.chat_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. The code after the block relies on that.
    missingId: {
      id = R.id.chat_item_days_ago_tv;
      TextView chatItemDaysAgoTv = ViewBindings.findChildViewById(rootView, id);
      if (chatItemDaysAgoTv == null) {
        break missingId;
      }

      id = R.id.chat_item_message_tv;
      TextView chatItemMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (chatItemMessageTv == null) {
        break missingId;
      }

      id = R.id.chat_item_moderator_icon;
      ImageView chatItemModeratorIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatItemModeratorIcon == null) {
        break missingId;
      }

      id = R.id.chat_item_name_tv;
      TextView chatItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chatItemNameTv == null) {
        break missingId;
      }

      id = R.id.chat_item_profile_image;
      ImageView chatItemProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (chatItemProfileImage == null) {
        break missingId;
      }

      // No ID is set here, so this step cannot cause the missing-view error. A root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout chatItemWrapper = (LinearLayout) rootView;

      return new ChatItemLayoutBinding((LinearLayout) rootView, chatItemDaysAgoTv,
          chatItemMessageTv, chatItemModeratorIcon, chatItemNameTv, chatItemProfileImage,
          chatItemWrapper);
    }
    // getResourceName returns the package:type/entry form. For example, an absent message view
    // gives "Missing required view with ID: com.garrilin:id/chat_item_message_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
