package com.fenvirex.android.uncommon.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ShopAccount;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private static Integer unread() {
        Integer[] count = {null};
        HttpClient.checkUnreadMsg(new SimpleCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Integer n) {
                count[0] = n;
            }
        });
        MainLooper.until(() -> count[0] != null);
        return count[0];
    }

    @Test
    public void listsTheMessagesAndMarksThemRead() {
        ShopAccount.register("secret1").login();
        assertEquals(Integer.valueOf(1), unread());
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        MainLooper.until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("欢迎加入咖库", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // all are marked read three seconds after the list shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainLooper.until(() -> unread() == 0);
    }
}
