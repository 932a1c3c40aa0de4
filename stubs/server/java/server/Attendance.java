// Replacement server (see Server): endpoints of attendance. State: "attendance" (punch pairs {employeeInfoId, date
// "yyyy-MM-dd", inTime, outTime "HH:mm:ss"}), "holidays" ({date, name}), "manualCheckIns" (requests {manualCheckInId,
// employeeInfoId, checkInDate "yyyy-MM-dd'T'HH:mm:ss", inTime, outTime, checkInType, remarks, leaveStatus "Pending" |
// "Approved" | "Reject", createdate}); leaves come from the leave data, events (days from today) from the events'
// data. A month's reply is computed from these: a day's rows are its punches and its manual check-ins that are not
// rejected (marked as such), in time order.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

class Attendance {
    /** Work a day asks for, in seconds; a half-day leave halves it, a short break takes its hours off. */
    static final int REQUIRED = 8 * 3600;

    static void register(Server s) {
        s.route("attendanceAPI/monthWiseWorkHrs", r -> {
            long id = r.id("employeeinfoid") != 0 ? r.id("employeeinfoid") : r.id("employeeInfoId");
            JsonObject e = s.state.employee(id);
            if (e == null) throw new IllegalArgumentException("no employee " + id);
            return month(s.state, e, (int) r.id("year"), (int) r.id("month"));
        });
        s.route("attendanceAPI/manualCheckIn", r -> manualCheckIn(s.state, r));
    }

    static JsonArray month(State st, JsonObject e, int year, int month) {
        LocalDate first = LocalDate.of(year, month, 1);
        List<JsonObject> days = new ArrayList<>();
        long work = 0, breaks = 0;
        int breakCount = 0;
        for (LocalDate d = first; d.getMonthValue() == month; d = d.plusDays(1)) {
            JsonObject day = day(st, e, d);
            work += day.remove("worked").getAsLong();
            breaks += day.remove("breaks").getAsLong();
            breakCount += day.get("breakCountPerDay").getAsInt();
            days.add(day);
        }
        JsonArray out = new JsonArray();
        for (JsonObject day : days) {
            day.addProperty("totalWorkHrsPerMonth", hm(work));
            day.addProperty("totalBreakHrsPerMonth", hm(breaks));
            day.addProperty("breakCountPerMonth", breakCount);
            out.add(day);
        }
        return out;
    }

    /** One day of the month reply: the in/out rows with the total row last, the totals and the day's flags. */
    static JsonObject day(State st, JsonObject e, LocalDate d) {
        long id = e.get("employeeInfoId").getAsLong();
        boolean night = e.get("nightShift").getAsBoolean();
        List<long[]> spans = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.where("attendance", "employeeInfoId", id)) {
            if (p.get("date").getAsString().equals(d.toString())) rows.add(row(p, false, night));
        }
        for (JsonObject m : st.where("manualCheckIns", "employeeInfoId", id)) {
            if (m.get("checkInDate").getAsString().startsWith(d.toString()) && !m.get("leaveStatus").getAsString().equals("Reject")) rows.add(row(m, true, night));
        }
        rows.sort((a, b) -> Long.compare(span(a, night)[0], span(b, night)[0]));
        long worked = 0, breaks = 0;
        int breakCount = 0;
        for (int i = 0; i < rows.size(); i++) {
            long[] span = span(rows.get(i), night);
            worked += span[1] - span[0];
            if (i > 0 && span[0] > spans.get(i - 1)[1]) {
                breaks += span[0] - spans.get(i - 1)[1];
                breakCount++;
            }
            spans.add(span);
        }
        JsonObject total = new JsonObject();
        total.addProperty("durationString", hms(worked));
        total.addProperty("manualCheckIn", false);
        rows.add(total);

