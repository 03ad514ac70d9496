/*
 * Groups stateless static helpers: closing streams while logging and swallowing IOException, RSA
 * encryption with OAEP padding that returns an empty array instead of throwing, and a query to the
 * device's security diagnose service for a root status. Calls may come in any order.
 */
package com.alrino.blinklibrary.api;

import android.securitydiagnose.HwSecurityDiagnoseManager;
import android.util.Log;

import com.huawei.android.os.BuildEx;
import com.huawei.android.util.NoExtAPIException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public abstract class SecurityUtil {
    public static void closeInputStream(InputStream closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                Logger2.debug("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeOutputStream(OutputStream closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                Logger2.debug("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static byte[] rsaEncrypt(byte[] content, PublicKey publicKey) {
        // The empty array is the failure value for every rejected or failed call, so callers must
        // test its length rather than catch exceptions.
        byte[] result = new byte[0];
        // The key must be an RSA key whose modulus has at least 2048 bits; a non-RSA key fails the
        // cast here.
        if (content == null || publicKey == null || ((RSAPublicKey) publicKey).getModulus().bitLength() < 2048) {
            Logger2.error("RSAEncrypt", "content or PublicKey is null , or length is too short");
            return result;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            // With SHA-256 OAEP, a 2048-bit key (256 bytes) encrypts at most 256 - 2*32 - 2 = 190
            // bytes; longer content raises a GeneralSecurityException and yields the empty array.
            return cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            Logger2.error("RSAEncrypt", "RSA encrypt exception : " + e.getMessage());
            return result;
        }
    }

    public static boolean isRootedDevice()
    {
        boolean isRooted = false;

        try
        {
            // Below extension SDK level 21 the query is skipped and false is returned.
            if (BuildEx.VERSION.EMUI_SDK_INT  >= 21)
            {
                HwSecurityDiagnoseManager mHwSecurityDiagnoseManager = HwSecurityDiagnoseManager.getInstance();
                HwSecurityDiagnoseManager.StpExtraStatusInfo statusInfo = new HwSecurityDiagnoseManager.StpExtraStatusInfo();
                int stpResult = mHwSecurityDiagnoseManager.getStpStatusByCategory(8, false, false, statusInfo);

                // Only a status result of exactly 1 counts as rooted; any other value is reported
                // as not rooted.
                if (1 == stpResult)
                {
                    isRooted = true;
                }
                else
                {
                    isRooted = false;
                }
            }
            else
            {
                Log.i("Emui10RootDetect", "OS is lower than Emui 10.");
                isRooted = false;
            }
        }
        catch (NoExtAPIException ex)
        {
            // Devices lacking the extension API or its classes land in these handlers and report
            // not rooted, since isRooted is still false.
            Log.w("Emui10RootDetect", "NoExtAPIException : " + ex.getMessage());
        }
        catch (NoClassDefFoundError ex)
        {
            Log.w("Emui10RootDetect", "NoClassDefFoundError : " + ex.getMessage());
        }
        return  isRooted;
    }
}
