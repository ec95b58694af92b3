/*
 * Models a subject-wise breakdown of a test as a three-level tree: the report, a list of
 * SubjectDetail, and, inside each subject, a list of TopicDetail. Each subject holds question
 * counts, marks, rank, percentile and timing, and each topic holds the same kind of counts and
 * marks. Every leaf value is a String set through setters. No member adds topic figures into their
 * subject or subject figures into the report, so any totals must be parsed and summed by the
 * caller. SubjectDetail is an inner class of the report, and TopicDetail is an inner class of
 * SubjectDetail, so creating a topic needs a subject, which in turn needs a report.
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a report walks the subject list, each SubjectDetail and its topic list. Each inner
 * instance also brings along the enclosing object it references.
 */
public class SubjectTopicReport implements Serializable{

    private String ACCESS_TOKEN;

    private String result;

    /**
     * Null until set, so iterating it without a null check throws NullPointerException. getData
     * returns this same list, not a copy.
     */
    private ArrayList<SubjectDetail> data;

    public ArrayList<SubjectDetail> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectDetail> data) {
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
     * Non-static, so it is created as report.new SubjectDetail(). Nothing here checks that
     * subjectId is unique across the list, so duplicate ids are kept exactly as given.
     */
    public class SubjectDetail implements Serializable{
        private ArrayList<TopicDetail> topicDetail;
        private String subjectName;

        private String subjectId;

        /**
         * These four counts are independent strings that nothing here relates or validates. Each
         * is stored exactly as set.
         */
        private String rightQn;
        private String wrongQn;
        private String attemptedQn;
        private String leftQn;

        /**
         * totalMark is not derived from rightMarks, leftMarks or negativeMarks. Each value is
         * stored as its setter receives it.
         */
        private String rightMarks;
        private String leftMarks;
        private String negativeMarks;
        private String totalMark;

        /**
         * testMarks and totalMark are distinct fields, and neither is computed from the other.
         * rank, percentile and percentage are also text that callers must parse.
         */
        private String rank;
        private String percentile;
        private String testMarks;
        private String percentage;

        /**
         * Topper and student time and marks are kept side by side. Comparing them requires parsing
         * both to the same unit, which this class does not fix.
         */
        private String topperTime;
        private String studentTime;
        private String topperMarks;

        /**
         * Returns the live topic list, so changes through it alter this subject. It is null until
         * setTopicDetail is called.
         */
        public ArrayList<TopicDetail> getTopicDetail() {
            return topicDetail;
        }

        public void setTopicDetail(ArrayList<TopicDetail> topicDetail) {
            this.topicDetail = topicDetail;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getRightQn() {
            return rightQn;
        }

        public void setRightQn(String rightQn) {
            this.rightQn = rightQn;
        }

        public String getWrongQn() {
            return wrongQn;
        }

        public void setWrongQn(String wrongQn) {
            this.wrongQn = wrongQn;
        }

        public String getAttemptedQn() {
            return attemptedQn;
        }

        public void setAttemptedQn(String attemptedQn) {
            this.attemptedQn = attemptedQn;
        }

        public String getLeftQn() {
            return leftQn;
        }

        public void setLeftQn(String leftQn) {
            this.leftQn = leftQn;
        }

        public String getRightMarks() {
            return rightMarks;
        }

        public void setRightMarks(String rightMarks) {
            this.rightMarks = rightMarks;
        }

        public String getLeftMarks() {
            return leftMarks;
        }

        public void setLeftMarks(String leftMarks) {
            this.leftMarks = leftMarks;
        }

        public String getNegativeMarks() {
            return negativeMarks;
        }

        public void setNegativeMarks(String negativeMarks) {
            this.negativeMarks = negativeMarks;
        }

        public String getTotalMark() {
            return totalMark;
        }

        public void setTotalMark(String totalMark) {
            this.totalMark = totalMark;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getPercentile() {
            return percentile;
        }

        public void setPercentile(String percentile) {
            this.percentile = percentile;
        }

        public String getTestMarks() {
            return testMarks;
        }

        public void setTestMarks(String testMarks) {
            this.testMarks = testMarks;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getTopperTime() {
            return topperTime;
        }

        public void setTopperTime(String topperTime) {
            this.topperTime = topperTime;
        }

        public String getStudentTime() {
            return studentTime;
        }

        public void setStudentTime(String studentTime) {
            this.studentTime = studentTime;
        }

        public String getTopperMarks() {
            return topperMarks;
        }

        public void setTopperMarks(String topperMarks) {
            this.topperMarks = topperMarks;
        }

        /**
         * Nested two levels deep, so an instance needs a SubjectDetail, as in subject.new
         * TopicDetail(). It carries the same counts, marks, rank and percentile as a subject but
         * no timing, testMarks or percentage fields.
         */
        public class TopicDetail implements Serializable {
            private String topicName;
            private String topicId;

            /**
             * As with the subject fields, these counts are not checked against each other or
             * against the enclosing subject's totals.
             */
            private String rightQn;
            private String wrongQn;
            private String attemptedQn;
            private String leftQn;

            private String rightMarks;
            private String leftMarks;
            private String negativeMarks;
            private String totalMark;

            private String rank;
            private String percentile;

            public String getAttemptedQn() {
                return attemptedQn;
            }

            public void setAttemptedQn(String attemptedQn) {
                this.attemptedQn = attemptedQn;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getRightQn() {
                return rightQn;
            }

            public void setRightQn(String rightQn) {
                this.rightQn = rightQn;
            }

            public String getWrongQn() {
                return wrongQn;
            }

            public void setWrongQn(String wrongQn) {
                this.wrongQn = wrongQn;
            }

            public String getLeftQn() {
                return leftQn;
            }

            public void setLeftQn(String leftQn) {
                this.leftQn = leftQn;
            }

            public String getRightMarks() {
                return rightMarks;
            }

            public void setRightMarks(String rightMarks) {
                this.rightMarks = rightMarks;
            }

            public String getLeftMarks() {
                return leftMarks;
            }

            public void setLeftMarks(String leftMarks) {
                this.leftMarks = leftMarks;
            }

            public String getNegativeMarks() {
                return negativeMarks;
            }

            public void setNegativeMarks(String negativeMarks) {
                this.negativeMarks = negativeMarks;
            }

            public String getTotalMark() {
                return totalMark;
            }

            public void setTotalMark(String totalMark) {
                this.totalMark = totalMark;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getPercentile() {
                return percentile;
            }

            public void setPercentile(String percentile) {
                this.percentile = percentile;
            }
        }

    }
}
