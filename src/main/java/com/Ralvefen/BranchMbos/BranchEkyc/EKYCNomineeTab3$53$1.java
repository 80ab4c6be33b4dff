/*
 * An empty Runnable: its constructor and run method do nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$53$1 implements Runnable {
            public EKYCNomineeTab3$53$1() {
            }

            @Override
            public void run() {

            }
        }
