import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Build step (run by the pom before aapt): writes the placeholder art listed in drawables.txt, one solid square
 * PNG per line ("name size #rrggbb"), into the drawable folder given as the second argument.
 */
public class Placeholders {
    public static void main(String[] args) throws Exception {
        File out = new File(args[1]);
        out.mkdirs();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] row = line.trim().split("\\s+");
            int size = Integer.parseInt(row[1]);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(row[2]).getRGB();
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ImageIO.write(image, "png", new File(out, row[0] + ".png"));
        }
    }
}
