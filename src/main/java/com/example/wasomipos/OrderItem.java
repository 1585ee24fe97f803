/*
 * Holds one order line, with every field kept as the JSON text.
 */
package com.example.wasomipos;

public class OrderItem {
    public String id, order_id, product_id, product_variant_id, product_name;
    public String quantity, price, sub_total, product_photo, variant_name;
}
