// Replacement server (see Server): endpoints of notifications, and the team list of a lead.
// List "notifications": uniqueId, employeeInfoId (the receiver), senderId (for a Birthday: the person to wish), tag,
// title, message, imageurl, read, bdayWished, createDate, and for the tags apply_leave / apply_short_break the
// leave's details as the app's LeaveStatusResponse (leaveDetails).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Notifications {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Stores an unread notification for the receiver (other areas call it, e.g. a leave application for the lead). */
    public static JsonObject add(State st, long receiverId, long senderId, String tag, String title, String message,
                                 String imageurl, JsonObject leaveDetails) {
        JsonObject n = new JsonObject();
        n.addProperty("uniqueId", st.nextId("notifications", "uniqueId"));
        n.addProperty("employeeInfoId", receiverId);
        n.addProperty("senderId", senderId);
        n.addProperty("tag", tag);
        n.addProperty("title", title);
        n.addProperty("message", message);
        n.addProperty("imageurl", imageurl);
        n.addProperty("read", false);
        n.addProperty("bdayWished", false);
        n.addProperty("createDate", LocalDateTime.now().format(DATE));
        if (leaveDetails != null) n.add("leaveDetails", leaveDetails);
        st.list("notifications").add(n);
        return n;
    }

    /** A notification as the app's NotificationVO reads it. */
    static JsonObject vo(State st, JsonObject n) {
        JsonObject o = new JsonObject();
        o.add("uniqueId", n.get("uniqueId"));
        o.add("receiverId", n.get("employeeInfoId"));
        o.add("senderId", n.get("senderId"));
        o.add("tag", n.get("tag"));
        o.add("title", n.get("title"));
        o.add("message", n.get("message"));
        o.addProperty("imageurl", st.url(n.get("imageurl")));
        o.addProperty("isread", n.get("read").getAsBoolean() ? "Y" : "N");
        o.add("bdayWished", n.get("bdayWished"));
        o.add("createDate", n.get("createDate"));
        o.add("leaveDetails", n.has("leaveDetails") ? n.get("leaveDetails") : null);
        return o;
    }

    static void register(Server s) {
        // the receiver's unread notifications, oldest first (the app shows them newest first and counts them all)
        s.route("notificationAPI/employeeNotifications", r -> {
            State st = s.state;
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject n : st.where("notifications", "employeeInfoId", r.id("employeeInfoId"))) {
                if (!n.get("read").getAsBoolean()) unread.add(n);
            }
            unread.sort(Comparator.comparing((JsonObject n) -> n.get("createDate").getAsString())
                    .thenComparingLong(n -> n.get("uniqueId").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject n : unread) list.add(vo(st, n));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.route("notificationAPI/updateReadStatus", r -> {
            JsonObject n = s.state.first("notifications", "uniqueId", r.id("uniqueId"));
            if (n == null || n.get("employeeInfoId").getAsLong() != r.id("receiverId")) return Server.base(404, "No such notification.");
            n.addProperty("read", true);
            return Server.base(200, "Notification marked as read.");
        });
        s.route("notificationAPI/updateReadStatusForAll", r -> {
            for (JsonObject n : s.state.where("notifications", "employeeInfoId", r.id("employeeInfoId"))) n.addProperty("read", true);
            return Server.base(200, "All notifications marked as read.");
        });
        // a team lead's notice to members (no sender, no tag), or a birthday wish (sender and tag "Birthday")
        s.route("notificationAPI/brodcast", r -> {
            State st = s.state;
            String message = r.str("message");
            JsonElement ids = r.body.get("employeeids");
            if (message == null || message.trim().isEmpty()) return Server.base(400, "Please enter the message.");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return Server.base(400, "Please select at least one employee.");
            for (JsonElement id : ids.getAsJsonArray()) {
                if (st.employee(id.getAsLong()) == null) return Server.base(404, "No employee " + id.getAsLong() + ".");
            }
            String tag = r.str("tag") == null ? "notify" : r.str("tag");
            long sender = r.str("senderid") == null ? 0 : Long.parseLong(r.str("senderid"));
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject n = add(st, id.getAsLong(), sender, tag, tag.equals("Birthday") ? "Birthday wish" : "Notification", message, null, null);
                if (!tag.equals("Birthday")) continue;
                // a wish received is not offered to be wished back; the sender's own notice of this birthday is wished
                n.addProperty("bdayWished", true);
                for (JsonObject mine : st.where("notifications", "employeeInfoId", sender)) {
                    if ("Birthday".equals(mine.get("tag").getAsString()) && mine.get("senderId").getAsLong() == id.getAsLong()) mine.addProperty("bdayWished", true);
                }
            }
            return Server.base(200, "Notification sent.");
        });
        // the lead's team, after the placeholder that the screens replace or drop
        s.route("employeeAPI/teamEmployees", r -> {
            JsonArray a = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("employeeInfoId", 0);
            all.addProperty("employeeName", "All Employees");
            a.add(all);
            for (JsonObject e : s.state.team(r.id("employeeInfoId"))) {
                JsonObject m = new JsonObject();
                m.add("employeeInfoId", e.get("employeeInfoId"));
                m.addProperty("employeeName", s.state.name(e));
                a.add(m);
            }
            return a;
        });
    }
}
