/*
 * Turns a request object into an OkHttp JSON body by encoding the value of its first field marked
 * with the Body annotation. The search starts at the object's own class and climbs through its
 * superclasses. When no marked field exists, or the marked field holds null, the body is an empty
 * JSON object. Reflection and JSON errors are rethrown as IOException.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.https.annotation.Body;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class JsonRequestBodyConverter<Request> implements RequestBodyConverter {

    public static final MediaType MEDIA_TYPE_JSON
            = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Object convert(final Object value) throws IOException {
        String content = null;
        try {
            Class<?> clz = value.getClass();
            // The label lets the inner loop leave both loops on the first match, so a marked field
            // in a subclass wins over one in a superclass.
            search:
            do {
                Field[] declaredFields = clz.getDeclaredFields();
                if (declaredFields.length > 0) {
                    for (final Field field : declaredFields) {
                        if (field.isAnnotationPresent(Body.class)) {
                            content = encodeBodyField(field, (Request) value);
                            break search;
                        }
                    }
                }
                clz = clz.getSuperclass();
            } while (clz != Object.class);
        } catch (IllegalAccessException e) {
            throw new IOException("catch IllegalAccessException:" + e.getMessage());
        } catch (JSONException e) {
            throw new IOException("catch JSONException:" + e.getMessage());
        }
        // content is still null both when no marked field was found and when encodeBodyField
        // returned null, and either case sends {}.
        return RequestBody.create(MEDIA_TYPE_JSON, content == null ? "{}" : content);
    }

    public final String encodeBodyField(final Field field, final Request request)
            throws IllegalAccessException, JSONException {
        // Private fields must be made accessible before get can read them; doPrivileged runs that
        // change with this class's own permissions.
        if (!field.isAccessible()) {
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    field.setAccessible(true);
                    return null;
                }
            });
        }
        Object fieldValue = field.get(request);
        // A null field value returns null rather than an encoded value, which convert then
        // replaces with {}.
        return (fieldValue == null) ? null : new JsonEncoder(false).encode(fieldValue);
    }
}
