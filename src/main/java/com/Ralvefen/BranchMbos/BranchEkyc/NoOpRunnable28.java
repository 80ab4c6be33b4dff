/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NoOpRunnable28 implements Runnable {
    NoOpRunnable28() {
    }

    @Override
    public void run() {
    }
}
