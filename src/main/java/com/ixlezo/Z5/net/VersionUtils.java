/*
 * checkVersion fills an AppUpdateRequest with the app key and the installed version name, sends it
 * through a Retrofit HttpApi built for this one call, and handles the reply asynchronously on the
 * main thread. Each reply goes one of three ways: an error status, a missing body or a network
 * failure gives the failure toast; a body with update set opens the update dialog; any other reply
 * gives the up-to-date toast.
 */
package com.ixlezo.Z5.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Asks the update server whether a newer version of the app exists and tells the user the answer.
 * The server is Constants.VERSION_URL unless the system property z5.update.url names another.
 */
public class VersionUtils {

    public void checkVersion(Context context, String appKey) {
        AppUpdateRequest request = new AppUpdateRequest();
        request.setAppKey(appKey);
        try {
            // The app asks about its own package, so NameNotFoundException is not expected; if it
            // happens it is rethrown unchecked and no request is sent.
            request.setVersionNumber(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A fresh Retrofit is built on each call, and Gson fills UpdateVersionBean2's fields from
        // the JSON reply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("z5.update.url", Constants.VERSION_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // The answer is shown on the main thread, whatever platform Retrofit detects.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // enqueue returns at once, so checkVersion ends before any reply. The captured context is
        // used later, when the reply arrives.
        retrofit.create(HttpApi.class).updateVersion(request).enqueue(new Callback<UpdateVersionBean2>() {
            @Override
            public void onResponse(Call<UpdateVersionBean2> call, Response<UpdateVersionBean2> response) {
                UpdateVersionBean2 bean = response.body();
                // An HTTP error status and an empty body are treated like a network failure in
                // onFailure, so the user sees the same message.
                if (!response.isSuccessful() || bean == null) {
                    toast(context, R.string.version_check_failed);
                } else if (bean.isUpdate()) {
                    showUpdate(context, bean);
                } else {
                    toast(context, R.string.version_latest);
                }
            }

            @Override
            public void onFailure(Call<UpdateVersionBean2> call, Throwable t) {
                toast(context, R.string.version_check_failed);
            }
        });
    }

    /**
     * Update opens the download address; cancel only closes the dialog.
     */
    private void showUpdate(Context context, UpdateVersionBean2 bean) {
        new UpDateVersionDialog(context)
                .setTitle(context.getString(R.string.check_version))
                .setMessage(context.getString(R.string.version_available, bean.getVersionNumber()))
                .setNegativeButton(context.getString(R.string.cancel))
                .setPositiveButton(context.getString(R.string.version_update))
                .setOnClickListener((dialog, confirm, editMessage) -> {
                    if (confirm) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl()));
                        // Starting an activity from a context that is not an activity, such as the
                        // application context, requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    private void toast(Context context, int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }
}
