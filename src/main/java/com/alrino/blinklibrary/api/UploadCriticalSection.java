/*
 * Runs one of two static Uploader calls inside a SynchronizationGuard critical section, passing
 * the held uploader and transport context and returning that call's result.
 */
package com.alrino.blinklibrary.api;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {

  public final int kind;
  public final Uploader uploader;
  public final TransportContext transportContext;

  public UploadCriticalSection(Uploader uploader, TransportContext transportContext,int kind) {
    this.kind=kind;
    this.uploader = uploader;
    this.transportContext = transportContext;
  }

  @Override
  public final Object execute() {
    // kind 0 selects Uploader.b, and every other value, negative included, selects Uploader.d.
    switch (kind){
      case 0:
        return Uploader.b(uploader, transportContext);

      default:
        return Uploader.d(uploader, transportContext);
    }
  }
}
