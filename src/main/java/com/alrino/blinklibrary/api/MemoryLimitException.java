package com.alrino.blinklibrary.api;

/** Thrown when an operation would need more memory than the allowed limit. */
public class MemoryLimitException extends StreamClosedException {
  private static final long serialVersionUID = 3L;
  
  /** The number of Kibibytes that would have been needed. */
  public final int neededKib;

  /** The maximum number of Kibibytes that was allowed. */
  public final int limitKib;
  
  /** Instantiates a memory limit exception. */
  public MemoryLimitException(int neededKib, int limitKib) {
      super(FieldJoiner.joinFields("", neededKib, " KiB of memory would be needed; limit was ", limitKib, " KiB"));
      // Both sizes are kept as fields so handlers can compare them without parsing the message
      // text.
      this.neededKib = neededKib;
      this.limitKib = limitKib;
  }
  
}
