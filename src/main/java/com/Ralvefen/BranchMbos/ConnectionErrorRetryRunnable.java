/*
 * Runnable whose run calls resetUi on the object that its ConnectionErrorRunnable holds as parent.
 */
package com.Ralvefen.BranchMbos;

class ConnectionErrorRetryRunnable implements Runnable {
    public final ConnectionErrorRunnable parent;

    public ConnectionErrorRetryRunnable(ConnectionErrorRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.resetUi();
    }
}
