/*
 * Plain text fields filled from a product's details for display.
 */
package model;

/**
 * What the purchase screens show of a product.
 */
public final class ProductInfo {
    public String title;
    public String description;
    public String price;
}
