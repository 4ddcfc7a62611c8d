package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's bridge to the game script. There is no JavaScript engine here,
 * so evalString logs the script it is handed.
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = Cocos2dxJavascriptJavaBridge.class.getSimpleName();

    public static void evalString(String value) {
        Log.i(TAG, "evalString " + value);
    }
}
