// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the sharer.
package com.facebook.share;

public class Sharer {
	public static class Result {
	}
}
