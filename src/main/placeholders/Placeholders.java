import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Build step (run by the pom before aapt): writes the placeholders listed in placeholders.txt into the resource
 * folder given as the second argument: "drawable name size #rrggbb" is one solid square PNG, "raw name hz" a
 * 0.2 second tone as an 8 kHz, 8-bit WAV.
 */
public class Placeholders {
    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] row = line.trim().split("\\s+");
            File folder = new File(args[1], row[0]);
            folder.mkdirs();
            if (row[0].equals("drawable")) {
                int size = Integer.parseInt(row[2]);
                BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(row[3]).getRGB();
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ImageIO.write(image, "png", new File(folder, row[1] + ".png"));
            } else {
                Files.write(new File(folder, row[1] + ".wav").toPath(), tone(Integer.parseInt(row[2])));
            }
        }
    }

    private static byte[] tone(int hz) {
        int rate = 8000;
        byte[] samples = new byte[rate / 5];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (128 + 59 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(header.array());
        out.writeBytes(samples);
        return out.toByteArray();
    }
}
