// Replacement of the support library's permission check helper, written on the platform's own API.
package a.b.d.b;

import android.content.Context;

public final class a_2 {
	/** The permission check result: PERMISSION_GRANTED or PERMISSION_DENIED. */
	public static int a(Context context, String permission) {
		if (permission == null) throw new IllegalArgumentException("permission is null");
		return context.checkSelfPermission(permission);
	}
}
