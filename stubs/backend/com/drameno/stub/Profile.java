package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Backend stand-in: the signed-in student's profile. getAllDataRelatedToProfile answers both
 * profile screens (UserProfileResponse; EditProfile reads the same reply as ProfileResponse) from
 * the stored user row, the client's courses and registration_fields, and the countries, states
 * (of the user's country) and cities (of the user's state). setPersonalInfo stores what it is sent
 * into the user row, so the next fetch shows it.
 */
class Profile {
    /** setPersonalInfo parameter -> user row field; a parameter not sent leaves its field alone. */
    private static final String[][] FIELDS = {{"name", "name"}, {"mobile", "mobile"}, {"address", "address"},
            {"pincode", "zipcode"}, {"gender", "gender"}, {"dob", "dob"}, {"phone", "phone"}, {"extra1", "extra1"},
            {"extra2", "extra2"}, {"extra3", "extra3"}, {"courseId", "courseId"}, {"country", "countryId"},
            {"state", "stateId"}, {"city", "cityId"}};

    static void register(Backend backend) {
        backend.on("getAllDataRelatedToProfile", request -> {
            JsonObject user = request.user;
            String clientId = user.get("clientId").getAsString();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"name", "email", "mobile", "enrollmentNo", "gender", "dob", "address", "zipcode",
                    "phone", "extra1", "extra2", "extra3", "courseId", "countryId", "stateId", "cityId"}) {
                data.add(key, user.get(key));
            }
            data.addProperty("courseName", name(backend.find("courses", "clientId", clientId, "courseId", text(user, "courseId")), "courseName"));
            data.addProperty("countryName", name(backend.find("countries", "countryId", text(user, "countryId")), "countryName"));
            data.addProperty("stateName", name(backend.find("states", "stateId", text(user, "stateId")), "stateName"));
            data.addProperty("cityName", name(backend.find("cities", "cityId", text(user, "cityId")), "cityName"));

            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            reply.add("personalDetail", detail(data));
            reply.add("courseDetail", detail(list(backend.findAll("courses", "clientId", clientId), "courseId", "courseName")));
            reply.add("countryDetail", detail(list(backend.findAll("countries"), "countryId", "countryName")));
            reply.add("stateDetail", detail(list(backend.findAll("states", "countryId", text(user, "countryId")), "stateId", "stateName")));
            reply.add("cityDetail", detail(list(backend.findAll("cities", "stateId", text(user, "stateId")), "cityId", "cityName")));
            reply.add("registration_fields", list(backend.findAll("registration_fields", "clientId", clientId),
                    "actual_field", "custom_field_name", "show", "mandatory", "verify_field"));
            return reply;
        });

        backend.on("setPersonalInfo", request -> {
            JsonObject user = request.user;
            for (String[] field : FIELDS) {
                if (request.parameter.has(field[0])) {
                    user.addProperty(field[1], request.param(field[0]));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            return reply;
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String name(JsonObject row, String key) {
        return row == null ? "" : text(row, key);
    }

    private static JsonObject detail(JsonElement data) {
        JsonObject detail = new JsonObject();
        detail.add("data", data);
        return detail;
    }

    private static JsonArray list(List<JsonObject> rows, String... keys) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (String key : keys) {
                item.add(key, row.get(key));
            }
            list.add(item);
        }
        return list;
    }
}
