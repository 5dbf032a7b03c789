package zygame.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import zygame.listeners.AlertCallListener;
import zygame.utils.Utils;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class Alert {
    private AlertDialog dialog;

    public static Alert show(String title, String msg, String okText) {
        return show(title, msg, okText, null, null);
    }

    /** An AlertDialog on the game's activity with its OK button (the module gives no cancel text); it closes when the listener answers true or there is none. */
    public static Alert show(String title, String msg, String okText, String cancelText, final AlertCallListener listener) {
        final Alert alert = new Alert();
        alert.dialog = new AlertDialog.Builder(Utils.getContext()).setTitle(title).setMessage(msg).setPositiveButton(okText, null).show();
        alert.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onOk(alert)) alert.dialog.dismiss();
        });
        return alert;
    }
}
