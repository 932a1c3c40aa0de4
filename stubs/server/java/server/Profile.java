// Replacement server (see Server): endpoints of the team hierarchy, awards and warnings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Profile {
    static void register(Server s) {
        // the employee's chain of leads above, then the employees who report to them
        s.route("employeeAPI/teamEmployeesHirarchy", r -> {
            JsonArray out = new JsonArray();
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            for (JsonObject lead = e == null ? null : s.state.employee(e.get("teamLeadId").getAsLong()); lead != null;
                 lead = s.state.employee(lead.get("teamLeadId").getAsLong())) {
                out.add(s.state.employeeInfo(lead));
            }
            for (JsonObject member : s.state.team(r.id("employeeInfoId"))) out.add(s.state.employeeInfo(member));
            return out;
        });
        s.route("employeeAPI/employeesAwards", r -> listOf(s, "awards", r.id("employeeInfoId"), "imageURL"));
        s.route("employeeAPI/employeesWarnings", r -> listOf(s, "warnings", r.id("employeeInfoId"), null));
    }

    /** The employee's rows of a list, oldest first, with a file name turned into its URL. */
    private static JsonArray listOf(Server s, String list, long employeeId, String urlField) {
        JsonArray out = new JsonArray();
        for (JsonObject o : s.state.where(list, "employeeInfoId", employeeId)) {
            JsonObject copy = o.deepCopy();
            if (urlField != null) copy.addProperty(urlField, s.state.url(o.get(urlField)));
            out.add(copy);
        }
        return out;
    }
}
