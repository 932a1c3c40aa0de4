// Replacement server (see Server): endpoints of the events (EventAPI): the list split by the server's today, RSVPs,
// check-ins (one open per employee and day), feedback per employee and event, its report, and each employee's
// pictures of an event. Seed lists: "events" (eventId, dayOffset = days from the server's today, startTime/endTime
// "HH:mm:ss", featured, poster + imageWidth/imageHeight, canAddImages for past events, assignedTo employee ids,
// feedbackFields, agenda rows, pictures and videos as file names), "eventRsvps" (employeeInfoId, eventId),
// "eventCheckIns" (employeeInfoId, eventId, date, check-in and check-out time and position), "eventFeedback"
// (feedbackId, employeeInfoId, eventId, rating 1-5 stars, suggestion, feedbackTypes {fbKey, fbValue 1 liked /
// 2 disliked}) and "eventImages" (imageId, employeeInfoId, eventId, url: a file name or an upload's URL).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Events {
    static final int MAX_IMAGES = 9;

    static void register(Server s) {
        s.route("EventAPI/eventListView", r -> {
            State st = s.state;
            long id = r.id("employeeInfoId");
            JsonObject employee = st.employee(id);
            if (employee != null) employee.addProperty("eventUpdate", false);   // the drawer's "new" marker is seen
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : st.list("events")) all.add(e.getAsJsonObject());
            all.sort(Comparator.comparing((JsonObject e) -> e.get("dayOffset").getAsInt()).thenComparing(e -> e.get("startTime").getAsString()));
            JsonArray featured = new JsonArray(), current = new JsonArray(), upcoming = new JsonArray(), previous = new JsonArray();
            for (JsonObject e : all) {
                int day = e.get("dayOffset").getAsInt();
                JsonObject vo = eventVo(s, e, id);
                if (day > 0 && e.get("featured").getAsBoolean()) featured.add(vo);
                if (day == 0) current.add(vo);
                else if (day > 0) upcoming.add(vo);
                else previous.add(vo);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = previous.size() - 1; i >= 0; i--) newestFirst.add(previous.get(i));
            JsonObject view = new JsonObject();
            view.add("featuredEvents", featured);
            view.add("currentEvents", current);
            view.add("upComingEvents", upcoming);
            view.add("previousEvents", newestFirst);
            JsonObject reply = new JsonObject();
            reply.add("eventListView", view);
            return reply;
        });

        s.route("EventAPI/isRsvp", r -> {
            JsonObject e = s.state.first("events", "eventId", r.id("eventId"));
            if (e == null) return Server.base(404, "No such event.");
            String title = e.get("eventTitle").getAsString();
            if (e.get("dayOffset").getAsInt() <= 0) return Server.base(400, "RSVP for " + title + " is closed.");
            JsonObject rsvp = rsvp(s.state, r.id("employeeInfoId"), e);
            if (r.bool("rsvp")) {
                if (rsvp == null) {
                    rsvp = new JsonObject();
                    rsvp.addProperty("employeeInfoId", r.id("employeeInfoId"));
                    rsvp.addProperty("eventId", r.id("eventId"));
                    s.state.list("eventRsvps").add(rsvp);
                }
                return Server.base(200, "Thank you! You are attending " + title + ".");
            }
            if (rsvp != null) s.state.list("eventRsvps").remove(rsvp);
            return Server.base(200, "Your RSVP for " + title + " is cancelled.");
        });

        s.route("EventAPI/checkInAPI", r -> {
            State st = s.state;
            long id = r.id("employeeInfoId");
            JsonObject e = st.first("events", "eventId", r.id("eventId"));
            if (e == null) return Server.base(404, "No such event.");
            String title = e.get("eventTitle").getAsString();
            if (e.get("dayOffset").getAsInt() != 0) return Server.base(400, "Check-in for " + title + " is open only on the day of the event.");
            JsonObject open = openCheckIn(st, id);
            boolean here = open != null && open.get("eventId").getAsLong() == r.id("eventId");
            String time = r.str("checkInTime") == null ? LocalDateTime.now().withNano(0).toString() : r.str("checkInTime");
            if (r.bool("isCheckIn")) {
                if (here) return Server.base(409, "You are already checked in to " + title + ".");
                if (open != null) {
                    String other = st.first("events", "eventId", open.get("eventId").getAsLong()).get("eventTitle").getAsString();
                    return Server.base(409, "You are checked in to " + other + ". Check out of it first.");
                }
                JsonObject c = new JsonObject();
                c.addProperty("checkInId", st.nextId("eventCheckIns", "checkInId"));
                c.addProperty("employeeInfoId", id);
                c.addProperty("eventId", r.id("eventId"));
                c.addProperty("date", LocalDate.now().toString());
                c.addProperty("checkInTime", time);
                c.addProperty("checkInLatitude", r.body.get("checkInLatitude").getAsDouble());
                c.addProperty("checkInLongitude", r.body.get("checkInLongitude").getAsDouble());
                st.list("eventCheckIns").add(c);
                return Server.base(200, "Checked in to " + title + " at " + clock(time) + ".");
            }
            if (!here) return Server.base(409, "You are not checked in to " + title + ".");
            open.addProperty("checkOutTime", time);
            open.addProperty("checkOutLatitude", r.body.get("checkInLatitude").getAsDouble());
            open.addProperty("checkOutLongitude", r.body.get("checkInLongitude").getAsDouble());
            return Server.base(200, "Checked out of " + title + " at " + clock(time) + ".");
        });

        s.route("EventAPI/submitFeedbackAPI", r -> {
            State st = s.state;
            long id = r.id("employeeInfoId");
            JsonObject e = st.first("events", "eventId", r.id("eventId"));
            if (e == null) return Server.base(404, "No such event.");
            if (!assigned(e, id)) return Server.base(403, "This event is not assigned to you.");
            if (e.get("dayOffset").getAsInt() > 0) return Server.base(400, "Feedback opens on the day of the event.");
            JsonArray answers = r.body.has("feedbackDetails") && r.body.get("feedbackDetails").isJsonArray() ? r.body.getAsJsonArray("feedbackDetails") : new JsonArray();
            JsonArray types = new JsonArray();
            for (JsonElement field : e.getAsJsonArray("feedbackFields")) {
                int value = 0;
                for (JsonElement a : answers) {
                    JsonObject o = a.getAsJsonObject();
                    if (field.getAsString().equals(o.get("fbKey").getAsString())) value = o.get("fbValue").getAsInt();
                }
                if (value != 1 && value != 2) return Server.base(400, "Please provide all feedback details.");
                JsonObject t = new JsonObject();
                t.addProperty("fbKey", field.getAsString());
                t.addProperty("fbValue", value);
                types.add(t);
            }
            JsonObject f = feedback(st, id, e);
            boolean update = f != null;
            if (f == null) {
                f = new JsonObject();
                f.addProperty("feedbackId", st.nextId("eventFeedback", "feedbackId"));
                f.addProperty("employeeInfoId", id);
                f.addProperty("eventId", r.id("eventId"));
                st.list("eventFeedback").add(f);
            }
            f.addProperty("rating", Math.max(0, Math.min(5, r.id("rating"))));
            f.addProperty("suggestion", r.str("suggestion") == null ? "" : r.str("suggestion"));
            f.add("feedbackTypes", types);
            return Server.base(200, update ? "Your feedback has been updated." : "Thank you for your feedback!");
        });

        s.route("EventAPI/feedbackDetails", r -> {
            State st = s.state;
            JsonArray report = new JsonArray();
            JsonObject e = st.first("events", "eventTitle", r.str("eventTitle"));
            if (e == null) return report;
            for (JsonObject f : st.where("eventFeedback", "eventId", e.get("eventId").getAsLong())) {
                JsonObject row = f.deepCopy();
                JsonObject author = st.employee(f.get("employeeInfoId").getAsLong());
                row.addProperty("employeeName", author == null ? "" : st.name(author));
                report.add(row);
            }
            return report;
        });

        s.route("EventAPI/uploadEventImages", r -> {
            State st = s.state;
            long id = r.id("employeeInfoId");
            JsonObject e = st.first("events", "eventId", r.id("eventId"));
            if (e == null) return Server.base(404, "No such event.");
            List<String> files = r.files.getOrDefault("userImages", new ArrayList<>());
            if (files.isEmpty()) return Server.base(400, "No picture was received.");
            if (!picturesOpen(e)) return Server.base(400, "Pictures can't be added to " + e.get("eventTitle").getAsString() + ".");
            if (images(st, id, e).size() + files.size() > MAX_IMAGES) return Server.base(400, "You can upload at most " + MAX_IMAGES + " images.");
            for (String url : files) {
                JsonObject image = new JsonObject();
                image.addProperty("imageId", st.nextId("eventImages", "imageId"));
                image.addProperty("employeeInfoId", id);
                image.addProperty("eventId", r.id("eventId"));
                image.addProperty("url", url);
                st.list("eventImages").add(image);
            }
            JsonObject reply = Server.base(200, files.size() == 1 ? "1 image uploaded." : files.size() + " images uploaded.");
            reply.add("userImages", urls(st, images(st, id, e)));
            return reply;
        });

        s.route("EventAPI/deleteUserImages", r -> {
            State st = s.state;
            long id = r.id("employeeInfoId");
            JsonObject e = st.first("events", "eventId", r.id("eventId"));
            if (e == null) return Server.base(404, "No such event.");
            List<String> wanted = new ArrayList<>();
            if (r.body.has("userImages") && r.body.get("userImages").isJsonArray()) {
                for (JsonElement u : r.body.getAsJsonArray("userImages")) wanted.add(u.getAsString());
            }
            int deleted = 0;
            for (JsonObject image : images(st, id, e)) {
                if (wanted.contains(st.url(image.get("url")))) {
                    st.list("eventImages").remove(image);
                    deleted++;
                }
            }
            if (deleted == 0) return Server.base(404, "No such image.");
            JsonObject reply = Server.base(200, deleted == 1 ? "1 image deleted." : deleted + " images deleted.");
            reply.add("userImages", urls(st, images(st, id, e)));
            return reply;
        });
    }

    /** The event as the app's EventVo reads it, with this employee's RSVP, check-in, feedback and pictures. */
    private static JsonObject eventVo(Server s, JsonObject e, long employeeId) {
        State st = s.state;
        JsonObject vo = new JsonObject();
        long eventId = e.get("eventId").getAsLong();
        int day = e.get("dayOffset").getAsInt();
        vo.addProperty("eventId", eventId);
        vo.addProperty("employeeInfoId", employeeId);
        for (String k : new String[]{"eventTitle", "eventDescription", "eventAddress", "latitude", "longitude", "startTime", "endTime", "imageWidth", "imageHeight", "canAddImages"}) {
            vo.add(k, e.get(k));
        }
        vo.addProperty("eventDate", LocalDate.now().plusDays(day) + "T" + e.get("startTime").getAsString());
        JsonArray poster = new JsonArray();
        poster.add(st.url(e.get("poster")));
        vo.add("eventPic", poster);
        vo.addProperty("rating", rating(st, eventId));
        vo.addProperty("rsvp", rsvp(st, employeeId, e) != null);
        JsonObject open = openCheckIn(st, employeeId);
        vo.addProperty("checkIn", day == 0 && open != null && open.get("eventId").getAsLong() == eventId);
        vo.addProperty("assigned", assigned(e, employeeId));
        JsonObject f = feedback(st, employeeId, e);
        vo.addProperty("feedbackGiven", f != null);
        vo.addProperty("agendaDetails", Server.GSON.toJson(e.get("agenda")));
        JsonArray pictures = new JsonArray();
        for (JsonElement p : e.getAsJsonArray("pictures")) pictures.add(st.url(p));
        pictures.addAll(urls(st, st.where("eventImages", "eventId", eventId)));
        vo.add("eventImageUrls", pictures);
        JsonArray videos = new JsonArray();
        for (JsonElement v : e.getAsJsonArray("videos")) videos.add(st.url(v));
        vo.add("eventVideos", videos);
        vo.add("userImages", urls(st, images(st, employeeId, e)));
        vo.add("feedbackFields", e.get("feedbackFields"));
        JsonObject fb = new JsonObject();
        fb.addProperty("feedbackId", f == null ? 0 : f.get("feedbackId").getAsLong());
        fb.addProperty("employeeInfoId", employeeId);
        fb.addProperty("eventId", eventId);
        fb.addProperty("rating", f == null ? 0 : f.get("rating").getAsInt());
        fb.addProperty("suggestion", f == null ? "" : f.get("suggestion").getAsString());
        fb.add("feedbackTypes", f == null ? new JsonArray() : f.get("feedbackTypes"));
        vo.add("feedback", fb);
        return vo;
    }

    /** The average of the stars given, as a percent of five stars (0 when none). */
    private static int rating(State st, long eventId) {
        List<JsonObject> all = st.where("eventFeedback", "eventId", eventId);
        int sum = 0;
        for (JsonObject f : all) sum += f.get("rating").getAsInt();
        return all.isEmpty() ? 0 : Math.round(sum * 20f / all.size());
    }

    private static boolean assigned(JsonObject e, long employeeId) {
        for (JsonElement a : e.getAsJsonArray("assignedTo")) if (a.getAsLong() == employeeId) return true;
        return false;
    }

    /** Today's events take pictures, past ones only while they are open for them. */
    private static boolean picturesOpen(JsonObject e) {
        int day = e.get("dayOffset").getAsInt();
        return day == 0 || day < 0 && e.get("canAddImages").getAsBoolean();
    }

    private static JsonObject rsvp(State st, long employeeId, JsonObject e) {
        for (JsonObject o : st.where("eventRsvps", "employeeInfoId", employeeId)) {
            if (o.get("eventId").getAsLong() == e.get("eventId").getAsLong()) return o;
        }
        return null;
    }

    /** The employee's check-in of today that has no check-out yet. */
    private static JsonObject openCheckIn(State st, long employeeId) {
        for (JsonObject c : st.where("eventCheckIns", "employeeInfoId", employeeId)) {
            if (c.get("date").getAsString().equals(LocalDate.now().toString()) && (!c.has("checkOutTime") || c.get("checkOutTime").isJsonNull())) return c;
        }
        return null;
    }

    private static JsonObject feedback(State st, long employeeId, JsonObject e) {
        for (JsonObject f : st.where("eventFeedback", "employeeInfoId", employeeId)) {
            if (f.get("eventId").getAsLong() == e.get("eventId").getAsLong()) return f;
        }
        return null;
    }

    private static List<JsonObject> images(State st, long employeeId, JsonObject e) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : st.where("eventImages", "employeeInfoId", employeeId)) {
            if (i.get("eventId").getAsLong() == e.get("eventId").getAsLong()) out.add(i);
        }
        return out;
    }

    private static JsonArray urls(State st, List<JsonObject> images) {
        JsonArray a = new JsonArray();
        for (JsonObject i : images) a.add(st.url(i.get("url")));
        return a;
    }

    /** "HH:mm" of a "yyyy-MM-dd'T'HH:mm:ss" time. */
    private static String clock(String time) {
        return LocalDateTime.parse(time).format(DateTimeFormatter.ofPattern("HH:mm"));
    }
}
