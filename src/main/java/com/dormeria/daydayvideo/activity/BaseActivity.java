/*
 * Base for the app's screens. onCreate inflates the layout a subclass names, scales it through
 * ScreenUtil, binds views with ButterKnife and only then calls beginProcess, so subclass setup
 * always sees bound views. Two maps keyed by request code hold permission callbacks.
 * requestPermissions fills them and either runs the grant callback at once or asks the system.
 * onRequestPermissionsResult later picks the callback stored for that code. Resume and pause are
 * reported to MobclickAgent, and the ButterKnife binding is released on destroy.
 */
package com.dormeria.daydayvideo.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.dormeria.daydayvideo.utils.ScreenUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Activity基类，统一Activity操作方法
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Grant callbacks keyed by request code. Entries are never removed, so a later request with
     * the same code replaces the earlier callback.
     */
    private HashMap<Integer, Runnable> allowablePermissionRunnables;
    /**
     * Optional denial callbacks. A request with a null forbid leaves any earlier entry for that
     * code in place.
     */
    private HashMap<Integer, Runnable> disallowablePermissionRunnables;

    Unbinder unbinder;
    protected Context mContext;

    /**
     * Layout that onCreate passes to setContentView before binding.
     */
    protected abstract int getLayoutResId();

    /**
     * Called last in onCreate, after views are bound and the permission maps exist, so it may call
     * requestPermissions.
     */
    protected abstract void beginProcess();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both maps must exist before beginProcess runs, because requestPermissions writes to
        // them.
        allowablePermissionRunnables = new HashMap<>();
        disallowablePermissionRunnables = new HashMap<>();
        setContentView(getLayoutResId());
        // Binding comes after setContentView so the annotated views can be found in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        beginProcess();
    }

    @Override
    protected void onDestroy() {
        // Bindings are released before the framework tears down the activity.
        unbinder.unbind();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the outcome. An empty result array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            /*
            * 如果有允许权限的回调
            * */
            Runnable allowRunnable = allowablePermissionRunnables.get(requestCode);
            if (allowRunnable != null) {
                allowRunnable.run();
            }
        } else {
            /*
            * 如果有不允许权限的回调
            * */
            Runnable disallowRunnable = disallowablePermissionRunnables.get(requestCode);
            if (disallowRunnable != null) {
                disallowRunnable.run();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(int requestCode, String[] permissions, Runnable allow, Runnable forbid) {
        // The grant callback is required. The denial callback may be null, and then a denial does
        // nothing.
        if (allow == null) {
            throw new IllegalArgumentException("allow runnalbe is null");
        }
        allowablePermissionRunnables.put(requestCode, allow);
        if (forbid != null) {
            disallowablePermissionRunnables.put(requestCode, forbid);
        }
        // Below API 23 permissions come with the install, so the grant callback runs
        // synchronously.
        if (android.os.Build.VERSION.SDK_INT < 23) {//6.0 才用动态权限
            allow.run();
        } else {
            // Only permissions[0] is checked, so the array must not be empty. If that permission
            // is already granted, allow runs now and the others are not requested. Otherwise the
            // answer arrives through onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } else {
                allow.run();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化屏幕适配比例
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout is scaled from the content root right after inflation, including layouts
        // that subclasses set directly.
        ScreenUtil.initScale(findViewById(android.R.id.content));
    }

    /**
     * Shortcut for an explicit intent with no extras.
     */
    protected void startActivity(Class clazz) {
        Intent i = new Intent(this, clazz);
        startActivity(i);
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (appProcesses == null)
            return false;
        // True only when a process named after the package is at foreground importance. Any lower
        // importance gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
