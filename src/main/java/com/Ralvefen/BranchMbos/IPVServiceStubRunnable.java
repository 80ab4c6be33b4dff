package com.Ralvefen.BranchMbos;

// Unused placeholder task; running it always fails.
class IPVServiceStubRunnable implements Runnable {

    /**
     * throw null throws a NullPointerException when run.
     */
    public void run() {
        throw null;
    }

}
