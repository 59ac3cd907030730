// Replacement of the support library's activity permission helpers, written on the platform's own API.
package a.b.d.a;

import android.app.Activity;

public final class b_2 {
	/** Whether to show a rationale before asking for the permission. */
	public static boolean a(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}

	/** Asks the system for the permissions; the answer comes to onRequestPermissionsResult. */
	public static void a(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
