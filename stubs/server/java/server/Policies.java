// Replacement server (see Server): endpoints of company policies and the orientation.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Policies {
    static void register(Server s) {
        // The company and the HR policies, each with this employee's read flag.
        s.route("companyDocAPI/companyPolicies", r -> {
            long id = r.id("employeeInfoId");
            JsonArray company = new JsonArray();
            JsonArray hr = new JsonArray();
            for (JsonElement e : s.state.list("policies")) {
                JsonObject p = e.getAsJsonObject();
                boolean read = isRead(s, id, p.get("documentId").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("title", p.get("title").getAsString());
                o.addProperty("link", s.state.url(p.get("link")));
                o.addProperty("isRead", read ? "Y" : "N");
                o.addProperty("companyDocId", p.get("companyDocId").getAsInt());
                o.addProperty("downloadable", p.get("downloadable").getAsBoolean());
                o.addProperty("policyRead", read);
                o.addProperty("employeeInfoId", id);
                o.addProperty("documentId", p.get("documentId").getAsInt());
                o.addProperty("downloadLink", s.state.url(p.get("downloadLink")));
                o.addProperty("lastUpdatedDate", p.get("lastUpdatedDate").getAsString());
                (p.get("hr").getAsBoolean() ? hr : company).add(o);
            }
            JsonObject reply = new JsonObject();
            reply.add("companyList", company);
            reply.add("HRList", hr);
            return reply;
        });
        // Accepting a policy; once every policy is read, the employee's policyRead flag is set.
        s.route("companyDocAPI/updatePolicyFlag", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            int doc = (int) r.id("documentId");
            if (e == null) return Server.base(404, "Unknown employee.");
            if (s.state.first("policies", "documentId", doc) == null) return Server.base(404, "Unknown policy.");
            if (!isRead(s, r.id("employeeInfoId"), doc)) {
                JsonObject read = new JsonObject();
                read.addProperty("employeeInfoId", r.id("employeeInfoId"));
                read.addProperty("documentId", doc);
                s.state.list("policyReads").add(read);
            }
            boolean all = true;
            for (JsonElement p : s.state.list("policies")) all &= isRead(s, r.id("employeeInfoId"), p.getAsJsonObject().get("documentId").getAsInt());
            if (all) e.addProperty("policyRead", true);
            JsonObject reply = Server.base(200, "Policy accepted.");
            reply.addProperty("policyRead", true);
            reply.addProperty("allPolicyRead", all);
            return reply;
        });
        // The orientation content: the company's part from the state, the leaders and the employee's team from the employees.
        s.route("companyDocAPI/companyOrientation", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            JsonObject reply = new JsonObject();
            JsonArray details = new JsonArray();
            reply.add("CompanyDetails", details);
            if (e == null) return reply;
            JsonObject src = s.state.data.getAsJsonObject("orientation");
            JsonObject o = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement b : src.getAsJsonArray("bannerList")) banners.add(s.state.url(b));
            o.add("bannerList", banners);
            o.add("bannerWidth", src.get("bannerWidth"));
            o.add("bannerHeight", src.get("bannerHeight"));
            o.add("pdfList", withUrls(s, src.getAsJsonArray("pdfList"), "pdfThumbnail", "pdfUrl"));
            o.add("videoList", withUrls(s, src.getAsJsonArray("videoList"), "videoThumbnail", "videoUrl"));
            o.add("followUsList", withUrls(s, src.getAsJsonArray("followUsList"), "followUsThumbnail", "followUsUrl"));
            JsonArray leads = new JsonArray();
            for (JsonObject l : s.state.where("employees", "isTL", true)) leads.add(person(s, l));
            o.add("leadList", leads);
            long lead = e.get("isTL").getAsBoolean() ? e.get("employeeInfoId").getAsLong() : e.get("teamLeadId").getAsLong();
            JsonArray team = new JsonArray();
            for (JsonObject m : s.state.team(lead)) if (m != e) team.add(person(s, m));
            o.add("myTeamList", team);
            details.add(o);
            return reply;
        });
        s.route("companyDocAPI/updateComOrientationFlag", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            if (e == null) return Server.base(404, "Unknown employee.");
            e.addProperty("orientationViewed", r.bool("viewCompanyOrientation"));
            return Server.base(200, "Orientation completed.");
        });
    }

    private static boolean isRead(Server s, long employeeId, int documentId) {
        for (JsonObject read : s.state.where("policyReads", "employeeInfoId", employeeId)) {
            if (read.get("documentId").getAsInt() == documentId) return true;
        }
        return false;
    }

    private static JsonArray withUrls(Server s, JsonArray items, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement i : items) {
            JsonObject o = i.getAsJsonObject().deepCopy();
            for (String f : fields) o.addProperty(f, s.state.url(o.get(f)));
            out.add(o);
        }
        return out;
    }

    private static JsonObject person(Server s, JsonObject e) {
        JsonObject info = s.state.employeeInfo(e);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"employeeInfoId", "firstName", "lastName", "designation", "profile_pic"}) o.add(k, info.get(k));
        return o;
    }
}
