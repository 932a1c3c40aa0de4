// Replacement server (see Server): endpoints of leave (leaveAPI). Seed lists: "leaveTypes" (leaveTypeId, leaveName,
// leaveCode, active, leavePolicy; "Privileged Leave" first and "Short Break" last, as the apply screen expects; the short
// break's perMonth), "leaveBalances" (employeeInfoId, leaveTypeId, totalLeave, takenBefore = days taken before the
// applications kept here) and "leaves" (applications: id, employeeInfoId, leaveTypeId (0 = unpaid), leaveType,
// fromDate, toDate, fromdatesession, todatesession, leaveDays, shortBreakHr, sbStartTime, sbEndTime, leaveReason,
// status "Pending" | "Approved" | "Reject", createdate). Taken days = takenBefore + the approved applications of the
// type. The attendance's manual check-in requests ("manualCheckIns") are listed and decided here too, as the app does.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Leave {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy");
    /** The rows of manual check-ins get ids after the leaves' (the app tells rows apart by id). */
    static final long CHECK_IN_IDS = 100000;

    static void register(Server s) {
        s.route("leaveAPI/leaveTypeList", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s.state.list("leaveTypes")) {
                JsonObject t = e.getAsJsonObject(), vo = new JsonObject();
                vo.add("leaveTypeId", t.get("leaveTypeId"));
                vo.add("leaveName", t.get("leaveName"));
                vo.add("active", t.get("active"));
                a.add(vo);
            }
            JsonObject o = new JsonObject();
            o.add("LeaveTypeList", a);
            return o;
        });
        s.route("leaveAPI/leaveBalance", r -> balances(s.state, r.id("employeeInfoId")));
        s.route("leaveAPI/leaveStatus", r -> Server.array(rows(s.state, r.id("employeeInfoId"), false)));
        s.route("leaveAPI/applyLeave", r -> apply(s.state, r, false));
        s.route("leaveAPI/applyUnpaidLeave", r -> apply(s.state, r, true));
        s.route("leaveAPI/applyShortBreak", r -> shortBreak(s.state, r));
        s.route("leaveAPI/deleteApplyLeave", r -> delete(s.state, r));
        s.route("leaveAPI/employeeAllLeaves", r -> {
            State st = s.state;
            long lead = r.id("employeeInfoId");
            JsonObject details = new JsonObject();
            JsonArray team = new JsonArray();
            // element 0 is a placeholder: the screen shows "All Employees" in its place
            team.add(member(0, "All Employees"));
            for (JsonObject m : st.team(lead)) {
                long id = m.get("employeeInfoId").getAsLong();
                team.add(member(id, st.name(m)));
                details.add(String.valueOf(id), Server.array(rows(st, id, true)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("responseCode", 200);
            o.addProperty("employeeInfoId", lead);
            JsonObject e = st.employee(lead);
            o.addProperty("employeeName", e == null ? null : st.name(e));
            o.add("employeeLeavseList", new JsonArray());
            o.add("leaveDetails", details);
            o.add("teamEmployees", team);
            return o;
        });
        s.route("leaveAPI/approveApplyLeave", r -> decide(s.state, r, "Approved"));
        s.route("leaveAPI/rejectApplyLeave", r -> decide(s.state, r, "Reject"));
    }

    /** The employee's balance of each active type that has one. */
    static JsonArray balances(State st, long id) {
        JsonArray a = new JsonArray();
        for (JsonElement el : st.list("leaveTypes")) {
            JsonObject t = el.getAsJsonObject();
            JsonObject b = balance(st, id, t.get("leaveTypeId").getAsInt());
            if (!t.get("active").getAsBoolean() || b == null) continue;
            double taken = b.get("takenBefore").getAsDouble() + days(st, id, t.get("leaveTypeId").getAsInt(), "Approved");
            JsonObject o = new JsonObject();
            o.addProperty("employeeInfoId", id);
            o.add("leaveName", t.get("leaveName"));
            o.add("leaveCode", t.get("leaveCode"));
            o.add("leavePolicy", t.get("leavePolicy"));
            o.add("totalLeave", b.get("totalLeave"));
            o.addProperty("takenLeave", taken);
            o.addProperty("availableLeave", b.get("totalLeave").getAsDouble() - taken);
            o.addProperty("active", true);
            a.add(o);
        }
        return a;
    }

    static JsonObject balance(State st, long id, int typeId) {
        for (JsonObject b : st.where("leaveBalances", "employeeInfoId", id)) {
            if (b.get("leaveTypeId").getAsInt() == typeId) return b;
        }
        return null;
    }

    /** Days of the employee's applications of this type and status. */
    static double days(State st, long id, int typeId, String status) {
        double n = 0;
        for (JsonObject l : st.where("leaves", "employeeInfoId", id)) {
            if (l.get("leaveTypeId").getAsInt() == typeId && l.get("status").getAsString().equals(status)) n += l.get("leaveDays").getAsDouble();
        }
        return n;
    }

    /** The employee's applications and manual check-in requests as the app's LeaveStatusResponse, newest first. */
    static List<JsonObject> rows(State st, long id, boolean forLead) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.where("leaves", "employeeInfoId", id)) out.add(vo(st, l, forLead));
        for (JsonObject m : st.where("manualCheckIns", "employeeInfoId", id)) out.add(checkIn(st, m, forLead));
        out.sort(Comparator.comparing((JsonObject o) -> o.get("createdate").getAsString()).reversed());
        return out;
    }

    /** An application as the app's LeaveStatusResponse; the lead's rows carry the name and the balances. */
    static JsonObject vo(State st, JsonObject l, boolean forLead) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "employeeInfoId", "leaveType", "fromDate", "toDate", "fromdatesession", "todatesession",
                "leaveDays", "shortBreakHr", "sbStartTime", "sbEndTime", "leaveReason", "createdate"}) {
            if (l.has(k) && !l.get(k).isJsonNull()) o.add(k, l.get(k));
        }
        String status = l.get("status").getAsString();
        o.add("leavepurposeid", l.get("leaveTypeId"));
        o.addProperty("leaveStatus", status);
        o.addProperty("statusid", status.equals("Pending") ? 1 : status.equals("Approved") ? 2 : 3);
        o.addProperty("manualCheckInId", 0);
        // the notice the policy asks of a privileged leave: 7 days for up to 5 days, 15 for longer ones
        String delay = "";
        boolean late = false;
        if ("Privileged Leave".equals(l.get("leaveType").getAsString())) {
            long notice = l.get("leaveDays").getAsDouble() <= 5 ? 7 : 15;
            long advance = ChronoUnit.DAYS.between(date(l.get("createdate").getAsString()), date(l.get("fromDate").getAsString()));
            late = advance < notice;
            delay = late ? "Applied " + (notice - advance) + " day(s) late" : "Applied " + advance + " day(s) in advance";
        }
        o.addProperty("delayMessage", delay);
        o.addProperty("late", late);
        if (forLead) person(st, o, l.get("employeeInfoId").getAsLong());
        return o;
    }

    /** A manual check-in request as the app's LeaveStatusResponse. */
    static JsonObject checkIn(State st, JsonObject m, boolean forLead) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"manualCheckInId", "employeeInfoId", "checkInDate", "inTime", "outTime", "checkInType", "remarks", "leaveStatus", "createdate"}) {
            o.add(k, m.get(k));
        }
        o.addProperty("id", CHECK_IN_IDS + m.get("manualCheckInId").getAsLong());
        o.addProperty("leaveType", "Manual CheckIn");
        o.add("fromDate", m.get("checkInDate"));
        o.add("toDate", m.get("checkInDate"));
        o.add("leaveReason", m.get("remarks"));
        o.addProperty("delayMessage", "");
        o.addProperty("createdate", LocalDateTime.parse(m.get("createdate").getAsString()).format(ISO));
        if (forLead) person(st, o, m.get("employeeInfoId").getAsLong());
        return o;
    }

    private static void person(State st, JsonObject o, long id) {
        o.addProperty("employeeName", st.name(st.employee(id)));
        JsonArray balances = balances(st, id);
        o.add("leaveBalances", balances);
        for (JsonElement b : balances) {
            String code = b.getAsJsonObject().get("leaveCode").getAsString();
            if (code.equals("PL") || code.equals("SL")) o.addProperty("available" + code + "Leave", number(b.getAsJsonObject().get("availableLeave").getAsDouble()));
        }
    }

    static Object apply(State st, Server.Request r, boolean unpaid) {
        long id = r.id("employeeinfoid");
        JsonObject e = st.employee(id);
        if (e == null) throw new IllegalArgumentException("no employee " + id);
        LocalDate from = date(r.str("fromDate")), to = r.str("toDate") == null ? from : date(r.str("toDate"));
        String fromSession = r.str("fromDateSession"), toSession = r.str("toDateSession");
        if (to.isBefore(from)) return Server.base(202, "'To' date must be greater than 'From' date.");
        double days = days(st, from, to, fromSession, toSession);
        if (days == 0) return Server.base(202, "The chosen days are week-offs or holidays.");
        JsonObject taken = overlap(st, id, from, to);
        if (taken != null) return Server.base(202, "You have already applied for " + taken.get("leaveType").getAsString() + " on "
                + date(taken.get("fromDate").getAsString()).format(SHOWN) + ".");
        int typeId = (int) r.id("leaveTypeId");
        JsonObject type = st.first("leaveTypes", "leaveTypeId", typeId);
        if (type == null) throw new IllegalArgumentException("no leave type " + typeId);
        JsonObject b = balance(st, id, typeId);
        if (!unpaid && b != null) {
            // pending applications are held against the balance until they are decided
            double free = b.get("totalLeave").getAsDouble() - b.get("takenBefore").getAsDouble()
                    - days(st, id, typeId, "Approved") - days(st, id, typeId, "Pending");
            if (days > free) {
                return Server.base(111, "Your " + type.get("leaveName").getAsString() + " balance is " + number(free) + " day(s), less than the "
                        + number(days) + " day(s) asked for. Apply as unpaid leave?");
            }
        }
        JsonObject l = new JsonObject();
        l.addProperty("id", st.nextId("leaves", "id"));
        l.addProperty("employeeInfoId", id);
        l.addProperty("leaveTypeId", unpaid ? 0 : typeId);
        l.addProperty("leaveType", unpaid ? "Unpaid Leave" : type.get("leaveName").getAsString());
        l.addProperty("fromDate", from.atStartOfDay().format(ISO));
        l.addProperty("toDate", to.atStartOfDay().format(ISO));
        l.addProperty("fromdatesession", fromSession);
        l.addProperty("todatesession", toSession);
        l.addProperty("leaveDays", days);
        l.addProperty("shortBreakHr", r.bool("shortBreak") ? hours(r) : 0);
        if (r.bool("shortBreak")) {
            l.addProperty("sbStartTime", at(from, r.str("sbStartTime")));
            l.addProperty("sbEndTime", at(from, r.str("sbEndTime")));
        }
        l.addProperty("leaveReason", r.str("leaveReason"));
        l.addProperty("status", "Pending");
        l.addProperty("createdate", LocalDateTime.now().withNano(0).format(ISO));
        st.list("leaves").add(l);
        notifyLead(st, e, l, "apply_leave", st.name(e) + " applied for " + number(days) + " day(s) of " + l.get("leaveType").getAsString()
                + " from " + from.format(SHOWN) + ".");
        return Server.base(200, "Your leave application is sent for approval.");
    }

    static Object shortBreak(State st, Server.Request r) {
        long id = r.id("employeeinfoid");
        JsonObject e = st.employee(id);
        if (e == null) throw new IllegalArgumentException("no employee " + id);
        LocalDate day = date(r.str("shortBreakDate"));
        JsonObject type = st.first("leaveTypes", "leaveName", "Short Break");
        int used = 0;
        for (JsonObject l : st.where("leaves", "employeeInfoId", id)) {
            if (l.get("leaveTypeId").getAsInt() == type.get("leaveTypeId").getAsInt() && !l.get("status").getAsString().equals("Reject")
                    && date(l.get("fromDate").getAsString()).withDayOfMonth(1).equals(day.withDayOfMonth(1))) used++;
        }
        if (used >= type.get("perMonth").getAsInt()) {
            return Server.base(101, "You have already taken " + used + " short breaks this month. Apply for a half day leave instead?");
        }
        JsonObject l = new JsonObject();
        l.addProperty("id", st.nextId("leaves", "id"));
        l.addProperty("employeeInfoId", id);
        l.add("leaveTypeId", type.get("leaveTypeId"));
        l.addProperty("leaveType", "Short Break");
        l.addProperty("fromDate", day.atStartOfDay().format(ISO));
        l.addProperty("toDate", day.atStartOfDay().format(ISO));
        l.addProperty("leaveDays", 0.0);
        l.addProperty("shortBreakHr", hours(r));
        l.addProperty("sbStartTime", at(day, r.str("sbStartTime")));
        l.addProperty("sbEndTime", at(day, r.str("sbEndTime")));
        l.addProperty("leaveReason", r.str("shortBreakReason"));
        l.addProperty("status", "Pending");
        l.addProperty("createdate", LocalDateTime.now().withNano(0).format(ISO));
        st.list("leaves").add(l);
        notifyLead(st, e, l, "apply_short_break", st.name(e) + " applied for a short break of " + number(l.get("shortBreakHr").getAsDouble())
                + " hour(s) on " + day.format(SHOWN) + ".");
        return Server.base(200, "Your short break is sent for approval.");
    }

    static Object delete(State st, Server.Request r) {
        boolean isCheckIn = r.id("manualCheckInId") != 0;
        JsonObject item = isCheckIn ? st.first("manualCheckIns", "manualCheckInId", r.id("manualCheckInId")) : st.first("leaves", "id", r.id("id"));
        if (item == null) return Server.base(202, "This application no longer exists.");
        String from = item.get(isCheckIn ? "checkInDate" : "fromDate").getAsString();
        if (date(from).isBefore(LocalDate.now())) return Server.base(202, "A leave that has begun can't be deleted.");
        st.list(isCheckIn ? "manualCheckIns" : "leaves").remove(item);
        // the lead's notification of it goes too
        long rowId = isCheckIn ? CHECK_IN_IDS + r.id("manualCheckInId") : r.id("id");
        JsonArray notes = st.list("notifications");
        for (int i = notes.size() - 1; i >= 0; i--) {
            JsonElement d = notes.get(i).getAsJsonObject().get("leaveDetails");
            if (d != null && d.isJsonObject() && d.getAsJsonObject().has("id") && d.getAsJsonObject().get("id").getAsLong() == rowId) notes.remove(i);
        }
        return Server.base(200, isCheckIn ? "Your manual check-in request is deleted." : "Your leave application is deleted.");
    }

    static Object decide(State st, Server.Request r, String status) {
        boolean isCheckIn = r.id("manualCheckInId") != 0;
        JsonObject item = isCheckIn ? st.first("manualCheckIns", "manualCheckInId", r.id("manualCheckInId")) : st.first("leaves", "id", r.id("id"));
        if (item == null) return Server.base(202, "This application was deleted.");
        String field = isCheckIn ? "leaveStatus" : "status";
        String was = item.get(field).getAsString();
        if (!was.equals("Pending")) return Server.base(202, "This application is already " + (was.equals("Approved") ? "approved." : "rejected."));
        item.addProperty(field, status);
        // the lead's notification shows the decision from now on
        long rowId = isCheckIn ? CHECK_IN_IDS + r.id("manualCheckInId") : r.id("id");
        for (JsonElement n : st.list("notifications")) {
            JsonElement d = n.getAsJsonObject().get("leaveDetails");
            if (d != null && d.isJsonObject() && d.getAsJsonObject().has("id") && d.getAsJsonObject().get("id").getAsLong() == rowId) {
                d.getAsJsonObject().addProperty("leaveStatus", status);
                d.getAsJsonObject().addProperty("statusid", status.equals("Approved") ? 2 : 3);
            }
        }
        String what = isCheckIn ? "manual check-in" : item.get("leaveType").getAsString().equals("Short Break") ? "short break" : "leave";
        return Server.base(200, "The " + what + " of " + st.name(st.employee(item.get("employeeInfoId").getAsLong())) + " is "
                + (status.equals("Approved") ? "approved." : "rejected."));
    }

    private static void notifyLead(State st, JsonObject e, JsonObject l, String tag, String message) {
        long lead = e.get("teamLeadId").getAsLong();
        if (st.employee(lead) == null) return;
        Notifications.add(st, lead, e.get("employeeInfoId").getAsLong(), tag, tag.equals("apply_leave") ? "Leave application" : "Short break",
                message, null, vo(st, l, true));
    }

    /**
     * Days of leave from the dates and sessions: the working days; a one-day leave of a half session is 0.5, and a
     * longer one that starts in the second half or ends after the first half has 0.5 less for that day.
     */
    static double days(State st, LocalDate from, LocalDate to, String fromSession, String toSession) {
        double n = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) if (working(st, d)) n++;
        if (n == 0) return 0;
        if (from.equals(to)) return "First Half".equals(fromSession) || "Second Half".equals(fromSession) ? 0.5 : 1;
        if (working(st, from) && "Second Half".equals(fromSession)) n -= 0.5;
        if (working(st, to) && "First Half".equals(toSession)) n -= 0.5;
        return n;
    }

    private static boolean working(State st, LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY && st.where("holidays", "date", d.toString()).isEmpty();
    }

    /** Any of the employee's applications (not rejected) that covers one of these days. */
    private static JsonObject overlap(State st, long id, LocalDate from, LocalDate to) {
        for (JsonObject l : st.where("leaves", "employeeInfoId", id)) {
            if (l.get("status").getAsString().equals("Reject") || l.get("leaveType").getAsString().equals("Short Break")) continue;
            if (!date(l.get("fromDate").getAsString()).isAfter(to) && !date(l.get("toDate").getAsString()).isBefore(from)) return l;
        }
        return null;
    }

    /** Hours of a short break from the clock parts of its times (the app's dates may carry another day). */
    private static double hours(Server.Request r) {
        String start = r.str("sbStartTime"), end = r.str("sbEndTime");
        if (start == null || end == null) return r.body.get("shortBreakHours").getAsDouble();
        long minutes = Math.abs(ChronoUnit.MINUTES.between(clock(start), clock(end)));
        return Math.round(minutes / 60.0 * 100) / 100.0;
    }

    private static String at(LocalDate day, String time) {
        return time == null ? null : day.atTime(clock(time)).format(ISO);
    }

    private static LocalTime clock(String dateTime) {
        return LocalTime.parse(dateTime.substring(11, 19));
    }

    static LocalDate date(String s) {
        return LocalDate.parse(s.substring(0, 10));
    }

    private static JsonObject member(long id, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("employeeInfoId", id);
        m.addProperty("employeeName", name);
        return m;
    }

    /** 7.0 as "7", 7.5 as "7.5". */
    static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
