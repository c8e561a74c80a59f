/*
 * Binds the purchased_plans_layout resource, a RelativeLayout holding the title, description,
 * price and expiration texts of a purchased plan, a cancel area with a button and a text, and a
 * further linear layout with a text view. Both inflate overloads end in bind, which resolves eight
 * children by ID in a fixed order and throws for the first one missing. The root is exposed twice,
 * through getRoot() and as itemShopWrapper, which bind sets to the same object. Once built, the
 * binding only holds references; it does not look views up again.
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

import com.garrilin.R;

public final class PurchasedPlansLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than by ID, so it can never be the
   * view named in the missing-view exception.
   */
  @NonNull
  public final RelativeLayout itemShopWrapper;

  @NonNull
  public final TextView purchasedItemCancelBtn;

  @NonNull
  public final TextView purchasedItemCancelTxt;

  @NonNull
  public final LinearLayout purchasedItemCancelWrapper;

  @NonNull
  public final TextView purchasedPlansItemDescription;

  @NonNull
  public final TextView purchasedPlansItemExpiration;

  @NonNull
  public final TextView purchasedPlansItemPrice;

  @NonNull
  public final TextView purchasedPlansItemTitle;

  @NonNull
  public final LinearLayout purchasedPlansItemsLl;

  @NonNull
  public final TextView purchasedPlansItemsTv1;

  private PurchasedPlansLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemShopWrapper, @NonNull TextView purchasedItemCancelBtn,
      @NonNull TextView purchasedItemCancelTxt, @NonNull LinearLayout purchasedItemCancelWrapper,
      @NonNull TextView purchasedPlansItemDescription,
      @NonNull TextView purchasedPlansItemExpiration, @NonNull TextView purchasedPlansItemPrice,
      @NonNull TextView purchasedPlansItemTitle, @NonNull LinearLayout purchasedPlansItemsLl,
      @NonNull TextView purchasedPlansItemsTv1) {
    this.rootView = rootView;
    this.itemShopWrapper = itemShopWrapper;
    this.purchasedItemCancelBtn = purchasedItemCancelBtn;
    this.purchasedItemCancelTxt = purchasedItemCancelTxt;
    this.purchasedItemCancelWrapper = purchasedItemCancelWrapper;
    this.purchasedPlansItemDescription = purchasedPlansItemDescription;
    this.purchasedPlansItemExpiration = purchasedPlansItemExpiration;
    this.purchasedPlansItemPrice = purchasedPlansItemPrice;
    this.purchasedPlansItemTitle = purchasedPlansItemTitle;
    this.purchasedPlansItemsLl = purchasedPlansItemsLl;
    this.purchasedPlansItemsTv1 = purchasedPlansItemsTv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedPlansLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasedPlansLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the RelativeLayout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.purchased_plans_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedPlansLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // id is assigned just before each lookup, so on any break it names the view that was not
    // found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing child could be reported.
      RelativeLayout itemShopWrapper = (RelativeLayout) rootView;

      // Lookups run in the order written; if, say, both the cancel text and the title are absent,
      // only the cancel text's ID reaches the message, because the first failure breaks out.
      id = R.id.purchased_item_cancel_btn;
      TextView purchasedItemCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchasedItemCancelBtn == null) {
        break missingId;
      }

      id = R.id.purchased_item_cancel_txt;
      TextView purchasedItemCancelTxt = ViewBindings.findChildViewById(rootView, id);
      if (purchasedItemCancelTxt == null) {
        break missingId;
      }

      id = R.id.purchased_item_cancel_wrapper;
      LinearLayout purchasedItemCancelWrapper = ViewBindings.findChildViewById(rootView, id);
      if (purchasedItemCancelWrapper == null) {
        break missingId;
      }

      id = R.id.purchased_plans_item_description;
      TextView purchasedPlansItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansItemDescription == null) {
        break missingId;
      }

      id = R.id.purchased_plans_item_expiration;
      TextView purchasedPlansItemExpiration = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansItemExpiration == null) {
        break missingId;
      }

      id = R.id.purchased_plans_item_price;
      TextView purchasedPlansItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansItemPrice == null) {
        break missingId;
      }

      id = R.id.purchased_plans_item_title;
      TextView purchasedPlansItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansItemTitle == null) {
        break missingId;
      }

      id = R.id.purchased_plans_items_ll;
      LinearLayout purchasedPlansItemsLl = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansItemsLl == null) {
        break missingId;
      }

      // Passing this last check means all eight children were found.
      id = R.id.purchased_plans_items_tv1;
      TextView purchasedPlansItemsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPlansItemsTv1 == null) {
        break missingId;
      }

      // rootView and itemShopWrapper are passed the same object.
      return new PurchasedPlansLayoutBinding((RelativeLayout) rootView, itemShopWrapper,
          purchasedItemCancelBtn, purchasedItemCancelTxt, purchasedItemCancelWrapper,
          purchasedPlansItemDescription, purchasedPlansItemExpiration, purchasedPlansItemPrice,
          purchasedPlansItemTitle, purchasedPlansItemsLl, purchasedPlansItemsTv1);
    }
    // The ID is resolved to its name only on failure, so a successful bind never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
