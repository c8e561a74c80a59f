/*
 * Binds the related-content section: a dropdown made of a container, icon, picked-value text and a
 * MySpinner, plus two RecyclerViews. inflate loads the layout and passes its root to bind. bind
 * resolves the six children in declaration order and breaks out to a single throw at the first
 * absent one. Otherwise it builds the binding with the root cast to LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.MySpinner;

/**
 * this is default view binding class
 * */
public final class PlayerRelatedContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout playerRcDropdown;

  @NonNull
  public final ImageView playerRcDropdownIcon;

  @NonNull
  public final TextView playerRcDropdownPick;

  /**
   * Typed as MySpinner, so the view under player_rc_dropdown_spinner must be that class or a
   * subclass. A view of another class there fails with ClassCastException in bind.
   */
  @NonNull
  public final MySpinner playerRcDropdownSpinner;

  /**
   * Two separate lists: playerRcRv under player_rc_rv and playerRcTitleRv under
   * player_rc_title_rv. bind checks this content list before the title list.
   */
  @NonNull
  public final RecyclerView playerRcRv;

  @NonNull
  public final RecyclerView playerRcTitleRv;

  private PlayerRelatedContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout playerRcDropdown, @NonNull ImageView playerRcDropdownIcon,
      @NonNull TextView playerRcDropdownPick, @NonNull MySpinner playerRcDropdownSpinner,
      @NonNull RecyclerView playerRcRv, @NonNull RecyclerView playerRcTitleRv) {
    this.rootView = rootView;
    this.playerRcDropdown = playerRcDropdown;
    this.playerRcDropdownIcon = playerRcDropdownIcon;
    this.playerRcDropdownPick = playerRcDropdownPick;
    this.playerRcDropdownSpinner = playerRcDropdownSpinner;
    this.playerRcRv = playerRcRv;
    this.playerRcTitleRv = playerRcTitleRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRelatedContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRelatedContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout params while attach stays
    // false. The returned view is therefore the LinearLayout root even when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.player_related_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRelatedContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a layout lacking only player_rc_title_rv passes the first five checks and fails
      // on the sixth, so the message ends with player_rc_title_rv.
      id = R.id.player_rc_dropdown;
      LinearLayout playerRcDropdown = ViewBindings.findChildViewById(rootView, id);
      if (playerRcDropdown == null) {
        break missingId;
      }

      id = R.id.player_rc_dropdown_icon;
      ImageView playerRcDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerRcDropdownIcon == null) {
        break missingId;
      }

      id = R.id.player_rc_dropdown_pick;
      TextView playerRcDropdownPick = ViewBindings.findChildViewById(rootView, id);
      if (playerRcDropdownPick == null) {
        break missingId;
      }

      id = R.id.player_rc_dropdown_spinner;
      MySpinner playerRcDropdownSpinner = ViewBindings.findChildViewById(rootView, id);
      if (playerRcDropdownSpinner == null) {
        break missingId;
      }

      id = R.id.player_rc_rv;
      RecyclerView playerRcRv = ViewBindings.findChildViewById(rootView, id);
      if (playerRcRv == null) {
        break missingId;
      }

      id = R.id.player_rc_title_rv;
      RecyclerView playerRcTitleRv = ViewBindings.findChildViewById(rootView, id);
      if (playerRcTitleRv == null) {
        break missingId;
      }

      return new PlayerRelatedContentLayoutBinding((LinearLayout) rootView, playerRcDropdown,
          playerRcDropdownIcon, playerRcDropdownPick, playerRcDropdownSpinner, playerRcRv,
          playerRcTitleRv);
    }
    // id is declared before the labelled block so it stays in scope here and still holds the ID
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
