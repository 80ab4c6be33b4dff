// Stand-in for GPVersionChecker's Version: whether the store's version is newer than the app's.
package com.robohorse.gpversionchecker.domain;

public class Version {
    /**
     * The library's Version also carries the new version code, the change notes and the store URL.
     */
    private final boolean needToUpdate;

    public Version(boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    public boolean isNeedToUpdate() {
        return needToUpdate;
    }
}
