/*
 * Keeps exam questions and each student's answers in one local SQLite table, one row per question
 * per student, all columns text except the integer ID. insertTestData writes a whole row, the
 * three update methods each rewrite one column of the row picked by ID, and the getters turn rows
 * back into QuestionObject instances. Deletes work by ID, by test and email together, or by email
 * alone. Numbers such as marks and time taken are stored as strings and only parsed where a total
 * is needed, as in the per-subject time sum. The table is created the first time the file is
 * opened and is dropped and rebuilt when the version passed to the superclass rises.
 */
package com.drameno.android.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drameno.android.pojos.QuestionObject;

import java.util.ArrayList;

/**
 * Each String constant below is both the Java handle and the literal column name inside the
 * database file, so the getters, the inserts and the schema all agree only as long as these values
 * are left unchanged.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; the database lives in the app's private database
     * directory under this name.
     */
    public static final String DATABASE_NAME = "THINKEXAM.db";
    public static final String TEST_QUESTION = "TEST_QUESTION";
    /**
     * Declared as "integer primary key" in onCreate, which in SQLite makes it an alias of the
     * rowid, so insertTestData can leave it out and SQLite assigns the next number itself.
     */
    public static final String ID = "ID";
    public static final String TEST_ID = "TEST_ID";
    public static final String QN_ID = "QN_ID";
    public static final String QUESTION_TEXT = "QUESTION_TEXT";
    public static final String OPT1 = "OPT1";
    public static final String OPT2 = "OPT2";
    public static final String OPT3 = "OPT3";
    public static final String OPT4 = "OPT4";
    public static final String OPT5 = "OPT5";
    public static final String OPT6 = "OPT6";
    public static final String OPT7 = "OPT7";
    public static final String OPT8 = "OPT8";
    public static final String CORRECT_ANSWER = "CORRECT_ANSWER";
    public static final String ESSAY_ID = "ESSAY_ID";
    public static final String SUBJECT_NAME = "SUBJECT_NAME";
    public static final String QUESTION_TYPE = "QUESTION_TYPE";
    public static final String RIGHT_MARKS = "RIGHT_MARKS";
    public static final String WRONG_MARKS = "WRONG_MARKS";
    /**
     * The stored column name is exactly this string value; onCreate only runs once per install, so
     * changing the value would leave existing databases with the old name and make getColumnIndex
     * return -1 for it.
     */
    public static final String EASSY_DETAILS = "EASSY_DETAILS";
    public static final String STUDENT_ANSWER_RESPONSE = "STUDENT_ANSWER_RESPONSE";
    public static final String OPTB1 = "OPTB1";
    public static final String OPTB2 = "OPTB2";
    public static final String OPTB3 = "OPTB3";
    public static final String OPTB4 = "OPTB4";
    public static final String OPTB5 = "OPTB5";
    public static final String OPTB6 = "OPTB6";
    public static final String OPTB7 = "OPTB7";
    public static final String OPTB8 = "OPTB8";
    public static final String QN_TIME_TAKEN = "QN_TIME_TAKEN";
    public static final String QN_REVIEW_MARK = "QN_REVIEW_MARK";
    public static final String STUDENT_EMAILID = "STUDENT_EMAILID";

    /**
     * Version 1 is passed to the superclass; raising it makes SQLiteOpenHelper call onUpgrade on
     * the next open, which in this class wipes the table.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper only when the database file does not exist yet, on the first
        // getWritableDatabase or getReadableDatabase call. Column order here does not matter to
        // the readers below, since they look each column up by name.
        db.execSQL(
                "create table " + TEST_QUESTION + " ("
                        + ID + " integer primary key, "
                        + TEST_ID + " text, "
                        + QN_ID + " text, "
                        + QUESTION_TEXT + " text, "
                        + OPT1 + " text, "
                        + OPT2 + " text, "
                        + OPT3 + " text, "
                        + OPT4 + " text, "
                        + OPT5 + " text, "
                        + OPT6 + " text, "
                        + OPT7 + " text, "
                        + OPT8 + " text, "
                        + CORRECT_ANSWER + " text, "
                        + ESSAY_ID + " text, "
                        + SUBJECT_NAME + " text, "
                        + QUESTION_TYPE + " text, "
                        + RIGHT_MARKS + " text, "
                        + WRONG_MARKS + " text, "
                        + EASSY_DETAILS + " text, "
                        + STUDENT_ANSWER_RESPONSE + " text, "
                        + OPTB1 + " text, "
                        + OPTB2 + " text, "
                        + OPTB3 + " text, "
                        + OPTB4 + " text, "
                        + OPTB5 + " text, "
                        + OPTB6 + " text, "
                        + OPTB7 + " text, "
                        + OPTB8 + " text, "
                        + QN_TIME_TAKEN + " text, "
                        + QN_REVIEW_MARK + " text, "
                        + STUDENT_EMAILID + " text"
                        + ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored question, answer, time and review mark is lost here; onCreate then rebuilds
        // an empty table with the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TEST_QUESTION);
        onCreate(db);
    }

    /**
     * Parameters map one to one onto the non-ID columns in schema order. The generated ID is not
     * handed back; callers get it later from getAllTestData through ID_PRIMARY. The method returns
     * true whatever insert reports.
     */
    public boolean insertTestData(String testid, String qnid, String qntxt,
                                  String opt1, String opt2, String opt3, String opt4, String opt5,
                                  String opt6, String opt7, String opt8,
                                  String corrans, String essayid, String subjname,
                                  String qntype, String rightmarks, String wrongmarks,
                                  String essaydetails, String studentansresp, String optb1,
                                  String optb2, String optb3, String optb4, String optb5,
                                  String optb6, String optb7, String optb8, String qntimetaken,
                                  String qnreviewmark, String studentEmail) {
        // Opens or creates the file; on a first run this is where onCreate fires.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TEST_ID, testid);
        contentValues.put(QN_ID, qnid);
        contentValues.put(QUESTION_TEXT, qntxt);
        contentValues.put(OPT1, opt1);
        contentValues.put(OPT2, opt2);
        contentValues.put(OPT3, opt3);
        contentValues.put(OPT4, opt4);
        contentValues.put(OPT5, opt5);
        contentValues.put(OPT6, opt6);
        contentValues.put(OPT7, opt7);
        contentValues.put(OPT8, opt8);
        contentValues.put(CORRECT_ANSWER, corrans);
        contentValues.put(ESSAY_ID, essayid);
        contentValues.put(SUBJECT_NAME, subjname);
        contentValues.put(QUESTION_TYPE, qntype);
        contentValues.put(RIGHT_MARKS, rightmarks);
        contentValues.put(WRONG_MARKS, wrongmarks);
        contentValues.put(EASSY_DETAILS, essaydetails);
        contentValues.put(STUDENT_ANSWER_RESPONSE, studentansresp);
        contentValues.put(OPTB1, optb1);
        contentValues.put(OPTB2, optb2);
        contentValues.put(OPTB3, optb3);
        contentValues.put(OPTB4, optb4);
        contentValues.put(OPTB5, optb5);
        contentValues.put(OPTB6, optb6);
        contentValues.put(OPTB7, optb7);
        contentValues.put(OPTB8, optb8);
        contentValues.put(QN_TIME_TAKEN, qntimetaken);
        contentValues.put(QN_REVIEW_MARK, qnreviewmark);
        contentValues.put(STUDENT_EMAILID, studentEmail);
        // A null argument goes into ContentValues as null and is stored as SQL NULL, which the
        // getters later read back as a null String.
        db.insert(TEST_QUESTION, null, contentValues);
        return true;
    }

    /**
     * Rewrites only STUDENT_ANSWER_RESPONSE of the row whose ID matches. The ID arrives as a
     * String; SQLite applies the column's integer affinity to the bound value in the comparison,
     * so "7" matches the row with ID 7.
     */
    public boolean updateTestData(String idprimary, String studentansresp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(STUDENT_ANSWER_RESPONSE, studentansresp);
        // If no row has that ID, zero rows change and the method still returns true, so callers
        // cannot tell a miss from a hit.
        db.update(TEST_QUESTION, contentValues, ID + " = ? ", new String[]{idprimary});
        return true;
    }
    /**
     * Same single-column update as updateTestData, but for QN_TIME_TAKEN; the value is stored as
     * given, and getTotalTimegivenbystudentviasubjectname later needs it to parse as an integer.
     */
    public boolean updateQuestionTimeTakenData(String idprimary, String finaltime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(QN_TIME_TAKEN, finaltime);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ", new String[]{idprimary});
        return true;
    }
    /**
     * Same single-column update pattern, writing QN_REVIEW_MARK for the row with this ID.
     */
    public boolean updateQuestionMarkReview(String idprimary, String qnReviewMark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(QN_REVIEW_MARK, qnReviewMark);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ", new String[]{idprimary});
        return true;
    }

    /**
     * Returns the number of rows deleted, which is 0 or 1 because ID is the primary key. A null
     * Integer throws on unboxing before the query runs.
     */
    public Integer deleteSingleTestData(Integer idprimary) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TEST_QUESTION,
                ID + " = ? ",
                new String[]{Integer.toString(idprimary)});
    }


    /**
     * Removes every question row of one test for one student; both values must match, so the same
     * test stored under another email is kept. Returns the count removed.
     */
    public Integer deleteAllTestData(String testid, String StudentEmail) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TEST_QUESTION,
                TEST_ID + "=? AND "+STUDENT_EMAILID+"=?",
                new String[]{testid,StudentEmail});
    }

    /**
     * Removes every row for this email across all tests, returning how many were deleted.
     */
    public Integer deleteAllTestsbyEmail(String StudentEmail) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TEST_QUESTION,
                STUDENT_EMAILID+"=?",
                new String[]{StudentEmail});
    }

    /**
     * Loads the row with this ID into one QuestionObject. If no row matches, the object comes back
     * just as constructed, with no setter called, rather than null. A null id becomes the text
     * "null" through String.valueOf, which matches no integer ID.
     */
    public QuestionObject getSingleTestData(String id) {
        QuestionObject questionObject = new QuestionObject();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TEST_QUESTION + " where " + ID + " = ?",
                new String[]{String.valueOf(id)});
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        res.moveToFirst();

        // Because ID is unique, the loop runs at most once; if it somehow ran more often, later
        // rows would overwrite the same object.
        while (res.isAfterLast() == false) {
            // getColumnIndex resolves each column by name, and getString on the integer ID yields
            // its decimal text, e.g. 12 becomes "12".
            questionObject.setID_PRIMARY(res.getString(res.getColumnIndex(ID)));
            questionObject.setTEST_ID(res.getString(res.getColumnIndex(TEST_ID)));
            questionObject.setQN_ID(res.getString(res.getColumnIndex(QN_ID)));
            questionObject.setQUESTION_TEXT(res.getString(res.getColumnIndex(QUESTION_TEXT)));
            questionObject.setOPT1(res.getString(res.getColumnIndex(OPT1)));
            questionObject.setOPT2(res.getString(res.getColumnIndex(OPT2)));
            questionObject.setOPT3(res.getString(res.getColumnIndex(OPT3)));
            questionObject.setOPT4(res.getString(res.getColumnIndex(OPT4)));
            questionObject.setOPT5(res.getString(res.getColumnIndex(OPT5)));
            questionObject.setOPT6(res.getString(res.getColumnIndex(OPT6)));
            questionObject.setOPT7(res.getString(res.getColumnIndex(OPT7)));
            questionObject.setOPT8(res.getString(res.getColumnIndex(OPT8)));
            questionObject.setCORRECT_ANSWER(res.getString(res.getColumnIndex(CORRECT_ANSWER)));
            questionObject.setESSAY_ID(res.getString(res.getColumnIndex(ESSAY_ID)));
            questionObject.setSUBJECT_NAME(res.getString(res.getColumnIndex(SUBJECT_NAME)));
            questionObject.setQUESTION_TYPE(res.getString(res.getColumnIndex(QUESTION_TYPE)));
            questionObject.setRIGHT_MARKS(res.getString(res.getColumnIndex(RIGHT_MARKS)));
            questionObject.setWRONG_MARKS(res.getString(res.getColumnIndex(WRONG_MARKS)));
            questionObject.setEASSY_DETAILS(res.getString(res.getColumnIndex(EASSY_DETAILS)));
            questionObject.setSTUDENT_ANSWER_RESPONSE(res.getString(res.getColumnIndex(STUDENT_ANSWER_RESPONSE)));
            questionObject.setOPTB1(res.getString(res.getColumnIndex(OPTB1)));
            questionObject.setOPTB2(res.getString(res.getColumnIndex(OPTB2)));
            questionObject.setOPTB3(res.getString(res.getColumnIndex(OPTB3)));
            questionObject.setOPTB4(res.getString(res.getColumnIndex(OPTB4)));
            questionObject.setOPTB5(res.getString(res.getColumnIndex(OPTB5)));
            questionObject.setOPTB6(res.getString(res.getColumnIndex(OPTB6)));
            questionObject.setOPTB7(res.getString(res.getColumnIndex(OPTB7)));
            questionObject.setOPTB8(res.getString(res.getColumnIndex(OPTB8)));
            questionObject.setQN_TIME_TAKEN(res.getString(res.getColumnIndex(QN_TIME_TAKEN)));
            questionObject.setQN_REVIEW_MARK(res.getString(res.getColumnIndex(QN_REVIEW_MARK)));
            questionObject.setSTUDENT_EMAILID(res.getString(res.getColumnIndex(STUDENT_EMAILID)));
            res.moveToNext();
        }
        // Only the cursor is closed; the database handle stays with the helper so later calls
        // reuse it.
        res.close();
        return questionObject;
    }


    /**
     * Returns one QuestionObject per stored question of the given test and student, or an empty
     * list when none match. The query has no ORDER BY, so list order is whatever SQLite returns.
     */
    public ArrayList<QuestionObject> getAllTestData(String testid, String studentEmail) {
        ArrayList<QuestionObject> questionsArray = new ArrayList<QuestionObject>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TEST_QUESTION + " where " + TEST_ID + " = ? AND " + STUDENT_EMAILID + " = ?";
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(testid), String.valueOf(studentEmail)});
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            // A fresh object per row keeps list entries independent; reusing one instance would
            // make every entry show the last row.
            QuestionObject questionObject = new QuestionObject();
            questionObject.setID_PRIMARY(res.getString(res.getColumnIndex(ID)));
            questionObject.setTEST_ID(res.getString(res.getColumnIndex(TEST_ID)));
            questionObject.setQN_ID(res.getString(res.getColumnIndex(QN_ID)));
            questionObject.setQUESTION_TEXT(res.getString(res.getColumnIndex(QUESTION_TEXT)));
            questionObject.setOPT1(res.getString(res.getColumnIndex(OPT1)));
            questionObject.setOPT2(res.getString(res.getColumnIndex(OPT2)));
            questionObject.setOPT3(res.getString(res.getColumnIndex(OPT3)));
            questionObject.setOPT4(res.getString(res.getColumnIndex(OPT4)));
            questionObject.setOPT5(res.getString(res.getColumnIndex(OPT5)));
            questionObject.setOPT6(res.getString(res.getColumnIndex(OPT6)));
            questionObject.setOPT7(res.getString(res.getColumnIndex(OPT7)));
            questionObject.setOPT8(res.getString(res.getColumnIndex(OPT8)));
            questionObject.setCORRECT_ANSWER(res.getString(res.getColumnIndex(CORRECT_ANSWER)));
            questionObject.setESSAY_ID(res.getString(res.getColumnIndex(ESSAY_ID)));
            questionObject.setSUBJECT_NAME(res.getString(res.getColumnIndex(SUBJECT_NAME)));
            questionObject.setQUESTION_TYPE(res.getString(res.getColumnIndex(QUESTION_TYPE)));
            questionObject.setRIGHT_MARKS(res.getString(res.getColumnIndex(RIGHT_MARKS)));
            questionObject.setWRONG_MARKS(res.getString(res.getColumnIndex(WRONG_MARKS)));
            questionObject.setEASSY_DETAILS(res.getString(res.getColumnIndex(EASSY_DETAILS)));
            questionObject.setSTUDENT_ANSWER_RESPONSE(res.getString(res.getColumnIndex(STUDENT_ANSWER_RESPONSE)));
            questionObject.setOPTB1(res.getString(res.getColumnIndex(OPTB1)));
            questionObject.setOPTB2(res.getString(res.getColumnIndex(OPTB2)));
            questionObject.setOPTB3(res.getString(res.getColumnIndex(OPTB3)));
            questionObject.setOPTB4(res.getString(res.getColumnIndex(OPTB4)));
            questionObject.setOPTB5(res.getString(res.getColumnIndex(OPTB5)));
            questionObject.setOPTB6(res.getString(res.getColumnIndex(OPTB6)));
            questionObject.setOPTB7(res.getString(res.getColumnIndex(OPTB7)));
            questionObject.setOPTB8(res.getString(res.getColumnIndex(OPTB8)));
            questionObject.setQN_TIME_TAKEN(res.getString(res.getColumnIndex(QN_TIME_TAKEN)));
            questionObject.setQN_REVIEW_MARK(res.getString(res.getColumnIndex(QN_REVIEW_MARK)));
            questionObject.setSTUDENT_EMAILID(res.getString(res.getColumnIndex(STUDENT_EMAILID)));

            questionsArray.add(questionObject);
            res.moveToNext();
        }
        res.close();
        return questionsArray;
    }

    /**
     * Runs the caller's complete SQL string with no bind arguments and returns how many rows it
     * yields; any quoting of values inside the string is the caller's job.
     */
    public int getRowsCount(String query) {
        int cnt = 0;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);
        cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    /**
     * Sums QN_TIME_TAKEN over the rows of one test, student and subject. Each value is trimmed and
     * parsed, so " 30" and "45 " give 75, and no matching rows give 0.
     */
    public Integer getTotalTimegivenbystudentviasubjectname(String testid, String studentEmail, String subname){
        Integer time = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TEST_QUESTION + " where " + TEST_ID + " = ? AND " + STUDENT_EMAILID + " = ? AND "+ SUBJECT_NAME + " = ?";
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(testid), String.valueOf(studentEmail), String.valueOf(subname)});
        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                // A NULL column makes trim throw, and non-numeric text makes parseInt throw
                // NumberFormatException; either propagates to the caller. The running total is an
                // Integer, so a sum beyond Integer.MAX_VALUE wraps to a negative number.
                time = time + Integer.parseInt(res.getString(res.getColumnIndex(QN_TIME_TAKEN)).trim());
                res.moveToNext();
            }
        } finally {
            // The finally block closes the cursor even when a parse failure above throws out of
            // the loop.
            res.close();
        }
        return time;
    }
}
