// Stand-in for the exocr ID-card OCR engine (vendor SDK, not served). It does not read printed characters:
// it takes the card's text from the JPEG comment segment (COM, 0xFFFE) of the picture, one "label=value" line
// per field, as the real engine would have read it off the card.
package exocr.exocrengine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class EXOCREngine {

    private EXOCREngine() {
    }

    /**
     * Recognizes one side of a Chinese ID card. Front: 姓名, 民族, 住址, 公民身份号码; back: 签发机关, 有效期限.
     *
     * @return the fields read, with stdCardImPath set to the picture; null when the picture holds no card
     */
    public static EXIDCardResult recognizeIDCard(String imagePath) throws IOException {
        byte[] jpeg;
        try (InputStream in = new FileInputStream(new File(imagePath))) {
            jpeg = in.readAllBytes();
        }
        String text = comment(jpeg);
        if (text == null) {
            return null;
        }
        EXIDCardResult result = new EXIDCardResult();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String label = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
            switch (label) {
                case "姓名": result.name = value; break;
                case "民族": result.nation = value; break;
                case "住址": result.address = value; break;
                case "公民身份号码": result.cardnum = value; break;
                case "签发机关": result.office = value; break;
                case "有效期限": result.validdate = value; break;
                default: break;
            }
        }
        if (result.cardnum == null && result.validdate == null) {
            return null;
        }
        result.stdCardImPath = imagePath;
        return result;
    }

    private static String comment(byte[] jpeg) {
        if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) {
            return null;
        }
        int i = 2;
        while (i + 4 <= jpeg.length && (jpeg[i] & 0xFF) == 0xFF) {
            int marker = jpeg[i + 1] & 0xFF;
            int length = ((jpeg[i + 2] & 0xFF) << 8) | (jpeg[i + 3] & 0xFF);
            if (marker == 0xFE) {
                return new String(jpeg, i + 4, Math.min(length - 2, jpeg.length - i - 4), StandardCharsets.UTF_8);
            }
            if (marker == 0xDA || marker == 0xD9) {
                break;
            }
            i += 2 + length;
        }
        return null;
    }
}
