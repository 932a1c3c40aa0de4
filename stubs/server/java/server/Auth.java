// Replacement server (see Server): sign-in, the employee's info and the account settings.
package server;

import com.google.gson.JsonObject;

import java.util.Base64;

class Auth {
    static void register(Server s) {
        s.route("loginAPI/login", r -> {
            JsonObject e = s.state.first("employees", "email", r.str("email"));
            JsonObject reply = new JsonObject();
            if (e == null) {
                reply.addProperty("employeeInfoId", 0);
                reply.addProperty("msg", "No account exists with this email.");
            } else if (!e.get("password").getAsString().equals(r.str("password"))) {
                reply.addProperty("employeeInfoId", 0);
                reply.addProperty("msg", "The email or password is incorrect.");
            } else {
                e.addProperty("gcm_regId", r.str("gcm_regId"));
                JsonObject info = s.state.employeeInfo(e);
                for (String k : new String[]{"employeeInfoId", "firstName", "lastName", "email", "profile_pic", "isTL", "policyRead", "designation"}) {
                    reply.add(k, info.get(k));
                }
                reply.addProperty("msg", "Login successful.");
            }
            return reply;
        });
        s.route("employeeAPI/employee", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            return e == null ? "null" : s.state.employeeInfo(e);
        });
        s.route("forgotPasswordAPI/forgotPassword", r -> {
            JsonObject e = s.state.first("employees", "email", r.str("email"));
            if (e == null) return Server.base(404, "No account exists with this email.");
            s.state.list("passwordResets").add(r.str("email"));
            return Server.base(200, "A link to reset the password has been sent to " + r.str("email") + ".");
        });
        s.route("employeeAPI/changePassword", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            if (e == null) return Server.base(404, "Unknown employee.");
            if (!e.get("password").getAsString().equals(r.str("oldPassword"))) return Server.base(401, "The old password is incorrect.");
            e.addProperty("password", r.str("newPassword"));
            return Server.base(200, "Password changed successfully.");
        });
        s.route("employeeAPI/updateProfilePic", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            if (e == null) return Server.base(404, "Unknown employee.");
            byte[] picture = Base64.getMimeDecoder().decode(r.str("profilePic_string"));
            String url = s.store(r.str("name"), picture);
            e.addProperty("profile_pic", url);
            JsonObject reply = Server.base(200, "Profile picture updated.");
            reply.addProperty("imageUrl", url);
            return reply;
        });
        s.route("companyAPI/companyCode", r -> {
            JsonObject c = s.state.first("companies", "companyCode", r.str("companyCode"));
            JsonObject reply = new JsonObject();
            reply.addProperty("companyCode", r.str("companyCode"));
            if (c == null) {
                reply.addProperty("code", 404);
                return reply;
            }
            reply.addProperty("code", 200);
            reply.add("companyCodeId", c.get("companyCodeId"));
            reply.add("accessUrl", c.get("accessUrl"));
            return reply;
        });
        s.route("notificationAPI/allowNotifications", r -> {
            JsonObject e = s.state.employee(r.id("employeeInfoId"));
            if (e == null) return Server.base(404, "Unknown employee.");
            e.addProperty("allowNotifications", r.bool("allowNotifications"));
            return Server.base(200, r.bool("allowNotifications") ? "Notifications are on." : "Notifications are off.");
        });
    }
}
