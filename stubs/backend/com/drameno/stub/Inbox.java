package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Backend stand-in: the actions of this area (notifications and uploaded documents). */
class Inbox {
    static void register(Backend backend) {
        // The client's notifications for the user's course (the app always asks for all of them:
        // notificationId "").
        backend.on("getNotificationDetails", request ->
                reply(array(backend.findAll("notifications", "clientId", request.user.get("clientId").getAsString(),
                        "courseId", request.user.get("courseId").getAsString()))));
        // The documents uploaded for the user.
        backend.on("getUploadedDocument", request ->
                reply(array(backend.findAll("documents", "email", request.user.get("email").getAsString()))));
    }

    private static JsonArray array(java.util.List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonObject reply(JsonArray data) {
        if (data.size() == 0) {
            return Backend.message("no_record", "No Record Found");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add("data", data);
        return reply;
    }
}
