/*
 * Registers the client-lookup, sign-in, password-reset and password-change handlers on Backend.
 * Every handler except setSecurityInfo is registered as open, and both sign-in handlers reply
 * through signedIn, which issues a new token for the matched user.
 */
package com.drameno.stub;

import com.google.gson.JsonObject;

/** Backend stand-in: the client lookup, sign-in and password actions. */
class Accounts {
    static void register(Backend backend) {
        backend.onOpen("getPublicKeyByClient", request -> {
            JsonObject client = backend.find("clients", "name", request.param("ClientName"));
            JsonObject reply = new JsonObject();
            if (client == null) {
                reply.addProperty("status", "0");
                return reply;
            }
            if (!"1".equals(client.get("status").getAsString())) {
                reply.addProperty("status", "0");
                reply.addProperty("clientId", client.get("clientId").getAsString());
                return reply;
            }
            for (String key : new String[]{"clientId", "status", "studentReg", "PUBLIC_KEY", "fbAppId", "fbSecrateKey",
                    "email_field_name", "password_field_name", "enrollment_number_field_name", "theme"}) {
                reply.add(key, client.get(key));
            }
            return reply;
        });

        // {email: email or enrollment number (the app lower-cases it), password: Base64}
        backend.onOpen("checkLogin", request -> {
            String login = request.param("email").trim();
            JsonObject user = null;
            for (JsonObject row : backend.findAll("users", "clientId", clientId(request))) {
                if (login.equalsIgnoreCase(row.get("email").getAsString()) || login.equalsIgnoreCase(row.get("enrollmentNo").getAsString())) {
                    user = row;
                    break;
                }
            }
            if (user == null) {
                return Backend.message("no_record", "No account found for " + login);
            }
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                return Backend.message("error", "Incorrect password");
            }
            return signedIn(backend, user);
        });

        // {emailId, name, fbId}: the user with that email, or else with that Facebook id
        backend.onOpen("checkMobileFbLogin", request -> {
            JsonObject user = backend.find("users", "clientId", clientId(request), "email", request.param("emailId").toLowerCase());
            if (user == null && !request.param("fbId").isEmpty()) {
                user = backend.find("users", "clientId", clientId(request), "fbId", request.param("fbId"));
            }
            if (user == null) {
                return Backend.message("no_record", "No account is linked to this Facebook profile");
            }
            return signedIn(backend, user);
        });

        // {emailOrRoll, mode: "email"}: records the reset mail that is due
        backend.onOpen("sendForgotMail", request -> {
            JsonObject user = backend.find("users", "clientId", clientId(request), "email", request.param("emailOrRoll"));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            if (user == null) {
                reply.addProperty("status", "0");
                return reply;
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("clientId", clientId(request));
            mail.addProperty("email", user.get("email").getAsString());
            mail.addProperty("date", java.time.LocalDateTime.now().toString());
            backend.table("resetMails").add(mail);
            reply.addProperty("status", "1");
            return reply;
        });

        // {email, oldPassword, newPassword} (Base64) of the signed-in user
        backend.on("setSecurityInfo", request -> {
            JsonObject user = request.user;
            if (!user.get("email").getAsString().equalsIgnoreCase(request.param("email"))) {
                return Backend.message("no_record", "No record found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            if (!user.get("password").getAsString().equals(request.param("oldPassword"))) {
                reply.addProperty("status", "0");
                return reply;
            }
            user.addProperty("password", request.param("newPassword"));
            reply.addProperty("status", "1");
            return reply;
        });
    }

    private static String clientId(Backend.Request request) {
        return request.client.get("clientId").getAsString();
    }

    /** The success reply of a sign-in (LoginResponse): a new token and the user's data. */
    private static JsonObject signedIn(Backend backend, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("email", user.get("email").getAsString());
        data.addProperty("name", user.get("name").getAsString());
        JsonObject course = backend.find("courses", "clientId", user.get("clientId").getAsString(), "courseId", user.get("courseId").getAsString());
        if (course != null) {
            data.addProperty("course", course.get("courseName").getAsString());
        }
        data.add("batch", user.get("batch"));
        data.add("profilePic", user.get("profilePic"));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.addProperty("ACCESS_TOKEN", backend.issueToken(user));
        reply.add("data", data);
        return reply;
    }
}
