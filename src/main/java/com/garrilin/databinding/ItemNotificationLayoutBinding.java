/*
 * Builds the item_notification_layout view tree and binds its root RelativeLayout and five child
 * views to final fields. The inflate overloads create the tree and pass its root to bind. bind
 * fills the fields and throws on the first child id it cannot find. The root is exposed twice, as
 * rootView through getRoot and as the public notificationItem field.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by an id lookup, so it has no
   * missing-view case.
   */
  @NonNull
  public final RelativeLayout notificationItem;

  @NonNull
  public final TextView notificationItemDate;

  @NonNull
  public final TextView notificationItemMessage;

  @NonNull
  public final TextView notificationItemTitle;

  @NonNull
  public final LinearLayout notificationItemTitleWrapper;

  @NonNull
  public final ImageView notificationStatusIcon;

  private ItemNotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notificationItem, @NonNull TextView notificationItemDate,
      @NonNull TextView notificationItemMessage, @NonNull TextView notificationItemTitle,
      @NonNull LinearLayout notificationItemTitleWrapper, @NonNull ImageView notificationStatusIcon) {
    this.rootView = rootView;
    this.notificationItem = notificationItem;
    this.notificationItemDate = notificationItemDate;
    this.notificationItemMessage = notificationItemMessage;
    this.notificationItemTitle = notificationItemTitle;
    this.notificationItemTitleWrapper = notificationItemTitleWrapper;
    this.notificationStatusIcon = notificationStatusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attachToRoot is false;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child id is checked.
      RelativeLayout notificationItem = (RelativeLayout) rootView;

      // Lookups run in field order and stop at the first miss, so at most one missing id is
      // reported per call even if several are absent.
      id = R.id.notification_item_date;
      TextView notificationItemDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDate == null) {
        break missingId;
      }

      id = R.id.notification_item_message;
      TextView notificationItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemMessage == null) {
        break missingId;
      }

      id = R.id.notification_item_title;
      TextView notificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitle == null) {
        break missingId;
      }

      id = R.id.notification_item_title_wrapper;
      LinearLayout notificationItemTitleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitleWrapper == null) {
        break missingId;
      }

      id = R.id.notification_status_icon;
      ImageView notificationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatusIcon == null) {
        break missingId;
      }

      // rootView is cast a second time here, so rootView and notificationItem end up pointing at
      // the same RelativeLayout.
      return new ItemNotificationLayoutBinding((RelativeLayout) rootView, notificationItem,
          notificationItemDate, notificationItemMessage, notificationItemTitle,
          notificationItemTitleWrapper, notificationStatusIcon);
    }
    // Reached only through a break, when id holds the one lookup that returned null; bind then
    // throws NullPointerException instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
