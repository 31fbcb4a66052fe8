// Stand-in for the wallet's repackaged EventBus (thirdlibrary.eventbus, not served): where a subscriber method runs.
package thirdlibrary.eventbus;

public enum ThreadMode {
    /** On the posting thread. */
    POSTING,
    /** On the main thread. */
    MAIN
}
