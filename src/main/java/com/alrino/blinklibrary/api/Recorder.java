/*
 * Holds a crowdsourcing record file in a given directory and uploads it when the device joins
 * Wi-Fi. The constructor registers a connectivity receiver; on a connected Wi-Fi event it posts
 * message 0 to UploadHandler, which runs uploadRecord on the supplied looper's thread.
 * uploadRecord gates on a backoff-scaled interval kept in UploadConfig, prunes the uploader folder
 * and flushes it through Uploader2. It then decrypts the record file line by line into a zip
 * stream that is itself AES-GCM encrypted behind an RSA-wrapped key and IV, and uploads again.
 * After success the record file is deleted and recordCount reset; stop unregisters the receiver.
 */
package com.alrino.blinklibrary.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public final class Recorder implements Stoppable {
    public static int instanceCount;

    /**
     * Reset to zero only when an upload succeeded and the record file was deleted.
     */
    public int recordCount;
    /**
     * Named crowdsourcing_record inside the directory given to the constructor; each of its lines
     * is decrypted individually during upload.
     */
    public final File recordFile;
    /**
     * Built from the same directory path as the record file; its uploadFolder holds the archives
     * to send.
     */
    public final Uploader2 uploader;
    public final UploadHandler handler;

    /**
     * stop unregisters this receiver only when it is non-null.
     */
    @Nullable
    public NetworkChangeReceiver networkReceiver;
    public byte[] data;

    /**
     * Turns connectivity broadcasts into handler messages, so the heavy upload work runs on the
     * handler's looper instead of inside onReceive.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null) {
                LogUtil.error("Recorder", "get null action");
                return;
            }
            if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                LogUtil.error("Recorder", "receive unknown action,action:" + action);
                return;
            }
            LogUtil.debug("Recorder", "onReceive action=" + action);
            // Without the networkInfo extra there is no way to tell the connection type, so the
            // event is dropped.
            NetworkInfo parcelableExtra = safeIntent.getParcelableExtra("networkInfo");
            if (parcelableExtra == null) {
                LogUtil.error("Recorder", "no EXTRA_NETWORK_INFO");
                return;
            }
            // type 1 is a Wi-Fi connection
            if (parcelableExtra.isConnected() && parcelableExtra.getType() == 1) {
                // Message 0 is the only code UploadHandler acts on; disconnections and non-Wi-Fi
                // connections post nothing.
                Recorder.this.handler.obtainMessage(0).sendToTarget();
            }
        }
    }

    /**
     * Runs on the looper passed to the Recorder constructor; any message other than 0 is only
     * logged.
     */
    public class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            if (message.what == 0) {
                LogUtil.debug("Recorder", "wifi connected, try upload");
                Recorder.this.uploadRecord();
            } else {
                LogUtil.error("Recorder", "unknown msg:" + message.what);
            }
        }
    }

    /**
     * The receiver is registered with the application context as soon as the object exists, so
     * stop must be called to unregister it.
     */
    public Recorder(Looper looper, String str) {
        this.handler = new UploadHandler(looper);
        this.uploader = new Uploader2(str);
        this.recordFile = new File(str + File.separator + "crowdsourcing_record");
        this.networkReceiver = new NetworkChangeReceiver();
        AppContext.getContext().registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Nothing happens unless the record file exists and the upload interval has elapsed; every
     * failure path only logs and leaves the record file in place for a later Wi-Fi event.
     */
    public final void uploadRecord() {
        if (!this.recordFile.exists()) {
            LogUtil.debug("Recorder", "file not exists, not upload");
            return;
        }
        String canonicalPath;
        try {
            // A path failure returns before the interval check, so no upload timestamp is spent on
            // it.
            canonicalPath = this.recordFile.getCanonicalPath();
        } catch (IOException unused) {
            LogUtil.error("Recorder", "get path failed");
            return;
        }
        Uploader2 uploader2 = this.uploader;
        LogUtil.debug("Uploader", "packageName is " + AppContext.getContext().getPackageName());
        UploadConfig config = UploadConfig.Holder.instance;
        long currentTimeMillis = System.currentTimeMillis();
        // Math.abs means a clock set backwards still counts as elapsed distance instead of a
        // negative gap.
        long elapsed = Math.abs(currentTimeMillis - config.lastUploadTime);
        // the base interval is stretched by the backoff level
        long interval = config.uploadInterval << config.backoffLevel;
        // For example, an uploadInterval of 1000 with backoffLevel 3 shifts to 8000, so at least
        // 8000 ms must pass since the last recorded attempt.
        boolean uploadable = elapsed >= interval;
        // The timestamp is stored before the attempt, so a failed attempt still waits a full
        // interval; it is also written through the config editor under UPLOAD_TIMESTAMP.
        if (uploadable) {
            config.lastUploadTime = currentTimeMillis;
            config.editor.putLong("UPLOAD_TIMESTAMP", currentTimeMillis).apply();
        }
        boolean uploaded = false;
        if (uploadable) {
            LogUtil.debug("Uploader", "start upload");
            // If the upload folder is not a directory, the method only logs "not folder" and
            // uploaded stays false.
            if (uploader2.uploadFolder.isDirectory()) {
                File[] listFiles = uploader2.uploadFolder.listFiles();
                if (listFiles == null) {
                    LogUtil.error("Uploader", "upload folder not valid");
                } else {
                    for (File file : listFiles) {
                        // Subdirectories and other non-file entries are deleted, since only plain
                        // files are expected in the upload folder.
                        if (!file.isFile()) {
                            LogUtil.error("Uploader", file.delete() ? "delete invalid success" : "delete invalid failed");
                        } else {
                            long lastModified = file.lastModified();
                            // files older than 30 days are removed
                            if (Math.abs(System.currentTimeMillis() - lastModified) >= 2592000000L) {
                                if (file.delete()) {
                                    LogUtil.debug("Uploader", "delete expired success");
                                } else {
                                    LogUtil.error("Uploader", "delete expired failed");
                                }
                            }
                        }
                    }
                }
                // This first upload flushes files left from earlier runs; a new archive is built
                // only if the folder is empty afterwards.
                uploader2.upload();
                LogUtil.debug("Uploader", "first upload end");
                // A leftover file here blocks compression, so stale archives must be sent or
                // removed before a new record can be packed.
                String[] list = uploader2.uploadFolder.list();
                if (list == null) {
                    LogUtil.error("Uploader", "upload folder not valid");
                } else if (list.length != 0) {
                    LogUtil.error("Uploader", "upload folder not empty, can not compress");
                } else {
                    String folderPath = null;
                    try {
                        folderPath = uploader2.uploadFolder.getCanonicalPath();
                    } catch (IOException unused2) {
                        LogUtil.error("Uploader", "get path failed");
                    }
                    if (folderPath != null) {
                        String uuid = UUID.randomUUID().toString();
                        String product = Build.PRODUCT;
                        // The name joins the sanitized product, the version name, a random UUID
                        // and a 17-digit millisecond timestamp; the same UUID goes into the
                        // header's S1 field, which ties the archive name to its header.
                        String zipPath = folderPath + File.separator + String.format(Locale.ENGLISH, "%s_%s_%s_%s.zip",
                                Uploader2.sanitizeName(product), Uploader2.sanitizeName(Logger2.getVersionName()), uuid,
                                new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(System.currentTimeMillis())));
                        String carriageReturn = String.valueOf('\r');
                        String lineFeed = String.valueOf('\n');
                        // Every character outside letters, digits, parentheses and dots becomes a
                        // dash, so "ab_c d" turns into "ab-c-d".
                        String productName = product.replaceAll("[^a-zA-Z0-9().]", "-");
                        String productVersion = Uploader2.sanitizeName(Logger2.getVersionName());
                        String packageName = AppContext.getContext().getPackageName();
                        String osVersion = Logger2.getOsVersion();
                        // Falls back to the platform release string when Logger2 reports an empty
                        // OS version.
                        if (TextUtils.isEmpty(osVersion)) {
                            osVersion = Build.VERSION.RELEASE;
                        }
                        String osVersionText = osVersion == null ? "" : osVersion;
                        String productInfo = Build.BRAND + " " + Build.MODEL;
                        StringBuilder header = new StringBuilder();
                        // The header is a single JSON line closed with CR LF and is the first
                        // content written into the zip entry.
                        header.append("{\"LogVersion\":\"002\",\"LogSubversion\":\"101\",\"ProductName\":\"");
                        header.append(productName);
                        header.append("\",\"ProductVersion\":\"");
                        header.append(productVersion);
                        header.append("\",\"hms\":\"true\",\"S1\":\"");
                        header.append(uuid);
                        header.append("\",\"VERSION\":\"");
                        header.append(PackageInfoCache.get(AppContext.getContext().getPackageName(), 16384).versionName);
                        header.append("\",\"PVer\":\"\",\"package_name\":\"");
                        header.append(packageName);
                        header.append("\",\"Os_version\":\"");
                        header.append(osVersionText);
                        header.append("\",\"Product_info\":\"");
                        header.append(productInfo);
                        header.append("\"}");
                        byte[] headerBytes = header.append(carriageReturn).append(lineFeed).toString().getBytes(StandardCharsets.UTF_8);
                        File sourceFile = new File(canonicalPath);
                        File zipFile = new File(zipPath);
                        // A fresh 16-byte IV is generated for each archive, so two archives made
                        // with the same key never share an IV.
                        byte[] iv = SecureRandomUtil.generateBytes(16);
                        // Two separate arrays come from the same UploadConfig key: one is
                        // RSA-wrapped into the file prefix, the other drives the GCM cipher and
                        // the per-line decryption.
                        byte[] aesKey = com.huawei.agconnect.apms.e.C(UploadConfig.getAesKeyHex());
                        byte[] aesKeyToWrap = com.huawei.agconnect.apms.e.C(UploadConfig.getAesKeyHex());
                        // The stored public key is Base64 text of an X.509 encoding; a decode or
                        // key-spec failure leaves publicKey null.
                        String publicKeyBase64 = UploadConfig.keyStore.read(UploadConfig.Holder.instance.publicKey);
                        RSAPublicKey publicKey = null;
                        byte[] publicKeyBytes = null;
                        try {
                            publicKeyBytes = Base64.decode(publicKeyBase64, 0);
                        } catch (IllegalArgumentException unused3) {
                            Logger2.logError("EncryptUtil", "base64 decode IllegalArgumentException");
                        } catch (Exception e) {
                            ExceptionLogger.log(e, new StringBuilder("base64 decode Exception"), "EncryptUtil");
                        }
                        if (publicKeyBytes != null) {
                            try {
                                publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyBytes));
                            } catch (GeneralSecurityException e) {
                                Logger2.logError("EncryptUtil", "load Key Exception:" + e.getMessage());
                            }
                        }
                        byte[] encryptedKey = SecurityUtil.rsaEncrypt(aesKeyToWrap, publicKey);
                        boolean keyReady;
                        // The wrapped key must be exactly 384 bytes, because the file prefix has a
                        // fixed layout; a null or differently sized result, or an empty AES key,
                        // stops the process before any archive is written.
                        if (encryptedKey == null || encryptedKey.length != 384) {
                            LogUtil.error("Uploader", "encrypt key get error");
                            keyReady = false;
                        } else if (aesKey.length == 0) {
                            LogUtil.error("Uploader", "store get aes key error");
                            keyReady = false;
                        } else {
                            keyReady = true;
                        }
                        boolean compressed = false;
                        if (keyReady) {
                            Cipher cipher;
                            // GCM setup needs a key of at least 16 bytes and an IV of at least 12;
                            // otherwise cipher stays null and no archive is written.
                            if (aesKey.length >= 16 && iv.length >= 12) {
                                try {
                                    SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
                                    cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, AesGcmUtil.createGcmSpec(iv));
                                } catch (GeneralSecurityException e) {
                                    Logger2.logError("CipherUtil", "GCM encrypt data error" + e.getMessage());
                                    cipher = null;
                                }
                            } else {
                                Logger2.logError("CipherUtil", "gcm encrypt param is not right");
                                cipher = null;
                            }
                            if (cipher != null) {
                                LogUtil.debug("Uploader", "get cipher success. file");
                                boolean corrupted = false;
                                // Resources close in reverse order, so the zip stream closes the
                                // CipherOutputStream, which writes the final GCM output into the
                                // file before the file stream is closed.
                                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), StandardCharsets.UTF_8));
                                     FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
                                     ZipOutputStream zipOutputStream = new ZipOutputStream(new CipherOutputStream(fileOutputStream, cipher))) {
                                    // wrapped key and IV go in clear ahead of the encrypted zip data
                                    fileOutputStream.write(encryptedKey);
                                    fileOutputStream.write(iv);
                                    // The archive holds a single entry named after the record
                                    // file.
                                    zipOutputStream.putNextEntry(new ZipEntry(sourceFile.getName()));
                                    zipOutputStream.write(headerBytes);
                                    zipOutputStream.write(StringUtils.getBytes(System.lineSeparator()));
                                    boolean allDecrypted;
                                    while (true) {
                                        String readLine = bufferedReader.readLine();
                                        if (readLine == null) {
                                            allDecrypted = true;
                                            break;
                                        }
                                        // Each stored line is converted and then decrypted with
                                        // the same AES key; an empty result at either step ends
                                        // the loop and marks the archive as corrupted.
                                        byte[] lineBytes = com.huawei.agconnect.apms.e.C(readLine);
                                        if (lineBytes.length <= 0) {
                                            LogUtil.error("Uploader", "HexUtil.hexStr2ByteArray Exception");
                                            allDecrypted = false;
                                            break;
                                        }
                                        byte[] plainBytes = AesGcmUtil.decrypt(lineBytes, aesKey);
                                        if (plainBytes == null || plainBytes.length == 0) {
                                            LogUtil.error("Uploader", "AesGcm.decrypt Exception");
                                            allDecrypted = false;
                                            break;
                                        }
                                        // Plaintext lines are written in order, each followed by
                                        // the platform line separator.
                                        zipOutputStream.write(plainBytes, 0, plainBytes.length);
                                        zipOutputStream.write(StringUtils.getBytes(System.lineSeparator()));
                                    }
                                    // finish completes the zip structure even for a corrupted
                                    // record; such an archive is still discarded later, because
                                    // compressed stays false.
                                    corrupted = !allDecrypted;
                                    zipOutputStream.finish();
                                    if (corrupted) {
                                        LogUtil.error("Uploader", "compress error, key or file has been illegal changed!");
                                    } else {
                                        compressed = true;
                                        LogUtil.debug("Uploader", "compress success");
                                    }
                                } catch (FileNotFoundException unused4) {
                                    LogUtil.error("Uploader", "compress FileNotFoundException");
                                    corrupted = false;
                                } catch (IOException unused5) {
                                    LogUtil.error("Uploader", "compress IOException");
                                    corrupted = false;
                                }
                                // a record file that can no longer be decrypted is dropped
                                if (corrupted) {
                                    sourceFile.delete();
                                }
                            } else {
                                LogUtil.error("Uploader", "get cipher failed");
                            }
                        }
                        // uploaded is set from the compression result alone; upload's own outcome
                        // does not affect it.
                        if (compressed) {
                            uploaded = true;
                            uploader2.upload();
                        } else {
                            LogUtil.error("Uploader", "compress file failed");
                            // The failed archive is removed because any file left in the upload
                            // folder would block the next compression.
                            if (new File(zipPath).delete()) {
                                LogUtil.debug("Uploader", "delete failed file success");
                            }
                        }
                    }
                }
            } else {
                LogUtil.error("Uploader", "not folder");
            }
        }
        // A skipped interval, a missing folder, a non-empty folder or a failed compression all end
        // here with the record file untouched.
        if (!uploaded) {
            LogUtil.debug("Recorder", "not upload file");
            return;
        }
        // recordCount is reset only when the delete succeeds; otherwise the same records will be
        // packed again next time.
        if (this.recordFile.delete()) {
            LogUtil.debug("Recorder", "upload file success and delete file success");
            this.recordCount = 0;
        } else {
            LogUtil.error("Recorder", "upload file success but delete file failed");
        }
    }

    /**
     * Only unregisters the receiver; the networkReceiver field keeps its value afterwards.
     */
    @Override
    public void stop() {
        LogUtil.info("Recorder", "Stop");
        NetworkChangeReceiver networkChangeReceiver = this.networkReceiver;
        if (networkChangeReceiver != null) {
            AppContext.getContext().unregisterReceiver(networkChangeReceiver);
        }
        LogUtil.info("Uploader", "Stop");
    }
}
