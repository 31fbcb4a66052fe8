/*
 * Bounded hand-off queue between the code that delivers camera frames and the worker thread that
 * verifies them, thinning input as the queue fills. putFrame counts every incoming frame and
 * enqueues it while the queue is under half full; above that it keeps only frames whose count
 * divides by 2 or 3. Frames that are turned away or don't fit are saved under "frames_dropped" on
 * a single background thread. takeFrame blocks for the next frame and numbers it in take order.
 * After shutdown, putFrame returns false and takeFrame returns null.
 */
package com.zaltevio.face.yitufaceverificationsdk.datatype;

import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FrameSaveWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class FrameBuffer {
    private LinkedBlockingDeque<FrameData> queue;
    private int capacity;
    private Long lastFrameCount;
    /**
     * Counts every frame passed to putFrame, accepted or not; shouldAccept tests it for
     * divisibility.
     */
    private Long frameCount;
    private int takenCount;
    private long startTimeMillis;

    private ExecutorService executor;

    private Object lock;

    public FrameBuffer(int size) {
        this.startTimeMillis = System.currentTimeMillis();
        this.lastFrameCount = 0L;
        this.frameCount = 0L;
        this.takenCount = 0;
        this.lock = new Object();

        queue = new LinkedBlockingDeque<>(size);
        this.capacity = size;
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Example with capacity 10: 4 queued gives ratio 0.4, so the frame is accepted; 6 queued gives
     * 0.6 and interval 2, so frame 7 is refused; 9 queued gives 0.9 and interval 3.
     */
    private boolean shouldAccept(long frameCount) {
        // The float cast keeps the fill ratio from truncating to 0.
        double ratio = queue.size() / (float)this.capacity;
        if (ratio < 0.5)
            return true;
        int interval;
        if (ratio >= 0.5 && ratio < 0.8)
            interval = 2;
        else if (ratio >= 0.8)
            interval = 3;
        else if (ratio >= 0.90)
            interval = 4;
        else
            interval = 100000;

        if (frameCount % interval == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isBeforeStart() {
        // check if current time is before start time
        long now = System.currentTimeMillis();
        // True only if the clock reads earlier than the construction time.
        if (now < this.startTimeMillis) {
            LogUtil.w("FrameBuffer", "reject frame: " + now + " < " + this.startTimeMillis + ", remain: " + (this.startTimeMillis - now) + "ms");
            return true;
        } else {
            return false;
        }
    }

    public FrameData takeFrame() throws InterruptedException {
        LinkedBlockingDeque perQueue = queue;
        if (perQueue == null) {
            return null;
        }

        try {
            FrameData data = (FrameData) perQueue.take();
            data.sequence = this.takenCount;
            this.takenCount++;
            return data;
        } catch (NullPointerException e) {
            LogUtil.e("FrameBuffer", "buffer take: ", e);
            return null;
        }
    }

    public boolean putFrame(final FrameData frame, final FacialActionVerifier verifier) throws InterruptedException {
        if (queue == null)
            return false;
        try {
            frameCount += 1;
            boolean shouldAccept = shouldAccept(frameCount);
            boolean isBeforeStart = isBeforeStart();
            boolean dropped = false;
            if (shouldAccept && !isBeforeStart) {
                // offer does not block; on a full queue it returns false and the frame counts as
                // dropped.
                dropped = !queue.offer(frame);
            } else {
                LogUtil.w("FrameBuffer", "put(): drop a frame: " + frameCount);
                dropped = true;
            }
            if (dropped) {
                executor.submit(new FrameSaveWorker(verifier, frame, "frames_dropped"));
            }
            return !dropped;
        } catch (NullPointerException e) {
            LogUtil.e("FrameBuffer", "buffer put:", e);
            return false;
        }
    }

    public void shutdown() {
        executor.shutdownNow();
        executor = null;
        queue = null;
    }
}
