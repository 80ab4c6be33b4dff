/*
 * Runnable whose run method does nothing, so posting it to a handler leaves the screen unchanged.
 */
package com.Ralvefen.BranchMbos.Rkyc;

/**
 * Posted when the address call throws; there is nothing left to undo.
 */
class ServiceFailureRunnable implements Runnable {
    public ServiceFailureRunnable() {
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
