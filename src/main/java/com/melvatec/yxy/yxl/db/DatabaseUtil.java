package com.melvatec.yxy.yxl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvatec.yxy.yxl.bean.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地测评记录数据库
 * <p>
 * Two tables, both read by (organizationExaminationId, userid). The organizationExaminationId
 * column holds an OrganizationExaminationId for enterprise tests and a userProfessionId for
 * profession tests.
 * <ul>
 * <li>progress: one row per test in progress. content is the total question count, answerContent
 * the next question index, time the start time ("yyyy-MM-dd HH:mm:ss").</li>
 * <li>answers: one row per answered question. sort is the chosen option's display index.</li>
 * </ul>
 * Each call opens the database and closes it again, so the instances that adapters create per
 * row hold no open connection.
 */
public class DatabaseUtil {
    private static final String DB_NAME = "questions.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_PROGRESS = "progress";
    private static final String TABLE_ANSWERS = "answers";
    private static final String WHERE_EXAM_USER = "organizationExaminationId=? AND userid=?";
    private static final String WHERE_UID = "uid=?";

    private final DBHelper helper;

    public DatabaseUtil(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * 查询答题进度，没有记录（或专业测评还没下单、id 为空）时返回空列表
     */
    public List<QuestionsBean> queryByname(String organizationExaminationId, String userid) {
        List<QuestionsBean> list = new ArrayList<QuestionsBean>();
        if (organizationExaminationId == null) {
            return list;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            Cursor cursor = db.query(TABLE_PROGRESS, null, WHERE_EXAM_USER,
                    new String[]{organizationExaminationId, userid}, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    QuestionsBean bean = new QuestionsBean();
                    bean.setUid(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
                    bean.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
                    bean.setOrganizationExaminationId(cursor.getString(cursor.getColumnIndexOrThrow("organizationExaminationId")));
                    bean.setExaminationQuestionId(cursor.getString(cursor.getColumnIndexOrThrow("examinationQuestionId")));
                    bean.setAnswerContent(cursor.getString(cursor.getColumnIndexOrThrow("answerContent")));
                    bean.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                    bean.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                    list.add(bean);
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return list;
    }

    /**
     * 新增答题进度
     */
    public void Insert(QuestionsBean bean) {
        ContentValues values = new ContentValues();
        values.put("uid", bean.getUid());
        values.put("userid", bean.getUserid());
        values.put("organizationExaminationId", bean.getOrganizationExaminationId());
        values.put("examinationQuestionId", bean.getExaminationQuestionId());
        values.put("answerContent", bean.getAnswerContent());
        values.put("content", bean.getContent());
        values.put("time", bean.getTime());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.insert(TABLE_PROGRESS, null, values);
        } finally {
            helper.close();
        }
    }

    /**
     * 更新答题进度。time is left as inserted, because submit reads it as the start time.
     */
    public void Update(QuestionsBean bean, String uid) {
        ContentValues values = new ContentValues();
        values.put("userid", bean.getUserid());
        values.put("organizationExaminationId", bean.getOrganizationExaminationId());
        values.put("examinationQuestionId", bean.getExaminationQuestionId());
        values.put("answerContent", bean.getAnswerContent());
        values.put("content", bean.getContent());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.update(TABLE_PROGRESS, values, WHERE_UID, new String[]{uid});
        } finally {
            helper.close();
        }
    }

    /**
     * 删除答题进度
     */
    public void Delete(String organizationExaminationId, String userid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(TABLE_PROGRESS, WHERE_EXAM_USER, new String[]{organizationExaminationId, userid});
        } finally {
            helper.close();
        }
    }

    /**
     * 查询已选答案，返回的列表可以继续添加
     */
    public List<QuestionsBean> queryBynames(String organizationExaminationId, String userid) {
        List<QuestionsBean> list = new ArrayList<QuestionsBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            Cursor cursor = db.query(TABLE_ANSWERS, null, WHERE_EXAM_USER,
                    new String[]{organizationExaminationId, userid}, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    QuestionsBean bean = new QuestionsBean();
                    bean.setUid(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
                    bean.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
                    bean.setOrganizationExaminationId(cursor.getString(cursor.getColumnIndexOrThrow("organizationExaminationId")));
                    bean.setExaminationQuestionId(cursor.getString(cursor.getColumnIndexOrThrow("examinationQuestionId")));
                    bean.setExaminationAnswerId(cursor.getString(cursor.getColumnIndexOrThrow("examinationAnswerId")));
                    bean.setSort(cursor.getString(cursor.getColumnIndexOrThrow("sort")));
                    list.add(bean);
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return list;
    }

    /**
     * 新增选择的答案
     */
    public void Inserts(QuestionsBean bean) {
        ContentValues values = new ContentValues();
        values.put("uid", bean.getUid());
        values.put("userid", bean.getUserid());
        values.put("organizationExaminationId", bean.getOrganizationExaminationId());
        values.put("examinationQuestionId", bean.getExaminationQuestionId());
        values.put("examinationAnswerId", bean.getExaminationAnswerId());
        values.put("sort", bean.getSort());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.insert(TABLE_ANSWERS, null, values);
        } finally {
            helper.close();
        }
    }

    /**
     * 更新选择的答案。The row is found by its uid alone: MajorTestsActivity passes its
     * professionExaminationId here while its rows are stored under the userProfessionId, so
     * organizationExaminationId is not part of the key.
     */
    public void Updates(QuestionsBean bean, String organizationExaminationId, String uid) {
        ContentValues values = new ContentValues();
        values.put("examinationAnswerId", bean.getExaminationAnswerId());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.update(TABLE_ANSWERS, values, WHERE_UID, new String[]{uid});
        } finally {
            helper.close();
        }
    }

    /**
     * 删除选择的答案
     */
    public void Deletes(String organizationExaminationId, String userid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(TABLE_ANSWERS, WHERE_EXAM_USER, new String[]{organizationExaminationId, userid});
        } finally {
            helper.close();
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_PROGRESS + " (uid TEXT, userid TEXT, organizationExaminationId TEXT,"
                    + " examinationQuestionId TEXT, answerContent TEXT, content TEXT, time TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_ANSWERS + " (uid TEXT, userid TEXT, organizationExaminationId TEXT,"
                    + " examinationQuestionId TEXT, examinationAnswerId TEXT, sort TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
