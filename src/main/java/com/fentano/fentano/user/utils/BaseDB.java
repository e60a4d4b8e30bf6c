/*
 * Opens the local SQLite database at version 1 and, on first creation, makes three tables: the
 * logged-in user's profile, chat messages, and chat members with their last message. Each
 * statement uses if not exists, so running onCreate against a database that already has these
 * tables leaves them as they are.
 */
package com.fentano.fentano.user.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables UserDB reads and writes. Every column is text.
 */
public class BaseDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "fentano_user.db";
    private static final int DB_VERSION = 1;

    public BaseDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists fentano_fentano_user(user_id text,user_type text,true_name text,avatar text," +
                "email text,mobile text,sex text,status text,province text,city text,section text,token text)");
        db.execSQL("create table if not exists find_lawyer_user_chat(otheruid text,myuid text,msgid text,timestamp text," +
                "touid text,fromuid text,mtype text,content text,filesize text,filename text,url text,msgType text," +
                "userAvatar text,token text)");
        db.execSQL("create table if not exists find_lawyer_user_chat_member(myuid text,otherid text,othername text," +
                "userAvatar text,lastmsg text,timestamp text,type text)");
    }

    /**
     * Empty, so raising DB_VERSION leaves existing tables unchanged; any column change needs
     * migration code here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
