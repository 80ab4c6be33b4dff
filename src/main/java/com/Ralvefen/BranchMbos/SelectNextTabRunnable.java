/*
 * Stops the host's loader, stores the third element of parts in Constants.ServiceResp, and then
 * selects the tab after the one currently selected in ZoneWiseUtilTab's shared tabLayout.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

class SelectNextTabRunnable implements Runnable {
    public final ServiceCallRunnable parent;
    public final String[] parts;

    public SelectNextTabRunnable(ServiceCallRunnable parent, String[] parts) {
        this.parent = parent;
        this.parts = parts;
    }

    @Override
    public void run() {
        try {
            parent.host.basic.stop();
            // parts must hold at least three elements; a shorter array throws here, and the catch
            // ends run with the loader already stopped.
            Constants.ServiceResp = parts[2];
            selectNextTab();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void selectNextTab() {
        // With the last tab selected, getTabAt gets an index past the end and returns null, so
        // select throws inside run's catch.
        int tabIndex = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
        TabLayout.Tab btn = ZoneWiseUtilTab.tabLayout.getTabAt(tabIndex + 1);
        btn.select();
    }
}
