package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class SchedulersTest {
    @Test
    public void singleSchedulerRunsTasksAndDisposeCancelsDelayedOnes() throws Exception {
        SingleScheduler scheduler = new SingleScheduler();
        final CountDownLatch ran = new CountDownLatch(1);
        final String[] thread = new String[1];
        scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                thread[0] = Thread.currentThread().getName();
                ran.countDown();
            }
        }, 10, TimeUnit.MILLISECONDS);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0].startsWith("RxSingleScheduler-"));

        Scheduler2.Worker worker = scheduler.createWorker();
        final boolean[] late = new boolean[1];
        Disposable task = worker.schedule(new Runnable() {
            @Override
            public void run() {
                late[0] = true;
            }
        }, 200, TimeUnit.MILLISECONDS);
        worker.dispose();
        Thread.sleep(400);
        assertFalse(late[0]);
        assertTrue(task.isDisposed());
    }

    @Test
    public void schedulersWorkAsRxJavaSchedulers() {
        List<Integer> seen = Observable.range(1, 5)
                .subscribeOn(SchedulerHolder.computationScheduler)
                .observeOn(SchedulerHolder.singleScheduler)
                .map(i -> i * 10)
                .toList().blockingGet();
        assertEquals(java.util.Arrays.asList(10, 20, 30, 40, 50), seen);
    }

    @Test
    public void immediateWorkerRunsNestedTasksInOrderOnTheCaller() {
        final List<String> order = new ArrayList<>();
        final Scheduler2.Worker worker = ImmediateScheduler.INSTANCE.createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                order.add("outer");
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        order.add("inner");
                    }
                });
                order.add("outer-end");
            }
        });
        assertEquals(java.util.Arrays.asList("outer", "outer-end", "inner"), order);
    }

    @Test
    public void scalarFlatMapEmitsTheMappedScalarOrCompletesOnEmpty() {
        final List<Object> events = new ArrayList<>();
        RxObserver<Object> observer = new RxObserver<Object>() {
            @Override public void onSubscribe(Subscription subscription) { }
            @Override public void onError(Throwable throwable) { events.add(throwable); }
            @Override public void onNext(Object o) { events.add(o); }
            @Override public void onComplete() { events.add("done"); }
        };
        new ScalarFlatMapObservable<Integer, Object>(7, new MapperFunction<Integer, ResultSource<Object>>() {
            @Override
            public ResultSource<Object> apply(Integer v) {
                return v > 5 ? EmptyFlowable.EMPTY : null;
            }
        }).subscribe(observer);
        new ScalarFlatMapObservable<Integer, Object>(1, new MapperFunction<Integer, ResultSource<Object>>() {
            @Override
            public ResultSource<Object> apply(Integer v) {
                return null;
            }
        }).subscribe(observer);
        assertEquals("done", events.get(0));
        assertTrue(events.get(1) instanceof NullPointerException);
    }
}
