package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
        String email = user.get("email").getAsString();
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject test : backend.findAll("tests", "clientId", user.get("clientId").getAsString())) {
            String testId = test.get("testId").getAsString();
            if (test.get("courseId").getAsString().equals(user.get("courseId").getAsString())
                    || backend.find("grants", "email", email, "testId", testId) != null) {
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

    /** The last submission of each user for a test. */
    private static List<JsonObject> lastSubmissions(Backend backend, String testId) {
        List<JsonObject> last = new ArrayList<>();
        for (JsonObject submission : backend.findAll("submissions", "testId", testId)) {
            last.removeIf(s -> s.get("email").getAsString().equals(submission.get("email").getAsString()));
            last.add(submission);
        }
        return last;
    }

    /** {right, wrong, left, marks} of a submission: "#"-joined answers against CORRECT_ANSWER, status "l" = left. */
    static int[] score(JsonObject test, JsonObject submission) {
        JsonArray questions = test.getAsJsonArray("questions");
        String[] response = text(submission, "response").split("#", -1);
        String[] status = text(submission, "quesStatus").split("#", -1);
        int right = 0, wrong = 0, left = 0;
        for (int i = 0; i < questions.size(); i++) {
            String answer = i < response.length ? response[i] : "";
            if (i >= status.length || status[i].equals("l")) {
                left++;
            } else if (answer.equals(text(questions.get(i).getAsJsonObject(), "CORRECT_ANSWER"))) {
                right++;
            } else {
                wrong++;
            }
        }
        int marks = right * Integer.parseInt(text(test, "rightMarks")) - wrong * Integer.parseInt(text(test, "wrongMarks"));
        return new int[]{right, wrong, left, marks};
    }

    /** The tests the user submitted (last attempt each), with counts, marks, rank and report switches. */
    private static JsonElement completed(Backend backend, Backend.Request request) {
        String email = request.user.get("email").getAsString();
        JsonArray data = new JsonArray();
        for (JsonObject test : testsOf(backend, request.user)) {
            String testId = test.get("testId").getAsString();
            List<JsonObject> last = lastSubmissions(backend, testId);
            JsonObject mine = null;
            for (JsonObject submission : last) {
                if (submission.get("email").getAsString().equals(email)) {
                    mine = submission;
                }
            }
            if (mine == null) {
                continue;
            }
            int[] score = score(test, mine);
            int rank = 1;
            for (JsonObject other : last) {
                if (score(test, other)[3] > score[3]) {
                    rank++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("testId", testId);
            row.addProperty("testName", text(test, "testName"));
            row.addProperty("examDate", text(mine, "date"));
            row.addProperty("testCategory", text(test, "testcategory"));
            row.addProperty("rightQue", String.valueOf(score[0]));
            row.addProperty("wrong", String.valueOf(score[1]));
            row.addProperty("leftQue", String.valueOf(score[2]));
            row.addProperty("totalQues", String.valueOf(test.getAsJsonArray("questions").size()));
            row.addProperty("testMarks", String.valueOf(score[3]));
            row.addProperty("totalMarks", String.valueOf(test.getAsJsonArray("questions").size() * Integer.parseInt(text(test, "rightMarks"))));
            row.addProperty("rank", String.valueOf(rank));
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
