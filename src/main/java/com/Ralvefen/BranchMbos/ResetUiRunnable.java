/*
 * Runnable wrapper whose run only calls resetUi on the owning ServiceCallRunnable.
 */
package com.Ralvefen.BranchMbos;

class ResetUiRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ResetUiRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.resetUi();
    }
}
