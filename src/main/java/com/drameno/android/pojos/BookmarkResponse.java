/*
 * Holds a response made of an access token, a result string and a nested BookmarkDetail that wraps
 * a list of bookmarkObject records, each a flat set of String fields. Nothing here is computed:
 * every getter returns its field as last set, and every field starts as null until a setter or
 * other code fills it. Both nested types are non-static inner classes, so plain Java code creates
 * them through an enclosing instance, as in response.new BookmarkDetail(). Java serialization of
 * one of them also writes the enclosing response it refers to.
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets a whole response, list included, go through Java serialization, which works
 * while every reachable object is Serializable; that holds for both nested types here and for
 * ArrayList.
 */
public class BookmarkResponse implements Serializable {

    /**
     * ACCESS_TOKEN and result are plain Strings with no checking, so any value, null included, is
     * stored and returned unchanged.
     */
    private String ACCESS_TOKEN, result;
    /**
     * data is the only path to the bookmark list, so a read of getData().getBookmarkDetail() has
     * two levels that may each be null if never set.
     */
    private BookmarkDetail data;

    /**
     * BookmarkDetail adds one level of nesting around the list and holds nothing else, so the list
     * is reached as response.getData().getBookmarkDetail().
     */
    public class BookmarkDetail implements Serializable {
        private ArrayList<bookmarkObject> bookmarkDetail;

        public ArrayList<bookmarkObject> getBookmarkDetail() {
            return bookmarkDetail;
        }

        /**
         * Stores the given list reference by plain assignment, with no copy, so later changes the
         * caller makes to that list show through getBookmarkDetail, and the reverse.
         */
        public void setBookmarkDetail(ArrayList<bookmarkObject> bookmarkDetail) {
            this.bookmarkDetail = bookmarkDetail;
        }
    }

    /**
     * One record of identifying fields, question fields, eight OPT and eight OPTB slots, answer,
     * solution and the EASSY pair, all Strings. The lower-case type name must be used as spelled
     * wherever the type is referenced.
     */
    public class bookmarkObject implements Serializable{

        /**
         * The option slots are fixed, OPT1 to OPT8 and OPTB1 to OPTB8, and nothing here records
         * how many are in use, so an unused slot stays null or holds whatever was set.
         */
        private String SERIAL_NO,TEST_ID,TEST_NAME,QUESTION_TYPE,
                QUESTION_TEXT,OPT1,OPT2,OPT3,OPT4,OPT5,OPT6,OPT7,OPT8,OPTB1,OPTB2,OPTB3,OPTB4,
                OPTB5,OPTB6,OPTB7,OPTB8,CORRECT_ANSWER,SOLUTION,EASSY_ID,EASSY_DETAILS;

        /**
         * Each field in this group is named after one in the group above plus the suffix _H, and
         * each has its own getter and setter. SERIAL_NO, TEST_ID, TEST_NAME and QUESTION_TYPE have
         * no _H counterpart, which is why this group has four fewer fields.
         */
        private String QUESTION_TEXT_H,OPT1_H,OPT2_H,OPT3_H,OPT4_H,OPT5_H,OPT6_H,OPT7_H,OPT8_H,OPTB1_H,OPTB2_H,OPTB3_H,OPTB4_H,
                OPTB5_H,OPTB6_H,OPTB7_H,OPTB8_H,CORRECT_ANSWER_H,SOLUTION_H,EASSY_ID_H,EASSY_DETAILS_H;

        public String getSERIAL_NO() {
            return SERIAL_NO;
        }

        public void setSERIAL_NO(String SERIAL_NO) {
            this.SERIAL_NO = SERIAL_NO;
        }

        public String getTEST_ID() {
            return TEST_ID;
        }

        public void setTEST_ID(String TEST_ID) {
            this.TEST_ID = TEST_ID;
        }

        public String getTEST_NAME() {
            return TEST_NAME;
        }

        public void setTEST_NAME(String TEST_NAME) {
            this.TEST_NAME = TEST_NAME;
        }

        public String getQUESTION_TYPE() {
            return QUESTION_TYPE;
        }

        public void setQUESTION_TYPE(String QUESTION_TYPE) {
            this.QUESTION_TYPE = QUESTION_TYPE;
        }

