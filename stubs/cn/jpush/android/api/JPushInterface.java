// Stand-in for the push client: there is no push server here, so the registration id is one
// random id issued per install and kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	private static final String PREFERENCES = "jpush";
	private static final String REGISTRATION_ID = "registration_id";

	public static String getRegistrationID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String id = preferences.getString(REGISTRATION_ID, null);
		if (id == null) {
			// The JPush SDK can return an empty id until its server registers the device; this
			// stub never does.
			id = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(REGISTRATION_ID, id).apply();
		}
		return id;
	}
}
