// Stand-in for RxEasyHttp's IProgressDialog (library not served): gives the dialog shown while a request runs.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
