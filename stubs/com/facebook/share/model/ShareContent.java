// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): share content.
package com.facebook.share.model;

public abstract class ShareContent {
}
