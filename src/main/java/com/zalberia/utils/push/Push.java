/*
 * Returns the JPush registration ID of this install, asked for with the Cocos2d-x activity's
 * context.
 */
package com.zalberia.utils.push;

import cn.jpush.android.api.JPushInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The push service's view of this install. <br>
 */
public final class Push {
	public static String getRegistrationID() {
		return JPushInterface.getRegistrationID(Cocos2dxActivity.getContext());
	}
}
