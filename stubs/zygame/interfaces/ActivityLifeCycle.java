package zygame.interfaces;

import android.content.Intent;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public interface ActivityLifeCycle {
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int responseCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
}
