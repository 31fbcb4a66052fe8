/*
 * One test walks the address book from an empty list. It adds an address through the form, which
 * first fails on a short phone number, picks the area on the wheel dialog and saves. Back in the
 * list, it turns the default flag off and deletes the row. Two helpers support it: idCard builds
 * an ID number the form accepts, and shownNames reads what the picker's wheels currently show.
 */
package com.fenvirex.android.uncommon.mine;

import static com.fenvirex.android.uncommon.mine.Screens.click;
import static com.fenvirex.android.uncommon.mine.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.address.AddAddressActivity;
import com.fenvirex.android.uncommon.ui.mine.address.AddressManageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(MainLooper.Runner.class)
public class AddressTest {

    /** A valid ID-card number: 17 digits and the check character of GB 11643. */
    private static String idCard(String first17) {
        // Each of the first 17 digits is weighted, and the weighted sum modulo 11 picks the check
        // character from the string below. For 11010119900307001 the sum is 154, 154 % 11 is 0,
        // and the result ends in 1.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /**
     * Walks the view tree depth-first and appends, in layout order, the value each visible wheel
     * is set to. Hidden wheels and views that are not wheels add nothing.
     */
    private static void shownNames(View view, List<String> shown) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            NumberPicker wheel = (NumberPicker) view;
            shown.add(wheel.getDisplayedValues()[wheel.getValue()]);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownNames(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void addSetDefaultAndDeleteAnAddress() {
        Shopper.register(null).login();
        AddressManageActivity list = Screens.start(AddressManageActivity.class, new Intent().putExtra("title", "地址管理"));
        RecyclerView rows = list.findViewById(R.id.recyclerView_address);

        click(list, R.id.btn_addUser);
        AddAddressActivity form = Screens.follow(list, AddAddressActivity.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "1380000");
        click(form, R.id.btn_save);
        // A 7-digit phone number is rejected on save, before the area is ever picked.
        Screens.toast("请输入正确手机号");

        type(form, R.id.et_phone, "13800001111");
        click(form, R.id.rl_toArea);
        // The area dialog may open after a delay, so the test waits until the latest dialog is
        // showing.
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // the wheels show the place names
        List<String> shown = new ArrayList<>();
        shownNames(picker.getWindow().getDecorView(), shown);
        // With no wheel turned, each of the three wheels shows its first entry.
        assertEquals(Arrays.asList("北京市", "北京市", "东城区"), shown);
        click(Screens.withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("北京市东城区", Screens.text(form, R.id.tv_area));
        type(form, R.id.et_address, "东华门大街1号");
        type(form, R.id.et_idCard, idCard("11010119900307001"));
        click(form, R.id.btn_save);
        // A save that passes every check closes the form.
        MainLooper.until(form::isFinishing);

        Screens.comeBack(list);
        // After the screen resumes, the list must reload and hold exactly the new address.
        MainLooper.until(() -> Screens.items(rows).size() == 1);
        // The row joins the three wheel values and the street with no separator.
        assertEquals("北京市北京市东城区东华门大街1号", Screens.rowText(rows, 1, 0, R.id.tv_address));
        CheckBox isDefault = Screens.row(rows, 1, 0).findViewById(R.id.checkBox);
        // the first address is the default one; a tap turns that off
        assertEquals("默认地址", isDefault.getText().toString());
        click(isDefault);
        MainLooper.until(() -> "设为默认".equals(Screens.rowText(rows, 1, 0, R.id.checkBox)));

        click(Screens.row(rows, 1, 0).findViewById(R.id.ll_delete));
        // Deleting the only row leaves the list empty.
        MainLooper.until(() -> Screens.items(rows).isEmpty());
    }
}
