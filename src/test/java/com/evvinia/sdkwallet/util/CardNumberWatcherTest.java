/*
 * Types a sixteen-digit card number into an EditText one digit at a time with CardNumberWatcher
 * attached, and checks that a space follows every fourth digit, so 6222020200112233 shows as 6222
 * 0202 0011 2233.
 */
package com.evvinia.sdkwallet.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.fenvirex.android.uncommon.MainLooper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(MainLooper.Runner.class)
public class CardNumberWatcherTest {

    @Test
    public void groupsCardDigitsByFourAsTheyAreTyped() {
        EditText card = new EditText(RuntimeEnvironment.getApplication());
        card.addTextChangedListener(new CardNumberWatcher(card));
        // Appending one character at a time fires the watcher on each change, as typing would.
        for (char digit : "6222020200112233".toCharArray()) {
            card.append(String.valueOf(digit));
        }
        assertEquals("6222 0202 0011 2233", card.getText().toString());
    }
}
