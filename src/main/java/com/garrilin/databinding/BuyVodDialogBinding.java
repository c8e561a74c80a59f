/*
 * Binds the buy_vod_dialog layout: a LinearLayout root containing a Button, a close ImageView and
 * three TextViews. bind resolves these five children in order and reuses the root as
 * parentConstraintLayout. If any child is missing, it throws naming the first id it could not
 * find.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class BuyVodDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain android.widget.Button, so the XML element must be a Button or a subclass of it for the
   * lookup's implicit cast to hold.
   */
  @NonNull
  public final Button buyDialogBtn;

  @NonNull
  public final ImageView buyDialogCloseButton;

  @NonNull
  public final TextView buyDialogDesc;

  @NonNull
  public final TextView buyDialogDisclaimer;

  @NonNull
  public final TextView buyDialogTitle;

  /**
   * Holds a LinearLayout that is the root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout parentConstraintLayout;

  private BuyVodDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buyDialogBtn,
      @NonNull ImageView buyDialogCloseButton, @NonNull TextView buyDialogDesc,
      @NonNull TextView buyDialogDisclaimer, @NonNull TextView buyDialogTitle,
      @NonNull LinearLayout parentConstraintLayout) {
    this.rootView = rootView;
    this.buyDialogBtn = buyDialogBtn;
    this.buyDialogCloseButton = buyDialogCloseButton;
    this.buyDialogDesc = buyDialogDesc;
    this.buyDialogDisclaimer = buyDialogDisclaimer;
    this.buyDialogTitle = buyDialogTitle;
    this.parentConstraintLayout = parentConstraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * requires parent to be non-null.
   */
  @NonNull
  public static BuyVodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buy_vod_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVodDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup. If buy_dialog_desc is missing, the button and close image are found
    // first, then id still holds buy_dialog_desc when the block is left, and the message names
    // that view.
    int id;
    missingId: {
      id = R.id.buy_dialog_btn;
      Button buyDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyDialogBtn == null) {
        break missingId;
      }

      id = R.id.buy_dialog_close_button;
      ImageView buyDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (buyDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.buy_dialog_desc;
      TextView buyDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (buyDialogDesc == null) {
        break missingId;
      }

      id = R.id.buy_dialog_disclaimer;
      TextView buyDialogDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (buyDialogDisclaimer == null) {
        break missingId;
      }

      id = R.id.buy_dialog_title;
      TextView buyDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyDialogTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this field refers to the same object as
      // rootView. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout parentConstraintLayout = (LinearLayout) rootView;

      return new BuyVodDialogBinding((LinearLayout) rootView, buyDialogBtn, buyDialogCloseButton,
          buyDialogDesc, buyDialogDisclaimer, buyDialogTitle, parentConstraintLayout);
    }
    // Turns the recorded id into its package:id/name form, so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
