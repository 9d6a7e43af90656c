/*
 * Shared network helpers: timeouts for HTTP parameters, and running an AsyncTask in parallel.
 */
package com.aloompa.master.util;

import android.os.AsyncTask;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class NetworkUtils {

    private static final int TIMEOUT_MILLIS = 15000;

    public static HttpParams getHttpParams() {
        HttpParams params = new BasicHttpParams();
        // The connect timeout and the read timeout are both 15000 ms, so a request may wait 15
        // seconds to connect and then up to 15 seconds between reads.
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        return params;
    }

    /**
     * Runs the task on the thread pool, so tasks do not wait for each other.
     */
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // The pool executor replaces the serial default of execute(). Each call needs a new task,
        // because an AsyncTask can run only once.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