        public String getQUESTION_TEXT() {
            return QUESTION_TEXT;
        }

        public void setQUESTION_TEXT(String QUESTION_TEXT) {
            this.QUESTION_TEXT = QUESTION_TEXT;
        }
             /**
              * From here on each base accessor pair is followed by its _H pair. getOPT3 and
              * getOPT3_H, for example, read two separate fields, so setting one never changes the
              * other.
              */
             public String getQUESTION_TEXT_H() {
            return QUESTION_TEXT_H;
        }

        public void setQUESTION_TEXT_H(String QUESTION_TEXT_H) {
            this.QUESTION_TEXT_H = QUESTION_TEXT_H;
        }
             public String getOPT1() {
            return OPT1;
        }

        public void setOPT1(String OPT1) {
            this.OPT1 = OPT1;
        }      
             public String getOPT1_H() {
            return OPT1_H;
        }

        public void setOPT1_H(String OPT1_H) {
            this.OPT1_H = OPT1_H;
        }
        public String getOPT2() {
            return OPT2;
        }

        public void setOPT2(String OPT2) {
            this.OPT2 = OPT2;
        }
             public String getOPT2_H() {
            return OPT2_H;
        }

        public void setOPT2_H(String OPT2_H) {
            this.OPT2_H = OPT2_H;
        }
             public String getOPT3() {
            return OPT3;
        }

        public void setOPT3(String OPT3) {
            this.OPT3 = OPT3;
        }
             public String getOPT3_H() {
            return OPT3_H;
        }

        public void setOPT3_H(String OPT3_H) {
            this.OPT3_H = OPT3_H;
        }
             public String getOPT4() {
            return OPT4;
        }

        public void setOPT4(String OPT4) {
            this.OPT4 = OPT4;
        }
             public String getOPT4_H() {
            return OPT4_H;
        }

        public void setOPT4_H(String OPT4_H) {
            this.OPT4_H = OPT4_H;
        }
             public String getOPT5() {
            return OPT5;
        }

        public void setOPT5(String OPT5) {
            this.OPT5 = OPT5;
        }
             public String getOPT5_H() {
            return OPT5_H;
        }

        public void setOPT5_H(String OPT5_H) {
            this.OPT5_H = OPT5_H;
        }
             public String getOPT6() {
            return OPT6;
        }

        public void setOPT6(String OPT6) {
            this.OPT6 = OPT6;
        }
             public String getOPT6_H() {
            return OPT6_H;
        }

        public void setOPT6_H(String OPT6_H) {
            this.OPT6_H = OPT6_H;
        }
             public String getOPT7() {
            return OPT7;
        }

        public void setOPT7(String OPT7) {
            this.OPT7 = OPT7;
        }
             public String getOPT7_H() {
            return OPT7_H;
        }

        public void setOPT7_H(String OPT7_H) {
            this.OPT7_H = OPT7_H;
        }
             public String getOPT8() {
            return OPT8;
        }

        public void setOPT8(String OPT8) {
            this.OPT8 = OPT8;
        }
             public String getOPT8_H() {
            return OPT8_H;
        }

        public void setOPT8_H(String OPT8_H) {
            this.OPT8_H = OPT8_H;
        }
             public String getOPTB1() {
            return OPTB1;
        }

        public void setOPTB1(String OPTB1) {
            this.OPTB1 = OPTB1;
        }
             public String getOPTB1_H() {
            return OPTB1_H;
        }

        public void setOPTB1_H(String OPTB1_H) {
            this.OPTB1_H = OPTB1_H;
        }
             public String getOPTB2() {
            return OPTB2;
        }

        public void setOPTB2(String OPTB2) {
            this.OPTB2 = OPTB2;
        }
             public String getOPTB2_H() {
            return OPTB2_H;
        }

        public void setOPTB2_H(String OPTB2_H) {
            this.OPTB2_H = OPTB2_H;
        }
             public String getOPTB3() {
            return OPTB3;
        }

        public void setOPTB3(String OPTB3) {
            this.OPTB3 = OPTB3;
        }
             public String getOPTB3_H() {
            return OPTB3_H;
        }

        public void setOPTB3_H(String OPTB3_H) {
            this.OPTB3_H = OPTB3_H;
        }
             public String getOPTB4() {
            return OPTB4;
        }

