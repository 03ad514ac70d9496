/*
 * One shared instance whose context holder stays null until assigned.
 */
package com.alrino.blinklibrary.api;

public class BackendEnvironment {
    public static final BackendEnvironment instance = new BackendEnvironment();

    public ContextHolder contextHolder;
}
