/*
 * One class stands in for several services. Its untyped service field holds a different object
 * depending on the constructor: Task for type 1, RootKeyHolder for 2, PatternCache(100) for 5 and
 * SharedPrefUtil for any other int. It holds a GrsClient for the Context/country constructor, a
 * scan strategy for the MarkerInterface constructor and the given client for the ServiceClient
 * constructor. Each method casts service to the type it needs: matchesPattern needs PatternCache;
 * cancel, setException and setResult need Task; getCredentialsUrl and buildCdnUrl need GrsClient;
 * join and wrap need RootKeyHolder. Calling a method on an instance built by another constructor
 * throws ClassCastException.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.datastore.core.SharedPrefUtil;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import java.util.regex.Matcher;

public class ServiceAdapter implements CipherProvider, StringOperation {
    public static ServiceAdapter instance;
    public Object service;
    public Task<Object> task;

    public ServiceAdapter(int type) {
        switch (type) {
            case 1:
                // Only type 1 also fills the typed task field, which points to the same object as
                // service.
                this.service = this.task = new Task<>();
                return;
            case 2:
                this.service = new RootKeyHolder();
                return;
            case 5:
                this.service = new PatternCache(100);
                return;
            default:
                this.service = SharedPrefUtil.getInstance();
                return;
        }
    }

    public boolean matchesPattern(CharSequence input, PatternHolder request, boolean fallback) {
        String regex = request.pattern;
        // An empty pattern returns false without touching the cache.
        if (regex.length() == 0) {
            return false;
        }
        Matcher matcher = ((PatternCache) this.service).getPattern(regex).matcher(input);
        // The input must match the pattern at its start, or the result is false whatever fallback
        // is. Once it does, a full match returns true, and otherwise fallback decides. For
        // example, pattern \d+ on "12ab" matches at the start but not fully, so the result is
        // fallback.
        return matcher.lookingAt() ? matcher.matches() || fallback : false;
    }

    public void cancel() {
        // trySetCancelled returns false once the task has completed, which turns into the
        // exception below.
        if (((Task) this.service).trySetCancelled()) {
            return;
        }
        throw new IllegalStateException("Cannot cancel a completed task.");
    }

    public void setException(Exception exception) {
        Task task = (Task) this.service;
        // Completion is checked and set under the task's lock, so only one of setException,
        // setResult or cancel can finish the task. notifyAll wakes threads waiting on the lock
        // before the listeners run.
        synchronized (task.lock) {
            int updated;
            if (!task.completed) {
                task.completed = true;
                task.exception = exception;
                task.successful = false;
                task.lock.notifyAll();
                task.notifyListeners();
                updated = 1;
            } else {
                updated = 0;
            }

            // The flag is only checked after the update, so a task that was already completed
            // throws while still holding the lock.
            if (updated != 0) {
            } else {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        }
    }

    public void setResult(Object result) {
        if (((Task) this.service).trySetResult(result)) {
            return;
        }
        throw new IllegalStateException("Cannot set the result of a completed task.");
    }

    public int getScanModel() {
        Object configInstance = com.huawei.location.lite.common.config.a_2.b;
        // The value is read as a string from the location config under geo_position_type.
        String model = com.huawei.location.lite.common.config.a_2.a_3.a.c("location", "geo_position_type");
        LogUtil.debug("ScanTask", "getConfig, model is " + model);
        int modelValue = 0;
        // An empty or unparseable value leaves the model at 0: "2" gives 2, while "x" logs a parse
        // error and gives 0.
        if (!TextUtils.isEmpty(model)) {

            try {
                modelValue = Integer.parseInt(model);
            } catch (NumberFormatException exception) {
                LogUtil.error("ScanTask", "scan model parse fail, NumberFormatException");
            }
        }

        LogUtil.debug("ScanTask", "final model is " + modelValue);
        return modelValue;
    }

    public ServiceAdapter(Context context, String serviceCountry) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        // Setting the country code.
        grsBaseInfo.setSerCountry(serviceCountry);
        this.service = new GrsClient(context, grsBaseInfo);
    }

    public ServiceAdapter(MarkerInterface marker) {
        // The scan model picks the strategy: 0 for DefaultStrategy, 1 for GeoStrategy, 2 for
        // AesCbcStrategy, and the default branch for anything else.
        int scannerType = getScanModel();
        switch (scannerType) {
            case 0:
                this.service = new DefaultStrategy(marker);
                return;
            case 1:
                this.service = new GeoStrategy(marker);
                return;
            case 2:
                this.service = new AesCbcStrategy(marker);
                return;
            default:
                this.service = new com.checkout.android_sdk.Utils.b(5);
        }
    }

    public ServiceAdapter(ServiceClient client) {
        this.service = client;
    }

    @Override
    public String getCredentialsUrl() {
        String url;
        String path;
        // synGetGrsUrl resolves the root address synchronously, so this blocks the calling thread
        // until it returns.
        String rootUrl = ((GrsClient) this.service).synGetGrsUrl("com.huawei.tsms", "ROOT");
        path = "/tsms/v2/credentials";
        url = rootUrl + path;
        return url;
    }

    @Override
    public String buildCdnUrl(String tag, String filePath) {
        StringBuilder sb;
        String prefix;
        String cdnUrl = ((GrsClient) this.service).synGetGrsUrl("com.huawei.tsms", "CDN");
        sb = new StringBuilder();
        sb.append(cdnUrl);
        prefix = "tsms/";
        sb.append(prefix);
        // The result is the CDN address, then "tsms/", then the tag and "/" added through
        // SoapXmlEncoder.concat, then filePath added through UrlBuilder.concat.
        return UrlBuilder.concat(SoapXmlEncoder.concat(sb, tag, "/"), filePath);
    }

    @Override
    public String join(String source, String manufacturer) {
        RootKeyHolder rootKeyHolder = (RootKeyHolder) this.service;

        String tag1 = "ACECipher";
        String str3 = "rootKey is null";

        // A null key logs "rootKey is null". Empty input returns "" with no log. The message is
        // changed before the try, so a failure during decryption logs the decrypt error instead,
        // and both failures return "".
        if (rootKeyHolder != null) {

            if(source.isEmpty())
                return "";

            str3 = "AesCbc decrypt failed";
            try {
                return com.huawei.agconnect.apms.e.o(source, rootKeyHolder.getKey());
            } catch (Exception ignored) {
            }
        }
        LogUtil.error(tag1, str3);
        return "";
    }

    @Override
    public String wrap(String data, String manufacturer) {
        RootKeyHolder rootKeyHolder = (RootKeyHolder) this.service;

        String tag1 = "ACECipher";
        String str3 = "rootKey is null";

        // Same flow as join, but it encrypts data with the root key and logs an encrypt failure.
        if (rootKeyHolder != null) {

            if(data.isEmpty())
                return "";

            str3 = "AesCbc encrypt failed";
            try {
                return com.huawei.agconnect.apms.e.s(data, rootKeyHolder.getKey());
            } catch (Exception ignored) {
            }
        }
        LogUtil.error(tag1, str3);
        return "";
    }

}
