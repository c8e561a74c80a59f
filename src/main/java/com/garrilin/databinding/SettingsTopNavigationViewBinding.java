/*
 * Binds the settings_top_navigation_view resource, a RelativeLayout root holding a back button
 * image, a linear layout and a screen title text. Both inflate overloads end in bind, which finds
 * the three children by ID in that order and throws a NullPointerException naming the first one
 * missing. A returned binding therefore has every field set and a RelativeLayout root.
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

public final class SettingsTopNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView screenTitleTv;

  private SettingsTopNavigationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull LinearLayout ll, @NonNull TextView screenTitleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ll = ll;
    this.screenTitleTv = screenTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTopNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTopNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout's own root and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.settings_top_navigation_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTopNavigationViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Every failing check breaks here with id naming the missing view; success returns from inside
    // the block.
    missingId: {
      // Lookups run in order, so if the back button and title are both absent, only back_btn
      // appears in the message.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.screen_title_tv;
      TextView screenTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleTv == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a missing child is reported before a wrong
      // root type.
      return new SettingsTopNavigationViewBinding((RelativeLayout) rootView, backBtn, ll,
          screenTitleTv);
    }
    // The ID is turned into its name only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
