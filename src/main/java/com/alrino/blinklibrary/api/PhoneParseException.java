/*
 * Checked exception for a failed phone number parse, carrying an ErrorType category and the
 * message as detail; toString prints e.g. Error type: TOO_LONG. followed by detail.
 */
package com.alrino.blinklibrary.api;

public class PhoneParseException extends java.lang.Exception {
  public enum ErrorType {
    INVALID_COUNTRY_CODE,
    NOT_A_NUMBER,
    TOO_SHORT_AFTER_IDD,
    TOO_SHORT_NSN,
    TOO_LONG
  }

  public String detail;
  public ErrorType errorType;

  public PhoneParseException(ErrorType errorType, String message) {
    super(message);
    this.detail = message;
    this.errorType = errorType;
  }

  @Override
  public String toString() {
    return StringBuilderKt.createBuilder("Error type: ")
        .append(errorType)
        .append(". ")
        .append(detail)
        .toString();
  }
}
