/*
 * Binds the main top navigation layout, whose RelativeLayout root contains a logo, a top bar, a
 * circular profile image and a search icon. inflate creates the tree and passes it to bind. bind
 * looks up the four children one after another by ID and stops at the first that is missing,
 * throwing a NullPointerException with that ID's resource name. The private constructor is called
 * only when all four are found, so every public field of a returned binding is non-null.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MainTopNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout mainTopBar;

  @NonNull
  public final CircleImageView profileIconImage;

  @NonNull
  public final ImageView searchIcon;

  private MainTopNavigationViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout mainTopBar, @NonNull CircleImageView profileIconImage,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.logo = logo;
    this.mainTopBar = mainTopBar;
    this.profileIconImage = profileIconImage;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTopNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must place the returned root
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTopNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding the view is left to the
    // attachToParent check below.
    View root = inflater.inflate(R.layout.main_top_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTopNavigationViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a view is missing the block exits with id still holding
    // that view's ID.
    int id;
    missingId: {
      id = R.id.logo;
      // Lookups run in the order logo, main_top_bar, profile_icon_image, search_icon; if both logo
      // and search_icon are absent, only logo is reported.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_top_bar;
      LinearLayout mainTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mainTopBar == null) {
        break missingId;
      }

      id = R.id.profile_icon_image;
      CircleImageView profileIconImage = ViewBindings.findChildViewById(rootView, id);
      if (profileIconImage == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root has another type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new MainTopNavigationViewBinding((RelativeLayout) rootView, logo, mainTopBar,
          profileIconImage, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
