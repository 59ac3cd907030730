package com.zalberia.utils.GooglePlay;

// Sets up billing on the UI thread
final class InitRunnable implements Runnable {
    @Override
    public void run () {
        // Setup errors are printed and swallowed, so nothing reaches the script callback.
        try {
            iap.initBilling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
