/*
 * Shows the text passed in the "result" extra, titled "项目说明" if the static isProjectDescMode flag
 * was set before launch and "扫描结果" otherwise.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;

public class ScanningResultActivityAip extends BaseActivity2 {
	// 显示的文字
	private TextView resultView = null;
	private String resultText = null;
	/**
	 * Set by callers before starting this screen; init clears it, so it affects only the next
	 * launch.
	 */
	public static boolean isProjectDescMode = false;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_scanning_result, FLAG_TITLE_LINEARLAYOUT);

	}

	@Override
	public void init() {
		if (isProjectDescMode) {
			this.getTitlebarView().setTitle("项目说明");
			isProjectDescMode = false;
		} else {
			this.getTitlebarView().setTitle("扫描结果");
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			resultText = bundle.getString("result");
		}
		resultView = (TextView) findViewById(R.id.scanning_result_tv);
		resultView.setText(resultText);
	}


}
