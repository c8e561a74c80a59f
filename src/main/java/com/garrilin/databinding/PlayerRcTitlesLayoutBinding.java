/*
 * Binds the title layout, a RelativeLayout root holding one required Button, so callers can set
 * its text and handlers without a lookup. inflate loads the layout, and bind checks for the
 * button, throwing a NullPointerException that names the ID when it is missing.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

/**
 * this is default view binding class
 * */
public final class PlayerRcTitlesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button playerRcTitle;

  private PlayerRcTitlesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button playerRcTitle) {
    this.rootView = rootView;
    this.playerRcTitle = playerRcTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRcTitlesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRcTitlesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The view is inflated detached and added
    // afterwards, so the binding always receives the layout's own root.
    View root = inflater.inflate(R.layout.player_rc_titles_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRcTitlesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player_rc_title;
      Button playerRcTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerRcTitle == null) {
        break missingId;
      }

      // The root is cast only after the button is found.
      return new PlayerRcTitlesLayoutBinding((RelativeLayout) rootView, playerRcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
