// Stands in for the school servers of the Wasomi POS app (see StubServer): student search and
// profile, library, indiscipline, visitors, exams and marks, clinic, card taps, student upload and
// the system option lists (types, actions, visitors, meals, store items, stations, station orders).
package stub;

import com.google.gson.*;

import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static stub.StubServer.*;

final class School {
    static final String PHOTOS = "https://school-portal.example/api/portal/photos/";
    static final String[] ACTIVITY = {"ACTIVITY", "ARRIVAL", "MIDTERM", "CLOSING", "FEES", "GAMES", "MEDICAL",
            "CO-CURRICULAR", "INDISCIPLINE", "SPECIAL OCCASION", "DISPENSARY", "MEAL TIME", "ROLL CALL"};

    static JsonObject notFound() {
        return J("status", "0", "message", "Student not found");
    }

    /** A student by id, else by admission number. */
    static JsonObject student(String id, String admn) {
        JsonObject st = find("students", "id", id);
        return st != null ? st : find("students", "admn", admn);
    }

    static JsonObject student(JsonObject r) {
        return student(s(r, "student_id"), s(r, "student_admn"));
    }

    /** A student or staff member holding the card (hex, any case). */
    static JsonObject byCard(String list, String card) {
        for (JsonObject o : all(list))
            for (JsonElement c : o.getAsJsonArray("cards")) if (c.getAsString().equalsIgnoreCase(card)) return o;
        return null;
    }

    static String photo(JsonObject o) {
        return PHOTOS + s(o, "photo");
    }

    /** systemOptions (and /student): the list named by option_type. */
    static JsonObject options(JsonObject r) {
        String ref = s(r, "option_ref");
        switch (num(s(r, "option_type"))) {
            case 2: return with(J("status", "1", "message", "Indiscipline types"), "data", list("icTypes"));
            case 3: return with(J("status", "1", "message", "Disciplinary actions"), "data", list("actions"));
            case 4: {
                JsonObject st = student("", ref);
                if (st == null) return J("status", "0", "message", "No student with admission number " + ref);
                JsonObject o = J("status", "1", "message", "Student found: " + s(st, "name"), "student_id", s(st, "id"),
                        "student_admn", s(st, "admn"), "student_name", s(st, "name"), "student_class", s(st, "class"),
                        "student_photo", photo(st));
                return with(o, "icCases", filter("cases", "studentId", s(st, "id")));
            }
            case 5: {
                JsonArray in = filter("visitors", "status", "0");
                return with(J("status", "1", "message", in.size() + " visitor(s) in school"), "visitors", in);
            }
            case 6: return with(J("status", "1", "message", "Meals"), "list", filter("items", "itemType", "1"));
            case 7: return with(J("status", "1", "message", "Store items"), "list", filter("items", "itemType", "2"));
            case 8: return with(J("status", "1", "message", "Stations"), "list", list("stations"));
            case 9: return Pos.stationOrders(ref);
            case 10: return Pos.orderItems(ref);
            default: return J("status", "0", "message", "Unknown option_type " + s(r, "option_type"));
        }
    }

    static JsonObject profile(JsonObject r) {
        JsonObject st = student(r);
        if (st == null) return notFound();
        String id = s(st, "id");
        return J("status", "1", "message", "Profile of " + s(st, "name"), "student_id", id, "student_admn", s(st, "admn"),
                "student_name", s(st, "name"), "student_class", s(st, "class"), "student_photoPath", photo(st),
                "borrowedBooks", "" + filter("books", "studentId", id).size(),
                "clinicVisits", "" + filter("visits", "studentId", id).size(),
                "idpCases", "" + filter("cases", "studentId", id).size());
    }

    // ---- library: every book the student borrowed, returned ones with bkStatus "1" ----

    static JsonObject books(JsonObject r) {
        JsonObject st = student(r);
        if (st == null) return notFound();
        JsonArray b = filter("books", "studentId", s(st, "id"));
        return with(J("status", "1", "message", b.size() + " book(s) borrowed by " + s(st, "name")), "books", b);
    }

    static JsonObject postBook(JsonObject r) {
        JsonObject st = student(r);
        if (st == null) return notFound();
        String code = s(r, "bookCode"), title = s(r, "bookTitle"), name = s(st, "name");
        if ("1".equals(s(r, "status"))) {
            for (JsonObject b : all("books"))
                if (s(b, "studentId").equals(s(st, "id")) && s(b, "bkCode").equalsIgnoreCase(code) && s(b, "bkStatus").equals("0")) {
                    b.addProperty("bkStatus", "1");
                    b.addProperty("returnedOn", now("dd-MM-yyyy"));
                    return J("status", "1", "message", s(b, "bkTitle") + " (" + code + ") returned by " + name);
                }
            return J("status", "0", "message", "No unreturned book " + code + " for " + name);
        }
        if (title.isEmpty() || code.isEmpty() || s(r, "returnDate").isEmpty())
            return J("status", "0", "message", "Book title, code and return date are required");
        for (JsonObject b : all("books"))
            if (s(b, "bkCode").equalsIgnoreCase(code) && s(b, "bkStatus").equals("0"))
                return J("status", "0", "message", "Book " + code + " is already out on loan");
        list("books").add(J("bkId", nextId("books", "bkId"), "studentId", s(st, "id"), "bkTitle", title, "bkCode", code,
                "bkSubject", s(r, "bookSubject"), "returnDate", s(r, "returnDate"), "bkStatus", "0", "by", s(r, "by")));
        return J("status", "1", "message", title + " (" + code + ") lent to " + name + ", due " + s(r, "returnDate"));
    }

