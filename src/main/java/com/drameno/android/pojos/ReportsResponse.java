/*
 * Carries a test score card: a result string, an access token and a ScoreCardDetails holding one
 * test's score, marks, question counts, rank, accuracy, percentile, percentage, timing and test
 * details. Every value arrives and stays as a String. No member parses, derives or cross-checks
 * them, so a screen that needs numbers must parse each one and handle null or non-numeric text.
 * ScoreCardDetails is a non-static inner class, so each instance is bound to a ReportsResponse and
 * is serialized together with it.
 */
package com.drameno.android.pojos;

import java.io.Serializable;

public class ReportsResponse implements Serializable {

    private String result;

    /**
     * Null until setData is called. getData hands back this same instance, not a copy.
     */
    private ScoreCardDetails data;

    private String ACCESS_TOKEN;

    public ScoreCardDetails getData() {
        return data;
    }

    public void setData(ScoreCardDetails data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    /**
     * Non-static, so it must be created through a ReportsResponse, as in response.new
     * ScoreCardDetails(). Every field is a private String that stays null until its setter runs.
     */
    public class ScoreCardDetails implements Serializable{
        /**
         * score is stored as given. It is not computed from rightMarks, negativeMarks or
         * leftMarks, so those values can disagree with it.
         */
        private String score;
        private String rightMarks;
        private String negativeMarks;
        private String difficultyLevel;
        private String leftMarks;
        /**
         * These question counts are plain text. Nothing checks them against totalQue or against
         * each other.
         */
        private String rightQue;
        private String wrongQue;
        private String leftQue;
        /**
         * rank and totalStudent are separate strings, so comparing them means parsing both. "12"
         * and "340" parse to 12 and 340, but Integer.parseInt("12th") would throw.
         */
        private String rank;
        private String airRank;
        private String accuracy;
        private String percentile;
        private String percentage;
        /**
         * Kept as raw text; no date format is parsed or checked here.
         */
        private String examDate;
        private String totalStudent;
        private String averageSpeed;
        private String testName;

        /**
         * The four time values are independent strings. totalTime is not derived from the other
         * three, and this class fixes no unit for any of them.
         */
        private String unproTime;
        private String proTime;
        private String idleTime;
        private String totalTime;

        /**
         * duration and totalTime are separate fields, and neither is compared with the other here.
         */
        private String duration;

        private String totalQue;

        /**
         * Nothing checks that score stays within maxMarks. Both are only stored.
         */
        private String maxMarks;


        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public String getTotalQue() {
            return totalQue;
        }

        public void setTotalQue(String totalQue) {
            this.totalQue = totalQue;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getMaxMarks() {
            return maxMarks;
        }

        public void setMaxMarks(String maxMarks) {
            this.maxMarks = maxMarks;
        }

        public String getDifficultyLevel() {
            return difficultyLevel;
        }

        public void setDifficultyLevel(String difficultyLevel) {
            this.difficultyLevel = difficultyLevel;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRightMarks() {
            return rightMarks;
        }

        public void setRightMarks(String rightMarks) {
            this.rightMarks = rightMarks;
        }

        public String getNegativeMarks() {
            return negativeMarks;
        }

        public void setNegativeMarks(String negativeMarks) {
            this.negativeMarks = negativeMarks;
        }

        public String getLeftMarks() {
            return leftMarks;
        }

        public void setLeftMarks(String leftMarks) {
            this.leftMarks = leftMarks;
        }

        public String getRightQue() {
            return rightQue;
        }

        public void setRightQue(String rightQue) {
            this.rightQue = rightQue;
        }

        public String getWrongQue() {
            return wrongQue;
        }

        public void setWrongQue(String wrongQue) {
            this.wrongQue = wrongQue;
        }

        public String getLeftQue() {
            return leftQue;
        }

        public void setLeftQue(String leftQue) {
            this.leftQue = leftQue;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getUnproTime() {
            return unproTime;
        }

        public void setUnproTime(String unproTime) {
            this.unproTime = unproTime;
        }

        public String getProTime() {
            return proTime;
        }

        public void setProTime(String proTime) {
            this.proTime = proTime;
        }

        public String getIdleTime() {
            return idleTime;
        }

        public void setIdleTime(String idleTime) {
            this.idleTime = idleTime;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getPercentile() {
            return percentile;
        }

        public void setPercentile(String percentile) {
            this.percentile = percentile;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public String getTotalStudent() {
            return totalStudent;
        }

        public void setTotalStudent(String totalStudent) {
            this.totalStudent = totalStudent;
        }

        public String getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(String averageSpeed) {
            this.averageSpeed = averageSpeed;
        }
    }

}
