/*
 * Builds the item_settings view tree and binds its root LinearLayout and four child views to final
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * two ImageViews and two TextViews in order, throws at the first missing id, and otherwise builds
 * the binding. The root is exposed both through getRoot and as settingsItemWrapper.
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

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsItemArrow;

  @NonNull
  public final ImageView settingsItemIcon;

  @NonNull
  public final TextView settingsItemNotificationsCount;

  @NonNull
  public final TextView settingsItemTv;

  @NonNull
  public final LinearLayout settingsItemWrapper;

  private ItemSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView settingsItemArrow, @NonNull ImageView settingsItemIcon,
      @NonNull TextView settingsItemNotificationsCount, @NonNull TextView settingsItemTv,
      @NonNull LinearLayout settingsItemWrapper) {
    this.rootView = rootView;
    this.settingsItemArrow = settingsItemArrow;
    this.settingsItemIcon = settingsItemIcon;
    this.settingsItemNotificationsCount = settingsItemNotificationsCount;
    this.settingsItemTv = settingsItemTv;
    this.settingsItemWrapper = settingsItemWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToRoot is false so the
    // returned view is always the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported below.
    int id;
    missingId: {
      // Lookups run arrow, icon, notifications count, text; the first null breaks out, so a
      // missing settings_item_icon hides any later missing ids from the error.
      id = R.id.settings_item_arrow;
      ImageView settingsItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemArrow == null) {
        break missingId;
      }

      id = R.id.settings_item_icon;
      ImageView settingsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_notifications_count;
      TextView settingsItemNotificationsCount = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemNotificationsCount == null) {
        break missingId;
      }

      id = R.id.settings_item_tv;
      TextView settingsItemTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTv == null) {
        break missingId;
      }

      // The root is cast after the lookups, so missing children are reported before a wrongly
      // typed root fails with ClassCastException.
      LinearLayout settingsItemWrapper = (LinearLayout) rootView;

      // rootView and settingsItemWrapper are passed the same LinearLayout, so the binding holds it
      // twice.
      return new ItemSettingsBinding((LinearLayout) rootView, settingsItemArrow, settingsItemIcon,
          settingsItemNotificationsCount, settingsItemTv, settingsItemWrapper);
    }
    // id still holds the lookup that failed, which getResourceName turns into a readable name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
