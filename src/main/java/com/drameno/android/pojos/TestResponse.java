package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to getTestDetails, also stored in preferences as Gson JSON under "TEST_DETAIL".
 */
public class TestResponse implements Serializable {

    private String ACCESS_TOKEN;
    private ArrayList<TestDetail> data;

    public ArrayList<TestDetail> getData() {
        return data;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    /**
     * One assigned test, passed to Instructions as the Serializable extra "TestObj".
     * status is start, incomplete, upcoming or missed; testType "2" normal, "3" sample; publish "1"
     * published. The category key is spelled testcategory (lower-case c).
     */
    public class TestDetail implements Serializable {

        private String testId;
        private String testName;
        private String status;
        private String testcategory;
        private String testType;
        private String publish;
        private String startDate;
        private String duration;
        private String totalQuestion;
        private String randomSequence;

        public String getTestId() {
            return testId;
        }

        public String getTestName() {
            return testName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTestcategory() {
            return testcategory;
        }

        public String getTestType() {
            return testType;
        }

        public String getPublish() {
            return publish;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getDuration() {
            return duration;
        }

        public String getTotalQuestion() {
            return totalQuestion;
        }

        public String getRandomSequence() {
            return randomSequence;
        }
    }
}
