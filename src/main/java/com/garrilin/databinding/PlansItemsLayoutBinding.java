/*
 * Wraps one inflated plans item row so callers reach its title, description, price texts, radio
 * button, ribbon text and inner list through typed fields instead of repeated lookups. Either
 * inflate method loads the layout and hands the root to bind. bind is the only caller of the
 * private constructor. It looks up every required child in a fixed order and throws if any is
 * absent. All fields are final, so a binding always refers to the views of one inflation.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.garrilin.R;

/**
 * this is default view binding class
 * */
public final class PlansItemsLayoutBinding implements ViewBinding {
  /**
   * Same object as itemShopWrapper, because bind casts the root view and passes it for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemShopWrapper;

  @NonNull
  public final MaterialRadioButton plansItemCheck;

  @NonNull
  public final TextView plansItemDesc;

  @NonNull
  public final TextView plansItemPrice;

  @NonNull
  public final TextView plansItemPriceDisc;

  @NonNull
  public final TextView plansItemTitle;

  @NonNull
  public final TextView plansItemTv;

  @NonNull
  public final LinearLayout plansItemsLl;

  @NonNull
  public final TextView plansItemsRibbonTv;

  private PlansItemsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemShopWrapper, @NonNull MaterialRadioButton plansItemCheck,
      @NonNull TextView plansItemDesc, @NonNull TextView plansItemPrice,
      @NonNull TextView plansItemPriceDisc, @NonNull TextView plansItemTitle,
      @NonNull TextView plansItemTv, @NonNull LinearLayout plansItemsLl,
      @NonNull TextView plansItemsRibbonTv) {
    this.rootView = rootView;
    this.itemShopWrapper = itemShopWrapper;
    this.plansItemCheck = plansItemCheck;
    this.plansItemDesc = plansItemDesc;
    this.plansItemPrice = plansItemPrice;
    this.plansItemPriceDisc = plansItemPriceDisc;
    this.plansItemTitle = plansItemTitle;
    this.plansItemTv = plansItemTv;
    this.plansItemsLl = plansItemsLl;
    this.plansItemsRibbonTv = plansItemsRibbonTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlansItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is left detached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlansItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done below instead, so the returned view is the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.plans_items_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlansItemsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The wrapper is the root itself, taken by cast rather than lookup because the child search
      // looks only below the root. A root that is not a RelativeLayout fails here with
      // ClassCastException before any ID is checked.
      RelativeLayout itemShopWrapper = (RelativeLayout) rootView;

      // Each lookup sets id first so the throw below names exactly the ID that failed. If several
      // are missing, the first in this order is reported, e.g. plans_item_check before
      // plans_item_desc.
      id = R.id.plans_item_check;
      MaterialRadioButton plansItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (plansItemCheck == null) {
        break missingId;
      }

      id = R.id.plans_item_desc;
      TextView plansItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (plansItemDesc == null) {
        break missingId;
      }

      id = R.id.plans_item_price;
      TextView plansItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (plansItemPrice == null) {
        break missingId;
      }

      id = R.id.plans_item_price_disc;
      TextView plansItemPriceDisc = ViewBindings.findChildViewById(rootView, id);
      if (plansItemPriceDisc == null) {
        break missingId;
      }

      id = R.id.plans_item_title;
      TextView plansItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (plansItemTitle == null) {
        break missingId;
      }

      id = R.id.plans_item_tv;
      TextView plansItemTv = ViewBindings.findChildViewById(rootView, id);
      if (plansItemTv == null) {
        break missingId;
      }

      id = R.id.plans_items_ll;
      LinearLayout plansItemsLl = ViewBindings.findChildViewById(rootView, id);
      if (plansItemsLl == null) {
        break missingId;
      }

      id = R.id.plans_items_ribbon_tv;
      TextView plansItemsRibbonTv = ViewBindings.findChildViewById(rootView, id);
      if (plansItemsRibbonTv == null) {
        break missingId;
      }

      return new PlansItemsLayoutBinding((RelativeLayout) rootView, itemShopWrapper,
          plansItemCheck, plansItemDesc, plansItemPrice, plansItemPriceDisc, plansItemTitle,
          plansItemTv, plansItemsLl, plansItemsRibbonTv);
    }
    // id still holds the ID of the failed lookup. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
