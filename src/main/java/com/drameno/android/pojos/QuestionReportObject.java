/*
 * Holds a per-question test report: a result string, an access token and a QuestionDetailClass
 * whose list of SingleQuestionDetail entries stores, for each question, a response, time, status
 * and marks for the student and for the topper. Every value is a String, and no member parses,
 * checks or computes anything, so readers must convert numbers themselves and expect null for any
 * field never set. Both inner classes are non-static, so each instance is tied to an enclosing
 * QuestionReportObject and must be created through one, as in report.new QuestionDetailClass().
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so the whole report can be written with Java serialization. Each inner instance
 * also carries a hidden reference to its enclosing object, which is serialized along with it.
 */
public class QuestionReportObject implements Serializable{

    /**
     * Null until setData is called. getData returns this same object rather than a copy, so
     * changes made through it are seen by every holder of this report.
     */
    private QuestionDetailClass data;

    private String ACCESS_TOKEN;

    private String result;

    public QuestionDetailClass getData() {
        return data;
    }

    public void setData(QuestionDetailClass data) {
        this.data = data;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Non-static, so an instance can only be made from an existing QuestionReportObject, as in
     * outer.new SingleQuestionDetail(). Status, time and marks are free-form Strings, and no
     * format or unit is enforced here.
     */
    public class SingleQuestionDetail implements Serializable{
        private String testResponse;
        private String studentResponse;
        private String studentTime;
        private String studentStatus;
        private String studentMarks;

        private String topperResponse;
        private String topperTime;
        private String topperStatus;
        private String topperMarks;

        public String getTestResponse() {
            return testResponse;
        }

        public void setTestResponse(String testResponse) {
            this.testResponse = testResponse;
        }

        public String getStudentResponse() {
            return studentResponse;
        }

        public void setStudentResponse(String studentResponse) {
            this.studentResponse = studentResponse;
        }

        public String getStudentTime() {
            return studentTime;
        }

        public void setStudentTime(String studentTime) {
            this.studentTime = studentTime;
        }

        public String getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(String studentStatus) {
            this.studentStatus = studentStatus;
        }

        public String getStudentMarks() {
            return studentMarks;
        }

        public void setStudentMarks(String studentMarks) {
            this.studentMarks = studentMarks;
        }

        public String getTopperResponse() {
            return topperResponse;
        }

        public void setTopperResponse(String topperResponse) {
            this.topperResponse = topperResponse;
        }

        public String getTopperTime() {
            return topperTime;
        }

        public void setTopperTime(String topperTime) {
            this.topperTime = topperTime;
        }

        public String getTopperStatus() {
            return topperStatus;
        }

        public void setTopperStatus(String topperStatus) {
            this.topperStatus = topperStatus;
        }

        public String getTopperMarks() {
            return topperMarks;
        }

        public void setTopperMarks(String topperMarks) {
            this.topperMarks = topperMarks;
        }
    }

    /**
     * Non-static like SingleQuestionDetail. isQuiz is text rather than a boolean, so callers must
     * compare the string themselves.
     */
    public class QuestionDetailClass implements Serializable{
        private String isQuiz;

        /**
         * The four counts are stored exactly as set. Nothing checks that they are numeric or that
         * correctQn, incorrectQn and leftQn add up to totalQn. Integer.parseInt on "12" gives 12,
         * but it throws NumberFormatException on "12.0" or null.
         */
        private String correctQn;
        private String incorrectQn;
        private String leftQn;
        private String totalQn;
        /**
         * getDetailArr returns this list itself, so adding or removing entries through it changes
         * this object. It is null until set, and nothing ties its size to totalQn.
         */
        private ArrayList<SingleQuestionDetail> detailArr;

        public ArrayList<SingleQuestionDetail> getDetailArr() {
            return detailArr;
        }

        public void setDetailArr(ArrayList<SingleQuestionDetail> detailArr) {
            this.detailArr = detailArr;
        }

        public String getIsQuiz() {
            return isQuiz;
        }

        public void setIsQuiz(String isQuiz) {
            this.isQuiz = isQuiz;
        }

        public String getCorrectQn() {
            return correctQn;
        }

        public void setCorrectQn(String correctQn) {
            this.correctQn = correctQn;
        }

        public String getIncorrectQn() {
            return incorrectQn;
        }

        public void setIncorrectQn(String incorrectQn) {
            this.incorrectQn = incorrectQn;
        }

        public String getLeftQn() {
            return leftQn;
        }

        public void setLeftQn(String leftQn) {
            this.leftQn = leftQn;
        }

        public String getTotalQn() {
            return totalQn;
        }

        public void setTotalQn(String totalQn) {
            this.totalQn = totalQn;
        }
    }

}
