// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the result callback.
package com.facebook;

public interface n<T> {
	/** Success. */
	void a(T result);

	/** Error. */
	void a(q error);

	void onCancel();
}
