/*
 * Callbacks a billing screen implements to mirror the billing manager's progress and failure.
 */
package com.lordabex.easyuninstaller;

/**
 * A screen that the billing manager keeps informed.
 */
public interface BillingListener {
    void hideLoading();

    void showLoading();

    void onBillingFailed();
}
