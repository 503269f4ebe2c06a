/*
 * Runs background work on one shared worker thread, so loads, saves and deletes run strictly in
 * the order they are submitted. A fragment load is a single LoadTask that runs twice. On the
 * worker it calls loadDataFromTask and keeps the result in its own field. It then posts itself to
 * the main thread, where it hands that result to onDataLoadedFromTask.
 */
package com.prisario.music.widget;

import android.os.Handler;
import android.os.Looper;

import com.prisario.music.activity.base.BaseFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task at a time in order: a fragment's loadData(), whose
 * result reaches its onDataLoaded() on the main thread, and the save and delete tasks.
 */
public final class AsyncTaskHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncTaskHelper() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs a task on the main thread, after what is already queued there. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void execute(BaseFragment fragment) {
        EXECUTOR.execute(new LoadTask(fragment));
    }

    private static final class LoadTask implements Runnable {
        private final BaseFragment fragment;
        private Object data;

        LoadTask(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // The same object comes back through MAIN.post, so the current looper is what
            // separates the delivery pass from the loading pass.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // A fragment that is no longer added by the time the load finishes gets nothing,
                // and the loaded data is dropped.
                if (fragment.isAdded()) {
                    fragment.onDataLoadedFromTask(data);
                }
                return;
            }
            data = fragment.loadDataFromTask();
            MAIN.post(this);
        }
    }
}
