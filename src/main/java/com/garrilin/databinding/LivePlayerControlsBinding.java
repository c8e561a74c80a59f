/*
 * Binds the live player controls layout: a LinearLayout root, which also fills controllerWrapper,
 * and a CheckBox named livePlay found among its descendants. inflate produces the tree and passes
 * it to bind, which throws naming the CheckBox ID if it is absent. A returned instance therefore
 * always holds both views.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class LivePlayerControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout controllerWrapper;

  @NonNull
  public final CheckBox livePlay;

  private LivePlayerControlsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout controllerWrapper, @NonNull CheckBox livePlay) {
    this.rootView = rootView;
    this.controllerWrapper = controllerWrapper;
    this.livePlay = livePlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // controllerWrapper is the root itself, so it is cast rather than searched for; a root of
      // another type throws ClassCastException before the CheckBox lookup.
      LinearLayout controllerWrapper = (LinearLayout) rootView;

      id = R.id.live_play;
      // The found view is assigned to a CheckBox variable, so the live_play ID must sit on a
      // CheckBox in the layout, or this assignment throws ClassCastException.
      CheckBox livePlay = ViewBindings.findChildViewById(rootView, id);
      if (livePlay == null) {
        break missingId;
      }

      // The root is passed twice, as the binding root and as controllerWrapper, so both refer to
      // one view.
      return new LivePlayerControlsBinding((LinearLayout) rootView, controllerWrapper, livePlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
