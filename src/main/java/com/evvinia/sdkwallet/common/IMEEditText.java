/*
 * A single-field code entry view fed by the in-app number keyboard. Clicking the field opens the
 * keyboard, and key presses insert at the cursor or delete the last character. Reaching six
 * characters or pressing confirm runs a non-empty check before the InputListener is told
 * onComplete. Validation failures come back as exceptions whose message is shown as a Toast. Every
 * keyboard call passes the activity given through setActivity.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.NumberKeyboard;
import com.evvinia.sdkwallet.util.FontUtil;
import com.evvinia.sdkwallet.util.PopupHelper;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;

public class IMEEditText extends LinearLayout implements View.OnClickListener, NumberKeyboard.NumberKeyboardListener 
{
    private LinearLayout container = null;
    private InputListener listener = null;
    private EditText inputBox = null;
    
    private Activity activity = null;

    public IMEEditText(Context context)
    {
        super(context);
        init(context);
    }

    public IMEEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public IMEEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        setOrientation(HORIZONTAL);

        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ime_edittext, this);
        FontUtil.applyFont(activity, container, "font/scyahei.ttf");

        inputBox = (EditText) container.findViewById(R.id.ime_edittext_001);
        inputBox.setOnClickListener(this);
    }

    @Override
    public void onKeyInput(String text, EditText editText)
    {
        if (".".equals(text))
        {
            return;
        }
        
        // The cursor position is read before any edit, so a typed digit goes where the cursor is
        // rather than always at the end.
        int pos = editText.getSelectionStart();
        Editable ediable = editText.getText();
        if ("back".equals(text))
        {
            // Back removes the last character wherever the cursor is, so "1234" becomes "123"; on
            // an empty field it does nothing.
            String content = ediable.toString();
            if (StringUtils2.isEmpty(content))
                return;
            ediable.delete(content.length() - 1, content.length());
            return;
        }
        
        ediable.insert(pos, text);
        
        // Only the insert that makes the length exactly six triggers the check; a seventh
        // character does not.
        if (ediable.toString().length() == 6)
        {
            checkAndNotify();
        }
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onConfirm()
    {
        checkAndNotify();
    }

    /**
     * Returns the field's text; when the field is empty it reopens the keyboard and throws a
     * prompt message instead of returning an empty string.
     */
    public String getValue() throws Exception
    {
        String password = inputBox.getText().toString();
        if (StringUtils2.isEmpty(password))
        {
            RechargeDialogs.showNumberKeyboard(activity, inputBox, this);
            throw new Exception("请输入验证码");
        }
        return password;
    }

    /**
     * An empty field shows the exception message as a short Toast, and checkNotEmpty has already
     * reopened the keyboard. Otherwise the keyboard popup is dismissed before the listener is
     * told.
     */
    private void checkAndNotify()
    {
        try
        {
            checkNotEmpty(true);
        }
        catch(Exception cause)
        {
            Toast.makeText(activity, cause.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        
        PopupHelper.dismissPopup();
        if (listener == null)
            return;
        listener.onComplete();
    }
    
    private void checkNotEmpty(boolean crash) throws Exception
    {
        String value = inputBox.getText().toString();
        // With crash false the check never throws, whatever the field holds.
        if (crash && StringUtils2.isEmpty(value))
        {
            RechargeDialogs.showNumberKeyboard(activity, inputBox, this);
            throw new Exception("请输入验证码");
        }
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setListener(InputListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        // init registers this listener only on inputBox, so the cast there sees an EditText.
        EditText editText = (EditText) view;
        RechargeDialogs.showNumberKeyboard(activity, editText, this);
    }
    
    public void focusInput()
    {
        RechargeDialogs.showNumberKeyboard(activity, inputBox, this);
    }
    
    public interface InputListener
    {
        void onComplete();
    }
}
