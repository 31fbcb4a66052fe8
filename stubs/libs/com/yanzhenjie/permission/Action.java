// Stand-in for AndPermission's Action (served only on AndroidX, see README): a permission request's outcome.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
