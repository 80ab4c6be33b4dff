/*
 * Handles an accepted address on the main thread by recording it in static Constants fields and
 * choosing the next step of the flow. The fragment's addressType picks which set is written:
 * exactly "permanent" fills AddressFlag and addressData, and anything else fills
 * CorressAddressFlag and CoaddressData. When the other address's flag is already "1", the user is
 * told to proceed and AddressCompletedFlag is set. Otherwise the fragment is asked to validate the
 * other address, or to upload a signature when none is on record.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.support.v4.media.AppHelpers;

import com.Ralvefen.Common.Constants;
import android.view.View;

class AddressSuccessRunnable implements Runnable {
    public final AddressSubmitTask task;

    public AddressSuccessRunnable(AddressSubmitTask addressSubmitTask) {
        this.task = addressSubmitTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This message is shown only on the branch where both address flags end up as "1".
        String message = "Your details have been validated sucessfully. Please proceed to Esign for confirmation.";
        AddressSubmitTask addressSubmitTask = this.task;
        // GONE, so the progress bar also stops taking layout space.
        addressSubmitTask.fragment.progressBar.setVisibility(View.GONE);
        // enableESign is set before any branch, so it stays true even when the flow moves on to
        // signature upload.
        Constants.enableESign = true;
        // This test uses equals, which is case-sensitive, so "Permanent" takes the correspondence
        // branches below. serviceType, by contrast, is matched ignoring case.
        if (addressSubmitTask.fragment.addressType.equals("permanent")) {
            // The first three branches do the same work. Together they cover serviceType "proof"
            // or "signature" with an empty RKYCSignatureFileName, or any case where a signature is
            // already uploaded or named. Example: "proof" with RKYCSignatureFileName "sig.jpg"
            // fails this test and the next, then passes the third because the name is not empty.
            if (addressSubmitTask.fragment.serviceType.equalsIgnoreCase("proof") && Constants.RKYCSignatureFileName.isEmpty()) {
                Constants.AddressFlag = "1";
                // The builder holds ten fields, each followed by a tilde: the three address lines,
                // city, pincode, state, country, unusedAddressValue, document number and issue
                // date, for example "A~B~C~X~...~". AppHelpers.appendAndFinish is then given the
                // expiry date and a tilde, and its result becomes addressData.
                Constants.addressData = AppHelpers.appendAndFinish(new StringBuilder().append(addressSubmitTask.fragment.addressLine1).append("~").append(addressSubmitTask.fragment.addressLine2)
                        .append("~").append(addressSubmitTask.fragment.addressLine3).append("~").append(addressSubmitTask.fragment.cityName).append("~").append(addressSubmitTask.fragment.pincode)
                        .append("~").append(addressSubmitTask.fragment.stateName).append("~").append(addressSubmitTask.fragment.countryName).append("~").append(addressSubmitTask.fragment.unusedAddressValue)
                        .append("~").append(addressSubmitTask.fragment.documentNumber).append("~").append(addressSubmitTask.fragment.documentIssueDate).append("~"), addressSubmitTask.fragment.documentExpiryDate, "~");
                // Once this flag is set, later submissions pass the third branch test even when
                // RKYCSignatureFileName is empty.
                Constants.signatureProofUploaded = true;
                // Completion needs both addresses. The correspondence flag, which the
                // correspondence branches below set, decides between finishing here and asking for
                // that address.
                if (Constants.CorressAddressFlag.equals("1")) {
                    addressSubmitTask.fragment.alertMsg(message);
                    Constants.enableESign = true;
                    Constants.AddressCompletedFlag = true;
                } else {
                    RKYCAddressFrag.triggerCorrespondenceValidation(addressSubmitTask.fragment);
                }
            } else if (addressSubmitTask.fragment.serviceType.equalsIgnoreCase("signature") && Constants.RKYCSignatureFileName.isEmpty()) {
                Constants.AddressFlag = "1";
                Constants.addressData = AppHelpers.appendAndFinish(new StringBuilder().append(addressSubmitTask.fragment.addressLine1).append("~").append(addressSubmitTask.fragment.addressLine2)
                        .append("~").append(addressSubmitTask.fragment.addressLine3).append("~").append(addressSubmitTask.fragment.cityName).append("~").append(addressSubmitTask.fragment.pincode)
                        .append("~").append(addressSubmitTask.fragment.stateName).append("~").append(addressSubmitTask.fragment.countryName).append("~").append(addressSubmitTask.fragment.unusedAddressValue)
                        .append("~").append(addressSubmitTask.fragment.documentNumber).append("~").append(addressSubmitTask.fragment.documentIssueDate).append("~"), addressSubmitTask.fragment.documentExpiryDate, "~");
                Constants.signatureProofUploaded = true;
                if (Constants.CorressAddressFlag.equals("1")) {
                    addressSubmitTask.fragment.alertMsg(message);
                    Constants.enableESign = true;
                    Constants.AddressCompletedFlag = true;
                } else {
                    RKYCAddressFrag.triggerCorrespondenceValidation(addressSubmitTask.fragment);
                }
            } else if (Constants.signatureProofUploaded || !Constants.RKYCSignatureFileName.isEmpty()) {
                Constants.AddressFlag = "1";
                Constants.addressData = AppHelpers.appendAndFinish(new StringBuilder().append(addressSubmitTask.fragment.addressLine1).append("~").append(addressSubmitTask.fragment.addressLine2)
                        .append("~").append(addressSubmitTask.fragment.addressLine3).append("~").append(addressSubmitTask.fragment.cityName).append("~").append(addressSubmitTask.fragment.pincode)
                        .append("~").append(addressSubmitTask.fragment.stateName).append("~").append(addressSubmitTask.fragment.countryName).append("~").append(addressSubmitTask.fragment.unusedAddressValue)
                        .append("~").append(addressSubmitTask.fragment.documentNumber).append("~").append(addressSubmitTask.fragment.documentIssueDate).append("~"), addressSubmitTask.fragment.documentExpiryDate, "~");
                Constants.signatureProofUploaded = true;
                if (Constants.CorressAddressFlag.equals("1")) {
                    addressSubmitTask.fragment.alertMsg(message);
                    Constants.enableESign = true;
                    Constants.AddressCompletedFlag = true;
                } else {
                    RKYCAddressFrag.triggerCorrespondenceValidation(addressSubmitTask.fragment);
                }
            } else {
                // With no signature recorded, no address flag or record is changed and the
                // fragment moves on to signature upload.
                RKYCAddressFrag.triggerSignatureUpload(addressSubmitTask.fragment);
            }
        } else if (addressSubmitTask.fragment.serviceType.equalsIgnoreCase("proof") && Constants.RKYCSignatureFileName.isEmpty()) {
            Constants.CorressAddressFlag = "1";
            // Uses the same tilde-joined layout as addressData, stored for the correspondence
            // address.
            Constants.CoaddressData = AppHelpers.appendAndFinish(new StringBuilder().append(addressSubmitTask.fragment.addressLine1).append("~").append(addressSubmitTask.fragment.addressLine2)
                    .append("~").append(addressSubmitTask.fragment.addressLine3).append("~").append(addressSubmitTask.fragment.cityName).append("~").append(addressSubmitTask.fragment.pincode)
                    .append("~").append(addressSubmitTask.fragment.stateName).append("~").append(addressSubmitTask.fragment.countryName).append("~").append(addressSubmitTask.fragment.unusedAddressValue)
                    .append("~").append(addressSubmitTask.fragment.documentNumber).append("~").append(addressSubmitTask.fragment.documentIssueDate).append("~"), addressSubmitTask.fragment.documentExpiryDate, "~");
            Constants.signatureProofUploaded = true;
            // Finishes only if the permanent address was already accepted. Otherwise the fragment
            // is asked to validate the permanent address.
            if (Constants.AddressFlag.equals("1")) {
                addressSubmitTask.fragment.alertMsg(message);
                Constants.enableESign = true;
                Constants.AddressCompletedFlag = true;
            } else {
                RKYCAddressFrag.triggerPermanentValidation(addressSubmitTask.fragment);
            }
        } else if (addressSubmitTask.fragment.serviceType.equalsIgnoreCase("signature") && Constants.RKYCSignatureFileName.isEmpty()) {
            Constants.CorressAddressFlag = "1";
            Constants.CoaddressData = AppHelpers.appendAndFinish(new StringBuilder().append(addressSubmitTask.fragment.addressLine1).append("~").append(addressSubmitTask.fragment.addressLine2)
                    .append("~").append(addressSubmitTask.fragment.addressLine3).append("~").append(addressSubmitTask.fragment.cityName).append("~").append(addressSubmitTask.fragment.pincode)
                    .append("~").append(addressSubmitTask.fragment.stateName).append("~").append(addressSubmitTask.fragment.countryName).append("~").append(addressSubmitTask.fragment.unusedAddressValue)
                    .append("~").append(addressSubmitTask.fragment.documentNumber).append("~").append(addressSubmitTask.fragment.documentIssueDate).append("~"), addressSubmitTask.fragment.documentExpiryDate, "~");
            Constants.signatureProofUploaded = true;
            if (Constants.AddressFlag.equals("1")) {
                addressSubmitTask.fragment.alertMsg(message);
                Constants.enableESign = true;
                Constants.AddressCompletedFlag = true;
            } else {
                RKYCAddressFrag.triggerPermanentValidation(addressSubmitTask.fragment);
            }
        } else if (Constants.signatureProofUploaded || !Constants.RKYCSignatureFileName.isEmpty()) {
            Constants.CorressAddressFlag = "1";
            Constants.CoaddressData = AppHelpers.appendAndFinish(new StringBuilder().append(addressSubmitTask.fragment.addressLine1).append("~").append(addressSubmitTask.fragment.addressLine2)
                    .append("~").append(addressSubmitTask.fragment.addressLine3).append("~").append(addressSubmitTask.fragment.cityName).append("~").append(addressSubmitTask.fragment.pincode)
                    .append("~").append(addressSubmitTask.fragment.stateName).append("~").append(addressSubmitTask.fragment.countryName).append("~").append(addressSubmitTask.fragment.unusedAddressValue)
                    .append("~").append(addressSubmitTask.fragment.documentNumber).append("~").append(addressSubmitTask.fragment.documentIssueDate).append("~"), addressSubmitTask.fragment.documentExpiryDate, "~");
            Constants.signatureProofUploaded = true;
            if (Constants.AddressFlag.equals("1")) {
                addressSubmitTask.fragment.alertMsg(message);
                Constants.enableESign = true;
                Constants.AddressCompletedFlag = true;
            } else {
                RKYCAddressFrag.triggerPermanentValidation(addressSubmitTask.fragment);
            }
        } else {
            // With no signature on record, the correspondence data is left untouched and signature
            // upload comes first.
            RKYCAddressFrag.triggerSignatureUpload(addressSubmitTask.fragment);
        }
    }
}
