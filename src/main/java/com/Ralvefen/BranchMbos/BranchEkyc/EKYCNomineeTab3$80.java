/*
 * An empty Runnable: its constructor and run method do nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$80 implements Runnable {
            public EKYCNomineeTab3$80() {
            }

            @Override
            public void run() {

            }
        }
