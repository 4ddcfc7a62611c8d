package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * Stand-in for the Cocos Creator engine's activity; the engine itself is not rebuilt. There is no
 * GL thread here, so runOnGLThread runs its task on the UI thread.
 */
public class AppActivity extends Activity {

    /**
     * Activity.runOnUiThread runs the task at once when called on the UI thread, so the task may
     * finish before this returns. The Cocos engine queues it to the GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
