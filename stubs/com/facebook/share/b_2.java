// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the sharer.
package com.facebook.share;

public class b_2 {
	/** The share result. */
	public static class a_2 {
	}
}
