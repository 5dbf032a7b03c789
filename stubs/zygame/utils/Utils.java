package zygame.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import zygame.listeners.CommonCallListener;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class Utils {
    private static Activity activity;

    /** The game's current activity, handed in by the host. */
    public static void setContext(Activity current) {
        activity = current;
    }

    public static Context getContext() {
        return activity;
    }

    /** The application's manifest meta-data value, null when absent. */
    public static String getMetaDataKey(String key) {
        try {
            Bundle data = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void openWebView(String url, CommonCallListener listener) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            listener.onError(404, e.getMessage());
            return;
        }
        listener.onSuccess();
    }

    /** Finishes the game's activity. */
    public static void close() {
        activity.finish();
    }

    public static void showLongToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
