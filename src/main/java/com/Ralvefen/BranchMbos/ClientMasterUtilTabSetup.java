/*
 * Links the static tab strip to the static pager; both must be assigned before it runs.
 */
package com.Ralvefen.BranchMbos;

class ClientMasterUtilTabSetup implements Runnable {
    public void run() {
        ClientMasterUtilTab.tabLayout.setupWithViewPager(ClientMasterUtilTab.viewPager);
    }
}
