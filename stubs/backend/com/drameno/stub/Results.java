package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

/**
 * Backend stand-in: reports, the solution review and bookmarks. Everything is computed from the
 * stored submissions (table "submissions": the latest row of a user and test counts) and the
 * test's questions (CORRECT_ANSWER, SUBJECT_NAME, TOPIC_NAME) and marks (rightMarks, wrongMarks).
 * Bookmarks are kept in table "bookmarks": {email, testId, bookmark: "#"-joined 1-based question
 * numbers}, one row per user and test.
 */
class Results {

    /** One graded attempt: per question the status "r" right / "w" wrong / "l" left, marks and time. */
    static class Graded {
        JsonObject row;
        String[] response, status, time;
        double[] marks;
        double score;
    }

    /** Counts and marks of an attempt over some of its questions. */
    static class Tally {
        int right, wrong, left;
        double rightMarks, negativeMarks, leftMarks, total, max, rightTime, wrongTime, leftTime;
    }

    static void register(Backend backend) {
        backend.on("getScoreCard", request -> scoreCard(backend, request));
        backend.on("getSubjectWiseStudentData", request -> subjectReport(backend, request));
        backend.on("getQuestionWise", request -> questionReport(backend, request));
        backend.on("getAllSolutionService", request -> solutionService(backend, request));
        backend.on("getBookmarkQuestions", request -> bookmarks(backend, request));
        backend.on("updateBookmark", request -> {
            JsonObject test = Tests.test(backend, request.param("testId"));
            if (test == null) {
                return Backend.message("no_record", "No such test");
            }
            String email = request.user.get("email").getAsString();
            JsonObject row = backend.find("bookmarks", "email", email, "testId", request.param("testId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("email", email);
                row.addProperty("testId", request.param("testId"));
                backend.table("bookmarks").add(row);
            }
            row.addProperty("bookmark", request.param("bookmark"));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            return reply;
        });
    }

    // ---- grading ----

    private static String at(String[] values, int i) {
        return i < values.length ? values[i].trim() : "";
    }

    static Graded grade(JsonObject test, JsonObject row) {
        JsonArray questions = test.getAsJsonArray("questions");
        double right = Double.parseDouble(test.get("rightMarks").getAsString());
        double wrong = Double.parseDouble(test.get("wrongMarks").getAsString());
        Graded graded = new Graded();
        graded.row = row;
        graded.response = row.get("response").getAsString().split("#", -1);
        graded.time = row.get("timeDiff").getAsString().split("#", -1);
        String[] quesStatus = row.get("quesStatus").getAsString().split("#", -1);
        graded.status = new String[questions.size()];
        graded.marks = new double[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            String answer = at(graded.response, i);
            if (at(quesStatus, i).equalsIgnoreCase("l") || answer.isEmpty() || answer.equals("0")) {
                graded.status[i] = "l";
            } else if (answer.equals(questions.get(i).getAsJsonObject().get("CORRECT_ANSWER").getAsString().trim())) {
                graded.status[i] = "r";
                graded.marks[i] = right;
            } else {
                graded.status[i] = "w";
                graded.marks[i] = -wrong;
            }
            graded.score += graded.marks[i];
        }
        return graded;
    }

    static Tally tally(JsonObject test, Graded graded, IntPredicate which) {
        double right = Double.parseDouble(test.get("rightMarks").getAsString());
        double wrong = Double.parseDouble(test.get("wrongMarks").getAsString());
        Tally tally = new Tally();
        for (int i = 0; i < graded.status.length; i++) {
            if (!which.test(i)) {
                continue;
            }
            double time = seconds(at(graded.time, i));
            tally.max += right;
            if (graded.status[i].equals("r")) {
                tally.right++;
                tally.rightMarks += right;
                tally.rightTime += time;
            } else if (graded.status[i].equals("w")) {
                tally.wrong++;
                tally.negativeMarks += wrong;
                tally.wrongTime += time;
            } else {
                tally.left++;
                tally.leftMarks += right;
                tally.leftTime += time;
            }
        }
        tally.total = tally.rightMarks - tally.negativeMarks;
        return tally;
    }

    private static double seconds(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The latest submission of each student of the test, graded, in the order first submitted. */
    static Map<String, Graded> students(Backend backend, JsonObject test) {
        Map<String, Graded> students = new LinkedHashMap<>();
        for (JsonObject row : backend.findAll("submissions", "testId", test.get("testId").getAsString())) {
            students.put(row.get("email").getAsString(), grade(test, row));
        }
        return students;
    }

    /** {rank, percentile} of a value among all: rank 1 + those above, percentile the share at or below. */
    static String[] standing(List<Double> all, double mine) {
        int above = 0, atOrBelow = 0;
        for (double value : all) {
            if (value > mine) {
                above++;
            } else {
                atOrBelow++;
            }
        }
        return new String[]{String.valueOf(above + 1), fmt(100.0 * atOrBelow / all.size())};
    }

    static String fmt(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.2f", value);
    }

    private static String percent(double part, double whole) {
        return fmt(whole == 0 ? 0 : 100 * part / whole);
    }

    /** The signed-in user's graded attempt of the requested test and everything around it, or a reply saying why not. */
    private static class Context {
        JsonObject test;
        Map<String, Graded> students;
        Graded mine, topper;
        JsonObject refusal;
    }

    private static Context context(Backend backend, Backend.Request request) {
        Context context = new Context();
        context.test = Tests.test(backend, request.param("testId"));
        if (context.test == null) {
            context.refusal = Backend.message("no_record", "No such test");
            return context;
        }
        context.students = students(backend, context.test);
        context.mine = context.students.get(request.user.get("email").getAsString());
        if (context.mine == null) {
            context.refusal = Backend.message("no_record", "This test has not been submitted");
            return context;
        }
        for (Graded graded : context.students.values()) {
            if (context.topper == null || graded.score > context.topper.score) {
                context.topper = graded;
            }
        }
        return context;
    }

    private static JsonObject success(String key, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add(key, data);
        return reply;
    }

    // ---- Reports ----

    private static JsonElement scoreCard(Backend backend, Backend.Request request) {
        Context c = context(backend, request);
        if (c.refusal != null) {
            return c.refusal;
        }
        Tally t = tally(c.test, c.mine, i -> true);
        List<Double> scores = new ArrayList<>();
        double percentages = 0;
        for (Graded graded : c.students.values()) {
            scores.add(graded.score);
            percentages += 100 * graded.score / t.max;
        }
        String[] standing = standing(scores, c.mine.score);
        double average = percentages / scores.size();
        double totalTime = t.rightTime + t.wrongTime + t.leftTime;
        JsonObject data = new JsonObject();
        data.addProperty("score", fmt(t.total));
        data.addProperty("maxMarks", fmt(t.max));
        data.addProperty("rightMarks", fmt(t.rightMarks));
        data.addProperty("negativeMarks", fmt(t.negativeMarks));
        data.addProperty("leftMarks", fmt(t.leftMarks));
        data.addProperty("rightQue", String.valueOf(t.right));
        data.addProperty("wrongQue", String.valueOf(t.wrong));
        data.addProperty("leftQue", String.valueOf(t.left));
        data.addProperty("totalQue", String.valueOf(t.right + t.wrong + t.left));
        data.addProperty("rank", standing[0]);
        data.addProperty("airRank", standing[0]);
        data.addProperty("totalStudent", String.valueOf(scores.size()));
        data.addProperty("percentile", standing[1]);
        data.addProperty("percentage", percent(t.total, t.max));
        data.addProperty("accuracy", percent(t.right, t.right + t.wrong));
        data.addProperty("difficultyLevel", average >= 60 ? "Easy" : average >= 30 ? "Moderate" : "Difficult");
        data.addProperty("examDate", c.mine.row.get("date").getAsString());
        data.addProperty("testName", c.test.get("testName").getAsString());
        data.addProperty("duration", c.test.get("duration").getAsString());
        data.addProperty("proTime", fmt(t.rightTime));
        data.addProperty("unproTime", fmt(t.wrongTime));
        data.addProperty("idleTime", fmt(t.leftTime));
        data.addProperty("totalTime", fmt(totalTime));
        data.addProperty("averageSpeed", t.right + t.wrong == 0 ? "0" : fmt(totalTime / (t.right + t.wrong)));
        return success("data", data);
    }

    /** The figures SubjectDetail and TopicDetail share, for the questions a predicate picks. */
    private static JsonObject part(Context c, IntPredicate which) {
        Tally t = tally(c.test, c.mine, which);
        List<Double> totals = new ArrayList<>();
        for (Graded graded : c.students.values()) {
            totals.add(tally(c.test, graded, which).total);
        }
        String[] standing = standing(totals, t.total);
        JsonObject part = new JsonObject();
        part.addProperty("rightQn", String.valueOf(t.right));
        part.addProperty("wrongQn", String.valueOf(t.wrong));
        part.addProperty("attemptedQn", String.valueOf(t.right + t.wrong));
        part.addProperty("leftQn", String.valueOf(t.left));
        part.addProperty("rightMarks", fmt(t.rightMarks));
        part.addProperty("leftMarks", fmt(t.leftMarks));
        part.addProperty("negativeMarks", fmt(t.negativeMarks));
        part.addProperty("totalMark", fmt(t.total));
        part.addProperty("rank", standing[0]);
        part.addProperty("percentile", standing[1]);
        return part;
    }

    private static JsonElement subjectReport(Backend backend, Backend.Request request) {
        Context c = context(backend, request);
        if (c.refusal != null) {
            return c.refusal;
        }
        JsonArray questions = c.test.getAsJsonArray("questions");
        List<String> subjects = new ArrayList<>();
        for (JsonElement question : questions) {
            String subject = question.getAsJsonObject().get("SUBJECT_NAME").getAsString();
            if (!subjects.contains(subject)) {
                subjects.add(subject);
            }
        }
        JsonArray data = new JsonArray();
        for (String subject : subjects) {
            IntPredicate inSubject = i -> questions.get(i).getAsJsonObject().get("SUBJECT_NAME").getAsString().equals(subject);
            JsonObject detail = part(c, inSubject);
            Tally mine = tally(c.test, c.mine, inSubject);
            Tally topper = tally(c.test, c.topper, inSubject);
            detail.addProperty("subjectName", subject);
            detail.addProperty("subjectId", String.valueOf(subjects.indexOf(subject) + 1));
            detail.addProperty("testMarks", fmt(mine.max));
            detail.addProperty("percentage", percent(mine.total, mine.max));
            detail.addProperty("studentTime", fmt(mine.rightTime + mine.wrongTime + mine.leftTime));
            detail.addProperty("topperTime", fmt(topper.rightTime + topper.wrongTime + topper.leftTime));
            detail.addProperty("topperMarks", fmt(topper.total));
            List<String> topics = new ArrayList<>();
            JsonArray topicDetail = new JsonArray();
            for (int i = 0; i < questions.size(); i++) {
                String topic = questions.get(i).getAsJsonObject().get("TOPIC_NAME").getAsString();
                if (inSubject.test(i) && !topics.contains(topic)) {
                    topics.add(topic);
                    JsonObject topicPart = part(c, j -> inSubject.test(j) && questions.get(j).getAsJsonObject().get("TOPIC_NAME").getAsString().equals(topic));
                    topicPart.addProperty("topicName", topic);
                    topicPart.addProperty("topicId", String.valueOf(topics.size()));
                    topicDetail.add(topicPart);
                }
            }
            detail.add("topicDetail", topicDetail);
            data.add(detail);
        }
        return success("data", data);
    }

    private static JsonElement questionReport(Backend backend, Backend.Request request) {
        Context c = context(backend, request);
        if (c.refusal != null) {
            return c.refusal;
        }
        JsonArray questions = c.test.getAsJsonArray("questions");
        Tally t = tally(c.test, c.mine, i -> true);
        JsonArray detailArr = new JsonArray();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject detail = new JsonObject();
            detail.addProperty("testResponse", questions.get(i).getAsJsonObject().get("CORRECT_ANSWER").getAsString());
            detail.addProperty("studentResponse", at(c.mine.response, i));
            detail.addProperty("studentTime", at(c.mine.time, i));
            detail.addProperty("studentStatus", c.mine.status[i]);
            detail.addProperty("studentMarks", fmt(c.mine.marks[i]));
            detail.addProperty("topperResponse", at(c.topper.response, i));
            detail.addProperty("topperTime", at(c.topper.time, i));
            detail.addProperty("topperStatus", c.topper.status[i]);
            detail.addProperty("topperMarks", fmt(c.topper.marks[i]));
            detailArr.add(detail);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isQuiz", "0");
        data.addProperty("correctQn", String.valueOf(t.right));
        data.addProperty("incorrectQn", String.valueOf(t.wrong));
        data.addProperty("leftQn", String.valueOf(t.left));
        data.addProperty("totalQn", String.valueOf(questions.size()));
        data.add("detailArr", detailArr);
        return success("data", data);
    }

    // ---- solution review ----

    private static JsonElement solutionService(Backend backend, Backend.Request request) {
        JsonObject test = Tests.test(backend, request.param("testId"));
        if (test == null) {
            return Backend.message("no_record", "No such test");
        }
        String email = request.user.get("email").getAsString();
        List<JsonObject> rows = backend.findAll("submissions", "email", email, "testId", request.param("testId"));

        JsonObject information = new JsonObject();
        for (String key : new String[]{"testName", "testFlag", "duration", "rightMarks", "wrongMarks", "multipleLang"}) {
            information.add(key, test.get(key));
        }
        information.addProperty("subjectGrouping", test.has("subjectGrouping") ? test.get("subjectGrouping").getAsString() : "1");

        // Subjects in question order, each with the number of its first question.
        List<String> subjects = new ArrayList<>();
        List<String> firstNumbers = new ArrayList<>();
        JsonArray questions = test.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            String subject = questions.get(i).getAsJsonObject().get("SUBJECT_NAME").getAsString();
            if (!subjects.contains(subject)) {
                subjects.add(subject);
                firstNumbers.add(String.valueOf(i + 1));
            }
        }
        JsonObject subjectData = new JsonObject();
        subjectData.addProperty("subjectName", String.join("#", subjects));
        subjectData.addProperty("maxSubSerialNo", String.join("#", firstNumbers));

        JsonObject bookmark = backend.find("bookmarks", "email", email, "testId", request.param("testId"));
        JsonObject bookmarkData = new JsonObject();
        bookmarkData.addProperty("result", "success");
        bookmarkData.addProperty("bookmark", bookmark == null ? "" : bookmark.get("bookmark").getAsString());

        JsonObject studentResponse;
        if (rows.isEmpty()) {
            studentResponse = Backend.message("no_record", "This test has not been submitted");
        } else {
            JsonObject row = rows.get(rows.size() - 1);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"response", "quesStatus", "timeDiff"}) {
                data.add(key, row.get(key));
            }
            studentResponse = success("data", data);
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add("testInformation", success("data", information));
        reply.add("subjectInfo", success("data", subjectData));
        reply.add("bookmarkData", bookmarkData);
        reply.add("studentResponse", studentResponse);
        reply.add("isSample", test.get("isSample"));
        // The question files of a sample test lie in the folder of the client that made it.
        reply.add("sample_client_id", test.get("clientId"));
        return reply;
    }

