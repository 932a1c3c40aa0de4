// Replacement server's state (see Server): the seed data in memory, with look-ups shared by the endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class State {
    public final JsonObject data;
    private final Server server;

    State(JsonObject data, Server server) {
        this.data = data;
        this.server = server;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The objects of a list whose field equals the value. */
    public List<JsonObject> where(String listName, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(String.valueOf(value))) out.add(o);
        }
        return out;
    }

    public JsonObject first(String listName, String field, Object value) {
        List<JsonObject> found = where(listName, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new id for a list: one more than the highest of that field. */
    public long nextId(String listName, String field) {
        long max = 0;
        for (JsonElement e : list(listName)) max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        return max + 1;
    }

    public JsonObject employee(long id) {
        return first("employees", "employeeInfoId", id);
    }

    /** The employees who report to this lead. */
    public List<JsonObject> team(long leadId) {
        return where("employees", "teamLeadId", leadId);
    }

    public String name(JsonObject employee) {
        return employee.get("firstName").getAsString() + " " + employee.get("lastName").getAsString();
    }

    /** A file of the server's files folder (or a stored upload) as its URL; full URLs stay as they are. */
    public String url(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        String v = value.getAsString();
        return v.isEmpty() || v.startsWith("http") ? v : server.fileUrl(v);
    }

    /** The employee as the app's EmployeeInfoResponse reads it, with the counts computed from the state. */
    public JsonObject employeeInfo(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("password");
        long id = e.get("employeeInfoId").getAsLong();
        o.addProperty("employeeName", name(e));
        o.addProperty("profile_pic", url(e.get("profile_pic")));
        o.addProperty("privacyPolicy", url(e.get("privacyPolicy")));
        JsonObject lead = employee(e.get("teamLeadId").getAsLong());
        o.addProperty("reportToEmp", lead == null ? "" : name(lead));
        long unread = 0;
        for (JsonObject n : where("notifications", "employeeInfoId", id)) if (!n.get("read").getAsBoolean()) unread++;
        o.addProperty("unReadNotifications", unread);
        int pending = 0;
        for (JsonObject member : team(id)) {
            // as the app counts its list: applications and manual check-ins alike
            for (JsonObject l : Leave.rows(this, member.get("employeeInfoId").getAsLong(), false)) {
                if (l.get("leaveStatus").getAsString().equals("Pending")) pending++;
            }
        }
        o.addProperty("totalUnapprovedLeave", pending);
        return o;
    }
}
