/*
 * A six-cell PIN entry view whose cells are EditTexts filled one character at a time from an
 * in-app number keyboard. Clicking a cell opens the keyboard on the selected cell. Each key press
 * writes into the cell the keyboard targets and then moves selection forward, or on back clears
 * cells and moves backward. Typing into the sixth cell or pressing confirm checks that all six are
 * filled and tells the PasswordListener onComplete or onIncomplete. Every keyboard call passes the
 * activity set through setActivity, which is null until that is called.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.NumberKeyboard;
import com.evvinia.sdkwallet.util.FontUtil;
import com.evvinia.sdkwallet.util.PopupHelper;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GridPasswordView extends LinearLayout implements View.OnClickListener, NumberKeyboard.NumberKeyboardListener
{
    /**
     * PasswordMaskTransformation draws each character of a cell's content as this single glyph.
     */
    private final String maskChar = "●";
    private LinearLayout container = null;
    private PasswordListener listener = null;
    private EditText box1 = null, box2 = null, box3 = null, box4 = null, box5 = null, box6 = null;
    private Activity activity = null;
    private PasswordMaskTransformation maskTransformation = null;
    /**
     * Cells in display order; positions 0 to 5 here are what currentIndex and the focus helpers
     * index into.
     */
    private List<EditText> boxes = new ArrayList<EditText>();
    /**
     * The cell the keyboard currently targets, which also carries the focused background; it is
     * null until the first selection.
     */
    private EditText selectedBox = null;
    // index of the box last handled by the focus helpers, kept between calls
    int currentIndex = -1;

    public GridPasswordView(Context context)
    {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        setOrientation(HORIZONTAL);

        maskTransformation = new PasswordMaskTransformation(maskChar);

        // Inflating with this view as root attaches the six-cell layout directly and returns this
        // view, hence the cast to LinearLayout.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.password, this);
        FontUtil.applyFont(activity, container, "font/scyahei.ttf");

        box1 = (EditText) container.findViewById(R.id.password_001);
        box2 = (EditText) container.findViewById(R.id.password_002);
        box3 = (EditText) container.findViewById(R.id.password_003);
        box4 = (EditText) container.findViewById(R.id.password_004);
        box5 = (EditText) container.findViewById(R.id.password_005);
        box6 = (EditText) container.findViewById(R.id.password_006);

        // One transformation instance serves all six cells, since it holds only the mask string.
        box1.setTransformationMethod(maskTransformation);
        box2.setTransformationMethod(maskTransformation);
        box3.setTransformationMethod(maskTransformation);
        box4.setTransformationMethod(maskTransformation);
        box5.setTransformationMethod(maskTransformation);
        box6.setTransformationMethod(maskTransformation);

        box1.setOnClickListener(this);
        box2.setOnClickListener(this);
        box3.setOnClickListener(this);
        box4.setOnClickListener(this);
        box5.setOnClickListener(this);
        box6.setOnClickListener(this);

        boxes.add(box1);
        boxes.add(box2);
        boxes.add(box3);
        boxes.add(box4);
        boxes.add(box5);
        boxes.add(box6);
    }

    @Override
    public void onKeyInput(String text, EditText editText)
    {
        // The decimal key has no effect on a PIN cell.
        if (".".equals(text))
        {
            return;
        }

        int id = editText.getId();

        // "back" is the keyboard's delete key: it clears backwards instead of writing text.
        if ("back".equals(text))
        {
            moveFocusBack(id);
            return;
        }

        // setText replaces the cell's content rather than appending to it.
        editText.setText(text);

        moveFocusForward(id);

        // Completion is checked only when the sixth cell was typed into; an empty earlier cell
        // still leads to onIncomplete, with focus moved to the first gap.
        if (id == R.id.password_006)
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
     * Returns the six cells joined in order; for example, cells 1,2,3,4,5,6 give "123456". At the
     * first empty cell it reopens the keyboard there, marks that cell selected and throws, so
     * callers get the exception message as a validation prompt.
     */
    public String getPassword() throws Exception
    {
        String text1 = box1.getText().toString();
        String text2 = box2.getText().toString();
        String text3 = box3.getText().toString();
        String text4 = box4.getText().toString();
        String text5 = box5.getText().toString();
        String text6 = box6.getText().toString();
        if (StringUtils2.isEmpty(text1))
        {
            RechargeDialogs.showNumberKeyboard(activity, box1, this);
            this.setSelected(boxes.get(0));
            throw new Exception("请输入密码");
        }
        else if (StringUtils2.isEmpty(text2))
        {
            RechargeDialogs.showNumberKeyboard(activity, box2, this);
            this.setSelected(boxes.get(1));
            throw new Exception("请输入密码");
        }
        else if (StringUtils2.isEmpty(text3))
        {
            RechargeDialogs.showNumberKeyboard(activity, box3, this);
            this.setSelected(boxes.get(2));
            throw new Exception("请输入密码");
        }
        else if (StringUtils2.isEmpty(text4))
        {
            RechargeDialogs.showNumberKeyboard(activity, box4, this);
            this.setSelected(boxes.get(3));
            throw new Exception("请输入密码");
        }
        else if (StringUtils2.isEmpty(text5))
        {
            RechargeDialogs.showNumberKeyboard(activity, box5, this);
            this.setSelected(boxes.get(4));
            throw new Exception("请输入密码");
        }
        else if (StringUtils2.isEmpty(text6))
        {
            RechargeDialogs.showNumberKeyboard(activity, box6, this);
            this.setSelected(boxes.get(5));
            throw new Exception("请输入密码");
        }
        return text1 + text2 + text3 + text4 + text5 + text6;
    }

    public void clearAll()
    {
        box1.setText("");
        box2.setText("");
        box3.setText("");
        box4.setText("");
        box5.setText("");
        box6.setText("");
    }

    /**
     * Clears focus from each cell instead; the view-level implementation is not called.
     */
    @Override
    public void clearFocus()
    {
        box1.clearFocus();
        box2.clearFocus();
        box3.clearFocus();
        box4.clearFocus();
        box5.clearFocus();
        box6.clearFocus();
    }

    /**
     * Scans the cells in order and stops at the first empty one, focusing it and reporting
     * onIncomplete. Only when all six hold text is the keyboard popup dismissed and onComplete
     * reported. With no listener, the focus move or dismissal still happens.
     */
    private void checkAndNotify()
    {
        String text1 = box1.getText().toString();
        String text2 = box2.getText().toString();
        String text3 = box3.getText().toString();
        String text4 = box4.getText().toString();
        String text5 = box5.getText().toString();
        String text6 = box6.getText().toString();

        if (StringUtils2.isEmpty(text1))
        {
            this.focusBox(R.id.password_001);
            if (listener == null)
                return;
            listener.onIncomplete();
        }
        else if (StringUtils2.isEmpty(text2))
        {
            this.focusBox(R.id.password_002);
            if (listener == null)
                return;
            listener.onIncomplete();
        }
        else if (StringUtils2.isEmpty(text3))
        {
            this.focusBox(R.id.password_003);
            if (listener == null)
                return;
            listener.onIncomplete();
        }
        else if (StringUtils2.isEmpty(text4))
        {
            this.focusBox(R.id.password_004);
            if (listener == null)
                return;
            listener.onIncomplete();
        }
        else if (StringUtils2.isEmpty(text5))
        {
            this.focusBox(R.id.password_005);
            if (listener == null)
                return;
            listener.onIncomplete();
        }
        else if (StringUtils2.isEmpty(text6))
        {
            this.focusBox(R.id.password_006);
            if (listener == null)
                return;
            listener.onIncomplete();
        }
        else
        {
            PopupHelper.dismissPopup();
            if (listener == null)
                return;
            listener.onComplete();
        }
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setListener(PasswordListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is not used: the keyboard opens on the selected cell, which is the
        // first cell until another has been selected.
        if (selectedBox == null)
        {
            selectedBox = boxes.get(0);
        }
        RechargeDialogs.showNumberKeyboard(activity, selectedBox, this);
        setSelected(selectedBox);
    }

    private void setSelected(EditText box)
    {
        selectedBox = box;
        // Every cell is reset to the normal background before the chosen one gets the focused
        // background, so at most one cell looks focused.
        for (int index = 0; index < boxes.size(); index++)
        {
            boxes.get(index).setBackgroundResource(R.drawable.password_edittext_normal);
        }
        box.setBackgroundResource(R.drawable.password_edittext_focused);
    }

    /**
     * Maps a cell id to its index and opens the keyboard there. An id that matches none of the six
     * leaves currentIndex at its previous value.
     */
    private void focusBox(int boxId)
    {
        if (boxId == R.id.password_006)
        {
            currentIndex = 5;
        }
        else if (boxId == R.id.password_005)
        {
            currentIndex = 4;
        }
        else if (boxId == R.id.password_004)
        {
            currentIndex = 3;
        }
        else if (boxId == R.id.password_003)
        {
            currentIndex = 2;
        }
        else if (boxId == R.id.password_002)
        {
            currentIndex = 1;
        }
        else if (boxId == R.id.password_001)
        {
            currentIndex = 0;
        }
        EditText nextBox = boxes.get(currentIndex);
        RechargeDialogs.showNumberKeyboard(activity, nextBox, this);
        setSelected(nextBox);
    }

    /**
     * Automatically focus on next cell
     *
     * @param viewId id of the view that just got text input.
     */
    private void moveFocusForward(int viewId)
    {
        // The next cell is currentIndex + 1, so cell 1 (index 0) advances to index 1. Cells 5 and
        // 6 both map to 4, so typing in the sixth cell keeps index 5 selected instead of stepping
        // past the end of the list.
        if (viewId == R.id.password_006)
        {
            currentIndex = 4;
        }
        else if (viewId == R.id.password_005)
        {
            currentIndex = 4;
        }
        else if (viewId == R.id.password_004)
        {
            currentIndex = 3;
        }
        else if (viewId == R.id.password_003)
        {
            currentIndex = 2;
        }
        else if (viewId == R.id.password_002)
        {
            currentIndex = 1;
        }
        else if (viewId == R.id.password_001)
        {
            currentIndex = 0;
        }

        EditText nextBox = boxes.get(currentIndex + 1);
        RechargeDialogs.showNumberKeyboard(activity, nextBox, this);
        setSelected(nextBox);
    }

    /**
     * Move focus back to previous cell.
     *
     * @param viewId id of the view where back was pressed.
     */
    private void moveFocusBack(int viewId)
    {
        if (viewId == R.id.password_006)
        {
            currentIndex = 5;
        }
        else if (viewId == R.id.password_005)
        {
            currentIndex = 4;
        }
        else if (viewId == R.id.password_004)
        {
            currentIndex = 3;
        }
        else if (viewId == R.id.password_003)
        {
            currentIndex = 2;
        }
        else if (viewId == R.id.password_002)
        {
            currentIndex = 1;
        }
        else if (viewId == R.id.password_001)
        {
            currentIndex = 0;
        }

        // Walks left from the cell where back was pressed and clears the first non-empty cell it
        // meets. That cell stays selected if it is the first or second cell, or if the cell before
        // it holds text. For example, with four digits and back pressed on cell 5, cell 5 is empty
        // and is passed over, then cell 4 is cleared and selected. If the cell before the cleared
        // one is empty, the walk goes on and can clear one more digit further left; reaching index
        // 0 selects the first cell.
        for (int i = currentIndex; i >= 0; i--)
        {
            EditText eb = boxes.get(i);
            String content = eb.getText().toString();
            if (!StringUtils2.isEmpty(content))
            {
                eb.setText("");
                if (i - 1 > 0)
                {
                    EditText pe = boxes.get(i - 1);
                    String preContent = pe.getText().toString();
                    if (!StringUtils2.isEmpty(preContent))
                    {
                        RechargeDialogs.showNumberKeyboard(activity, eb, this);
                        setSelected(eb);
                        break;
                    }
                }
                else
                {
                    EditText firstBox = boxes.get(i);
                    RechargeDialogs.showNumberKeyboard(activity, firstBox, this);
                    setSelected(firstBox);
                    break;
                }
            }

            // For an empty cell, or a cleared cell with an empty predecessor, the keyboard is
            // pointed at the previous cell without moving the highlight.
            if (i != 0)
            {
                EditText preEt = boxes.get(i - 1);
                RechargeDialogs.showNumberKeyboard(activity, preEt, this);
            }
            else
            {
                EditText nextBox = boxes.get(0);
                RechargeDialogs.showNumberKeyboard(activity, nextBox, this);
                setSelected(nextBox);

                break;
            }
        }
    }

    /**
     * Opens the keyboard on the first cell and highlights it; DelayedFocus calls this after its
     * delay.
     */
    public void focusFirst()
    {
        RechargeDialogs.showNumberKeyboard(activity, boxes.get(0), this);
        setSelected(boxes.get(0));
    }

    /**
     * onComplete means all six cells hold text; onIncomplete means a check found an empty cell and
     * moved focus to it.
     */
    public interface PasswordListener
    {

        void onComplete();

        void onIncomplete();
    }
}
