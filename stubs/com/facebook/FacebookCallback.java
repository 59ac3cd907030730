// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the result callback.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onError(FacebookException error);

	void onCancel();
}
