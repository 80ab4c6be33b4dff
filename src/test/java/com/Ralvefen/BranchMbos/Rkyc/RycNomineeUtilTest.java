/*
 * Opens the re-KYC screen for client C1002, moves to the nominee step and checks the tab strip
 * that step builds: three tabs, with the second labelled by its one-based number.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import com.Ralvefen.BranchMbos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RycNomineeUtilTest {
    @Test
    public void showsThreeNomineeTabs() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RekycKit.step(a, R.id.llNominee, RycNomineeUtil.class);
        // tabLayout is read as a static field of RycNomineeUtil, not from an instance, so it holds
        // what the last nominee step set.
        assertEquals(3, RycNomineeUtil.tabLayout.getTabCount());
        assertEquals("Nominee 2", RycNomineeUtil.tabLayout.getTabAt(1).getText().toString());
    }
}
