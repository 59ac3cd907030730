/*
 * Turns each battery-changed broadcast into a percentage stored in Status.batteryLevel.
 */
package com.zalberia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
	@Override  
    public void onReceive(Context context,Intent intent) {  
		int level=intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
		// Clamping scale to at least 1 avoids a division by zero when EXTRA_SCALE is missing. For
		// example, level 45 with scale 50 gives 45*100/50 = 90.
		int scale=Math.max(1,intent.getIntExtra(BatteryManager.EXTRA_SCALE,0));			
		Status.batteryLevel=level*100/scale;
    }
}
