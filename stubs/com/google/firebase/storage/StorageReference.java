package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Firebase Storage's reference: a path under the folder firebase-storage of the
 * app's files dir; its download URL is the file: Uri of the stored copy.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins with a plain slash, so a child such as "/a" gives a doubled slash, where
        // Firebase's child normalises the slashes.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the file now; the task is complete when it is returned. */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File file = file();
        file.getParentFile().mkdirs();
        Application application = ActivityThread.currentApplication();
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : application.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        // A missing object fails with FileNotFoundException here, where Firebase fails with a
        // StorageException whose code is object-not-found.
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
    }

    private File file() {
        Application application = ActivityThread.currentApplication();
        File base = application != null ? application.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(new File(base, "firebase-storage"), path);
    }
}
