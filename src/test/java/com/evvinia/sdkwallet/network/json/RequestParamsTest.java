/*
 * Pins down how RequestParams and JsonArray read and write JSON. Missing keys and JSON nulls give
 * null for text and objects but a default for numbers and flags. Numbers and flags are read from
 * strings or numbers alike, and nested values come back wrapped. Built objects serialize and parse
 * back, and bad text throws the unchecked JsonParseException. Most tests parse REPLY, which mixes
 * strings and numbers, a JSON null, a nested object and an array holding an object and a string.
 */
package com.evvinia.sdkwallet.network.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** The rules of the wallet's JSON object and array that the screens read replies with. */
public class RequestParamsTest {

    private static final String REPLY = "{\"JYJG\":\"0000\",\"YE\":\"12345\",\"SYL\":\"0.035\",\"KTZT\":1,\"SFMM\":\"1\","
            + "\"ZHXX\":{\"CASH\":{\"YE\":500},\"BANKCARD\":[{\"ZH\":\"6222\",\"KLX\":\"01\"},\"x\"]},\"MSG\":null}";

    @Test
    public void absentKeysGiveNullForTextAndObjectsAndTheDefaultForNumbers() {
        RequestParams p = new RequestParams(REPLY);
        assertNull(p.getString("NONE"));
        // A JSON null reads the same as an absent key.
        assertNull(p.getString("MSG"));
        assertEquals("", p.optString("NONE"));
        assertEquals("-", p.optString("NONE", "-"));
        assertEquals(0L, p.getLong("NONE"));
        assertEquals(-1L, p.optLong("NONE", -1L));
        assertEquals(4, p.optInt("NONE", 4));
        assertFalse(p.getBoolean("NONE"));
        assertNull(p.getObject("NONE"));
        assertNull(p.optArray("NONE"));
        assertFalse(p.containsKey("NONE"));
        // get(key, default) answers in the default's type: here an absent key returns the Long
        // default, and the next test shows a String default reading the same number as text.
        assertEquals(Long.valueOf(7L), p.get("NONE", 7L));
    }

    @Test
    public void numbersAndFlagsAreReadFromTextOrNumbers() {
        RequestParams p = new RequestParams(REPLY);
        assertEquals(12345L, p.getLong("YE"));
        assertEquals(0.035, p.optDouble("SYL", 0d), 1e-9);
        // SYL holds 0.035, which getLong truncates to 0 instead of rounding.
        assertEquals("a fraction is cut", 0L, p.getLong("SYL"));
        assertEquals("1", p.getString("KTZT"));
        assertTrue(p.getBoolean("SFMM"));
        // With a Long default the numeric text 12345 comes back as a Long, while a String default
        // returns the same value as text.
        assertEquals(Long.valueOf(12345L), p.get("YE", 0L));
        assertEquals("12345", p.get("YE", ""));
        assertEquals("an object is no number", -2L, p.optLong("ZHXX", -2L));
    }

    @Test
    public void nestedObjectsAndArraysAreWrapped() {
        RequestParams p = new RequestParams(REPLY);
        RequestParams zhxx = p.getParams("ZHXX");
        assertEquals(500L, zhxx.getObject("CASH").getLong("YE"));
        JsonArray cards = zhxx.getArray("BANKCARD");
        assertEquals(2, cards.size());
        assertEquals("6222", cards.get(0).getString("ZH"));
        assertNull("a text element is not an object", cards.getObject(1));
        assertEquals("x", cards.getString(1));
        assertNull("past the end", cards.getItem(5));
    }

    @Test
    public void builtParamsSerializeToNestedJson() {
        RequestParams body = new RequestParams();
        body.put("YHBH", "U1");
        body.putLong("DDJE", 100L);
        body.putArray("LB", new JsonArray().add(new RequestParams().put("A", 1)).add("b"));
        body.put("LIST", Arrays.asList("x", "y"));
        body.put("GONE", "v");
        // Putting null removes the key, so GONE is absent after the round trip and the body keeps
        // four keys: YHBH, DDJE, LB and LIST.
        body.put("GONE", null);
        RequestParams envelope = new RequestParams().put("BODY", body);

        // The envelope is serialized and parsed again, so every value below has come through JSON
        // text and not through the built objects.
        RequestParams back = new RequestParams(envelope.toString()).getJsonObject("BODY");
        assertEquals("U1", back.getString("YHBH"));
        assertEquals(100L, back.getLong("DDJE"));
        assertEquals(1L, back.getJsonArray("LB").getJsonObject(0).getLong("A"));
        assertEquals("b", back.getJsonArray("LB").getString(1));
        assertEquals("y", back.getArray("LIST").getString(1));
        assertFalse(back.hasKey("GONE"));
        assertEquals(4, back.length());
    }

    @Test
    public void queryStringEncodesValues() {
        RequestParams p = new RequestParams().put("a", "1 2").put("b", "&=");
        // Values are form-encoded in the order they were put: the space becomes +, and & and =
        // become %26 and %3D.
        assertEquals("a=1+2&b=%26%3D", p.toQueryString());
    }

    @Test
    public void malformedTextThrowsTheUncheckedParseException() {
        // HTML, a top-level array and null all fail the object parser, and the array parser
        // likewise refuses an object.
        for (String text : new String[]{"<!DOCTYPE html>", "[1]", null}) {
            try {
                new RequestParams(text);
                fail("parsed " + text);
            } catch (JsonParseException expected) {
                // the reply handler turns this into c1002
            }
        }
        try {
            new JsonArray("{}");
            fail();
        } catch (JsonParseException expected) {
        }
    }
}
