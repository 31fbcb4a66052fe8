/*
 * Reads one line from a pushback byte stream, treating each byte as one char, and stops at "\n",
 * "\r\n", a lone "\r" or end of stream; the terminator is consumed and left out of the result.
 */
package com.evvinia.sdkwallet.crypto;

import java.io.IOException;
import java.io.PushbackInputStream;

public class LineReader {
    public static String readLine(PushbackInputStream in) throws IOException {
        char[] lineBuffer = new char[128];
        char[] buf = lineBuffer;

        int room = buf.length;
        int offset = 0;
        int c;

        loop:
        while (true) {
            switch (c = in.read()) {
                case -1:
                case '\n':
                    break loop;

                case '\r':
                    // a "\r\n" pair ends the line; any other following char is pushed back
                    int c2 = in.read();
                    if ((c2 != '\n') && (c2 != -1)) {
                        in.unread(c2);
                    }
                    break loop;

                default:
                    // room counts free slots, so going negative means the buffer is full; it is
                    // replaced by a copy 128 chars longer, e.g. at offset 128 the new buffer holds
                    // 256 and room becomes 127, one slot being taken by the char stored next.
                    if (--room < 0) {
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(lineBuffer, 0, buf, 0, offset);
                        lineBuffer = buf;
                    }
                    buf[offset++] = (char) c;
                    break;
            }
        }
        // Null only when the stream ends before any char; an empty line ending in a newline gives
        // "".
        if ((c == -1) && (offset == 0)) {
            return null;
        }
        return String.valueOf(buf, 0, offset);
    }
}
