package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Backend stand-in: the package shop. Packages of a client (table "packages", each naming its
 * tests by id), their coupons ("coupons": couponCode, packageId, percent off), the orders made by
 * salePackage ("orders"). An order that costs 0 is paid at once and adds the package's tests to
 * the user ("grants"); any other order stays unpaid, as nothing the app sends records a payment.
 * The package images are served as files under /gw-thinksaas-deploy/packages/.
 */
class Shop {
    static void register(Backend backend) {
        backend.on("getPackageDetail", request -> {
            JsonArray data = new JsonArray();
            for (JsonObject pack : backend.findAll("packages", "clientId", request.user.get("clientId").getAsString())) {
                data.add(detail(backend, pack));
            }
            if (data.size() == 0) {
                return Backend.message("no_record", "No Record Found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            reply.addProperty("showPackage", "1");
            reply.add("data", data);
            return reply;
        });
        backend.on("applyCoupon", request -> {
            JsonObject pack = pack(backend, request);
            if (pack == null) {
                return Backend.message("no_record", "No Record Found");
            }
            JsonObject coupon = backend.find("coupons", "packageId", request.param("packageId"), "couponCode", request.param("couponCode"));
            JsonObject data = new JsonObject();
            if (coupon == null) {
                data.addProperty("status", "Error");
                data.addProperty("message", "Invalid coupon code");
            } else {
                long cost = pack.get("packageCost").getAsLong();
                data.addProperty("status", "Success");
                data.addProperty("packCost", String.valueOf(cost));
                data.addProperty("discCost", String.valueOf(discount(pack, coupon)));
                data.addProperty("cost", String.valueOf(cost - discount(pack, coupon)));
                data.addProperty("message", "Coupon applied successfully");
            }
            return success(data);
        });
        backend.on("salePackage", request -> {
            JsonObject pack = pack(backend, request);
            if (pack == null) {
                return Backend.message("no_record", "No Record Found");
            }
            // A code that is no coupon of this package is charged the full cost.
            JsonObject coupon = backend.find("coupons", "packageId", request.param("packageId"), "couponCode", request.param("couponCode"));
            long cost = pack.get("packageCost").getAsLong() - (coupon == null ? 0 : discount(pack, coupon));
            String email = request.user.get("email").getAsString();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "ORD" + (1001 + backend.table("orders").size()));
            order.addProperty("email", email);
            order.addProperty("packageId", request.param("packageId"));
            order.addProperty("couponCode", request.param("couponCode"));
            order.addProperty("cost", String.valueOf(cost));
            order.addProperty("status", cost == 0 ? "paid" : "unpaid");
            backend.table("orders").add(order);
            if (cost == 0) {
                for (JsonObject test : tests(backend, pack)) {
                    if (backend.find("grants", "email", email, "testId", test.get("testId").getAsString()) == null) {
                        JsonObject grant = new JsonObject();
                        grant.addProperty("email", email);
                        grant.addProperty("testId", test.get("testId").getAsString());
                        backend.table("grants").add(grant);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", "Success");
            data.addProperty("costForPay", String.valueOf(cost));
            data.addProperty("orderId", order.get("orderId").getAsString());
            return success(data);
        });
        Function<String, byte[]> previous = backend.files;
        backend.files = path -> path.startsWith("/packages/") ? image(backend, path) : previous.apply(path);
    }

    private static JsonObject pack(Backend backend, Backend.Request request) {
        return backend.find("packages", "clientId", request.user.get("clientId").getAsString(), "packageId", request.param("packageId"));
    }

    private static long discount(JsonObject pack, JsonObject coupon) {
        return pack.get("packageCost").getAsLong() * coupon.get("percent").getAsLong() / 100;
    }

    private static List<JsonObject> tests(Backend backend, JsonObject pack) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonElement id : pack.getAsJsonArray("tests")) {
            tests.add(backend.find("tests", "id", id.getAsString()));
        }
        return tests;
    }

    /** A package as the app reads it: its schedule is the comma-joined names, start dates and durations of its tests. */
    private static JsonObject detail(Backend backend, JsonObject pack) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"packageId", "packageName", "image", "endDate", "packageDescription", "packageCost", "packageMRP", "currency"}) {
            detail.add(key, pack.get(key));
        }
        List<String> names = new ArrayList<>(), starts = new ArrayList<>(), durations = new ArrayList<>();
        for (JsonObject test : tests(backend, pack)) {
            names.add(test.get("testName").getAsString());
            starts.add(test.get("startDate").getAsString());
            durations.add(test.get("duration").getAsString());
        }
        detail.addProperty("examCount", String.valueOf(names.size()));
        detail.addProperty("testName", String.join(",", names));
        detail.addProperty("testStartDate", String.join(",", starts));
        detail.addProperty("duration", String.join(",", durations));
        return detail;
    }

    /** The image of a package whose image URL ends with this path: a 4x4 BMP of one colour. */
    private static byte[] image(Backend backend, String path) {
        boolean known = false;
        for (JsonElement pack : backend.table("packages")) {
            known |= pack.getAsJsonObject().get("image").getAsString().endsWith("/gw-thinksaas-deploy" + path);
        }
        if (!known) {
            return null;
        }
        java.nio.ByteBuffer bmp = java.nio.ByteBuffer.allocate(102).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M');
        // file size, reserved, pixel offset; header size, width, height, planes + bits, compression,
        // pixel bytes, resolution x and y, colours, important colours
        for (int word : new int[]{102, 0, 54, 40, 4, 4, (24 << 16) | 1, 0, 48, 0, 0, 0, 0}) {
            bmp.putInt(word);
        }
        for (int i = 0; i < 16; i++) {
            bmp.put((byte) 0x70).put((byte) 0x40).put((byte) 0x10);
        }
        return bmp.array();
    }

    private static JsonObject success(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add("data", data);
        return reply;
    }
}
