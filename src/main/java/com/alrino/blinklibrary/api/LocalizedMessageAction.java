package com.alrino.blinklibrary.api;

import java.security.PrivilegedAction;
import java.util.Locale;

import org.apache.commons.compress.harmony.archive.internal.nls.Messages;

/**
 * Defines the action of retrieving a localized message
 */
public final class LocalizedMessageAction implements PrivilegedAction {
    // The key of the message required
    public final String key;

    // The locale of the message required
    public final Locale locale;


    /**
     * Create a new instance of the receiver
     *
     * @param    key    the key of the message required
     * @param    locale    the locale of the message required
     * @param    loader    not used
     */
    public LocalizedMessageAction( String key, Locale locale, ClassLoader loader ) {
        super();
        // Only key and locale are kept. The loader argument is dropped.
        this.key = key;
        this.locale = locale;
    }

    /**
     * Looks up the message for the key and locale
     *
     * @return    the looked up message
     */
    @Override
    public final Object run() {
        // The third argument is always null, whatever loader the constructor received.
        return Messages.a( this.key, this.locale, null );
    }
}
