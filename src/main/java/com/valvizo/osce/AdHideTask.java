/*
 * Runnable that, when run, hides the ad views of the given fragment's adRotator, which is read at
 * run time.
 */
package com.valvizo.osce;

class AdHideTask implements Runnable {
    final NavigationDrawerFragment fragment;
    AdHideTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.adRotator.hideAd();
    }
};
