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
    }
}
