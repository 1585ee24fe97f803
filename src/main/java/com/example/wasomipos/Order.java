/*
 * Data holder for one order: public String fields plus a list of its OrderItem rows.
 */
package com.example.wasomipos;

import java.util.List;

public class Order {
    public String id, business_name, customer_name, processing_stage,vendor_id,
            processing_start,payment_method,payment_status,total,order_type,created_at,acc_no,message,business_id;
    public List<OrderItem> items;
}
