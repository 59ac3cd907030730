package com.zalberia.utils;

import com.facebook.login.L;

/**
 * Reports through invokeLoginCallback. An empty first argument means success; otherwise it is
 * "error"-prefixed text or "cancel".
 */
final class FacebookLoginListener implements com.facebook.n<L> {
	@Override
	public void a(L result) {
		com.facebook.b_2 token=result.a();
		Facebook.invokeLoginCallback("",token.l(),token.k());
	}
	@Override
	public void a(com.facebook.q ex) {
		Misc.toast("Facebook login error！",false);
		Facebook.invokeLoginCallback("error"+ex.toString(),"","");
	}
	@Override
	public void onCancel() {
		Facebook.invokeLoginCallback("cancel","","");
	}	
}
