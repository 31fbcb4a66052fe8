// Stand-in for uuzuche lib_zxing's CaptureActivity (not served): the scanner screen; the camera is a device, so the decoded text is handed to handleDecode.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only text on black; the library's screen shows the camera preview inside a viewfinder
        // frame.
        TextView viewfinder = new TextView(this);
        viewfinder.setText("将二维码放入框内，即可自动扫描");
        viewfinder.setTextColor(Color.WHITE);
        viewfinder.setBackgroundColor(Color.BLACK);
        viewfinder.setGravity(Gravity.CENTER);
        setContentView(viewfinder);
    }

    /** What the camera decoded: the text of the code, or null when it could not be decoded. */
    public void handleDecode(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", text == null ? 2 : 1);
        bundle.putString("result_string", text == null ? "" : text);
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }
}
