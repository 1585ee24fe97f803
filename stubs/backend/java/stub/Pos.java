// Stands in for the POS and wallet servers of the Wasomi POS app (see StubServer): vendor login,
// the business's orders and their stages, stock and barcodes, new orders, wallet lookup and
// wallet payment. These replies use the POS style: a boolean "error" (wallet calls use "status").
package stub;

import com.google.gson.*;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static stub.StubServer.*;

final class Pos {
    static JsonObject err(String msg) {
        JsonObject o = J("message", msg);
        o.addProperty("error", true);
        return o;
    }

    static JsonObject ok(String msg) {
        JsonObject o = J("message", msg);
        o.addProperty("error", false);
        return o;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject login(JsonObject r) {
        String id = s(r, "identity");
        for (JsonObject u : all("posUsers"))
            if ((s(u, "mobile").equals(id) || s(u, "email").equalsIgnoreCase(id)) && !id.isEmpty() && s(u, "password").equals(s(r, "password"))) {
                JsonArray biz = new JsonArray();
                for (JsonElement b : u.getAsJsonArray("businesses")) {
                    JsonObject x = find("businesses", "id", b.getAsString());
                    if (x != null) biz.add(x);
                }
                JsonObject user = J("id", s(u, "id"), "mobile", s(u, "mobile"), "email", s(u, "email"),
                        "first_name", s(u, "first_name"), "last_name", s(u, "last_name"));
                return with(with(ok("Login successful"), "user", user), "business_list", biz);
            }
        return err("Failed. Invalid login details.");
    }

    /** The business's orders not yet served (stage 4), with their items. */
    static JsonObject orders(String business) {
        JsonArray out = new JsonArray();
        for (JsonObject o : all("orders"))
            if (s(o, "business_id").equals(business) && !s(o, "processing_stage").equals("4")) out.add(o);
        return with(ok(out.size() + " order(s)"), "data", out);
    }

    static JsonObject updateStatus(JsonObject r) {
        String stage = s(r, "actionId");
        JsonObject o = find("orders", "id", s(r, "orderId"));
        JsonObject e = o == null ? err("Order not found") : !stage.matches("[1-4]") ? err("Unknown stage " + stage) : null;
        if (e != null) {
            e.addProperty("_code", o == null ? 404 : 400);
            return e;
        }
        o.addProperty("processing_stage", stage);
        if (s(o, "processing_start").isEmpty() && !stage.equals("1")) o.addProperty("processing_start", now("yyyy-MM-dd HH:mm:ss"));
        JsonObject done = ok("Order #" + s(o, "id") + " updated");
        done.addProperty("processing_stage", stage);
        return done;
    }

    static JsonObject stockOf(String business) {
        JsonObject st = db.getAsJsonObject("stock");
        return st != null && st.has(business) ? st.getAsJsonObject(business) : null;
    }

    static JsonObject stock(JsonObject r) {
        JsonObject st = stockOf(s(r, "business_id"));
        return st == null ? err("No stock items for this business") : with(ok("Stock items"), "data", st);
    }

    static JsonObject variant(String business, String key, String value) {
        JsonObject st = stockOf(business);
        if (st != null && !value.isEmpty())
            for (JsonElement v : st.getAsJsonArray("variants")) if (s(v.getAsJsonObject(), key).equals(value)) return v.getAsJsonObject();
        return null;
    }

    static JsonObject search(String business, String barcode) {
        JsonObject v = variant(business, "bar_code", barcode);
        return v == null ? err("Product not found") : with(ok("Product found"), "data", v);
    }

    /** A student whose wallet account or admission number is the given account. */
    static JsonObject holder(String acc) {
        for (JsonObject st : all("students")) {
            JsonObject w = st.getAsJsonObject("wallet");
            if (!acc.isEmpty() && (s(st, "admn").equalsIgnoreCase(acc) || w != null && s(w, "acc").equalsIgnoreCase(acc))) return st;
        }
        return null;
    }

    static JsonObject newOrder(JsonObject r) {
        String business = s(r, "business_id");
        JsonObject biz = find("businesses", "id", business);
        if (biz == null) return err("Unknown business " + business);
        JsonArray products = r.has("products") && r.get("products").isJsonArray() ? r.getAsJsonArray("products") : new JsonArray();
        if (products.size() == 0) return err("The order has no products");
        String id = nextId("orders", "id");
        int itemId = 0;
        for (JsonObject o : all("orders")) for (JsonElement i : o.getAsJsonArray("items")) itemId = Math.max(itemId, num(s(i.getAsJsonObject(), "id")));
        BigDecimal total = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        for (JsonElement pe : products) {
            JsonObject p = pe.getAsJsonObject();
            String vid = s(p, "product_variant_id").isEmpty() ? s(p, "variant_id") : s(p, "product_variant_id");
            JsonObject v = variant(business, "id", vid);
            if (v == null) v = variant(business, "bar_code", s(p, "bar_code"));
            BigDecimal price = dec(s(p, "price")), qty = dec(s(p, "quantity"));
            if (price == null || qty == null || qty.signum() <= 0) return err("Invalid quantity or price for " + s(p, "product_name"));
            BigDecimal sub = price.multiply(qty);
            total = total.add(sub);
            items.add(J("id", "" + ++itemId, "order_id", id, "product_id", s(p, "product_id"), "product_variant_id", vid,
                    "product_name", s(p, "product_name").isEmpty() && v != null ? s(v, "variant_name") : s(p, "product_name"),
                    "quantity", qty.stripTrailingZeros().toPlainString(), "price", money(price), "sub_total", money(sub),
                    "product_photo", s(p, "product_photo"), "variant_name", v == null ? "" : s(v, "variant_unit")));
        }
        JsonObject st = holder(s(r, "account_number"));
        boolean student = "1".equals(s(r, "customer_type"));
        JsonObject o = J("id", id, "order_type", "pos", "created_at", now("yyyy-MM-dd HH:mm:ss"), "vendor_id", s(r, "vendor_id"),
                "business_id", business, "business_name", s(biz, "name"),
                "customer_name", st == null ? "Walk-in customer" : s(st, "name"), "acc_no", s(r, "account_number"),
                "total", money(total), "payment_status", student ? "unpaid" : "paid", "message", "",
                "processing_stage", "1", "processing_start", "", "payment_method", s(r, "payment_method"),
                "transaction_id", s(r, "transaction_id"), "orders_status", s(r, "orders_status"), "station_id", "");
        list("orders").add(with(o, "items", items));
        JsonObject done = ok("Order #" + id + " placed");
        done.addProperty("order_id", id);
        done.addProperty("total", money(total));
        return done;
    }

    /** Lookup by card (CardActivity) or admission number (Store): the student and wallet. */
    static JsonObject wallet(JsonObject r) {
        String card = s(r, "cardNo");
        JsonObject st = card.isEmpty() ? School.student("", s(r, "admNumber")) : School.byCard("students", card);
        if (st == null) {
            if (!card.isEmpty() && School.byCard("staff", card) != null) return J("status", "0", "message", "Not a student card");
            return J("status", "0", "message", card.isEmpty() ? "Student not found" : "Card not registered");
        }
        JsonObject w = st.getAsJsonObject("wallet");
        if (w == null) return J("status", "0", "message", s(st, "name") + " has no wallet account");
        return J("status", "1", "message", "Wallet of " + s(st, "name"), "student_id", s(st, "id"), "student_admn", s(st, "admn"),
                "student_name", s(st, "name"), "student_class", s(st, "class"), "student_acc", s(w, "acc"),
                "acc_balance", s(w, "balance"), "acc_status", s(w, "status"), "acc_pin", s(w, "pin"), "acc_type", "1",
                "student_photo", School.photo(st));
    }

    /** Debits the wallet when the PIN is right and the balance covers the bill. */
    static JsonObject walletPay(JsonObject r) {
        JsonObject st = holder(s(r, "accNumber")), w = st == null ? null : st.getAsJsonObject("wallet");
        if (w == null) return J("status", "0", "message", "Wallet account not found");
        if (!s(w, "status").equalsIgnoreCase("Active")) return J("status", "0", "message", "Wallet account is not active");
        if (!s(w, "pin").equals(s(r, "accPin"))) return J("status", "0", "message", "Wrong PIN. Try again.");
        BigDecimal amt = dec(s(r, "bill_amt")), bal = dec(s(w, "balance"));
        if (amt == null || amt.signum() <= 0) return J("status", "0", "message", "Invalid amount");
        if (bal.compareTo(amt) < 0) return J("status", "0", "message", "Insufficient balance. Balance is KES " + money(bal));
        String left = money(bal.subtract(amt)), code = String.format("WP%06d", list("transactions").size() + 1);
        w.addProperty("balance", left);
        list("transactions").add(J("transCode", code, "acc", s(w, "acc"), "amount", money(amt), "order_id", s(r, "order_id"), "at", now("yyyy-MM-dd HH:mm:ss")));
        return J("status", "1", "message", "KES " + money(amt) + " paid. New balance KES " + left, "balance", left, "transCode", code);
    }

    static JsonObject orderPayment(JsonObject r) {
        JsonObject o = find("orders", "id", s(r, "order_id"));
        if (o == null) return err("Order not found");
        o.addProperty("payment_status", "paid");
        o.addProperty("transaction_id", s(r, "transaction_id"));
        return ok("Payment recorded for order #" + s(o, "id"));
    }

    static JsonObject unpaid(String admn) {
        JsonObject st = School.student("", admn), w = st == null ? null : st.getAsJsonObject("wallet");
        for (JsonObject o : all("orders")) {
            String acc = s(o, "acc_no");
            if (st != null && !s(o, "payment_status").equals("paid") && (acc.equalsIgnoreCase(admn) || w != null && acc.equalsIgnoreCase(s(w, "acc")))) {
                JsonObject order = J("id", s(o, "id"), "created_at", s(o, "created_at"), "warehouse_name", s(o, "business_name"), "final_total", s(o, "total"));
                return with(ok("Unpaid order found"), "data", with(with(new JsonObject(), "order", order), "items", o.get("items")));
            }
        }
        return err("No unpaid order found");
    }

    // ---- station orders (systemOptions 9 and 10) ----

    static JsonObject row(JsonObject o) {
        return J("id", s(o, "id"), "fullName", s(o, "customer_name"), "accNo", s(o, "acc_no"), "totalPrice", s(o, "total"), "status", s(o, "payment_status"));
    }

    static JsonObject stationOrders(String station) {
        JsonArray out = new JsonArray();
        for (JsonObject o : all("orders"))
            if (s(o, "station_id").equals(station) && !s(o, "processing_stage").equals("4")) out.add(row(o));
        return with(J("status", "1", "message", out.size() + " order(s)"), "list", out);
    }

    static JsonObject orderItems(String id) {
        JsonObject o = find("orders", "id", id);
        if (o == null) return J("status", "0", "message", "Order not found");
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), x = row(o);
            x.addProperty("id", s(i, "id"));
            x.addProperty("itemName", s(i, "product_name"));
            x.addProperty("itemQuantity", s(i, "quantity"));
            x.addProperty("itemPrice", s(i, "sub_total"));
            out.add(x);
        }
        return with(J("status", "1", "message", "Order #" + id), "list", out);
    }
}
