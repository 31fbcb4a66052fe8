/*
 * Records trace events into a static in-memory buffer and appends them as text to /sdcard/profile
 * in batches. The buffer is flushed when more than 2000 ms have passed since the last flush or
 * when 1024 events have piled up. log is synchronized because all callers share the buffer and
 * counter.
 */
package com.zaltevio.face.utilities.utils;

import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class EventTraceLog {
    private final static String LOG_TAG = EventTraceLog.class.getSimpleName();

    public final static String CAMERA_MANAGER_ON_PREVIEW = "CameraManagerOnPreview";
    public final static String VERIFICATION_WORKER_APPEND_FRAME = "VerificationWorkerAppendFrame";
    public final static String VERIFICATION_WORKER_POP = "VerificationWorkerPop";
    public final static String CONTROLLER_UPDATE_UI = "ControllerUpdateUI";
    public final static String VERIFICATION_ON_PREVIEW = "VerficationOnPreview";
    public final static int CameraManagerImplOnPreivewFrame = 100;
    public final static int VerieificationManagerOnPreivewFrameBEGIN = 200;
    public final static int VerieificationManagerOnPreivewFrameEND = 250;
    public final static int FrameBufferPutBEGIN = 300;
    public final static int FrameBufferPutEND = 350;
    public final static int FrameBufferTake = 400;
    public final static int FacialActionVerificationWorkerAppendBEGIN = 500;
    public final static int FacialActionVerificationWorkerAppendEND = 550;
    public final static int LivenessDetectionImplFragmentUpdateText = 600;

    // The maximal number of log items in eventBuffer
    private static long[] eventBuffer = new long[2050];
    /**
     * Counts used slots, two per event: even slots hold the elapsed time and odd slots hold the
     * encoded item.
     */
    private static int eventCount = 0;
    private static File profileFile = new File("/sdcard/profile");
    /**
     * Starts at 0, so the first log call flushes at once unless the device booted less than two
     * seconds ago.
     */
    private static long lastFlushTime = 0;

    public static long sLastNotifyTime = 0;

    /**
     * Event Trace logging
     *
     * @param itemId    category of an event
     * @param timestamp timestamp to record
     */
    public static synchronized void log(long itemId, long timestamp) {
        long curTime = SystemClock.elapsedRealtime();

        eventBuffer[eventCount] = curTime;
        // Packs the item id above six decimal digits. For example, itemId 3 with timestamp 12345
        // gives 3012345. The id stays readable only while timestamp is below 1000000.
        eventBuffer[eventCount + 1] = itemId * 1000000L + timestamp;
        eventCount += 2;
        // eventCount rises by 2, so it reaches 2048 after 1024 events. The last pair lands at
        // indexes 2046 and 2047, inside the 2050-slot array.
        if (curTime - lastFlushTime > 2000 || eventCount >= 2048) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < eventCount; i += 2) {
                sb.append("ITEM ");
                sb.append(eventBuffer[i + 1]);
                sb.append(" TIMESTAMP ");
                sb.append(eventBuffer[i]);
                sb.append("\n");
            }
            try {
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(profileFile.getCanonicalPath(), true)));
                pw.println(sb.toString());
                pw.close();
            } catch (IOException e) {
                // Even when the write fails, the counter below is reset, so the buffered events
                // are dropped.
                LogUtil.e(LOG_TAG, "Fail to write event log");
            }
            lastFlushTime = curTime;
            eventCount = 0;
        }
    }
}
