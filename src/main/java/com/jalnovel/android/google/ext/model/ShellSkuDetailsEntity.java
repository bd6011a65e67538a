package com.jalnovel.android.google.ext.model;

/**
 * Store details of one product as the game sees them. The price is also given in millionths of
 * the currency unit.
 */
public class ShellSkuDetailsEntity {

    private final String productId;
    private final String formattedPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;

    public ShellSkuDetailsEntity(String productId, String formattedPrice, long priceAmountMicros,
                                 String priceCurrencyCode, String productType, String title, String name,
                                 String description) {
        this.productId = productId;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
