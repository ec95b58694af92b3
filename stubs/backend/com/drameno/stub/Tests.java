/*
 * Registers signed-in actions for a test's questions and solutions, its instructions, saving
 * progress, submitting and clearing progress, and a file lookup that builds question files from
 * paths matching FILE, passing other paths to the lookup set earlier. Each user keeps at most one
 * "progress" row per test: updateTestData replaces it, and saveTestData adds a "submissions" row
 * scored by Results.grade and then drops it. Attempts left are the test's "attempts" minus the
 * user's submissions of that test. With hindi set, each question key is read from its "hi" object
 * where that object has it, else from the question itself, while a solution is read only from the
 * chosen object.
 */
package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Backend stand-in: the tests, their questions and solutions (as actions and as files). */
class Tests {

    static final String[] QUESTION_KEYS = {"QN_ID", "QUESTION_TEXT", "OPT1", "OPT2", "OPT3", "OPT4", "OPT5", "OPT6", "OPT7", "OPT8",
            "CORRECT_ANSWER", "ESSAY_ID", "SUBJECT_NAME", "QUESTION_TYPE", "EASSY_DETAILS"};
    private static final Pattern FILE = Pattern.compile("/([^/]+)/Autoupdate/test/Mobile(Solution)?(_H)?([^/]+)\\.json");

    static void register(Backend backend) {
        backend.on("jsonForTestQuiz", request -> quiz(backend, request, false));
        backend.on("jsonForTestSolQuiz", request -> quiz(backend, request, true));
        backend.on("getAllTestService", request -> instructions(backend, request));
        backend.on("updateTestData", request -> progress(backend, request));
        backend.on("saveTestData", request -> submit(backend, request));
        backend.on("clearTempTest", request -> clearTemp(backend, request));
        Function<String, byte[]> previous = backend.files;
        backend.files = path -> {
            Matcher m = FILE.matcher(path);
            if (!m.matches()) {
                return previous.apply(path);
            }
            JsonObject test = backend.find("tests", "clientId", m.group(1), "id", m.group(4));
            return test == null ? null : questions(test, m.group(3) != null, m.group(2) != null).toString().getBytes(StandardCharsets.UTF_8);
        };
    }

    static JsonObject test(Backend backend, String testId) {
        return backend.find("tests", "testId", testId);
    }

    /** The decoded id of a test: the app keeps the Base64 form. */
    static String decode(String testId) {
        return new String(Base64.getMimeDecoder().decode(testId), StandardCharsets.UTF_8);
    }

    /** Whether the signed-in user has this test: one of the user's course, or granted by a package. */
    static boolean has(Backend backend, JsonObject user, JsonObject test) {
        return test.get("courseId").getAsString().equals(user.get("courseId").getAsString())
                || backend.find("grants", "email", user.get("email").getAsString(), "testId", test.get("testId").getAsString()) != null;
    }

    /** Instructions of a test: its HTML, the attempts the user has left and its settings. */
    private static JsonElement instructions(Backend backend, Backend.Request request) {
        JsonObject test = test(backend, request.param("testId"));
        if (test == null || !has(backend, request.user, test)) {
            return Backend.message("no_record", "No such test");
        }
        String email = request.user.get("email").getAsString();
        int left = test.get("attempts").getAsInt() - backend.findAll("submissions", "email", email, "testId", test.get("testId").getAsString()).size();
        JsonObject instruction = new JsonObject();
        instruction.addProperty("instruction", test.get("instruction").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("Testleft", String.valueOf(left));
        JsonObject setting = new JsonObject();
        setting.add("multipleLang", test.get("multipleLang"));
        setting.add("testFlag", test.get("testFlag"));
        JsonObject reply = new JsonObject();
        reply.add("instruction", section(instruction));
        reply.add("testStatus", section(status));
        reply.add("testSetting", section(setting));
        return reply;
    }

    private static JsonObject section(JsonObject data) {
        JsonObject section = new JsonObject();
        section.addProperty("result", "success");
        section.add("data", data);
        return section;
    }

    /** A row of the user's answers to a test: "#"-joined lists, one entry a question, and the date. */
    private static JsonObject answers(Backend.Request request, JsonObject test) {
        JsonObject row = new JsonObject();
        row.addProperty("email", request.user.get("email").getAsString());
        row.addProperty("testId", test.get("testId").getAsString());
        for (String key : new String[]{"response", "quesStatus", "timeDiff"}) {
            row.addProperty(key, request.param(key));
        }
        row.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    /** Progress of a started test: replaces the user's progress row, so the test shows as incomplete. */
    private static JsonElement progress(Backend backend, Backend.Request request) {
        JsonObject test = test(backend, request.param("testId"));
        if (test == null) {
            return Backend.message("no_record", "No such test");
        }
        clear(backend, request, test);
        backend.table("progress").add(answers(request, test));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }

    private static void clear(Backend backend, Backend.Request request, JsonObject test) {
        JsonObject row = backend.find("progress", "email", request.user.get("email").getAsString(), "testId", test.get("testId").getAsString());
        if (row != null) {
            backend.table("progress").remove(row);
        }
    }

    /** A submitted attempt: stored with its score, graded as the reports grade it. */
    private static JsonElement submit(Backend backend, Backend.Request request) {
        JsonObject test = test(backend, request.param("testId"));
        if (test == null) {
            return Backend.message("no_record", "No such test");
        }
        JsonObject row = answers(request, test);
        row.addProperty("score", Results.fmt(Results.grade(test, row).score));
        backend.table("submissions").add(row);
        clear(backend, request, test);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }

    /** Drops the user's temporary (progress) data of a test. */
    private static JsonElement clearTemp(Backend backend, Backend.Request request) {
        JsonObject test = test(backend, request.param("testId"));
        if (test != null) {
            clear(backend, request, test);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }

    private static JsonElement quiz(Backend backend, Backend.Request request, boolean solutions) {
        JsonObject test = test(backend, request.param("testId"));
        if (test == null) {
            return Backend.message("no_record", "No such test");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.addProperty("data", questions(test, "2".equals(request.param("language")), solutions).toString());
        return reply;
    }

    /** The questions (or their solutions) of a test in the app's question-file format. */
    static JsonArray questions(JsonObject test, boolean hindi, boolean solutions) {
        JsonArray list = new JsonArray();
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject text = hindi ? question.getAsJsonObject("hi") : question;
            JsonObject row = new JsonObject();
            if (solutions) {
                row.add("QN_ID", question.get("QN_ID"));
                row.add("SOLUTION", text.get("SOLUTION"));
            } else {
                for (String key : QUESTION_KEYS) {
                    row.add(key, text.has(key) ? text.get(key) : question.get(key));
                }
                row.add("RIGHT_MARKS", test.get("rightMarks"));
                row.add("WRONG_MARKS", test.get("wrongMarks"));
            }
            list.add(row);
        }
        return list;
    }
}
