/*
 * Collects a card number and a password, checks them, encrypts the password and sends a bind
 * request. init finds the views, attaches the text watchers and reads the bind type from the
 * intent extras. onClick handles submit, the two clear buttons, the agreement toggle and the
 * agreement page. bindCard builds the RequestParams and calls WalletApi with an
 * ActionResponseHandler aimed back at this activity. Through ActionCallback, that handler drives
 * the loading dialog and the success or failure dialogs. The add button's enabled state also
 * serves as the agreement check, so submitting needs the agreement to be ticked.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.dialog.DialogHelper.OkListener;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

public class AddShitongCardActivity extends BaseActivity2 implements OnClickListener, ActionCallback
{
	private static final String		TAG						= AddShitongCardActivity.class.getSimpleName();
	// 是否选中协议
	private ImageView				agreementCheckImage;
	private TextView				agreementText;
	private WindowManager			windowManager;
	private Button					addButton;
	private EditText				cardNoEdit;
	private EditText				pwdEdit;
	private ImageView				cardNoClearButton;
	private ImageView				pwdClearButton;
	private LinearLayout			agreementLayout;
	
	
	/**
	 * Stays empty if the caller sends no type; bindCard then sends "13" in its place.
	 */
	private String					bindType				= "";
	
	/**
	 * Intent extra key that callers such as AddAccountActivity use to pass the bind type, which
	 * init reads.
	 */
	public static String			bindCardTypeKey			= "bindCardType";
	
	
	private InputMethodManager		inputMethodManager;
	
	
	@Override
	public void setLayout()
	{
		setContentView(R.layout.activity_add_shitong_card, FLAG_TITLE_LINEARLAYOUT);
	}
	
	@Override
	public void init()
	{
		getTitlebarView().setTitleResId(R.string.add_shitong_card_title);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到输入框,两个输入框共用一个点击事件
		cardNoEdit = (EditText) findViewById(R.id.et_add_shitong_cardNo);
		pwdEdit = (EditText) findViewById(R.id.et_add_shitong_card_pwd);
		
		addButton = (Button) findViewById(R.id.btn_add_stcard);
		cardNoClearButton = (ImageView) findViewById(R.id.iv_cardNo_clear);// 删除输入框内容按钮
		pwdClearButton = (ImageView) findViewById(R.id.iv_pwd_clear);
		
		agreementCheckImage = (ImageView) findViewById(R.id.cb_shitong_agreement_img);
		agreementLayout = (LinearLayout) findViewById(R.id.cb_shitong_agreement);
		agreementText = (TextView) findViewById(R.id.tv_shitong_agreement);
		
		// 卡号输入框的点击监听
		cardNoEdit.setOnClickListener(this);
		
		CardNumberWatcher cardWatcher = new CardNumberWatcher(cardNoEdit);
		cardWatcher.setPlaceholderView(cardNoClearButton);
		cardNoEdit.addTextChangedListener(cardWatcher);
		// The phone input class gives a dial-pad style soft keyboard instead of a full text
		// keyboard.
		cardNoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		
		pwdEdit.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		// Requires the intent to carry extras; AddAccountActivity always supplies this key.
		bindType = bundle.getString(bindCardTypeKey);
		
		// Only "11" changes the hints and title; any other value keeps the layout hints and the
		// title set from the string resource above.
		if ("11".equals(bindType))// 绑定通联卡
		{
			cardNoEdit.setHint("\u8bf7\u8f93\u5165\u901a\u8054\u5361\u5361\u53f7");
			pwdEdit.setHint("\u8bf7\u8f93\u5165\u901a\u8054\u5361\u5bc6\u7801");
			
			getTitlebarView().setTitle("\u6dfb\u52a0\u901a\u8054\u5361");
		}
		
		pwdEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				// Moves the cursor to the end after each edit and re-applies the password mask on
				// every change.
				Selection.setSelection(s, s.length());
				// 设置输入框中的内容为密码样式
				pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The password clear button is shown only while the field holds at least one
				// character.
				if (pwdClearButton != null)
				{
					if (s.length() > 0)
					{
						pwdClearButton.setVisibility(View.VISIBLE);
					}
					else
					{
						pwdClearButton.setVisibility(View.GONE);
					}
				}
			}
		});
		
		// 确定按钮点击响应
		addButton.setOnClickListener(this);
		// 删除卡号输入框内容按钮点击响应
		cardNoClearButton.setOnClickListener(this);
		pwdClearButton.setOnClickListener(this);
		
		agreementLayout.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_add_stcard)
		{
			// 获取用户输入
			String cardNo = cardNoEdit.getText().toString().trim();
			String pwd = pwdEdit.getText().toString().trim();
			// 判断输入框内容为空与字符的长度，如果为空或长度不够Toast提示
			if (StringUtils2.isEmpty(cardNo) || StringUtils2.isEmpty(pwd))
			{
				showShortToast(getResources().getString(R.string.shitong_invalid_info_null));
			}
			else if (cardNo.length() != 23)
			{
				showShortToast(getResources().getString(R.string.shitong_invalid_info_length));
			}
			else if (pwd.length() != 6)
			{
				showShortToast(getResources().getString(R.string.shitong_invalid_pwd_length));
			}
			else
			{
				// 满足条件，提交用户输入
				bindCard(cardNo, pwd);
			}
		}
		// 清空卡号输入框，消除删除按钮
		else if (id == R.id.iv_cardNo_clear)
		{
			cardNoClearButton.setVisibility(View.GONE);
			cardNoEdit.setText("");
		}
		// 清空密码框，消除删除按钮
		else if (id == R.id.iv_pwd_clear)
		{
			pwdClearButton.setVisibility(View.GONE);
			pwdEdit.setText("");
		}
		// 同意绑定条款
		else if (id == R.id.cb_shitong_agreement)
		{
			// No separate agreement flag exists; the button's enabled state is read and flipped,
			// and the check icon follows it.
			if (addButton.isEnabled())
			{
				addButton.setEnabled(false);
				agreementCheckImage.setImageResource(R.drawable.hlc_icon_choice_nor);
			}
			else
			{
				addButton.setEnabled(true);
				agreementCheckImage.setImageResource(R.drawable.hlc_icon_choice_clicked);
			}
		}
		else// 绑卡须知编号10009
		{
			if (id == R.id.tv_shitong_agreement)
			{
				// Hides the soft keyboard before opening the agreement page, which receives
				// agreement type 10009.
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				Intent intent = new Intent(this, AgreementH5Activity.class);
				intent.putExtra("agreementType", 10009);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onStartReq()
	{
		showLoadingDialog();
	}
	
	@Override
	public void onFinishReq()
	{
		dismissLoadingDialog();
	}
	
	@Override
	public void onActionCompleted(RequestParams params, String action)
	{
		// 完成绑卡操作，修改脏标记
		SessionCache.dirty = true;
		DialogHelper dialog = new DialogHelper(mActivity);
		dialog.showOnlyButtonDialog("", "", "\u7ed1\u5361\u6210\u529f", "\u786e\u5b9a", new OkListener()
		{
			@Override
			public void onOkListener()
			{
				finish();
			}
		});
		
	}
	
	@Override
	public void onActionFailed(RequestParams params, String title)
	{
		// The failure text comes from the "message" entry of the response params; the screen stays
		// open so the user can try again.
		String msg = params.getString("message");
		DialogHelper.showMessage(mActivity, msg);
	}
	
	/**
	 * 绑通联卡
	 * 
	 * @param cardNo
	 *            通联卡卡号
	 * @param pwd
	 *            通联卡密码
	 */
	private void bindCard(String cardNo, String pwd)
	{
		RequestParams p = new RequestParams();
		
		// YHBH carries the account user id, KAHA the trimmed text of the card field, and BKLX the
		// bind type, or "13" when it is empty.
		p.put("YHBH", SessionCache.accountUserId);
		p.put("KAHA", DensityUtil3.getTrimmedText(cardNoEdit));
		p.put("BKLX", StringUtils2.isEmpty(bindType) ? "13" : bindType);
		String serialId = "";
		
		try
		{
			// Spaces are removed before encryption so PinBlockCrypto gets the bare number; its
			// result holds the serial id at index 0 and the encrypted password at index 1.
			cardNo = cardNo.replace(" ", "");
			String[] getPin = PinBlockCrypto.encrypt(pwd, cardNo);
			serialId = getPin[0];// 将序列号传到后台，后台解密必用
			pwd = getPin[1];
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If encryption throws, the stack trace is printed and no request is sent.
			return;
		}
		cardNo = cardNo.replace(" ", "");
		// For encrypted value "X" and number "123", KAMI becomes "_CKB2_X_123".
		p.put("KAMI", "_CKB2_" + pwd + "_" + cardNo);
		// The serial id travels as a separate argument; the "bindShiTongCard" tag and this
		// activity's callbacks receive the outcome.
		WalletApi.invokeWithKey1006_0005_04(mActivity, serialId, p, new ActionResponseHandler(this, "bindShiTongCard"));
	}
	
}
