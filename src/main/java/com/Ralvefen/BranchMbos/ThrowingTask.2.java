package com.Ralvefen.BranchMbos;

/**
 * Always throws a NullPointerException when run.
 */
class ThrowingTask implements Runnable {
    @Override
    public void run() {
        // Intentionally throwing a NullPointerException
        String nullString = null;
        nullString.length();
    }
}
