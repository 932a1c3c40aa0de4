// Replacement server (see Server): endpoints of tickets and salary slips.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

class Tickets {
    static void register(Server s) {
        // The employee's tickets, the newest first, with the names of their category and issue type.
        s.route("TicketAPI/ticketsDetail", r -> {
            List<JsonObject> mine = s.state.where("tickets", "employeeInfoId", r.id("employeeInfoId"));
            mine.sort((a, b) -> Long.compare(b.get("ticketDetailId").getAsLong(), a.get("ticketDetailId").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject t : mine) {
                JsonObject o = t.deepCopy();
                JsonObject category = s.state.first("ticketTypes", "ticketCategoryId", t.get("ticketCategoryId").getAsInt());
                o.addProperty("ticketCategoryName", category.get("ticketCategoryName").getAsString());
                o.addProperty("ticketTypeName", issue(category, t.get("ticketTypeId").getAsInt()).get("ticketType").getAsString());
                list.add(o);
            }
            JsonObject reply = new JsonObject();
            reply.add("ticketsList", list);
            return reply;
        });
        s.route("TicketAPI/ticketTypeList", r -> s.state.list("ticketTypes"));
        s.route("TicketAPI/generateTicket", r -> {
            String refused = refusal(s, r);
            if (refused != null) return Server.base(400, refused);
            long id = s.state.nextId("tickets", "ticketDetailId");
            JsonObject t = new JsonObject();
            t.addProperty("ticketDetailId", id);
            t.addProperty("ticketCode", String.format("TKT-%04d", id));
            t.addProperty("employeeInfoId", r.id("employeeInfoId"));
            t.addProperty("ticketCategoryId", r.id("ticketCategoryId"));
            t.addProperty("ticketTypeId", r.id("ticketTypeId"));
            t.addProperty("priority", r.id("priority"));
            t.addProperty("issueDetail", r.str("issueDetail").trim());
            t.addProperty("status", "Pending");
            t.addProperty("ticketGeneratedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            s.state.list("tickets").add(t);
            return Server.base(200, "Your ticket " + t.get("ticketCode").getAsString() + " has been generated.");
        });
        // Only a resolved ticket of this employee goes back to Pending, with the new priority and details.
        s.route("TicketAPI/reOpenTicket", r -> {
            JsonObject t = s.state.first("tickets", "ticketDetailId", r.id("ticketDetailId"));
            if (t == null || t.get("employeeInfoId").getAsLong() != r.id("employeeInfoId")) return Server.base(404, "No such ticket.");
            if (!t.get("status").getAsString().equals("Resolved")) return Server.base(409, "Only a resolved ticket can be reopened.");
            String refused = refusal(s, r);
            if (refused != null) return Server.base(400, refused);
            t.addProperty("priority", r.id("priority"));
            t.addProperty("issueDetail", r.str("issueDetail").trim());
            t.addProperty("status", "Pending");
            return Server.base(200, "Your ticket " + t.get("ticketCode").getAsString() + " has been reopened.");
        });
        // The employee's slips; the file URL ends with "=" and the name the app saves it under.
        s.route("paySlipAPI/getSalarySlips", r -> {
            JsonArray slips = new JsonArray();
            for (JsonObject slip : s.state.where("salarySlips", "employeeInfoId", r.id("employeeInfoId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("monthYear", slip.get("monthYear").getAsString());
                o.addProperty("file", s.state.url(slip.get("file")) + "?fileName=" + slip.get("fileName").getAsString());
                slips.add(o);
            }
            JsonObject reply = new JsonObject();
            reply.add("paySlips", slips);
            return reply;
        });
    }

    private static JsonObject issue(JsonObject category, int typeId) {
        if (category == null) return null;
        for (JsonElement i : category.getAsJsonArray("ticketIssueList")) {
            if (i.getAsJsonObject().get("ticketId").getAsInt() == typeId) return i.getAsJsonObject();
        }
        return null;
    }

    /** Why a new or reopened ticket can't be taken, or null. */
    private static String refusal(Server s, Server.Request r) {
        if (s.state.employee(r.id("employeeInfoId")) == null) return "Unknown employee.";
        JsonObject category = s.state.first("ticketTypes", "ticketCategoryId", r.id("ticketCategoryId"));
        if (category == null) return "Please select Category.";
        if (issue(category, (int) r.id("ticketTypeId")) == null) return "Please select Issue type.";
        if (r.id("priority") < 1 || r.id("priority") > 3) return "Please select the priority.";
        if (r.str("issueDetail") == null || r.str("issueDetail").trim().isEmpty()) return "Please enter Issue details.";
        return null;
    }
}
