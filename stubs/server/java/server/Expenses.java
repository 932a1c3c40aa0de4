// Replacement server (see Server): endpoints of expenses (reimbursements). List "expenseTypes" holds the types
// 1-8 in display order; list "expenses" the claims, keyed by expenseDetailId and employeeInfoId, with their
// invoices (file names of stubs/server/files or upload URLs) and, for type 7, the rows as a JSON array.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Expenses {
    static final int PENDING = 101, APPROVED_TL = 102, REJECTED_TL = 103, REJECTED_AC = 105, PAID = 106;
    static final String[] STATUS = {"Pending", "Approved by TL", "Rejected by TL", "Approved by Accounts", "Rejected by Accounts", "Paid"};
    static final String[] TEXTS = {"conveyanceType", "clientProjectName", "from", "to", "teamMembers", "details", "suggestedPaymentDate"};

    static void register(Server s) {
        s.route("ExpenseAPI/expenseTypeList", r -> {
            JsonObject reply = new JsonObject();
            reply.add("ExpenseTypeList", s.state.list("expenseTypes"));
            return reply;
        });
        s.route("ExpenseAPI/employeeAllExpenses", r -> {
            JsonArray unpaid = new JsonArray(), paid = new JsonArray();
            for (JsonObject e : newestFirst(s.state.where("expenses", "employeeInfoId", r.id("employeeInfoId")))) {
                (code(e) == PAID ? paid : unpaid).add(vo(s, e));
            }
            JsonObject reply = new JsonObject();
            reply.add("unPaidExpenseList", unpaid);
            reply.add("paidExpenseList", paid);
            return reply;
        });
        s.route("ExpenseAPI/applyExpense", r -> apply(s, r));
        s.route("ExpenseAPI/deleteApplyExpense", r -> {
            JsonObject e = s.state.first("expenses", "expenseDetailId", r.id("expenseDetailId"));
            if (e == null) return Server.base(404, "This reimbursement does not exist.");
            if (e.get("employeeInfoId").getAsLong() != r.id("employeeInfoId")) return Server.base(403, "You can delete only your own reimbursements.");
            if (!editable(e)) return Server.base(409, "This reimbursement can no longer be deleted.");
            s.state.list("expenses").remove(e);
            return Server.base(200, "Reimbursement deleted successfully.");
        });
        s.route("ExpenseAPI/teamEmployeeAllExpenses", r -> {
            JsonObject pending = new JsonObject(), other = new JsonObject();
            JsonArray members = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("employeeInfoId", 0);
            all.addProperty("employeeName", "All Employees");
            members.add(all);
            for (JsonObject m : s.state.team(r.id("employeeInfoId"))) {
                long id = m.get("employeeInfoId").getAsLong();
                JsonArray p = new JsonArray(), o = new JsonArray();
                for (JsonObject e : newestFirst(s.state.where("expenses", "employeeInfoId", id))) (code(e) == PENDING ? p : o).add(vo(s, e));
                pending.add(String.valueOf(id), p);
                other.add(String.valueOf(id), o);
                JsonObject member = new JsonObject();
                member.addProperty("employeeInfoId", id);
                member.addProperty("employeeName", s.state.name(m));
                members.add(member);
            }
            JsonObject reply = new JsonObject();
            reply.add("empPendingExpenses", pending);
            reply.add("empOtherExpenses", other);
            reply.add("teamEmployees", members);
            return reply;
        });
        s.route("ExpenseAPI/changeExpenseStatus", r -> {
            JsonObject e = s.state.first("expenses", "expenseDetailId", r.id("expenseDetailId"));
            if (e == null) return Server.base(404, "This reimbursement does not exist.");
            JsonObject owner = s.state.employee(e.get("employeeInfoId").getAsLong());
            if (owner == null || owner.get("teamLeadId").getAsLong() != r.id("employeeInfoId")) {
                return Server.base(403, "You can approve only your team's reimbursements.");
            }
            long status = r.id("expenseStatusCode");
            if (status != APPROVED_TL && status != REJECTED_TL) return Server.base(400, "Unknown status.");
            if (code(e) != PENDING) return Server.base(409, "This reimbursement is no longer pending.");
            e.addProperty("expenseStatusCode", status);
            return Server.base(200, status == APPROVED_TL ? "Reimbursement approved." : "Reimbursement rejected.");
        });
    }

    /** Multipart create (expenseDetailId "0") or update of one's own claim while it is editable. */
    private static Object apply(Server s, Server.Request r) {
        long employeeId = r.id("employeeInfoId");
        if (s.state.employee(employeeId) == null) return Server.base(404, "Unknown employee.");
        long typeId = r.id("expenseTypeId");
        if (s.state.first("expenseTypes", "expenseTypeId", typeId) == null) return Server.base(400, "Please select a reimbursement type.");
        String date = r.str("expenseDate");
        if (date == null || date.isEmpty()) return Server.base(400, "Please add Expense Date.");
        JsonObject e = null;
        long id = r.id("expenseDetailId");
        if (id != 0) {
            e = s.state.first("expenses", "expenseDetailId", id);
            if (e == null) return Server.base(404, "This reimbursement does not exist.");
            if (e.get("employeeInfoId").getAsLong() != employeeId) return Server.base(403, "You can edit only your own reimbursements.");
            if (!editable(e)) return Server.base(409, "This reimbursement can no longer be edited.");
        }
        JsonArray images = new JsonArray();
        String kept = r.str("invoiceURL");
        if (kept != null && !kept.isEmpty()) images.addAll(JsonParser.parseString(kept).getAsJsonArray());
        for (String url : r.files.getOrDefault("expenseImages", new ArrayList<>())) images.add(url);
        double amount = number(r.str("amount"));
        JsonArray rows = null;
        String multiple = r.str("multipleExpense");
        if (typeId == 7 && multiple != null && !multiple.isEmpty()) {
            rows = JsonParser.parseString(multiple).getAsJsonArray();
            amount = 0;
            for (JsonElement row : rows) {
                JsonObject o = row.getAsJsonObject();
                if (!o.has("invoiceList") || o.get("invoiceList").isJsonNull()) o.add("invoiceList", new JsonArray());
                String part = o.has("expImageId") ? o.get("expImageId").getAsString() : "0";
                if (!part.equals("0")) {
                    for (String url : r.files.getOrDefault(part, new ArrayList<>())) o.getAsJsonArray("invoiceList").add(url);
                }
                o.addProperty("expImageId", "0");
                amount += o.get("expenseValue").getAsDouble();
            }
        }
        if (typeId != 2 && typeId != 7 && images.size() == 0) return Server.base(400, "Please upload an Invoice.");
        if (e == null) {
            e = new JsonObject();
            e.addProperty("expenseDetailId", s.state.nextId("expenses", "expenseDetailId"));
            e.addProperty("employeeInfoId", employeeId);
            s.state.list("expenses").add(e);
        }
        e.addProperty("expenseTypeId", typeId);
        for (String k : TEXTS) e.addProperty(k, r.str(k) == null ? "" : r.str(k));
        e.addProperty("expenseDate", date);
        e.addProperty("kms", number(r.str("kms")));
        e.addProperty("amount", amount);
        e.add("expenseImages", images);
        if (rows == null) e.remove("multipleExpense");
        else e.add("multipleExpense", rows);
        e.addProperty("expenseStatusCode", PENDING);
        return Server.base(200, id == 0 ? "Reimbursement submitted successfully." : "Reimbursement updated successfully.");
    }

    /** A claim as the app's ExpenseResponseVo reads it: type and status texts, owner's name, invoice URLs. */
    private static JsonObject vo(Server s, JsonObject e) {
        JsonObject o = e.deepCopy();
        JsonObject type = s.state.first("expenseTypes", "expenseTypeId", e.get("expenseTypeId").getAsLong());
        o.add("expenseType", type == null ? null : type.get("expenseType"));
        o.addProperty("expenseStatus", STATUS[code(e) - PENDING]);
        o.addProperty("employeeName", s.state.name(s.state.employee(e.get("employeeInfoId").getAsLong())));
        for (String k : TEXTS) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        o.add("expenseImages", urls(s, e.getAsJsonArray("expenseImages")));
        if (e.has("multipleExpense")) {
            JsonArray rows = e.getAsJsonArray("multipleExpense").deepCopy();
            for (JsonElement row : rows) row.getAsJsonObject().add("invoiceList", urls(s, row.getAsJsonObject().getAsJsonArray("invoiceList")));
            o.addProperty("multipleExpense", rows.toString());
        }
        return o;
    }

    private static JsonArray urls(Server s, JsonArray names) {
        JsonArray out = new JsonArray();
        if (names != null) for (JsonElement n : names) out.add(s.state.url(n));
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject e) -> e.get("expenseDate").getAsString())
                .thenComparing(e -> e.get("expenseDetailId").getAsLong()).reversed());
        return list;
    }

    private static int code(JsonObject e) {
        return e.get("expenseStatusCode").getAsInt();
    }

    private static boolean editable(JsonObject e) {
        return code(e) == PENDING || code(e) == REJECTED_TL || code(e) == REJECTED_AC;
    }

    private static double number(String text) {
        return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
    }
}