        public void setOPTB4(String OPTB4) {
            this.OPTB4 = OPTB4;
        }
             public String getOPTB4_H() {
            return OPTB4_H;
        }

        public void setOPTB4_H(String OPTB4_H) {
            this.OPTB4_H = OPTB4_H;
        }
             public String getOPTB5() {
            return OPTB5;
        }

        public void setOPTB5(String OPTB5) {
            this.OPTB5 = OPTB5;
        }
             public String getOPTB5_H() {
            return OPTB5_H;
        }

        public void setOPTB5_H(String OPTB5_H) {
            this.OPTB5_H = OPTB5_H;
        }
             public String getOPTB6() {
            return OPTB6;
        }

        public void setOPTB6(String OPTB6) {
            this.OPTB6 = OPTB6;
        }
             public String getOPTB6_H() {
            return OPTB6_H;
        }

        public void setOPTB6_H(String OPTB6_H) {
            this.OPTB6_H = OPTB6_H;
        }
             public String getOPTB7() {
            return OPTB7;
        }

        public void setOPTB7(String OPTB7) {
            this.OPTB7 = OPTB7;
        }
             public String getOPTB7_H() {
            return OPTB7_H;
        }

        public void setOPTB7_H(String OPTB7_H) {
            this.OPTB7_H = OPTB7_H;
        }
             public String getOPTB8() {
            return OPTB8;
        }

        public void setOPTB8(String OPTB8) {
            this.OPTB8 = OPTB8;
        }
             public String getOPTB8_H() {
            return OPTB8_H;
        }

        public void setOPTB8_H(String OPTB8_H) {
            this.OPTB8_H = OPTB8_H;
        }
             /**
              * CORRECT_ANSWER is a free String; nothing here ties its value to any OPT or OPTB
              * slot, so matching it against options is left to the code that reads it.
              */
             public String getCORRECT_ANSWER() {
            return CORRECT_ANSWER;
        }

        public void setCORRECT_ANSWER(String CORRECT_ANSWER) {
            this.CORRECT_ANSWER = CORRECT_ANSWER;
        }
             public String getCORRECT_ANSWER_H() {
            return CORRECT_ANSWER_H;
        }

        public void setCORRECT_ANSWER_H(String CORRECT_ANSWER_H) {
            this.CORRECT_ANSWER_H = CORRECT_ANSWER_H;
        }
             public String getSOLUTION() {
            return SOLUTION;
        }

        public void setSOLUTION(String SOLUTION) {
            this.SOLUTION = SOLUTION;
        }
             public String getSOLUTION_H() {
            return SOLUTION_H;
        }

        public void setSOLUTION_H(String SOLUTION_H) {
            this.SOLUTION_H = SOLUTION_H;
        }

        /**
         * Each record holds its own EASSY_ID and EASSY_DETAILS fields, so nothing here links two
         * records that share an EASSY_ID or keeps their details in step.
         */
        public String getEASSY_ID() {
            return EASSY_ID;
        }

        public void setEASSY_ID(String EASSY_ID) {
            this.EASSY_ID = EASSY_ID;
        }

        public String getEASSY_ID_H() {
            return EASSY_ID_H;
        }

        public void setEASSY_ID_H(String EASSY_ID_H) {
            this.EASSY_ID_H = EASSY_ID_H;
        }
             public String getEASSY_DETAILS() {
            return EASSY_DETAILS;
        }

        public void setEASSY_DETAILS(String EASSY_DETAILS) {
            this.EASSY_DETAILS = EASSY_DETAILS;
        }
             public String getEASSY_DETAILS_H() {
            return EASSY_DETAILS_H;
        }

        public void setEASSY_DETAILS_H(String EASSY_DETAILS_H) {
            this.EASSY_DETAILS_H = EASSY_DETAILS_H;
        }

    }

    /**
     * These accessors follow the nested types but belong to BookmarkResponse itself and act on its
     * own ACCESS_TOKEN, result and data fields.
     */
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

    public BookmarkDetail getData() {
        return data;
    }

    /**
     * Replacing data swaps the whole BookmarkDetail, list included. A BookmarkDetail built through
     * a different response keeps its own enclosing reference, which this field does not change.
     */
    public void setData(BookmarkDetail data) {
        this.data = data;
    }
}
