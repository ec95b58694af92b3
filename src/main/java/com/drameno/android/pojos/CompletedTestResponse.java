/*
 * Holds a response whose data is a list of CompletedTestDetail records, alongside an access token
 * and a result string. Each record is a flat set of Strings, scores and flags alike, so counts
 * such as rightQue or totalMarks and switches such as showReport are parsed or compared as text by
 * whoever reads them. Unlike BookmarkResponse, the list sits directly in data with no wrapper
 * object. CompletedTestDetail is a non-static inner class, so each instance holds a reference to
 * an enclosing response.
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class CompletedTestResponse implements Serializable {

    private String ACCESS_TOKEN, result;
    /**
     * setData stores the list reference without copying, and an empty list and a never-set null
     * are two distinct states a reader has to tell apart.
     */
    private ArrayList<CompletedTestDetail> data;

    public ArrayList<CompletedTestDetail> getData() {
        return data;
    }

    public void setData(ArrayList<CompletedTestDetail> data) {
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
     * One completed-test record, where every accessor is a direct field read or write with no
     * validation or conversion.
     */
    public class CompletedTestDetail implements Serializable {

        /**
         * Counts and marks are kept as text, so comparing rightQue with totalQues, say, needs
         * parsing first, and this class gives no help if a value is empty or not numeric.
         */
        private String testName,examDate,rightQue,wrong,leftQue,totalQues,testMarks;
        /**
         * showReport, showReportsStr and showScoreFormat are separate fields; setting one leaves
         * the others unchanged, so any rule about which one applies lies outside this class.
         */
        private String totalMarks,rank,testId,showReport,showScoreFormat,customMessage,showReportsStr,referenceRank;
        private String testCategory,testTemplate;
        private String showSolReportMissedTest;
        /**
         * multiLan and isSample are Strings rather than booleans, so their on and off forms are
         * whatever text was stored.
         */
        private String multiLan,isSample;

        public String getIsSample() {
            return isSample;
        }

        public void setIsSample(String isSample) {
            this.isSample = isSample;
        }

        public String getMultiLan() {
            return multiLan;
        }

        public void setMultiLan(String multiLan) {
            this.multiLan = multiLan;
        }

        public String getShowReportsStr() {
            return showReportsStr;
        }

        public void setShowReportsStr(String showReportsStr) {
            this.showReportsStr = showReportsStr;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public String getRightQue() {
            return rightQue;
        }

        public void setRightQue(String rightQue) {
            this.rightQue = rightQue;
        }

        public String getWrong() {
            return wrong;
        }

        public void setWrong(String wrong) {
            this.wrong = wrong;
        }

        public String getLeftQue() {
            return leftQue;
        }

        public void setLeftQue(String leftQue) {
            this.leftQue = leftQue;
        }

        public String getTotalQues() {
            return totalQues;
        }

        public void setTotalQues(String totalQues) {
            this.totalQues = totalQues;
        }

        public String getTestMarks() {
            return testMarks;
        }

        public void setTestMarks(String testMarks) {
            this.testMarks = testMarks;
        }

        public String getTotalMarks() {
            return totalMarks;
        }

        public void setTotalMarks(String totalMarks) {
            this.totalMarks = totalMarks;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getShowReport() {
            return showReport;
        }

        public void setShowReport(String showReport) {
            this.showReport = showReport;
        }

        /**
         * showSolReportMissedTest has its own field and accessors, independent of showReport and
         * showReportsStr.
         */
        public String getShowSolReportMissedTest() {
            return showSolReportMissedTest;
        }

        public void setShowSolReportMissedTest(String showSolReportMissedTest) {
            this.showSolReportMissedTest = showSolReportMissedTest;
        }

        public String getShowScoreFormat() {
            return showScoreFormat;
        }

        public void setShowScoreFormat(String showScoreFormat) {
            this.showScoreFormat = showScoreFormat;
        }

        public String getCustomMessage() {
            return customMessage;
        }

        public void setCustomMessage(String customMessage) {
            this.customMessage = customMessage;
        }

        public String getReferenceRank() {
            return referenceRank;
        }

        public void setReferenceRank(String referenceRank) {
            this.referenceRank = referenceRank;
        }

        public String getTestCategory() {
            return testCategory;
        }

        public void setTestCategory(String testCategory) {
            this.testCategory = testCategory;
        }

        public String getTestTemplate() {
            return testTemplate;
        }

        public void setTestTemplate(String testTemplate) {
            this.testTemplate = testTemplate;
        }
    }
}
