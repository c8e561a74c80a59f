/*
 * Binds the item_gpt_message_layout layout, a ConstraintLayout root holding a message TextView and
 * two ImageViews, one of them a share icon. bind is the single place views are resolved, and both
 * inflate overloads delegate to it after inflation. It throws NullPointerException naming the
 * first id it cannot find rather than returning a partly filled binding.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class ItemGptMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gptMessage;

  @NonNull
  public final ImageView gptMessageIv;

  @NonNull
  public final ImageView gptMessageShareIcon;

  private ItemGptMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gptMessage, @NonNull ImageView gptMessageIv,
      @NonNull ImageView gptMessageShareIcon) {
    this.rootView = rootView;
    this.gptMessage = gptMessage;
    this.gptMessageIv = gptMessageIv;
    this.gptMessageShareIcon = gptMessageShareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGptMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGptMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching, when requested, happens in the next
    // step so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_gpt_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGptMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id set to that view's id; only a
    // full set of three views reaches the return inside it.
    missingId: {
      id = R.id.gpt_message;
      TextView gptMessage = ViewBindings.findChildViewById(rootView, id);
      if (gptMessage == null) {
        break missingId;
      }

      id = R.id.gpt_message_iv;
      ImageView gptMessageIv = ViewBindings.findChildViewById(rootView, id);
      if (gptMessageIv == null) {
        break missingId;
      }

      id = R.id.gpt_message_share_icon;
      ImageView gptMessageShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (gptMessageShareIcon == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout.
      return new ItemGptMessageLayoutBinding((ConstraintLayout) rootView, gptMessage, gptMessageIv,
          gptMessageShareIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
