/*
 * Path fragments built with the platform separator, e.g. "/debug/" and "location/" on Unix.
 */
package com.alrino.blinklibrary.api;

import java.io.File;

public class PathConstants {
    public static final String debugDirectory = File.separator + "debug" + File.separator;
    public static final String locationDirectory = "location" + File.separator;
}
