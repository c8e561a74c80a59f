/*
 * Binds the settings_profiles_layout resource, a LinearLayout root with a round profile image, a
 * CircleImageView from the imported library, and a text view. Both inflate overloads end in bind,
 * which finds the image and then the text by ID and throws a NullPointerException naming the first
 * one missing.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SettingsProfilesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView itemSettingsProfileIv;

  @NonNull
  public final TextView itemSettingsProfileTv;

  private SettingsProfilesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView itemSettingsProfileIv,
      @NonNull TextView itemSettingsProfileTv) {
    this.rootView = rootView;
    this.itemSettingsProfileIv = itemSettingsProfileIv;
    this.itemSettingsProfileTv = itemSettingsProfileTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProfilesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfilesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below so bind always receives this
    // layout's root.
    View root = inflater.inflate(R.layout.settings_profiles_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfilesLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any break exits with id set to the ID that failed; the return inside runs only when both
    // views were found.
    missingId: {
      id = R.id.item_settings_profile_iv;
      // The lookup is generic, so the view found under this ID is cast to CircleImageView on
      // assignment; a view of another type under that ID throws ClassCastException rather than the
      // missing-view exception.
      CircleImageView itemSettingsProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsProfileIv == null) {
        break missingId;
      }

      id = R.id.item_settings_profile_tv;
      TextView itemSettingsProfileTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsProfileTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SettingsProfilesLayoutBinding((LinearLayout) rootView, itemSettingsProfileIv,
          itemSettingsProfileTv);
    }
    // With both views absent, the message names item_settings_profile_iv, the first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
