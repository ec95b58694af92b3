package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the home screen's lists. The signed-in user's tests (those of the user's course
 * and those in grants) with their status for that user, the tests the user submitted with their
 * marks and report switches, and the client's categories.
 */
class Home {
    static void register(Backend backend) {
        backend.on("getTestDetail", request -> testDetail(backend, request));
        backend.on("getReportsList", request -> completed(backend, request));
        backend.on("getCategoryAndNotification", request -> categories(backend, request));
    }

    /** The tests a user may take: of the user's course, or granted to the user (e.g. by a package). */
    static List<JsonObject> testsOf(Backend backend, JsonObject user) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject test : backend.findAll("tests", "clientId", user.get("clientId").getAsString())) {
            if (Tests.has(backend, user, test)) {
                tests.add(test);
            }
        }
        return tests;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** Tests not yet submitted: upcoming before the window, missed after it, else incomplete (started) or start. */
    private static JsonElement testDetail(Backend backend, Backend.Request request) {
        String email = request.user.get("email").getAsString();
        String now = now();
        JsonArray data = new JsonArray();
        for (JsonObject test : testsOf(backend, request.user)) {
            String testId = test.get("testId").getAsString();
            if (backend.find("submissions", "email", email, "testId", testId) != null) {
                continue;
            }
            String status;
            if (text(test, "startDate").compareTo(now) > 0) {
                status = "upcoming";
            } else if (text(test, "endDate").compareTo(now) < 0) {
                status = "missed";
            } else if (backend.find("progress", "email", email, "testId", testId) != null) {
                status = "incomplete";
            } else {
                status = "start";
            }
            JsonObject row = new JsonObject();
            row.addProperty("testId", testId);
            row.addProperty("testName", text(test, "testName"));
            row.addProperty("status", status);
            row.addProperty("testcategory", text(test, "testcategory"));
            row.addProperty("testType", text(test, "testType"));
            row.addProperty("publish", text(test, "publish"));
            row.addProperty("startDate", text(test, "startDate"));
            row.addProperty("duration", text(test, "duration"));
            row.addProperty("totalQuestion", String.valueOf(test.getAsJsonArray("questions").size()));
            row.addProperty("randomSequence", text(test, "randomSequence"));
            data.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add("data", data);
        return reply;
    }

    /** The tests the user submitted (last attempt each), with counts, marks, rank and report switches. */
    private static JsonElement completed(Backend backend, Backend.Request request) {
        String email = request.user.get("email").getAsString();
        JsonArray data = new JsonArray();
        for (JsonObject test : testsOf(backend, request.user)) {
            String testId = test.get("testId").getAsString();
            Map<String, Results.Graded> students = Results.students(backend, test);
            Results.Graded mine = students.get(email);
            if (mine == null) {
                continue;
            }
            Results.Tally tally = Results.tally(test, mine, i -> true);
            List<Double> scores = new ArrayList<>();
            for (Results.Graded student : students.values()) {
                scores.add(student.score);
            }
            JsonObject row = new JsonObject();
            row.addProperty("testId", testId);
            row.addProperty("testName", text(test, "testName"));
            row.addProperty("examDate", text(mine.row, "date"));
            row.addProperty("testCategory", text(test, "testcategory"));
            row.addProperty("rightQue", String.valueOf(tally.right));
            row.addProperty("wrong", String.valueOf(tally.wrong));
            row.addProperty("leftQue", String.valueOf(tally.left));
            row.addProperty("totalQues", String.valueOf(test.getAsJsonArray("questions").size()));
            row.addProperty("testMarks", Results.fmt(tally.total));
            row.addProperty("totalMarks", String.valueOf(test.getAsJsonArray("questions").size() * Integer.parseInt(text(test, "rightMarks"))));
            row.addProperty("rank", Results.standing(scores, mine.score)[0]);
            row.addProperty("showReport", text(test, "showReport"));
            // The app splits the switches (score, subject, solution) on "#".
            row.addProperty("showReportsStr", text(test, "showReportsStr"));
            row.addProperty("multiLan", text(test, "multipleLang"));
            row.addProperty("isSample", text(test, "isSample"));
            data.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add("data", data);
        return reply;
    }

    /** The client's categories, under categoryTest (the drawer's reply shape). */
    private static JsonElement categories(Backend backend, Backend.Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject category : backend.findAll("categories", "clientId", request.user.get("clientId").getAsString())) {
            JsonObject row = new JsonObject();
            row.addProperty("categoryId", text(category, "categoryId"));
            row.addProperty("categoryName", text(category, "categoryName"));
            row.addProperty("publish", text(category, "publish"));
            data.add(row);
        }
        JsonObject categoryTest = new JsonObject();
        categoryTest.addProperty("result", data.size() > 0 ? "success" : "no_record");
        categoryTest.add("data", data);
        JsonObject reply = new JsonObject();
        reply.add("categoryTest", categoryTest);
        return reply;
    }
}
