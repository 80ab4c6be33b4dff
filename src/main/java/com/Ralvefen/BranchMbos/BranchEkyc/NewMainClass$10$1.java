/*
 * No-op task that NewMainClass$10.run posts when its web service call throws.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class NewMainClass$10$1 implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
    }

    public NewMainClass$10$1() {
    }
}
