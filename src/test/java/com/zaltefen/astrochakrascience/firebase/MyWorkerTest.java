/*
 * Runs MyWorker through a WorkManager built for the test and checks that its request ends
 * SUCCEEDED. The configuration executor and the task executor both use Runnable::run, so
 * scheduling and the work itself run on the calling thread. setDelegate makes
 * WorkManager.getInstance return this instance.
 */
package com.zaltefen.astrochakrascience.firebase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void runsUnderWorkManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run)
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(Runnable::run), true));
        OneTimeWorkRequest request = OneTimeWorkRequest.from(MyWorker.class);
        // getResult().get() blocks until the enqueue operation completes; idling the main looper
        // then runs anything posted there before the state is read.
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        ShadowLooper.idleMainLooper();
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState());
    }
}
