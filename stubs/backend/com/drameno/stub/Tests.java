package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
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
        backend.files = path -> {
            Matcher m = FILE.matcher(path);
            if (!m.matches()) {
                return null;
            }
            JsonObject test = backend.find("tests", "clientId", m.group(1), "id", m.group(4));
            return test == null ? null : questions(test, m.group(3) != null, m.group(2) != null).toString();
        };
    }

    static JsonObject test(Backend backend, String testId) {
        return backend.find("tests", "testId", testId);
    }

    /** The decoded id of a test: the app keeps the Base64 form. */
    static String decode(String testId) {
        return new String(Base64.getMimeDecoder().decode(testId), StandardCharsets.UTF_8);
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
