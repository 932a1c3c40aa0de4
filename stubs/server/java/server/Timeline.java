// Replacement server (see Server): endpoints of the timeline (TimeLineAPI): the pages of events of an employee or of
// a lead's team, their notes, and the pictures added to them. Seed lists: "timelineEvents" (eventdetailid, the owner's
// employeeInfoId, eventtypeid 1 milestone / 2 achievement / 3 activity / 4 concern, date, taggedEmp as ids, image as
// file names or URLs) and "timelineComments" (commentId, eventdetailid, the author's employeeId, text, date).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Timeline {
    static final int PAGE = 20;

    static void register(Server s) {
        s.route("TimeLineAPI/showEvents", r -> {
            State st = s.state;
            long id = r.id("employeeInfoId"), lead = r.id("teamLeadId");
            boolean team = lead != 0 && r.bool("show"), all = lead == 0 && r.bool("isAll");
            List<JsonObject> scope = new ArrayList<>();
            for (JsonElement el : st.list("timelineEvents")) {
                JsonObject ev = el.getAsJsonObject();
                long ownerId = ev.get("employeeInfoId").getAsLong();
                JsonObject owner = st.employee(ownerId);
                boolean tagged = false;
                for (JsonElement t : ev.getAsJsonArray("taggedEmp")) tagged |= t.getAsLong() == id;
                if (team ? ownerId == lead || owner.get("teamLeadId").getAsLong() == lead : ownerId == id || all && tagged) {
                    scope.add(ev);
                }
            }
            scope.sort(Comparator.comparing((JsonObject ev) -> ev.get("date").getAsString())
                    .thenComparing(ev -> ev.get("eventdetailid").getAsLong()).reversed());
            int[] totals = new int[5];
            List<JsonObject> shown = new ArrayList<>();
            String[] flags = {null, "showMilestone", "showAchievements", "showActivity", "showConcern"};
            for (JsonObject ev : scope) {
                int type = ev.get("eventtypeid").getAsInt();
                totals[type]++;
                if (r.bool(flags[type])) shown.add(ev);
            }
            int page = Math.max(1, (int) r.id("pageNum"));
            int from = Math.min(shown.size(), (page - 1) * PAGE), to = Math.min(shown.size(), page * PAGE);
            JsonArray events = new JsonArray();
            for (JsonObject ev : shown.subList(from, to)) events.add(event(st, ev));

            JsonObject reply = new JsonObject();
            reply.add("eventList", events);
            reply.addProperty("hasNext", to < shown.size());
            reply.addProperty("totalMilestones", totals[1]);
            reply.addProperty("totalAchievements", totals[2]);
            reply.addProperty("totalActivities", totals[3]);
            reply.addProperty("totalConcerns", totals[4]);
            JsonObject person = st.employee(id);
            if (person != null) {
                JsonObject info = card(st, person);
                for (String k : new String[]{"firstName", "lastName", "designation", "availableSLLeave", "availablePLLeave", "email", "mobileNo", "profile_pic", "leaveBalances"}) {
                    reply.add(k, info.get(k));
                }
            }
            if (lead != 0) {
                JsonArray members = new JsonArray();
                for (JsonObject m : st.team(lead)) members.add(card(st, m));
                reply.add("teamList", members);
            }
            return reply;
        });

        s.route("TimeLineAPI/addComment", r -> {
            JsonObject ev = s.state.first("timelineEvents", "eventdetailid", r.str("eventAssignDetailId"));
            JsonObject author = s.state.employee(r.id("employeeId"));
            if (ev == null || author == null || r.str("commentText") == null || r.str("commentText").trim().isEmpty()) return flag(false);
            JsonObject note = new JsonObject();
            note.addProperty("commentId", String.valueOf(s.state.nextId("timelineComments", "commentId")));
            note.addProperty("eventdetailid", ev.get("eventdetailid").getAsString());
            note.addProperty("employeeId", r.id("employeeId"));
            note.addProperty("commentText", r.str("commentText").trim());
            note.addProperty("commentDate", now());
            s.state.list("timelineComments").add(note);
            JsonObject reply = comment(s.state, note);
            reply.addProperty("eventAssignDetailId", ev.get("eventdetailid").getAsString());
            reply.addProperty("flag", true);
            return reply;
        });

        s.route("TimeLineAPI/updateComment", r -> {
            JsonObject note = s.state.first("timelineComments", "commentId", r.str("commentId"));
            if (note == null || r.str("commentText") == null || r.str("commentText").trim().isEmpty()) return flag(false);
            note.addProperty("commentText", r.str("commentText").trim());
            note.addProperty("commentDate", now());
            JsonObject reply = comment(s.state, note);
            reply.addProperty("flag", true);
            return reply;
        });

        // The app reads this reply with a Gson that has no date format: the flag only.
        s.route("TimeLineAPI/deleteComment", r -> {
            JsonObject note = s.state.first("timelineComments", "commentId", r.str("commentId"));
            return flag(note != null && s.state.list("timelineComments").remove(note));
        });

        s.route("TimeLineAPI/uploadTimeLineImage", r -> {
            JsonObject ev = s.state.first("timelineEvents", "eventdetailid", r.str("eventassigndetailid"));
            if (ev == null) return Server.base(404, "This event no longer exists.");
            List<String> pictures = r.files.get("userImages");
            if (pictures == null || pictures.isEmpty()) return Server.base(400, "No picture was received.");
            JsonArray images = ev.getAsJsonArray("image");
            if (images.size() == 0) {
                String url = pictures.get(0);
                BufferedImage picture = ImageIO.read(new ByteArrayInputStream(s.uploads.get(url.substring(url.lastIndexOf('/') + 1))));
                ev.addProperty("imageWidth", picture == null ? 0 : picture.getWidth());
                ev.addProperty("imageHeight", picture == null ? 0 : picture.getHeight());
            }
            for (String url : pictures) images.add(url);
            return Server.base(200, pictures.size() == 1 ? "Picture uploaded." : pictures.size() + " pictures uploaded.");
        });
    }

    /** An event as the app's TimelineEventVo reads it: with its owner's name, the tagged people, its notes and picture URLs. */
    static JsonObject event(State st, JsonObject ev) {
        JsonObject o = ev.deepCopy();
        JsonObject owner = st.employee(ev.get("employeeInfoId").getAsLong());
        o.addProperty("eventassigndetailid", ev.get("eventdetailid").getAsString());
        o.addProperty("firstName", owner.get("firstName").getAsString());
        o.addProperty("lastName", owner.get("lastName").getAsString());
        JsonArray tagged = new JsonArray();
        for (JsonElement t : ev.getAsJsonArray("taggedEmp")) {
            JsonObject e = st.employee(t.getAsLong());
            JsonObject p = new JsonObject();
            p.add("employeeInfoId", e.get("employeeInfoId"));
            p.add("firstName", e.get("firstName"));
            p.add("lastName", e.get("lastName"));
            tagged.add(p);
        }
        o.add("taggedEmp", tagged);
        JsonArray images = new JsonArray();
        for (JsonElement i : ev.getAsJsonArray("image")) images.add(st.url(i));
        o.add("image", images);
        List<JsonObject> notes = st.where("timelineComments", "eventdetailid", ev.get("eventdetailid").getAsString());
        notes.sort(Comparator.comparing(n -> n.get("commentDate").getAsString()));
        JsonArray comments = new JsonArray();
        for (JsonObject n : notes) comments.add(comment(st, n));
        o.add("commentList", comments);
        return o;
    }

    static JsonObject comment(State st, JsonObject note) {
        JsonObject o = new JsonObject();
        o.add("commentId", note.get("commentId"));
        o.add("commentText", note.get("commentText"));
        o.add("commentDate", note.get("commentDate"));
        o.add("employeeId", note.get("employeeId"));
        o.addProperty("employeeName", st.name(st.employee(note.get("employeeId").getAsLong())));
        return o;
    }

    /** The person on the timeline's card (or in the lead's team strip), with the leave balances. */
    static JsonObject card(State st, JsonObject e) {
        JsonObject o = st.employeeInfo(e);
        o.add("leaveBalances", Leave.balances(st, e.get("employeeInfoId").getAsLong()));
        return o;
    }

    static JsonObject flag(boolean done) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", done);
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