    // ---- indiscipline ----

    static String staffName(String id) {
        JsonObject sf = find("staff", "id", id);
        if (sf == null) sf = find("staff", "staffNo", id);
        return sf == null ? "School staff" : s(sf, "name");
    }

    static JsonObject postCase(JsonObject r) {
        JsonObject st = student(s(r, "student"), s(r, "student_admn"));
        if (st == null) return notFound();
        JsonObject type = find("icTypes", "icTypeId", s(r, "icType")), act = find("actions", "daId", s(r, "daId"));
        if (type == null || act == null || s(r, "remarks").isEmpty())
            return J("status", "0", "message", "Case type, disciplinary action and remarks are required");
        list("cases").add(J("icId", nextId("cases", "icId"), "studentId", s(st, "id"), "icTypeTitle", s(type, "icTypeTitle"),
                "icCtgTitle", s(type, "icCtgTitle"), "daTitle", s(act, "daTitle"), "icRemarks", s(r, "remarks"),
                "teacherName", staffName(s(r, "by")), "icOn", now("yyyy-MM-dd HH:mm")));
        return J("status", "1", "message", s(type, "icTypeTitle") + " case recorded for " + s(st, "name"),
                "icCases", "" + filter("cases", "studentId", s(st, "id")).size());
    }

    // ---- visitors: status "0" arrives, "1" departs ----

    static JsonObject visit(JsonObject r) {
        String name = s(r, "vst_name");
        if ("1".equals(s(r, "status"))) {
            JsonObject v = find("visitors", "vst_id", s(r, "vst_id"));
            if (v == null || !s(v, "status").equals("0")) return J("status", "0", "message", "Visitor not found in school");
            v.addProperty("status", "1");
            v.addProperty("vst_time_out", now("yyyy-MM-dd HH:mm:ss"));
            return J("status", "1", "message", s(v, "vst_name") + " departed at " + now("HH:mm"));
        }
        if (name.isEmpty() || s(r, "vst_phone").isEmpty() || s(r, "vst_reason").isEmpty())
            return J("status", "0", "message", "Visitor name, phone and reason are required");
        String id = nextId("visitors", "vst_id");
        list("visitors").add(J("vst_id", id, "vst_name", name, "vst_contact", s(r, "vst_phone"), "vst_reason", s(r, "vst_reason"),
                "vst_date", now("yyyy-MM-dd"), "vst_time_in", now("yyyy-MM-dd HH:mm:ss"), "status", "0", "by", s(r, "by")));
        return J("status", "1", "message", name + " checked in at " + now("HH:mm"), "vst_id", id);
    }

    // ---- exams and marks ----

