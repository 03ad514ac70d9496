/*
 * Unit checks on internal helpers: region-based collector URLs, the JSON converters, location
 * provider naming, record routing, root key derivation and RSA encryption. host builds a minimal
 * ClientHost whose getSetting echoes the key with a "url:" prefix, so a resolved string shows
 * which setting key the resolver looked up. Reply and Upload are fixtures for reading and writing
 * JSON.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Result;
import com.huawei.hms.location.LocationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.util.List;

import okhttp3.RequestBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ApiInternalsTest {
    public static class Reply {
        @Result("ret_code") public int code;
        public List<String> names;
    }

    public static class Upload {
        public String ignored = "x";
        @Body public Reply payload;
    }

    static ClientHost host(final CollectorRegion region) {
        return new ClientHost() {
            public Context getContext() { return null; }
            public String getIdentifier() { return "id"; }
            public String getPackageName() { return "pkg"; }
            public CollectorRegion getRepository() { return region; }
            // Prefixing the key lets the assertions read exactly which key was asked for.
            public String getSetting(String key) { return "url:" + key; }
            public String getSettingOrDefault(String key, String def) { return def; }
        };
    }

    @Test
    public void collectorUrlFollowsRegion() {
        assertEquals("url:/service/analytics/collector_url_de", new CollectorUrlProvider().resolve(host(CollectorRegion.GERMANY)));
        assertEquals("url:/agcgw_all/SG_back", new CountryBackUrlResolver().resolve(host(CollectorRegion.SINGAPORE)));
        // The UNKNOWN region resolves to null rather than to a URL.
        assertNull(new CollectorUrlProvider().resolve(host(CollectorRegion.UNKNOWN)));
    }

    @Test
    public void jsonConvertersReadNamedFieldsAndSendOnlyTheBody() throws Exception {
        Reply reply = JsonConverter.fromJson("{\"ret_code\":7,\"names\":[\"a\",\"b\"]}", Reply.class);
        assertEquals(7, reply.code);
        assertEquals("b", reply.names.get(1));

        Upload upload = new Upload();
        upload.payload = reply;
        Buffer buffer = new Buffer();
        ((RequestBody) new JsonRequestBodyConverter<Upload>().convert(upload)).writeTo(buffer);
        // The output is the payload alone and names the field "code": the @Result name is used
        // when reading but not when writing.
        assertEquals("{\"code\":7,\"names\":[\"a\",\"b\"]}", buffer.readUtf8());
    }

    @Test
    public void locationProviderAndRecordRouting() {
        LocationRequestWrapper wrapper = new LocationRequestWrapper();
        wrapper.request.locationRequest = new LocationRequest();
        // A request with priority 200 is expected to report the "gps" provider.
        wrapper.request.locationRequest.priority = 200;
        assertEquals("gps", wrapper.getProviderName());

        RoutingStore store = new RoutingStore();
        DataRecord byId = new DataRecord(4, "001");
        DataRecord byType = new DataRecord(5, "wifi");
        store.store(byId);
        store.store(byType);
        // The assertions show where each record lands: the one with 4 in intStore under 4, the one
        // with "wifi" in stringStore under "wifi", both as the same objects.
        assertSame(byId, store.intStore.entries.get(4));
        assertSame(byType, store.stringStore.entries.get("wifi"));
    }

    @Test
    public void rootKeyIsDerivedAndShortRsaKeysAreRefused() throws Exception {
        byte[] key = RootKeyUtil.create("ref", "key", "part", "0a0b0c0d").rootKey;
        assertEquals(16, key.length);
        // The same four inputs give the same 16-byte key, so derivation is repeatable for them.
        assertArrayEquals(key, RootKeyUtil.create("ref", "key", "part", "0a0b0c0d").rootKey);

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // A 1024-bit key gives an empty array instead of ciphertext; a 2048-bit key gives 256
        // bytes, the modulus length (2048 / 8).
        assertEquals(0, SecurityUtil.rsaEncrypt(new byte[]{1}, generator.generateKeyPair().getPublic()).length);
        generator.initialize(2048);
        assertEquals(256, SecurityUtil.rsaEncrypt(new byte[]{1}, generator.generateKeyPair().getPublic()).length);
    }
}
