/*
 * Carries one test question as a plain holder of text: the question text, eight option slots OPT1
 * to OPT8, a second numbered set OPTB1 to OPTB8, the correct answer, marks, subject and essay
 * data, and the student-answer, time-taken and review-mark fields. Nothing is set on construction,
 * so every getter returns null until its setter has run, and no setter checks or converts what it
 * is given.
 */
package com.drameno.android.pojos;

/**
 * One question of a test, built by hand from a question file or a TEST_QUESTION row (DBHelper);
 * not parsed by Gson. The ESSAY_ID / EASSY_DETAILS spellings follow the DB columns.
 */
public class QuestionObject {

    /**
     * Every field is a String, numeric ones included, so a null or empty value passes through
     * unchanged and only fails where a caller parses it.
     */
    private String ID_PRIMARY;
    private String TEST_ID;
    private String QN_ID;
    private String QUESTION_TEXT;
    /**
     * Option slots are separate fields rather than a list, so unless set the higher slots stay
     * null, and code that walks OPT1 to OPT8 must skip null entries.
     */
    private String OPT1;
    private String OPT2;
    private String OPT3;
    private String OPT4;
    private String OPT5;
    private String OPT6;
    private String OPT7;
    private String OPT8;
    private String CORRECT_ANSWER;
    private String ESSAY_ID;
    private String SUBJECT_NAME;
    private String QUESTION_TYPE;
    /**
     * Marks are text; Integer.parseInt("2") gives 2 but throws NumberFormatException for "0.5", ""
     * or null, so a total over questions must handle those cases.
     */
    private String RIGHT_MARKS;
    private String WRONG_MARKS;
    private String EASSY_DETAILS;
    private String STUDENT_ANSWER_RESPONSE;
    /**
     * OPTB1 to OPTB8 are independent of OPT1 to OPT8 in this class: setting one slot changes no
     * other.
     */
    private String OPTB1;
    private String OPTB2;
    private String OPTB3;
    private String OPTB4;
    private String OPTB5;
    private String OPTB6;
    private String OPTB7;
    private String OPTB8;
    private String QN_TIME_TAKEN;
    private String QN_REVIEW_MARK;
    private String STUDENT_EMAILID;

    /**
     * Getters hand back the stored reference; Strings are immutable, so a caller cannot change the
     * question through them, only through the setters.
     */
    public String getID_PRIMARY() {
        return ID_PRIMARY;
    }

    public void setID_PRIMARY(String ID_PRIMARY) {
        this.ID_PRIMARY = ID_PRIMARY;
    }

    /**
     * Setters overwrite without comparing, so setting the same value twice is harmless and the
     * last call wins.
     */
    public void setTEST_ID(String TEST_ID) {
        this.TEST_ID = TEST_ID;
    }

    public void setQN_ID(String QN_ID) {
        this.QN_ID = QN_ID;
    }

    public String getQUESTION_TEXT() {
        return QUESTION_TEXT;
    }

    public void setQUESTION_TEXT(String QUESTION_TEXT) {
        this.QUESTION_TEXT = QUESTION_TEXT;
    }

    public String getOPT1() {
        return OPT1;
    }

    public void setOPT1(String OPT1) {
        this.OPT1 = OPT1;
    }

    public String getOPT2() {
        return OPT2;
    }

    public void setOPT2(String OPT2) {
        this.OPT2 = OPT2;
    }

    public String getOPT3() {
        return OPT3;
    }

    public void setOPT3(String OPT3) {
        this.OPT3 = OPT3;
    }

    public String getOPT4() {
        return OPT4;
    }

    public void setOPT4(String OPT4) {
        this.OPT4 = OPT4;
    }

    public String getOPT5() {
        return OPT5;
    }

    public void setOPT5(String OPT5) {
        this.OPT5 = OPT5;
    }

    public String getOPT6() {
        return OPT6;
    }

    public void setOPT6(String OPT6) {
        this.OPT6 = OPT6;
    }

    public String getOPT7() {
        return OPT7;
    }

    public void setOPT7(String OPT7) {
        this.OPT7 = OPT7;
    }