        JsonObject leave = Leaves.on(st, id, d, "Approved");
        String holiday = null;
        for (JsonObject h : st.where("holidays", "date", d.toString())) holiday = h.get("name").getAsString();
        boolean weekoff = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
        boolean past = d.isBefore(LocalDate.now());
        boolean joined = !d.isBefore(LocalDate.parse(e.get("joiningDate").getAsString().substring(0, 10)));
        boolean shortBreak = leave != null && Leaves.shortBreak(leave);
        boolean halfLeave = leave != null && !shortBreak && Leaves.half(leave, d);
        boolean fullLeave = leave != null && !shortBreak && !halfLeave;
        long required = halfLeave ? REQUIRED / 2 : shortBreak ? REQUIRED - (long) (Leaves.shortBreakHours(leave) * 3600) : REQUIRED;
        boolean working = !weekoff && holiday == null && !fullLeave;
        boolean lessWork = !d.isAfter(LocalDate.now()) && working && worked > 0 && worked < required;

        JsonObject o = new JsonObject();
        o.addProperty("employeeinfoid", id);
        o.addProperty("employeeName", st.name(e));
        o.addProperty("date", d + "T00:00:00");
        o.addProperty("month", d.getMonthValue());
        o.addProperty("year", d.getYear());
        o.addProperty("totalWorkHours", hm(worked));
        o.addProperty("weekoffFlag", weekoff);
        o.addProperty("leaveFlag", fullLeave);
        o.addProperty("halfLeaveFlag", halfLeave);
        o.addProperty("holidayFlag", holiday != null);
        o.addProperty("absentFlag", past && joined && working && worked == 0);
        o.addProperty("presentFlag", worked > 0);
        o.addProperty("shortBreakFlag", shortBreak);
        o.addProperty("lessWorkFlag", lessWork);
        o.addProperty("lessWorkMessage", lessWork ? "You have worked " + hm(worked) + " hrs, " + hm(required - worked)
                + " hrs less than the required " + hm(required) + " hrs. Tap here to apply for leave." : "");
        o.add("timeTrackItemList", Server.array(rows));
        o.addProperty("totalBreakHours", hm(breaks));
        o.addProperty("totalRequiredWorkHours", hm(working ? required : 0));
        o.addProperty("breakCountPerDay", breakCount);
        // the type the leave form starts with: a short break covers a shortfall of up to two hours
        o.addProperty("leaveTypeId", Leaves.typeId(st, lessWork && required - worked <= 2 * 3600 ? "Short Break" : "Privileged Leave"));
        o.addProperty("applied", Leaves.on(st, id, d, "Pending") != null);
        JsonArray events = new JsonArray();
        for (JsonElement ev : st.list("events")) {
            JsonObject v = ev.getAsJsonObject();
            if (LocalDate.now().plusDays(v.get("dayOffset").getAsInt()).equals(d) && v.getAsJsonArray("assignedTo").contains(e.get("employeeInfoId"))) {
                JsonObject t = new JsonObject();
                t.addProperty("eventId", v.get("eventId").getAsInt());
                t.addProperty("eventTitle", v.get("eventTitle").getAsString());
                events.add(t);
            }
        }
        o.add("eventList", events);
        o.addProperty("worked", worked);
        o.addProperty("breaks", breaks);
        return o;
    }

    static JsonObject row(JsonObject p, boolean manual, boolean night) {
        JsonObject o = new JsonObject();
        o.addProperty("inTimeString", p.get("inTime").getAsString());
        o.addProperty("outTimeString", p.get("outTime").getAsString());
        long[] span = span(o, night);
        o.addProperty("durationString", hms(span[1] - span[0]));
        o.addProperty("manualCheckIn", manual);
        return o;
    }

    /**
     * A row's in and out as seconds from the day's midnight; an out before the in is on the next day, and so is a
     * night shift's morning (its day starts in the evening).
     */
    static long[] span(JsonObject row, boolean night) {
        long a = LocalTime.parse(row.get("inTimeString").getAsString()).toSecondOfDay();
        long b = LocalTime.parse(row.get("outTimeString").getAsString()).toSecondOfDay();
        if (night && a < 12 * 3600) a += 86400;
        while (b < a) b += 86400;
        return new long[]{a, b};
    }

    static Object manualCheckIn(State st, Server.Request r) {
        long id = r.id("employeeInfoId");
        JsonObject e = st.employee(id);
        if (e == null) return Server.base(202, "Unknown employee.");
        LocalDate d = LocalDateTime.parse(r.str("checkInDate")).toLocalDate();
        String in = r.str("inTime"), out = r.str("outTime");
        if (d.isAfter(LocalDate.now())) return Server.base(202, "A check-in can't be requested for a day to come.");
        if (r.str("remarks") == null || r.str("remarks").trim().isEmpty()) return Server.base(202, "Please enter the remarks.");
        JsonObject day = day(st, e, d);
        if (day.get("holidayFlag").getAsBoolean()) return Server.base(202, "It is a holiday.");
        if (day.get("leaveFlag").getAsBoolean()) return Server.base(202, "You are on leave on this day.");
        boolean night = e.get("nightShift").getAsBoolean();
        if (!night && LocalTime.parse(in).compareTo(LocalTime.parse(out)) >= 0) return Server.base(202, "In time must be before Out time.");
        JsonObject asked = new JsonObject();
        asked.addProperty("inTimeString", in);
        asked.addProperty("outTimeString", out);
        long[] span = span(asked, night);
        for (JsonElement row : day.getAsJsonArray("timeTrackItemList")) {
            JsonObject t = row.getAsJsonObject();
            if (!t.has("inTimeString")) continue;
            long[] other = span(t, night);
            if (span[0] < other[1] && other[0] < span[1]) {
                return Server.base(202, "The time " + in + " to " + out + " overlaps a check-in from " + t.get("inTimeString").getAsString()
                        + " to " + t.get("outTimeString").getAsString() + ".");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("manualCheckInId", st.nextId("manualCheckIns", "manualCheckInId"));
        m.addProperty("employeeInfoId", id);
        m.addProperty("checkInDate", d + "T00:00:00");
        m.addProperty("inTime", in);
        m.addProperty("outTime", out);
        m.addProperty("checkInType", r.id("checkInType"));
        m.addProperty("remarks", r.str("remarks").trim());
        m.addProperty("leaveStatus", "Pending");
        m.addProperty("createdate", LocalDateTime.now().withNano(0).toString());
        st.list("manualCheckIns").add(m);
        return Server.base(200, "Your manual check-in request is sent for approval.");
    }

    /** The leave data (the leave endpoints' list "leaves") as the calendar reads it. */
    static class Leaves {
        /** The employee's leave of this status that covers the day, or null. */
        static JsonObject on(State st, long id, LocalDate d, String status) {
            for (JsonObject l : st.where("leaves", "employeeInfoId", id)) {
                if (l.get("status").getAsString().equals(status) && !d.isBefore(date(l, "fromDate")) && !d.isAfter(date(l, "toDate"))) return l;
            }
            return null;
        }

        static boolean shortBreak(JsonObject l) {
            return "Short Break".equals(l.get("leaveType").getAsString());
        }

        static double shortBreakHours(JsonObject l) {
            return l.get("shortBreakHr").getAsDouble();
        }

        /**
         * Whether the leave takes only half of the day: a one-day leave of a half session, the first day of one that
         * starts in the second half, the last day of one that ends after the first half.
         */
        static boolean half(JsonObject l, LocalDate d) {
            String from = text(l, "fromdatesession"), to = text(l, "todatesession");
            if (date(l, "fromDate").equals(date(l, "toDate"))) return "First Half".equals(from) || "Second Half".equals(from);
            return d.equals(date(l, "fromDate")) && "Second Half".equals(from) || d.equals(date(l, "toDate")) && "First Half".equals(to);
        }

        static int typeId(State st, String name) {
            JsonObject t = st.first("leaveTypes", "leaveName", name);
            return t == null ? 0 : t.get("leaveTypeId").getAsInt();
        }

        private static LocalDate date(JsonObject l, String field) {
            String v = text(l, field);
            return v == null ? date(l, "fromDate") : LocalDate.parse(v.substring(0, 10));
        }

        private static String text(JsonObject l, String field) {
            return l.has(field) && !l.get(field).isJsonNull() ? l.get(field).getAsString() : null;
        }
    }

    static String hm(long seconds) {
        return String.format("%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    static String hms(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