    // ---- bookmarks ----

    private static final String[] BOOKMARK_TEXTS = {"QUESTION_TEXT", "OPT1", "OPT2", "OPT3", "OPT4", "OPT5", "OPT6", "OPT7", "OPT8",
            "OPTB1", "OPTB2", "OPTB3", "OPTB4", "OPTB5", "OPTB6", "OPTB7", "OPTB8", "CORRECT_ANSWER", "SOLUTION", "EASSY_ID", "EASSY_DETAILS"};

    private static String text(JsonObject question, String key) {
        JsonElement value = question.get(key.equals("EASSY_ID") ? "ESSAY_ID" : key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonElement bookmarks(Backend backend, Backend.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject row : backend.findAll("bookmarks", "email", request.user.get("email").getAsString())) {
            JsonObject test = Tests.test(backend, row.get("testId").getAsString());
            String numbers = row.get("bookmark").getAsString();
            if (test == null || numbers.isEmpty()) {
                continue;
            }
            JsonArray questions = test.getAsJsonArray("questions");
            // Hindi texts only for a test offered in Hindi; a missing one falls back to the English.
            boolean hindi = "1".equals(test.get("multipleLang").getAsString());
            for (String number : numbers.split("#")) {
                JsonObject question = questions.get(Integer.parseInt(number.trim()) - 1).getAsJsonObject();
                JsonObject hi = question.has("hi") ? question.getAsJsonObject("hi") : new JsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("SERIAL_NO", number.trim());
                item.addProperty("TEST_ID", test.get("testId").getAsString());
                item.addProperty("TEST_NAME", test.get("testName").getAsString());
                item.addProperty("QUESTION_TYPE", text(question, "QUESTION_TYPE"));
                for (String key : BOOKMARK_TEXTS) {
                    item.addProperty(key, text(question, key));
                    item.addProperty(key + "_H", !hindi ? "" : hi.has(key) ? text(hi, key) : text(question, key));
                }
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return Backend.message("no_record", "No bookmarked questions");
        }
        JsonObject data = new JsonObject();
        data.add("bookmarkDetail", list);
        return success("data", data);
    }
}
