/*
 * Defines a WorkManager job that only writes a debug log line and reports success.
 */
package com.zaltefen.astrochakrascience.firebase;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zaltefen.astrochakrascience.utils.Logger;

public class MyWorker extends Worker {

    public MyWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @SuppressLint ("LongLogTag")
    @Override
    public Result doWork() {
        Logger.d("MyWorker", "Performing long running task in scheduled job");
        // Returning success marks the work finished, so WorkManager does not retry it.
        return Result.success();
    }
}
