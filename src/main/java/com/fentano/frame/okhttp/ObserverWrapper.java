/*
 * Serves as an RxJava Observer for responses typed as Result. onSubscribe may show progress
 * through ProgressState, onNext sends errno "0" to the abstract onSuccess and any other errno to
 * onFail, onError turns the exception type into a message, and onComplete hides the progress.
 * Network availability is checked once, in the constructor. Messages go to a snackbar on the
 * activity's decor view, coloured from FrameApplication, or to a toast when the context is not an
 * Activity. An optional SmartRefreshLayout is finished after every response and after each handled
 * error on the snackbar path.
 */
package com.fentano.frame.okhttp;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.fentano.frame.application.FrameApplication;
import com.fentano.frame.exception.ApiException;
import com.fentano.frame.impl.NetState;
import com.fentano.frame.impl.ProgressState;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.library.base.SharedPreference;
import com.fentano.library.utils.NetStateUtil;
import com.fentano.library.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * RxJava链式调用Observer封装
 */
public abstract class ObserverWrapper<T extends Result> implements Observer<T>, NetState {

    private Context context;
    private ProgressState progressState;
    /**
     * A snapshot taken at construction; it is not rechecked when the request actually runs or
     * fails.
     */
    private boolean hasNetWorkConnection;
    private boolean showProgress = false;
    /**
     * True only while this observer has shown the progress itself, so onError and onComplete hide
     * only what onSubscribe showed.
     */
    private boolean isShowing = false;
    /**
     * Stays null, along with frameApplication, when the context is not an Activity; every snackbar
     * path is reached only after a null check on view.
     */
    private View view = null;
    private Snackbar snackbar;
    private FrameApplication frameApplication;
    private SmartRefreshLayout refreshLayout;

    public ObserverWrapper(Context context, ProgressState progressState, boolean showProgress){
        this.context = context;
        this.progressState = progressState;
        this.showProgress = showProgress;
        if(context instanceof Activity){
            this.view = ((Activity) context).getWindow().getDecorView();
            this.frameApplication = (FrameApplication) ((Activity) context).getApplication();
        }else if(context instanceof FragmentActivity){
            this.view = ((FragmentActivity) context).getWindow().getDecorView();
            this.frameApplication = (FrameApplication) ((FragmentActivity) context).getApplication();
        }
        this.hasNetWorkConnection = hasNetWorkConnection(context);
    }

    public ObserverWrapper(Context context, ProgressState progressState, boolean showProgress, SmartRefreshLayout refreshLayout){
        // Same setup as above, plus a refresh layout to stop once the request ends.
        this(context, progressState, showProgress);
        this.refreshLayout = refreshLayout;
    }

    /**
     * 发送请求前的预处理
     *
     * @param d
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // No progress is shown when the network was down at construction or when showProgress is
        // false.
        if (hasNetWorkConnection && showProgress && !isShowing) {
            progressState.progressVisible();
            isShowing = !isShowing;
        }
    }

    /**
     * 请求成功
     *
     * @param response  服务器返回的数据
     */
    public abstract void onSuccess(T response);

    /**
     * 请求失败
     *
     * @param response  服务器返回的数据
     */
    public void onFail(Result response){
        // Hides progress whether or not this observer showed it, and leaves isShowing unchanged.
        progressState.progressGone();
        final String msg = response.getErrmsg();
        // Without a window view, only a toast is shown.
        if (null == view) {
            // Uses "未知错误003" when the server sent no message.
            Toast.makeText(context, StringUtil.isEmpty(msg) ? "未知错误003" : msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isEmpty(msg)) {
            // These two errno values clear the stored "userregister_info" string in the preference
            // file named by the application, and show a login prompt in place of the server
            // message.
            if("901007".equals(response.getErrno()) || "306004".equals(response.getErrno())){//未登录
                SharedPreference sharedPreference = SharedPreference.getInstance(context, frameApplication.sharePreferenceName);
                sharedPreference.putString("userregister_info", "");
                sharedPreference.commit();
                SnackBarUtil.shortSnackbar(view, "请先登录", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor())).show();
            }else if("901003".equals(response.getErrno()) || "306022".equals(response.getErrno())){
                // 这些错误码不提示
            }else {
                SnackBarUtil.shortSnackbar(view, msg, context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor())).show();
            }


        } else {
            // An empty server message falls back to "未知错误003".
            SnackBarUtil.shortSnackbar(view, "未知错误003", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor())).show();
        }
    }

    /**
     * 请求成功或失败
     *
     * @param response  服务器返回的数据
     */
    @Override
    public void onNext(T response) {
        try {
            // The errno is compared as a string, so "0" succeeds while null, "00" or "901007" go
            // to onFail.
            if ("0".equals(response.getErrno())) {
                onSuccess(response);
            } else {
                onFail(response);
            }
        }finally {
            if(null != refreshLayout){
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 请求错误(网络、服务器等)
     *
     * @param e  异常信息
     */
    @Override
    public void onError(@NonNull Throwable e) {
        // Without a window view only a toast is shown; progress and the refresh layout are not
        // touched on this path.
        if (null == view){
            Toast.makeText(context, "未知错误001", Toast.LENGTH_SHORT).show();
        }else if (!hasNetWorkConnection) {
            snackbar = SnackBarUtil.shortSnackbar(view, "当前网络不可用", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            SnackBarUtil.show(context, snackbar);
        }else {
            if (showProgress && isShowing) {
                progressState.progressGone();
                isShowing = !isShowing;
            }
            // Checked in order, so the first matching type wins; SocketTimeoutException is a
            // subclass of InterruptedIOException and so gets the timeout message.
            if (e instanceof HttpException) {//HTTP错误
                snackbar = SnackBarUtil.shortSnackbar(view, "HTTP错误", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {//连接错误
                snackbar = SnackBarUtil.shortSnackbar(view, "连接错误", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            } else if (e instanceof InterruptedIOException) {//连接超时
                snackbar = SnackBarUtil.shortSnackbar(view, "连接超时", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            }else if (e instanceof JsonParseException || e instanceof JSONException
                    || e instanceof ParseException) {//解析错误
                snackbar = SnackBarUtil.shortSnackbar(view, "解析错误", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            }else if (e instanceof ApiException) {//服务器返回的错误
                // Errors raised as ApiException show their own message text.
                snackbar = SnackBarUtil.shortSnackbar(view, e.getMessage(), context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            } else {//未知错误
                snackbar = SnackBarUtil.shortSnackbar(view, "未知错误002", context.getResources().getColor(frameApplication.getSnackbarTextColor()), context.getResources().getColor(frameApplication.getSnackbarBackgroundColor()));
            }
            if (null != snackbar){
                SnackBarUtil.show(context, snackbar);
            }
            if(null != refreshLayout){
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
        // Paired with onSubscribe: it hides progress only if this observer showed it, then clears
        // the flag.
        if (showProgress && isShowing) {
            progressState.progressGone();
            isShowing = !isShowing;
        }
    }

    @Override
    public boolean hasNetWorkConnection(Context context) {
        // Called once from the constructor; the result is stored in hasNetWorkConnection.
        return NetStateUtil.hasNetWorkConnection(context);
    }
}
