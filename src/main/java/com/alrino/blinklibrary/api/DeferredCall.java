/*
 * Packs one of eighteen two-argument static calls into a Runnable so it can be queued and run
 * later. Each constructor fixes type to its own code from 0 to 17 and stores its two arguments.
 * run() casts them back to that constructor's parameter types and calls the matching static
 * method. Any new case needs a new constructor code and a matching switch branch, and the casts
 * must agree, because nothing checks them before run() executes.
 */
package com.alrino.blinklibrary.api;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.LoginLogger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

// Runnable that dispatches to one of several calls, chosen by type, with two stored arguments
public final class DeferredCall implements Runnable {
   /**
    * Both arguments are held as Object so that every constructor can share the same two slots;
    * run() restores the concrete types.
    */
   public final Object first;
   public final Object second;
   /**
    * Set once by each constructor and never changed, so one instance always makes the same call.
    */
   public final int type;

   public DeferredCall(ViewTransition viewTransition, View[] views) {
      this.type = 0;
      this.first = viewTransition;
      this.second = views;
   }

   public DeferredCall(AccessTokenManager manager, AccessToken.AccessTokenRefreshCallback callback) {
      this.type = 1;
      this.first = manager;
      this.second = callback;
   }

   /**
    * Several overloads take a String or a Context first, so the static types of both arguments at
    * the call site decide which code is chosen. For example, (String, Bundle) gives 9, while
    * (String, AppEvent) gives 13.
    */
   public DeferredCall(Context context, String value) {
      this.type = 2;
      this.first = context;
      this.second = value;
   }

   public DeferredCall(ArrayList list, GraphRequestBatch batch) {
      this.type = 3;
      this.first = list;
      this.second = batch;
   }

   public DeferredCall(GraphRequestBatch.Callback callback, ProgressOutputStream stream) {
      this.type = 4;
      this.first = callback;
      this.second = stream;
   }

   /**
    * This overload and the next share the same first parameter type. The declared type of the
    * second argument picks between code 5 (AppEvent) and code 6 (SessionEventsState).
    */
   public DeferredCall(AccessTokenAppIdPair pair, AppEvent event) {
      this.type = 5;
      this.first = pair;
      this.second = event;
   }

   public DeferredCall(AccessTokenAppIdPair pair, SessionEventsState state) {
      this.type = 6;
      this.first = pair;
      this.second = state;
   }

   public DeferredCall(Context context, AppEventsLoggerImpl logger) {
      this.type = 7;
      this.first = context;
      this.second = logger;
   }

   public DeferredCall(View view, MetadataViewObserver observer) {
      this.type = 8;
      this.first = view;
      this.second = observer;
   }

   public DeferredCall(String value, Bundle bundle) {
      this.type = 9;
      this.first = value;
      this.second = bundle;
   }

   public DeferredCall(ViewIndexer indexer, TimerTask task) {
      this.type = 10;
      this.first = indexer;
      this.second = task;
   }

   /**
    * Takes the same types as code 10 but in the opposite order and with a String instead of a
    * TimerTask, so the argument order is what selects code 11.
    */
   public DeferredCall(String value, ViewIndexer indexer) {
      this.type = 11;
      this.first = value;
      this.second = indexer;
   }

   public DeferredCall(InAppPurchaseBillingClientWrapper wrapper, Runnable runnable) {
      this.type = 12;
      this.first = wrapper;
      this.second = runnable;
   }

   public DeferredCall(String value, AppEvent event) {
      this.type = 13;
      this.first = value;
      this.second = event;
   }

   public DeferredCall(ScheduledFuture future, TaskCompletionSource source) {
      this.type = 14;
      this.first = future;
      this.second = source;
   }

   public DeferredCall(LoginLogger logger, Bundle bundle) {
      this.type = 15;
      this.first = logger;
      this.second = bundle;
   }

   public DeferredCall(JobInfoSchedulerService service, JobParameters params) {
      this.type = 16;
      this.first = service;
      this.second = params;
   }

   public DeferredCall(LocationMapSearchFragment fragment, RestaurantGeofenceResponse.Geofence geofence) {
      this.type = 17;
      this.first = fragment;
      this.second = geofence;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         ViewTransition.a((ViewTransition)this.first, (View[])this.second);
         return;
      case 1:
         AccessTokenManager.a((AccessTokenManager)this.first, (AccessToken.AccessTokenRefreshCallback)this.second);
         return;
      case 2:
         FacebookSdk.f((Context)this.first, (String)this.second);
         return;
      case 3:
         GraphRequest.Companion.b((ArrayList)this.first, (GraphRequestBatch)this.second);
         return;
      case 4:
         ProgressOutputStream.a((GraphRequestBatch.Callback)this.first, (ProgressOutputStream)this.second);
         return;
      case 5:
         AppEventQueue.c((AccessTokenAppIdPair)this.first, (AppEvent)this.second);
         return;
      case 6:
         AppEventQueue.f((AccessTokenAppIdPair)this.first, (SessionEventsState)this.second);
         return;
      case 7:
         com.facebook.appevents.AppEventsLoggerImpl.Companion.b((Context)this.first, (AppEventsLoggerImpl)this.second);
         return;
      case 8:
         MetadataViewObserver.a((View)this.first, (MetadataViewObserver)this.second);
         return;
      case 9:
         CodelessLoggingEventListener.a((String)this.first, (Bundle)this.second);
         return;
      case 10:
         ViewIndexer.b((ViewIndexer)this.first, (TimerTask)this.second);
         return;
      case 11:
         ViewIndexer.a((String)this.first, (ViewIndexer)this.second);
         return;
      case 12:
         InAppPurchaseBillingClientWrapper.a((InAppPurchaseBillingClientWrapper)this.first, (Runnable)this.second);
         return;
      case 13:
         OnDeviceProcessingManager.b((String)this.first, (AppEvent)this.second);
         return;
      case 14:
         com.facebook.bolts.Task.Companion.a((ScheduledFuture)this.first, (TaskCompletionSource)this.second);
         return;
      case 15:
         LoginLogger.a((LoginLogger)this.first, (Bundle)this.second);
         return;
      case 16:
         JobInfoSchedulerService.a((JobInfoSchedulerService)this.first, (JobParameters)this.second);
         return;
      // Only the LocationMapSearchFragment constructor sets a code outside 0 to 16, so code 17
      // ends up here.
      default:
         LocationMapSearchFragment.showGlobalGeofenceFor((LocationMapSearchFragment)this.first, (RestaurantGeofenceResponse.Geofence)this.second);
      }
   }
}
