/*
 * Casts an object to List. A failed cast, or an object carrying MutableCollectionMarker, is
 * reported through the helper and then thrown as ClassCastException.
 */
package com.alrino.blinklibrary.api;

import java.util.List;

public class MutableListCastKt {

    public static List asMutableList(Object obj) {
        // Objects marked with MutableCollectionMarker are rejected even when they are Lists.
        if (!(obj instanceof MutableCollectionMarker)) {
            try {
                // A null obj casts without error and comes back as null.
                return (List) obj;
            } catch (ClassCastException e) {
                com.checkout.android_sdk.Utils.b.s(e, MutableListCastKt.class.getName());
                throw e;
            }
        }
        // The message names the object's runtime class and the target
        // kotlin.collections.MutableList.
        String message = SoapXmlEncoder.concat(StringBuilderKt.createBuilder(obj.getClass().getName()), " cannot be cast to ", "kotlin.collections.MutableList");
        ClassCastException classCastException = new ClassCastException(message);
        com.checkout.android_sdk.Utils.b.s(classCastException, MutableListCastKt.class.getName());
        throw classCastException;
    }
}
