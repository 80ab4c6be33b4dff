/*
 * Encrypts and decrypts strings with one fixed key and IV, passing ciphertext as unwrapped Base64.
 * et appends '%' plus three digits from r before encrypting, so equal inputs usually give
 * different ciphertexts. dt undoes only the Base64 and the cipher, so that suffix stays in its
 * result.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;
import android.util.Base64;

import com.Ralvefen.BranchMbos.R;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    public static String dt(String encryptedData) throws Exception {
        encryptedData = encryptedData.trim(); // 去除首尾的空白字符

        if (!isValidBase64(encryptedData)) {
            throw new IllegalArgumentException("Input string is not a valid Base64 encoded string.");
        }
        // A fresh byte array is default-filled, so the IV never varies and matches the one et
        // builds.
        byte[] ivBytes = new byte[16]; // 16 bytes for AES block size
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        // Key bytes are Constants.MMM_TLS in UTF-8; init throws if their length does not suit the
        // algorithm that Constants.MMM_y names.
        SecretKeySpec secretKey = new SecretKeySpec(Constants.MMM_TLS.getBytes(StandardCharsets.UTF_8), Constants.MMM_y);
        Cipher cipher = Cipher.getInstance(Constants.MMM_x);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] decodedBytes = Base64.decode(encryptedData, Base64.NO_WRAP);
        // Throws if the bytes were not made with et's key, IV and transformation, for example on
        // truncated input.
        byte[] decryptedBytes = cipher.doFinal(decodedBytes);

        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    public static String et(String data) throws Exception {
        byte[] ivBytes = new byte[16]; // 16 bytes for AES block size
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        SecretKeySpec secretKey = new SecretKeySpec(Constants.MMM_TLS.getBytes(StandardCharsets.UTF_8), Constants.MMM_y);
        Cipher cipher = Cipher.getInstance(Constants.MMM_x);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        // Append random 3-digit number to the data
        String randomThreeDigits = r();
        // Data "abc" with a draw of 42 becomes "abc%042", and dt returns exactly that.
        String dataWithRandom = data + '%' + randomThreeDigits;

        byte[] encryptedBytes = cipher.doFinal(dataWithRandom.getBytes(StandardCharsets.UTF_8));

        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }
    private static boolean isValidBase64(String data) {
        try {
            Base64.decode(data, Base64.NO_WRAP);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
    /**
     * A draw of 7 becomes "007" and 998 stays "998", so the suffix is always three characters.
     */
    public static String r() {
        Random random = new Random();
        int randomNumber = random.nextInt(999); // Generate a random number between 0 and 998
        return String.format("%03d", randomNumber); // Pad zeros to ensure it's 3 digits
    }

    public static void setAlertcustom(Activity activity, String message) {
        // Built by AppHelpers.iconMessageDialog with the title "Alert"; the OK button only
        // dismisses it.
        AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false, message, R.drawable.spam);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }
}
