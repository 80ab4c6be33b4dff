/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NoOpRunnable24 implements Runnable {
    NoOpRunnable24() {
    }

    @Override
    public void run() {
    }
}
