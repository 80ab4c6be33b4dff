/*
 * A Runnable whose run always throws NullPointerException, since throw null does.
 */
package com.Ralvefen.BranchMbos;

class ThrowingTask implements Runnable {

    @Override
    public void run() {
        throw null;
    }
}
