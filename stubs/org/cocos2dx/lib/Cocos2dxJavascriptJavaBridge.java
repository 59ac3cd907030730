// Stand-in for the cocos2d-x script bridge: there is no script engine here, so a script handed to
// the script side is logged under the tag "Cocos2dxJavascriptJavaBridge" and evaluated nowhere.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static final String TAG = "Cocos2dxJavascriptJavaBridge";

	public static void evalString(String script) {
		Log.d(TAG, script);
	}
}
