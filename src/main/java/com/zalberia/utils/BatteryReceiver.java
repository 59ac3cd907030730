package com.zalberia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	@Override  
    public void onReceive(Context context,Intent intent) {  
		int level=intent.getIntExtra("level",0);
		// Clamped to at least 1 to avoid division by zero. For example, level 45 with scale 50
		// gives 90.
		int scale=Math.max(1,intent.getIntExtra("scale",0));			
		Status.batteryLevel=level*100/scale;
    }
}
