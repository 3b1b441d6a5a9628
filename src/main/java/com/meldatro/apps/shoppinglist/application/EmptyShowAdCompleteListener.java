/*
 * No-op completion listener that BaseApplication's showAd passes when nothing waits for the ad.
 */
package com.meldatro.apps.shoppinglist.application;

public final class EmptyShowAdCompleteListener implements BaseApplication.OnShowAdCompleteListener {
    @Override
    public void onShowAdComplete() {
    }
}
