package com.alrino.blinklibrary.api;

/**
 * The body of ApiService.sendAppLog ("appLogger"). Nothing builds one yet.
 */
public class AppLogRequest {
}
