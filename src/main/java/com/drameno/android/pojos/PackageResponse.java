package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to getPackage. Serializable because PackageDetail is a non-static inner class that is
 * put into Intents.
 */
public class PackageResponse implements Serializable {

    private String showPackage;
    private ArrayList<PackageDetail> data;

    public String getShowPackage() {
        return showPackage;
    }

    public ArrayList<PackageDetail> getData() {
        return data;
    }

    /**
     * One package, passed between screens as the Serializable extra "packageDetails".
     * packageCost and packageMRP are whole numbers as text; currency "2" means USD, anything else
     * INR; testName, testStartDate and duration are parallel comma-separated lists; packageDescription
     * is HTML.
     */
    public class PackageDetail implements Serializable {

        private String packageId;
        private String packageName;
        private String image;
        private String endDate;
        private String examCount;
        private String packageDescription;
        private String packageCost;
        private String packageMRP;
        private String currency;
        private String testName;
        private String testStartDate;
        private String duration;

        public String getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getImage() {
            return image;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getPackageDescription() {
            return packageDescription;
        }

        public String getPackageCost() {
            return packageCost;
        }

        public String getPackageMRP() {
            return packageMRP;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTestName() {
            return testName;
        }

        public String getTestStartDate() {
            return testStartDate;
        }

        public String getDuration() {
            return duration;
        }
    }
}
