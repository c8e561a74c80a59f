/*
 * Binds the fragment_notifications layout to typed fields. inflate builds the tree and calls bind.
 * bind resolves nine children by id, including the list, both top bars, the read-all and
 * delete-all buttons and the empty-state title, and casts the root to ConstraintLayout.
 * notificationsRoot and the private rootView are the same object. Every child is required: the
 * first one missing stops binding with an exception that names it, and a root of the wrong type
 * fails at the cast.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.MainTopNavigationView;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noNotificationsTitle;

  @NonNull
  public final ImageView notificationsCon;

  @NonNull
  public final ImageView notificationsDeleteAllBtn;

  @NonNull
  public final LinearLayout notificationsLl;

  @NonNull
  public final MainTopNavigationView notificationsMainTopBar;

  @NonNull
  public final ImageView notificationsReadAllBtn;

  /**
   * Same object as rootView; bind fills it by casting the root, so it never comes from a lookup.
   */
  @NonNull
  public final ConstraintLayout notificationsRoot;

  @NonNull
  public final RecyclerView notificationsRv;

  @NonNull
  public final SettingsTopNavigationView notificationsSettingsTopBar;

  @NonNull
  public final TextView notificationsTitle;

  /**
   * Private; bind is the only caller and has null-checked each looked-up view before this point.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noNotificationsTitle, @NonNull ImageView notificationsCon,
      @NonNull ImageView notificationsDeleteAllBtn, @NonNull LinearLayout notificationsLl,
      @NonNull MainTopNavigationView notificationsMainTopBar,
      @NonNull ImageView notificationsReadAllBtn, @NonNull ConstraintLayout notificationsRoot,
      @NonNull RecyclerView notificationsRv,
      @NonNull SettingsTopNavigationView notificationsSettingsTopBar,
      @NonNull TextView notificationsTitle) {
    this.rootView = rootView;
    this.noNotificationsTitle = noNotificationsTitle;
    this.notificationsCon = notificationsCon;
    this.notificationsDeleteAllBtn = notificationsDeleteAllBtn;
    this.notificationsLl = notificationsLl;
    this.notificationsMainTopBar = notificationsMainTopBar;
    this.notificationsReadAllBtn = notificationsReadAllBtn;
    this.notificationsRoot = notificationsRoot;
    this.notificationsRv = notificationsRv;
    this.notificationsSettingsTopBar = notificationsSettingsTopBar;
    this.notificationsTitle = notificationsTitle;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because true would return the parent and
    // bind would search and cast the wrong view. A non-null parent is needed when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in the order written. A null result breaks out of the labeled block with id left
   * at the failing value, and the lines after the block turn it into an exception.
   */
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.no_notifications_title;
      TextView noNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.notifications_con;
      ImageView notificationsCon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCon == null) {
        break missingId;
      }

      id = R.id.notifications_delete_all_btn;
      ImageView notificationsDeleteAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDeleteAllBtn == null) {
        break missingId;
      }

      id = R.id.notifications_ll;
      LinearLayout notificationsLl = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLl == null) {
        break missingId;
      }

      id = R.id.notifications_main_top_bar;
      MainTopNavigationView notificationsMainTopBar = ViewBindings.findChildViewById(rootView, id);
      if (notificationsMainTopBar == null) {
        break missingId;
      }

      id = R.id.notifications_read_all_btn;
      ImageView notificationsReadAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsReadAllBtn == null) {
        break missingId;
      }

      // The cast comes after six lookups. A missing id among those six is reported first. If all
      // six are present and the root is not a ConstraintLayout, ClassCastException is thrown here,
      // and the last three ids are never checked.
      ConstraintLayout notificationsRoot = (ConstraintLayout) rootView;

      id = R.id.notifications_rv;
      RecyclerView notificationsRv = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRv == null) {
        break missingId;
      }

      id = R.id.notifications_settings_top_bar;
      SettingsTopNavigationView notificationsSettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsTopBar == null) {
        break missingId;
      }

      id = R.id.notifications_title;
      TextView notificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTitle == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((ConstraintLayout) rootView, noNotificationsTitle,
          notificationsCon, notificationsDeleteAllBtn, notificationsLl, notificationsMainTopBar,
          notificationsReadAllBtn, notificationsRoot, notificationsRv, notificationsSettingsTopBar,
          notificationsTitle);
    }
    // For example, if every view before notifications_title is found but that one is not, id still
    // holds R.id.notifications_title, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
