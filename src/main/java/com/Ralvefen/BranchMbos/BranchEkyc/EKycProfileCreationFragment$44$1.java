/*
 * Final save step, posted to the main thread: it joins forty fragment fields with "~" into
 * Constants.EKYCProfileCreationData and copies the same string into
 * Constants.EkycProfileCompleted. It then hides the progress bar, lets the window take touches
 * again and shows a success message.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;
import android.view.View;
import android.view.WindowManager;

class EKycProfileCreationFragment$44$1 implements Runnable {
    public final EKycProfileCreationFragment$44 upload;

    public EKycProfileCreationFragment$44$1(EKycProfileCreationFragment$44 upload) {
        this.upload = upload;
    }

    @Override // java.lang.Runnable
    public void run() {
        EKycProfileCreationFragment fragment = this.upload.fragment;
        // The field order is the record layout: correspondence proof first, then names and family
        // details, nationality, occupation, residence, contact, gender and marital status,
        // permanent address, the same-as flag, correspondence address, and permanent proof last.
        // Index 0 is correspondenceProofCode and index 39 is permanentProofExpiryDate. A null
        // field is written as the text "null", and a value containing "~" adds a segment that
        // moves every later field along by one.
        Constants.EKYCProfileCreationData = fragment.correspondenceProofCode + "~" + fragment.correspondenceProofRefId + "~" + fragment.correspondenceProofIssueDate + "~" + fragment.correspondenceProofExpiryDate + "~" + fragment.prefix + "~" + fragment.firstName + "~" + fragment.secondName + "~" + fragment.lastName + "~" + fragment.nameAsPerPan + "~" + fragment.fatherSpouseFlag + "~" + fragment.fatherSpousePrefix + "~" + fragment.fatherSpouseName + "~" + fragment.motherName + "~" + fragment.nationalityCode + "~" + fragment.otherNationality + "~" + fragment.occupationCode + "~" + fragment.otherOccupation + "~" + fragment.residentStatusCode + "~" + fragment.contactNumber + "~" + fragment.genderCode + "~" + fragment.maritalStatusCode + "~" + fragment.permanentLine1 + "~" + fragment.permanentLine2 + "~" + fragment.permanentLine3 + "~" + fragment.permanentCountry + "~" + fragment.permanentState + "~" + fragment.permanentCity + "~" + fragment.permanentPincode + "~" + fragment.sameAsCorrespondence + "~" + fragment.correspondenceLine1 + "~" + fragment.correspondenceLine2 + "~" + fragment.correspondenceLine3 + "~" + fragment.correspondenceCountry + "~" + fragment.correspondenceState + "~" + fragment.correspondenceCity + "~" + fragment.correspondencePincode + "~" + fragment.permanentProofCode + "~" + fragment.permanentProofRefId + "~" + fragment.permanentProofIssueDate + "~" + fragment.permanentProofExpiryDate;
        fragment.progressBar.setVisibility(View.INVISIBLE);
        // Clearing FLAG_NOT_TOUCHABLE lets the window accept touches again after
        // the save.
        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The saved string holds thirty-nine tildes, so it is never empty and never equals "null".
        // The loader's main-thread step therefore takes the invokeDataViewBinding branch on the
        // next load.
        Constants.EkycProfileCompleted = Constants.EKYCProfileCreationData;
        fragment.alertMsg("Your details have been saved successfully");
    }
}
