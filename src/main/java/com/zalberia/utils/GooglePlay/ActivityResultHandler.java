package com.zalberia.utils.GooglePlay;

import android.content.Intent;
import android.preference.PreferenceManager;

/** Forwards the activity result of the purchase flow to the billing helper. */
final class ActivityResultHandler implements PreferenceManager.OnActivityResultListener {
    @Override
    public boolean onActivityResult ( int requestCode , int resultCode , Intent data ) {
        // Only results with RC_REQUEST reach the helper. Other requests, or any result after
        // disposal, return false.
        if ( requestCode == iap.RC_REQUEST && iap.helper != null )
            return iap.helper.handleActivityResult(requestCode, resultCode, data);

        return false;
    }
}