    public String getOPT8() {
        return OPT8;
    }

    public void setOPT8(String OPT8) {
        this.OPT8 = OPT8;
    }

    public String getCORRECT_ANSWER() {
        return CORRECT_ANSWER;
    }

    public void setCORRECT_ANSWER(String CORRECT_ANSWER) {
        this.CORRECT_ANSWER = CORRECT_ANSWER;
    }

    public String getESSAY_ID() {
        return ESSAY_ID;
    }

    public void setESSAY_ID(String ESSAY_ID) {
        this.ESSAY_ID = ESSAY_ID;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public void setQUESTION_TYPE(String QUESTION_TYPE) {
        this.QUESTION_TYPE = QUESTION_TYPE;
    }

    public String getRIGHT_MARKS() {
        return RIGHT_MARKS;
    }

    public void setRIGHT_MARKS(String RIGHT_MARKS) {
        this.RIGHT_MARKS = RIGHT_MARKS;
    }

    public String getWRONG_MARKS() {
        return WRONG_MARKS;
    }

    public void setWRONG_MARKS(String WRONG_MARKS) {
        this.WRONG_MARKS = WRONG_MARKS;
    }

    public String getEASSY_DETAILS() {
        return EASSY_DETAILS;
    }

    public void setEASSY_DETAILS(String EASSY_DETAILS) {
        this.EASSY_DETAILS = EASSY_DETAILS;
    }

    public String getSTUDENT_ANSWER_RESPONSE() {
        return STUDENT_ANSWER_RESPONSE;
    }

    /**
     * No field is final, so the same object can be updated in place after it was built, and
     * everyone holding it sees the new value.
     */
    public void setSTUDENT_ANSWER_RESPONSE(String STUDENT_ANSWER_RESPONSE) {
        this.STUDENT_ANSWER_RESPONSE = STUDENT_ANSWER_RESPONSE;
    }

    public String getOPTB1() {
        return OPTB1;
    }

    public void setOPTB1(String OPTB1) {
        this.OPTB1 = OPTB1;
    }

    public String getOPTB2() {
        return OPTB2;
    }

    public void setOPTB2(String OPTB2) {
        this.OPTB2 = OPTB2;
    }

    public String getOPTB3() {
        return OPTB3;
    }

    public void setOPTB3(String OPTB3) {
        this.OPTB3 = OPTB3;
    }

    public String getOPTB4() {
        return OPTB4;
    }

    public void setOPTB4(String OPTB4) {
        this.OPTB4 = OPTB4;
    }

    public String getOPTB5() {
        return OPTB5;
    }

    public void setOPTB5(String OPTB5) {
        this.OPTB5 = OPTB5;
    }

    public String getOPTB6() {
        return OPTB6;
    }

    public void setOPTB6(String OPTB6) {
        this.OPTB6 = OPTB6;
    }

    public String getOPTB7() {
        return OPTB7;
    }

    public void setOPTB7(String OPTB7) {
        this.OPTB7 = OPTB7;
    }

    public String getOPTB8() {
        return OPTB8;
    }

    public void setOPTB8(String OPTB8) {
        this.OPTB8 = OPTB8;
    }

    public String getQN_TIME_TAKEN() {
        return QN_TIME_TAKEN;
    }

    /**
     * Time taken is text too; adding times means parsing each, e.g. "30" and "45" sum to 75 only
     * after Integer.parseInt, while string concatenation would give "3045".
     */
    public void setQN_TIME_TAKEN(String QN_TIME_TAKEN) {
        this.QN_TIME_TAKEN = QN_TIME_TAKEN;
    }

    public String getQN_REVIEW_MARK() {
        return QN_REVIEW_MARK;
    }

    public void setQN_REVIEW_MARK(String QN_REVIEW_MARK) {
        this.QN_REVIEW_MARK = QN_REVIEW_MARK;
    }

    public void setSTUDENT_EMAILID(String STUDENT_EMAILID) {
        this.STUDENT_EMAILID = STUDENT_EMAILID;
    }
}
