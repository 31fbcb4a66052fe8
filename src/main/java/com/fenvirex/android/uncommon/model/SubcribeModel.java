/*
 * Pairs a name string with an RxJava Disposable, and both are settable, so one entry can be
 * reused. Whoever holds the entries does the matching by className, since nothing in this class
 * compares or disposes anything.
 */
package com.fenvirex.android.uncommon.model;

import io.reactivex.disposables.Disposable;

/**
 * A request's subscription kept by HttpClient.addDisposable under the name of the activity that
 * made it.
 */
public class SubcribeModel {
    private String className;
    private Disposable mDisposable;

    /**
     * Stores both references as given, so a null disposable is kept as null.
     */
    public SubcribeModel(String className, Disposable disposable) {
        this.className = className;
        this.mDisposable = disposable;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Disposable getmDisposable() {
        return mDisposable;
    }

    public void setmDisposable(Disposable mDisposable) {
        this.mDisposable = mDisposable;
    }
}
