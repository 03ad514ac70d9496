/*
 * Holds a status and a message string for a response.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class UserLocationResponse implements Serializable {
    private String status;

    private String msg;
}
