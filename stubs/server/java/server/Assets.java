// Replacement server (see Server): endpoints of assets. Lists: "assets" (kinds: assetId, category, subCategory,
// ownerEmployeeInfoId), "assetUnits" (assetProductCodeId, assetId, productCode), "assetAssignments" (one unit given
// to one employee, statusCode 1 assigned, 2 in use, 3 return asked, 4 returned) and "assetReviews" (per assignment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Assets {
    static final String[] STATUS = {"", "Assigned", "In use", "Return requested", "Returned"};
    static final int[] TERM_DAYS = {0, 7, 30, 90};

    static void register(Server s) {
        s.route("AssetsAPI/assetsDetail", r -> {
            JsonArray assigned = new JsonArray(), history = new JsonArray();
            for (JsonObject a : latestFirst(s.state.where("assetAssignments", "employeeInfoId", r.id("employeeInfoId")))) {
                (status(a) == 4 ? history : assigned).add(assignment(s.state, a));
            }
            JsonObject reply = new JsonObject();
            reply.add("assignedDetails", assigned);
            reply.add("HistoryDetails", history);
            return reply;
        });
        s.route("AssetsAPI/updateAssetsStatus", r -> {
            JsonObject a = s.state.first("assetAssignments", "assetAssignedId", r.id("assetAssignedId"));
            if (a == null || a.get("employeeInfoId").getAsLong() != r.id("employeeInfoId")) return Server.base(404, "No such asset assignment.");
            long next = r.id("statusCode");
            if (status(a) > 2 || next != status(a) + 1) return Server.base(400, "The asset's status can't change that way.");
            a.addProperty("statusCode", next);
            return Server.base(200, next == 2 ? "Receipt of the asset confirmed." : "Return of the asset requested.");
        });
        s.route("AssetsAPI/assetAssignedDetails", r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.state.list("assetAssignments")) {
                JsonObject a = e.getAsJsonObject();
                if (status(a) < 4 && owner(s.state, a) == r.id("ownerEmployeeInfoId")) mine.add(a);
            }
            for (JsonObject a : latestFirst(mine)) out.add(assignment(s.state, a));
            return out;
        });
        s.route("AssetsAPI/updateAdminAction", r -> {
            JsonObject a = s.state.first("assetAssignments", "assetAssignedId", r.id("assetAssignedId"));
            if (a == null || owner(s.state, a) != r.id("ownerEmployeeInfoId")) return Server.base(404, "No such asset assignment of yours.");
            String remarks = r.str("remarks") == null ? "" : r.str("remarks").trim();
            List<String> photos = r.files.getOrDefault("reviewImages", List.of());
            if (r.id("adminAction") == 5) {
                if (status(a) != 2) return Server.base(400, "Only an asset in use can be reviewed.");
                if (remarks.isEmpty()) return Server.base(400, "Please enter remarks.");
                String next = r.str("nextReviewDate");
                if (next == null || next.isEmpty() || !day(next).isAfter(LocalDate.now())) return Server.base(400, "The next review date must be after today.");
                a.addProperty("lastReviewDate", today());
                a.addProperty("nextReviewDate", next);
            } else if (r.id("adminAction") == 4) {
                if (status(a) != 2 && status(a) != 3) return Server.base(400, "This asset is not with the employee.");
                a.addProperty("statusCode", 4);
                a.addProperty("returnedDate", today());
            } else {
                return Server.base(400, "Unknown action.");
            }
            a.addProperty("remarks", remarks);
            if (r.id("adminAction") == 5 || !remarks.isEmpty() || !photos.isEmpty()) {
                JsonObject review = new JsonObject();
                review.addProperty("assetReviewId", s.state.nextId("assetReviews", "assetReviewId"));
                review.addProperty("assetAssignedId", a.get("assetAssignedId").getAsLong());
                review.addProperty("remarks", remarks);
                review.addProperty("reviewDate", today());
                review.add("reviewImages", Server.GSON.toJsonTree(photos));
                s.state.list("assetReviews").add(review);
            }
            return Server.base(200, r.id("adminAction") == 5 ? "Review recorded." : "Asset received back.");
        });
        s.route("AssetsAPI/assetOwnerList", r -> {
            long me = r.id("employeeInfoId");
            JsonArray total = new JsonArray(), available = new JsonArray(), assigned = new JsonArray(), employees = new JsonArray();
            for (JsonObject kind : s.state.where("assets", "ownerEmployeeInfoId", me)) {
                int count = 0, free = 0;
                for (JsonObject unit : s.state.where("assetUnits", "assetId", kind.get("assetId").getAsLong())) {
                    JsonObject vo = unit(kind, unit);
                    JsonObject holder = active(s.state, unit);
                    if (holder == null) {
                        available.add(vo);
                        free++;
                    } else {
                        JsonObject e = s.state.employee(holder.get("employeeInfoId").getAsLong());
                        vo.addProperty("employeeName", s.state.name(e));
                        vo.add("designation", e.get("designation"));
                        vo.add("department", e.get("department"));
                        assigned.add(vo);
                    }
                    count++;
                }
                JsonObject sum = new JsonObject();
                sum.add("assetId", kind.get("assetId"));
                sum.add("subCategory", kind.get("subCategory"));
                sum.addProperty("totalQuantity", count);
                sum.addProperty("availableQuantity", free);
                total.add(sum);
            }
            for (JsonElement el : s.state.list("employees")) {
                JsonObject e = el.getAsJsonObject();
                if (e.get("employeeInfoId").getAsLong() == me) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"employeeInfoId", "firstName", "lastName", "designation", "department"}) o.add(k, e.get(k));
                o.addProperty("employeeName", s.state.name(e));
                employees.add(o);
            }
            JsonObject reply = Server.base(200, "Assets of the owner.");
            reply.add("totalAsset", total);
            reply.add("availableList", available);
            reply.add("assignedList", assigned);
            reply.add("employeeList", employees);
            return reply;
        });
        s.route("AssetsAPI/applyAsset", r -> {
            JsonObject unit = s.state.first("assetUnits", "assetProductCodeId", r.id("assetProductCodeId"));
            JsonObject kind = unit == null ? null : s.state.first("assets", "assetId", unit.get("assetId").getAsLong());
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            if (kind == null || kind.get("ownerEmployeeInfoId").getAsLong() != r.id("ownerEmployeeInfoId")) return Server.base(404, "No such asset of yours.");
            if (e == null) return Server.base(404, "Unknown employee.");
            if (active(s.state, unit) != null) return Server.base(409, unit.get("productCode").getAsString() + " is already assigned.");
            int term = (int) r.id("reviewTerm");
            String assigned = r.str("assignedDate");
            JsonObject a = new JsonObject();
            a.addProperty("assetAssignedId", s.state.nextId("assetAssignments", "assetAssignedId"));
            a.addProperty("assetProductCodeId", unit.get("assetProductCodeId").getAsLong());
            a.addProperty("employeeInfoId", e.get("employeeInfoId").getAsLong());
            a.addProperty("assetsName", r.str("assetsName") == null ? "" : r.str("assetsName"));
            a.addProperty("comment", r.str("comment") == null ? "" : r.str("comment"));
            a.addProperty("assignedDate", assigned);
            a.addProperty("isReturnable", r.bool("isReturnable"));
            a.addProperty("returnedDate", r.str("returnedDate") == null ? "" : r.str("returnedDate"));
            a.addProperty("reviewTerm", term);
            a.addProperty("nextReviewDate", term > 0 ? stamp(day(assigned).plusDays(TERM_DAYS[term])) : "");
            a.addProperty("lastReviewDate", "");
            a.addProperty("statusCode", 1);
            a.addProperty("remarks", "");
            a.add("assetImages", Server.GSON.toJsonTree(r.files.getOrDefault("assetImage", List.of())));
            s.state.list("assetAssignments").add(a);
            return Server.base(200, unit.get("productCode").getAsString() + " assigned to " + s.state.name(e) + ".");
        });
        s.route("AssetsAPI/updateAsset", r -> {
            JsonObject a = s.state.first("assetAssignments", "assetAssignedId", r.id("assetAssignedId"));
            if (a == null || status(a) == 4) return Server.base(404, "No such asset assignment.");
            int term = (int) r.id("reviewTerm");
            if (term != a.get("reviewTerm").getAsInt()) {
                String from = a.get("lastReviewDate").getAsString().isEmpty() ? a.get("assignedDate").getAsString() : a.get("lastReviewDate").getAsString();
                a.addProperty("reviewTerm", term);
                a.addProperty("nextReviewDate", term > 0 ? stamp(day(from).plusDays(TERM_DAYS[term])) : "");
            }
            // the app sends no returnability on an update: a return date makes the asset returnable
            String returned = r.str("returnedDate") == null ? "" : r.str("returnedDate");
            a.addProperty("returnedDate", returned);
            a.addProperty("isReturnable", !returned.isEmpty());
            return Server.base(200, "Assignment updated.");
        });
        s.route("AssetsAPI/assetReviewHistory", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject review : s.state.where("assetReviews", "assetAssignedId", r.id("assetAssignedId"))) {
                JsonObject o = new JsonObject();
                o.add("assetAssignedId", review.get("assetAssignedId"));
                o.add("remarks", review.get("remarks"));
                o.addProperty("reviewDate", day(review.get("reviewDate").getAsString()).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
                o.add("reviewImages", urls(s.state, review.getAsJsonArray("reviewImages")));
                out.add(o);
            }
            return out;
        });
        s.route("AssetsAPI/assetAssignedHistoryOwner", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : latestFirst(s.state.where("assetAssignments", "assetProductCodeId", r.id("assetProductCodeId")))) out.add(assignment(s.state, a));
            return out;
        });
    }

    /** The assignments, the latest given first. */
    static List<JsonObject> latestFirst(List<JsonObject> assignments) {
        assignments.sort((a, b) -> b.get("assignedDate").getAsString().compareTo(a.get("assignedDate").getAsString()));
        return assignments;
    }

    static int status(JsonObject assignment) {
        return assignment.get("statusCode").getAsInt();
    }

    /** The assignment of this unit that is not returned yet, or null when the unit is available. */
    static JsonObject active(State state, JsonObject unit) {
        for (JsonObject a : state.where("assetAssignments", "assetProductCodeId", unit.get("assetProductCodeId").getAsLong())) {
            if (status(a) < 4) return a;
        }
        return null;
    }

    static JsonObject kind(State state, JsonObject assignment) {
        JsonObject unit = state.first("assetUnits", "assetProductCodeId", assignment.get("assetProductCodeId").getAsLong());
        return state.first("assets", "assetId", unit.get("assetId").getAsLong());
    }

    static long owner(State state, JsonObject assignment) {
        return kind(state, assignment).get("ownerEmployeeInfoId").getAsLong();
    }

    /** A unit as the app's AssetOwnerVo reads it. */
    static JsonObject unit(JsonObject kind, JsonObject unit) {
        JsonObject o = new JsonObject();
        o.add("assetId", kind.get("assetId"));
        o.add("assetProductCodeId", unit.get("assetProductCodeId"));
        o.add("productCode", unit.get("productCode"));
        o.add("subCategory", kind.get("subCategory"));
        return o;
    }

    /** An assignment as the app's AssetResponseVo reads it. */
    static JsonObject assignment(State state, JsonObject a) {
        JsonObject kind = kind(state, a);
        JsonObject unit = state.first("assetUnits", "assetProductCodeId", a.get("assetProductCodeId").getAsLong());
        JsonObject e = state.employee(a.get("employeeInfoId").getAsLong());
        JsonObject owner = state.employee(kind.get("ownerEmployeeInfoId").getAsLong());
        JsonObject o = a.deepCopy();
        o.add("assetId", kind.get("assetId"));
        o.add("ownerEmployeeInfoId", kind.get("ownerEmployeeInfoId"));
        o.add("productCode", unit.get("productCode"));
        o.add("subCategory", kind.get("subCategory"));
        o.addProperty("employeeName", state.name(e));
        o.add("designation", e.get("designation"));
        o.add("department", e.get("department"));
        o.addProperty("ownerEmployeeName", state.name(owner));
        o.add("ownerDesignation", owner.get("designation"));
        o.add("ownerDepartment", owner.get("department"));
        o.addProperty("status", STATUS[status(a)]);
        o.add("assetImages", urls(state, a.getAsJsonArray("assetImages")));
        o.add("reviewImages", new JsonArray());
        return o;
    }

    static JsonArray urls(State state, JsonArray names) {
        JsonArray out = new JsonArray();
        for (JsonElement n : names) out.add(state.url(n));
        return out;
    }

    static LocalDate day(String stamp) {
        return LocalDate.parse(stamp.substring(0, 10));
    }

    static String stamp(LocalDate day) {
        return day + "T00:00:00";
    }

    static String today() {
        return stamp(LocalDate.now());
    }
}
