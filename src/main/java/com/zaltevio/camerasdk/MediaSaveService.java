/*
 * Bound service that saves JPEGs off the main thread. addImage counts the picture into the queue
 * and hands it to a single worker thread, which writes the file and inserts it into the media
 * store. The result is posted back to the main looper, where the count drops and the listeners
 * hear of the new Uri and of the queue leaving the full state. isQueueFull tells callers when
 * three saves are pending.
 */
package com.zaltevio.camerasdk;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.zaltevio.camerasdk.exif.ExifInterface;
import com.zaltevio.camerasdk.utils.Log2;
import com.zaltevio.camerasdk.utils.StorageUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves captured pictures in the background: the JPEG goes to the pictures folder and into the
 * media store. At most three pictures wait at a time.
 */
public class MediaSaveService extends Service {
    /**
     * Number of pending saves at which the queue counts as full.
     */
    private static final int MAX_QUEUED = 3;

    public interface MediaSaveListener {
        void onQueueStatus(boolean full);
    }

    public interface OnMediaSavedListener {
        void onMediaSaved(Uri uri);
    }

    public class LocalBinder extends Binder {
        public MediaSaveService getService() {
            return MediaSaveService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Completion work runs on the main looper, so the count and the listeners are touched there
     * after each save.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so pictures are written in the order they were added.
     */
    private ExecutorService saver;
    private MediaSaveListener listener;
    /**
     * Saves added and not yet finished; addImage raises it, and the main-thread completion lowers
     * it.
     */
    private int queued;

    @Override
    public void onCreate() {
        super.onCreate();
        saver = Executors.newSingleThreadExecutor();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdown lets saves already queued finish but accepts no new ones.
        saver.shutdown();
        super.onDestroy();
    }

    public boolean isQueueFull() {
        return queued >= MAX_QUEUED;
    }

    public void setListener(MediaSaveListener listener) {
        this.listener = listener;
        // Reports the current state at once, so a new listener starts in sync.
        if (listener != null) {
            listener.onQueueStatus(isQueueFull());
        }
    }

    public void addImage(final byte[] jpeg, final String title, final long date, final Location location,
                         final int width, final int height, final int orientation, final ExifInterface exif,
                         final OnMediaSavedListener savedListener, final ContentResolver resolver) {
        queued++;
        // Example: with two pending, a third add makes the count 3 and reports full.
        if (isQueueFull() && listener != null) {
            listener.onQueueStatus(true);
        }
        saver.execute(new Runnable() {
            @Override
            public void run() {
                final Uri uri = save(jpeg, title, date, location, width, height, orientation, exif, resolver);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fullness is read before the decrement: finishing one of 3 pending gives
                        // 2 and reports not full.
                        boolean wasFull = isQueueFull();
                        queued--;
                        if (wasFull && listener != null) {
                            listener.onQueueStatus(false);
                        }
                        // Receives null when writing the file failed.
                        if (savedListener != null) {
                            savedListener.onMediaSaved(uri);
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the JPEG with its EXIF to the public DCIM folder as title.jpg, then registers it in
     * the media store with title, date, size, dimensions, orientation and, if present, location;
     * it returns null when the file cannot be written.
     */
    private static Uri save(byte[] jpeg, String title, long date, Location location, int width, int height,
                            int orientation, ExifInterface exif, ContentResolver resolver) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Creates the folder if it is missing and does nothing if it exists.
        dir.mkdirs();
        File file = new File(dir, title + ".jpg");
        if (!StorageUtil.writeFile(file.getPath(), jpeg, exif)) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        values.put(MediaStore.Images.ImageColumns.SIZE, jpeg.length);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        // Without a location, the latitude and longitude columns are left unset.
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A media store refusal, by a null result or by an exception, still returns the file's
            // Uri, so the caller learns where the picture is.
            return uri != null ? uri : Uri.fromFile(file);
        } catch (RuntimeException e) {
            Log2.error("MediaSaveService", "media store refused " + title, e);
            return Uri.fromFile(file);
        }
    }
}