    static JsonObject exams(JsonObject r, boolean subjectOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject e : all("exams"))
            if (s(e, "teacherId").equals(s(r, "teacherId")) && (!subjectOnly || s(e, "subjectId").equals(s(r, "subjectId"))
                    && s(e, "classId").equals(s(r, "classId")) && s(e, "streamId").equals(s(r, "streamId")))) out.add(e);
        if (out.size() == 0) return J("status", "0", "message", "No exams found for this teacher");
        return with(J("status", "1", "message", out.size() + " exam(s)"), subjectOnly ? "exams" : "data", out);
    }

    static boolean sameSheet(JsonObject a, JsonObject b) {
        for (String k : new String[]{"examId", "subjectId", "classId", "streamId"}) if (!s(a, k).equals(s(b, k))) return false;
        return true;
    }

    static JsonObject results(JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : all("results")) if (sameSheet(m, r)) out.add(m);
        return with(J("status", "1", "message", out.size() + " result(s)"), "results", out);
    }

    static String grade(int m) {
        int[] min = {80, 75, 70, 65, 60, 55, 50, 45, 40, 35, 30};
        String[] g = {"A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "D-"};
        for (int i = 0; i < min.length; i++) if (m >= min[i]) return g[i];
        return "E";
    }

    static JsonObject postMarks(JsonObject r) {
        JsonObject st = student("", s(r, "studentAdmn"));
        if (st == null) return J("status", "0", "message", "No student with admission number " + s(r, "studentAdmn"));
        if (find("exams", "examId", s(r, "examId")) == null) return J("status", "0", "message", "Exam not found");
        int m;
        try {
            m = Integer.parseInt(s(r, "marks"));
        } catch (NumberFormatException e) {
            m = -1;
        }
        if (m < 0 || m > 100) return J("status", "0", "message", "Marks must be a whole number from 0 to 100");
        JsonObject row = null;
        for (JsonObject x : all("results")) if (sameSheet(x, r) && s(x, "admNo").equals(s(st, "admn"))) row = x;
        String verb = row == null ? "posted" : "updated";
        if (row == null) list("results").add(row = J("examId", s(r, "examId"), "subjectId", s(r, "subjectId"),
                "classId", s(r, "classId"), "streamId", s(r, "streamId"), "admNo", s(st, "admn"), "fullName", s(st, "name")));
        row.addProperty("ersScore", "" + m);
        row.addProperty("ersGrade", grade(m));
        row.addProperty("remarks", s(r, "remarks"));
        return J("status", "1", "message", "Marks " + verb + " for " + s(st, "name") + ": " + m + " (" + grade(m) + ")");
    }

    // ---- clinic ----

    static JsonObject visits(JsonObject r) {
        JsonObject st = student(r);
        if (st == null) return notFound();
        JsonArray v = filter("visits", "studentId", s(st, "id"));
        return with(J("status", "1", "message", v.size() + " clinic visit(s) for " + s(st, "name")), "visits", v);
    }

    static JsonObject postVisit(JsonObject r) {
        JsonObject st = student(r);
        if (st == null) return notFound();
        if (s(r, "caseType").isEmpty() && s(r, "symptoms").isEmpty())
            return J("status", "0", "message", "Case type or symptoms required");
        list("visits").add(J("studentId", s(st, "id"), "caseType", s(r, "caseType"), "symptoms", s(r, "symptoms"),
                "treatment", s(r, "treatment"), "remarks", s(r, "remarks"), "visitDate", now("yyyy-MM-dd HH:mm"), "by", s(r, "by")));
        return J("status", "1", "message", "Clinic visit recorded");
    }

    // ---- card taps (CardActivity, every activity but the wallet) ----

    static JsonObject logCard(JsonObject r) {
        String card = s(r, "cardNo");
        int act = num(s(r, "activity_id"));
        JsonObject st = byCard("students", card), sf = st == null ? byCard("staff", card) : null;
        if (st == null && sf == null) return J("status", "0", "message", "Card not registered");
        String msg, time = now("HH:mm");
        if (act == 13 || act == 14) {
            if (sf == null) return J("status", "0", "message", "Not a staff card");
            msg = (act == 13 ? "Clock in" : "Clock out") + " recorded at " + time;
        } else if (sf != null) {
            return J("status", "0", "message", "Not a student card");
        } else if (act == 11 && !s(r, "meal_id").isEmpty()) {
            JsonObject meal = find("items", "id", s(r, "meal_id"));
            if (meal == null || !s(meal, "itemType").equals("1")) return J("status", "0", "message", "Meal not found");
            String price = s(r, "meal_price").isEmpty() ? s(meal, "amount") : s(r, "meal_price");
            msg = "Meal " + s(meal, "itemName") + " served, KES " + price;
        } else {
            msg = s(st, "name") + ": " + (act > 0 && act < ACTIVITY.length ? ACTIVITY[act] : ACTIVITY[0] + " " + act) + " recorded";
        }
        JsonObject who = sf != null ? sf : st;
        list("cardLog").add(J("cardNo", card.toUpperCase(), "activity_id", "" + act, "stationId", s(r, "stationId"),
                "userId", s(r, "userId"), "meal_id", s(r, "meal_id"), "meal_price", s(r, "meal_price"),
                "holder", s(who, "name"), "at", now("yyyy-MM-dd HH:mm:ss"), "message", msg));
        JsonObject o = J("status", "1", "message", msg, "name", s(who, "name"), "class", sf != null ? "Staff" : s(st, "class"),
                "admn", sf != null ? s(sf, "staffNo") : s(st, "admn"), "photo", photo(who));
        if (sf != null) o.addProperty("staffId", s(sf, "id"));
        else o.addProperty("student_id", s(st, "id"));
        return o;
    }

    // ---- AddStudent's multipart upload (Retrofit); "res" "200" is success ----

    static JsonObject addStudent(Map<String, String> m) {
        String name = text(m, "fname"), admn = text(m, "admNo"), cls = text(m, "classStream");
        if (name.isEmpty() || admn.isEmpty() || cls.isEmpty())
            return J("res", "400", "message", "Student name, admission number and class are required");
        if (m.getOrDefault("passport", "").isEmpty()) return J("res", "400", "message", "Passport photo is required");
        if (student("", admn) != null) return J("res", "409", "message", "Admission number " + admn + " already exists");
        String file = m.getOrDefault("passport#file", admn + ".png").replaceAll("[^A-Za-z0-9._-]", "_");
        if (!file.toLowerCase().matches(".*\\.(png|jpe?g)")) file = admn + ".png";
        uploads.put(file, m.get("passport").getBytes(ISO_8859_1));
        String id = nextId("students", "id");
        JsonObject st = J("id", id, "admn", admn, "name", name, "class", cls, "photo", file, "contacts", text(m, "contacts"));
        st.add("cards", new JsonArray());
        list("students").add(st);
        return J("res", "200", "message", "Student details saved successfully", "student_id", id, "photo", photo(st));
    }
}
