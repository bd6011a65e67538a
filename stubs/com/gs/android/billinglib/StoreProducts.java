// Stand-in for the app stores' product catalogues: a store describes the products it is asked for from their ids alone, with no price set.
package com.gs.android.billinglib;

import com.gs.android.base.model.SkuDetailsEntity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

final class StoreProducts {

    private StoreProducts() {
    }

    /**
     * One entry per id given, in the device's currency; nothing has been priced in any store
     * console here, so every price is zero.
     */
    static ArrayList<SkuDetailsEntity> describe(List<String> productIds, boolean isSubs) {
        ArrayList<SkuDetailsEntity> list = new ArrayList<>();
        if (productIds == null) {
            return list;
        }
        Locale locale = Locale.getDefault();
        Currency currency;
        try {
            currency = Currency.getInstance(locale);
        } catch (IllegalArgumentException e) {
            currency = Currency.getInstance("USD");
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);
        for (String id : productIds) {
            if (id == null || id.isEmpty()) {
                continue;
            }
            SkuDetailsEntity sku = new SkuDetailsEntity();
            sku.setProductId(id);
            sku.setProductType(isSubs ? "subs" : "inapp");
            sku.setPriceAmountMicros(0L);
            sku.setPriceCurrencyCode(currency.getCurrencyCode());
            sku.setFormattedPrice(format.format(0));
            sku.setTitle(id);
            sku.setName(id);
            sku.setDescription("");
            list.add(sku);
        }
        return list;
    }
}
