// Stand-in for the Play Store's billing service (package com.android.vending, bound by Play Billing with the action
// com.android.vending.billing.InAppBillingService.BIND). It is not the store: a plain binder that answers the calls the
// library makes on the app's paths, from a small catalogue of its own. Billing is supported at every API level, the
// catalogue's products are listed with their prices, the user owns no purchases, and a purchase flow ends unpaid: the
// store answers that the user cancelled, so nothing is bought. The test application installs it as a phone has the store.
package com.garrilin.stub;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class PlayStore extends Binder {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    // the calls of the billing service's interface that the library makes on the app's paths
    private static final int IS_BILLING_SUPPORTED = 1, GET_BUY_INTENT = 8, IS_BILLING_SUPPORTED_EXTRA = 10,
            GET_PURCHASES = 11, GET_PRODUCT_DETAILS = 901;
    private static final int OK = 0, USER_CANCELED = 1;

    // product id: type, title, description, price, price in micros, currency (the backend's plans and titles name these ids)
    private static final Map<String, String[]> CATALOGUE = Map.of(
            "garrilin.premium.monthly", new String[]{"subs", "Premium", "All titles, 4 screens, downloads", "$9.99", "9990000", "USD"},
            "garrilin.film.v2", new String[]{"inapp", "Paid Film", "The film to keep", "$3.99", "3990000", "USD"});

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IS_BILLING_SUPPORTED && code != IS_BILLING_SUPPORTED_EXTRA && code != GET_PRODUCT_DETAILS
                && code != GET_PURCHASES && code != GET_BUY_INTENT) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == IS_BILLING_SUPPORTED || code == IS_BILLING_SUPPORTED_EXTRA) {
            reply.writeInt(OK);
            return true;
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        if (code == GET_PRODUCT_DETAILS) { // (api version, package, product type, {ITEM_ID_LIST}, extra parameters)
            data.readInt();
            data.readString();
            String type = data.readString();
            ArrayList<String> details = new ArrayList<>();
            for (String id : bundle(data).getStringArrayList("ITEM_ID_LIST"))
                if (CATALOGUE.containsKey(id) && CATALOGUE.get(id)[0].equals(type)) details.add(details(id, CATALOGUE.get(id)));
            answer.putStringArrayList("DETAILS_LIST", details);
        } else if (code == GET_PURCHASES) {
            for (String list : new String[]{"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"})
                answer.putStringArrayList(list, new ArrayList<>());
        } else {
            answer.putInt("RESPONSE_CODE", USER_CANCELED);
            answer.putString("DEBUG_MESSAGE", "No payment was made.");
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle bundle(Parcel data) {
        return data.readInt() == 0 ? new Bundle() : Bundle.CREATOR.createFromParcel(data);
    }

    // a product as the store describes it: a subscription with one offer of one monthly phase, or a one-time offer
    private static String details(String id, String[] p) {
        try {
            JSONObject price = new JSONObject().put("formattedPrice", p[3]).put("priceAmountMicros", Long.parseLong(p[4]))
                    .put("priceCurrencyCode", p[5]);
            JSONObject product = new JSONObject().put("productId", id).put("type", p[0]).put("title", p[1] + " (Garrilin)")
                    .put("name", p[1]).put("description", p[2]).put("skuDetailsToken", "token-" + id);
            if (p[0].equals("inapp")) return product.put("oneTimePurchaseOfferDetails", price.put("offerIdToken", "offer-" + id)).toString();
            price.put("billingPeriod", "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0);
            JSONObject offer = new JSONObject().put("basePlanId", "monthly").put("offerIdToken", "offer-" + id)
                    .put("pricingPhases", new JSONArray().put(price));
            return product.put("subscriptionOfferDetails", new JSONArray().put(offer)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
