/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NoOpRunnable26 implements Runnable {
    NoOpRunnable26() {
    }

    @Override
    public void run() {
    }
}
