/*
 * Serves as the base for RxLifecycle-aware activities. onCreate reads the dialog and preference
 * settings from FrameApplication, hides both kinds of action bar, then calls the subclass hooks
 * setContentView() and initView() in that order. It implements ProgressState with an isShow flag,
 * so repeated show or hide calls do nothing. putBean and getBean store Serializable objects as
 * Base64 text in the shared preference created in onCreate.
 */
package com.fentano.frame.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Base64;

import com.fentano.frame.application.FrameApplication;
import com.fentano.frame.impl.ProgressState;
import com.fentano.frame.utils.ProgressDialogUtil;
import com.fentano.library.base.SharedPreference;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class RxBaseActivity extends RxAppCompatActivity implements ProgressState {

    /**
     * Created once in onCreate from the application's dialog layout and theme ids.
     */
    private Dialog progressDialog;
    /**
     * Tracks whether the dialog is shown, so show and dismiss run at most once per change.
     */
    private boolean isShow = false;
    protected SharedPreference sharedPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be a FrameApplication, otherwise this cast throws.
        FrameApplication frameApplication = (FrameApplication) getApplication();
        if (null == progressDialog) {
            progressDialog = ProgressDialogUtil.getProgressDialog(this,frameApplication.getDialogRescource(),frameApplication.getDialogThemeResId());
        }
        // Must run before putBean or getBean, which use this field directly.
        sharedPreference = getSharedPreferenceInstance(frameApplication.getSharePreferenceName());
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        android.app.ActionBar actionBar1 = getActionBar();
        if(actionBar1!=null){
            actionBar1.hide();
        }

        // Calls the subclass's int overload for the layout id, then initView, so subclass views
        // exist when initView runs.
        setContentView(setContentView());
        initView();
    }
    @Override
    public void progressVisible() {
        if (null != progressDialog && !isShow) {
            progressDialog.show();
            isShow = true;
        }
    }

    @Override
    public void progressGone() {
        if (null != progressDialog && isShow) {
            progressDialog.dismiss();
            isShow = false;
        }
    }

    /**
     * Caches the first instance, so later calls with a different name still return the preference
     * opened first.
     */
    public SharedPreference getSharedPreferenceInstance(String sharedPreferenceName) {
        if (null == sharedPreference) {
            sharedPreference = SharedPreference.getInstance(this, sharedPreferenceName);
        }
        return sharedPreference;
    }

    /**
     * 存对象
     * @param context
     * @param key
     * @param obj 必须实现序列化
     */
    protected void putBean(Context context,String key,Object obj){

        // A value that is not Serializable throws IllegalArgumentException. An IOException while
        // writing is rethrown as IllegalArgumentException, and nothing is stored.
        if (obj instanceof Serializable){
            try {
                //创建字节输出流
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                //创建字节对象输出流
                ObjectOutputStream out=new ObjectOutputStream(baos);
                //然后通过writeObject方法将对象写进去
                out.writeObject(obj);
                // Flag 0 is Base64.DEFAULT, so the serialized bytes are turned into text before
                // storing.
                String string64=new String(Base64.encode(baos.toByteArray(),0));
                sharedPreference.putString(key,string64);
                // The commit makes the write persistent before the method returns.
                sharedPreference.commit();

            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("the obj could not be serialized", e);
            }
        }else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }

    }

    /**
     * Returns null when the stored string is empty or when any step throws, for example bad Base64
     * or a class that no longer deserializes, because all exceptions are caught.
     */
    protected Object getBean(Context context,String key){
        Object obj = null;
        try{
            String base64=sharedPreference.getString(key);
            if (base64.equals("")){
                obj=null;
            }else {
                byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.NO_PADDING);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        return obj;
    }
    @Override
    protected void onDestroy() {
        // Dismisses the dialog if it is still showing, so it does not outlive the activity.
        super.onDestroy();
        progressGone();
    }

    /**
     * Subclasses return the layout resource id passed to the framework's setContentView.
     */
    protected abstract int setContentView();
    protected  abstract void initView();
}
