/*
 * A no-argument Runnable whose run body is empty, so running it changes no state.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$72$2 implements Runnable {
                    public EKYCNomineeTab3$72$2() {
                    }

                    @Override
                    public void run() {

                    }
                }
