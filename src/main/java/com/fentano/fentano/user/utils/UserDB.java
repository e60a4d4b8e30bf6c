/*
 * Stores the signed-in user's profile, chat messages and chat contact rows in a local SQLite
 * database, which is reached through the BaseDB helper created in the constructor. Each method
 * opens its own readable or writable handle, runs one statement and closes that handle before
 * returning, so no connection is kept between calls. Writes run inside a transaction. If a write
 * throws, the exception is printed, the transaction ends without being marked successful so it
 * rolls back, and the method returns false. Reads copy each cursor row into new bean objects.
 */
package com.fentano.fentano.user.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentano.fentano.user.bean.MessageBean;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserDB {

    /**
     * Opens the database for every method here. Each method closes the handle it got from this
     * helper before it returns.
     */
    public BaseDB baseDB;
    public UserDB(Context context){
        baseDB = new BaseDB(context);
    }


    /**
     * 查询用户
     */
    public User getUser() {
        // Stays null when the table has no rows, and that null is returned. With several rows the
        // loop overwrites it on each pass, so the last row read wins: with two users stored, the
        // second one's fields come back.
        User info = null;
        SQLiteDatabase db = baseDB.getReadableDatabase();
        // Columns are looked up by name through getColumnIndex, so the order of this select list
        // does not matter. Every name read below must appear in it, though.
        Cursor cursor = db.rawQuery("select user_id,user_type,true_name,avatar,email,mobile,sex,status,province,city,section,token from fentano_fentano_user ", null);
        while (cursor.moveToNext()) {
            info = new User();
            info.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            info.setUser_type(cursor.getString(cursor.getColumnIndex("user_type")));
            info.setTrue_name(cursor.getString(cursor.getColumnIndex("true_name")));
            info.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            info.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            info.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            info.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            info.setCity(cursor.getString(cursor.getColumnIndex("city")));
            info.setSection(cursor.getString(cursor.getColumnIndex("section")));
            info.setToken(cursor.getString(cursor.getColumnIndex("token")));
        }
        // The cursor is closed before the database handle it came from.
        cursor.close();
        db.close();
        return info;
    }

    /**
     * 添加用户
     *
     * @param info
     * @return
     */
    public boolean insertUser(User info) {
        // Becomes true only after the statement ran and the transaction was marked successful.
        boolean isOk = false;
        String sql = "insert into fentano_fentano_user(user_id,user_type,true_name,avatar,email,mobile,sex,status,province,city,section,token) values(?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            // Values bind to the twelve placeholders in column order. Status is turned into text
            // by appending an empty string, so a null object there would be stored as the word
            // null.
            db.execSQL(sql, new String[]{info.getUser_id(),info.getUser_type(),info.getTrue_name(),info.getAvatar(),info.getEmail(),
                    info.getMobile(),info.getSex(),info.getStatus()+"",info.getProvince(),info.getCity(),info.getSection(),info.getToken()});
            // Reached only when execSQL did not throw. Without this call, endTransaction rolls the
            // insert back.
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure path, committing or rolling back, and then
            // closes the handle.
            db.endTransaction();
            db.close();
        }
        return isOk;
    }
    /**
     * 添加询问数据
     *
     * @param messageBean
     * @return
     */
    public boolean insertMessage(MessageBean messageBean) {
        boolean isOk = false;
        String sql = "insert into find_lawyer_user_chat(otheruid,myuid,msgid,timestamp,touid,fromuid,mtype,content,filesize,filename,url,msgType,userAvatar,token) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            // Numeric fields such as timestamp, to, from, filesize and msgType are stored as text.
            // getMessageBean later parses them back with Integer.valueOf.
            db.execSQL(sql, new String[]{messageBean.getOtheruid(),messageBean.getMyuid(),messageBean.getMsgid(),messageBean.getTimestamp()+"",
                    messageBean.getTo()+"",messageBean.getFrom()+"",messageBean.getMtype(),messageBean.getContent(),messageBean.getFilesize()+"",
                    messageBean.getFilename(),messageBean.getUrl(),messageBean.getMsgType()+"",messageBean.getUserAvatar()});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }


    /**
     * Returns every stored message for this pair of ids in whatever order SQLite yields them,
     * since the query has no order by. When nothing matches, the result is an empty list rather
     * than null.
     */
    public List<MessageBean> getMessageBean(String otherid,String myuid) {
        List<MessageBean> messageBeans = new ArrayList<>();
        SQLiteDatabase db = baseDB.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from find_lawyer_user_chat where otheruid=? and myuid=?", new String[]{otherid,myuid});
        while (cursor.moveToNext()) {
            MessageBean info = new MessageBean();
            info.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
            info.setOtheruid(cursor.getString(cursor.getColumnIndex("otheruid")));
            // Integer.valueOf throws NumberFormatException when the stored text is null or not a
            // whole number, for example a timestamp saved as the text null.
            info.setTimestamp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("timestamp"))));
            info.setTo(Integer.valueOf(cursor.getString(cursor.getColumnIndex("touid"))));
            info.setFrom(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fromuid"))));
            info.setMtype(cursor.getString(cursor.getColumnIndex("mtype")));
            info.setContent(cursor.getString(cursor.getColumnIndex("content")));
            info.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
            info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            info.setUserAvatar(cursor.getString(cursor.getColumnIndex("userAvatar")));
            info.setFilesize(Integer.valueOf(cursor.getString(cursor.getColumnIndex("filesize"))));
            info.setMsgType(Integer.valueOf(cursor.getString(cursor.getColumnIndex("msgType"))));
            messageBeans.add(info);
        }
        cursor.close();
        db.close();
        return messageBeans;
    }


    /**
     * 添加私信联系人
     * @param systemMessageBean
     * @return
     */
    public  boolean insertChatMember(SystemMessageBean systemMessageBean){
        boolean isOk = false;
        // Bean fields are renamed on the way in: subject goes to othername, pic to userAvatar,
        // content to lastmsg and create_time to timestamp. getChatMembers and getChatMember apply
        // the reverse mapping, so both sides must change together.
        String sql = "insert into find_lawyer_user_chat_member(myuid,otherid,othername,userAvatar,lastmsg,timestamp,type) values(?,?,?,?,?,?,?)";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, new String[]{systemMessageBean.getMyuid(),systemMessageBean.getOtherid(),systemMessageBean.getSubject(),systemMessageBean.getPic(),
                     systemMessageBean.getContent(), systemMessageBean.getCreate_time(), systemMessageBean.getType()});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }


    /**
     * Lists all contact rows owned by myuid, or returns an empty list when there are none.
     */
    public List<SystemMessageBean> getChatMembers(String myuid) {
        List<SystemMessageBean> messageBeans = new ArrayList<>();
        SQLiteDatabase db = baseDB.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from find_lawyer_user_chat_member where myuid=?", new String[]{myuid});
        while (cursor.moveToNext()) {
            SystemMessageBean info = new SystemMessageBean();
            info.setMyuid(cursor.getString(cursor.getColumnIndex("myuid")));
            info.setOtherid(cursor.getString(cursor.getColumnIndex("otherid")));
            info.setSubject(cursor.getString(cursor.getColumnIndex("othername")));
            info.setPic(cursor.getString(cursor.getColumnIndex("userAvatar")));
            info.setContent(cursor.getString(cursor.getColumnIndex("lastmsg")));
            // Here timestamp is read back as a plain string, unlike the message table, where it is
            // parsed into an integer.
            info.setCreate_time(cursor.getString(cursor.getColumnIndex("timestamp")));
            info.setType(cursor.getString(cursor.getColumnIndex("type")));
            messageBeans.add(info);
        }
        cursor.close();
        db.close();
        return messageBeans;
    }


    /**
     * 查询单个私信
     * @param otherid
     * @param myuid
     * @return
     */
    public SystemMessageBean getChatMember(String otherid,String myuid) {
        // Null when no row matches both ids. If several rows match, the last one read is returned.
        SystemMessageBean info = null;
        SQLiteDatabase db = baseDB.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from find_lawyer_user_chat_member where otherid=? and myuid=?", new String[]{otherid,myuid});
        while (cursor.moveToNext()) {
             info = new SystemMessageBean();
            info.setMyuid(cursor.getString(cursor.getColumnIndex("myuid")));
            info.setOtherid(cursor.getString(cursor.getColumnIndex("otherid")));
            info.setSubject(cursor.getString(cursor.getColumnIndex("othername")));
            info.setPic(cursor.getString(cursor.getColumnIndex("userAvatar")));
            info.setContent(cursor.getString(cursor.getColumnIndex("lastmsg")));
            info.setCreate_time(cursor.getString(cursor.getColumnIndex("timestamp")));
            info.setType(cursor.getString(cursor.getColumnIndex("type")));

        }
        cursor.close();
        db.close();
        return info;
    }


    /**
     * Rewrites the name, avatar, last message, time and type of contact rows. The where clause
     * matches otherid alone, so rows with that otherid change for every myuid, and myuid itself is
     * never updated. Returns true even when no row matched, because execSQL does not report how
     * many rows changed.
     */
    public  boolean updateChatMember(SystemMessageBean systemMessageBean){
        boolean isOk = false;
        String sql = "update find_lawyer_user_chat_member set othername=?,userAvatar=?,lastmsg=?,timestamp=?,type=? where otherid = ?";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, new String[]{systemMessageBean.getSubject(),systemMessageBean.getPic(),
                     systemMessageBean.getContent(), systemMessageBean.getCreate_time(), systemMessageBean.getType(),
                     systemMessageBean.getOtherid()});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }

    /**
     * 删除私信列表
     * @param otherid
     * @return
     */
    public boolean deleteChatMember(String otherid) {
        // As with the other writes, true means the statement ran, not that a row existed. Matching
        // is on otherid only, so contacts with that id are removed under any myuid.
        Boolean isOk = false;
        String sql = "delete from find_lawyer_user_chat_member where otherid = ?";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, new String[]{otherid});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }

    /**
     * 删除用户
     * @param userid
     * @return
     */
    public boolean deleteUser(String userid) {
        // Removes the stored profile for userid, and returns true even if no row had that id.
        Boolean isOk = false;
        String sql = "delete from fentano_fentano_user where user_id = ?";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, new String[]{userid});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }

    /**
     * The update has no where clause, so it overwrites every row of the user table with these
     * twelve values, user_id included.
     */
    public boolean updateUser(User info) {
        boolean isOk = false;
        String sql = "update fentano_fentano_user set user_id=?,user_type=?,true_name=?,avatar=?,email=?,mobile=?,sex=?,status=?,province=?,city=?,section=?,token=?";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, new String[]{info.getUser_id(),info.getUser_type(),info.getTrue_name(),info.getAvatar(),info.getEmail(),
                    info.getMobile(),info.getSex(),info.getStatus()+"",info.getProvince(),info.getCity(),info.getSection(),info.getToken()});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }


    /**
     * Changes only the name, sex and mobile of the row whose user_id matches, leaving the token
     * and the other columns as they were.
     */
    public boolean updateUserInfo(String true_name,String sex,String mobile,String user_id) {
        boolean isOk = false;
        String sql = "update fentano_fentano_user set true_name=?,sex=?,mobile=? where user_id = ?";
        SQLiteDatabase db = baseDB.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, new String[]{true_name, sex,mobile,user_id});
            db.setTransactionSuccessful();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return isOk;
    }
}
