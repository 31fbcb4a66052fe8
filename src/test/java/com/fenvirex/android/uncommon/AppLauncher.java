package com.fenvirex.android.uncommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.calvonix.stub.IdCardServer;
import com.evvinia.sdkwallet.stub.MqttBroker;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.stub.ShopServer;
import com.zaltevio.face.stub.FaceVerificationServer;

/**
 * The start: {@code mvn -q test-compile exec:exec}. Starts the stand-in servers, launches the manifest's
 * launcher activity under Robolectric, prints the texts of the first screen and writes target/launch.png.
 * Not run by surefire (its name has no "Test").
 */
@RunWith(MainLooper.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShopServer.start();
        WalletServer.start();
        MqttBroker.start();
        FaceVerificationServer.start();
        IdCardServer.start();
        // The package filter limits the query to this app's own launcher activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        // If several activities match, the first one the package manager lists is launched.
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the launcher " + name + " is not built yet");
        }
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // A condition that is already true makes until() idle the main looper once, running what
        // the screen posted during setup.
        MainLooper.until(() -> true);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        File png = screenshot(root, new File("target", "launch.png"));
        System.out.println("Launched " + launcher.getSimpleName() + "\nTexts shown:" + texts + "\nScreenshot: "
                + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view is skipped with its whole subtree, so only texts a user could see are
        // collected, in depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static File screenshot(View root, File out) throws Exception {
        // Idles first so that pending layout and drawing work has run before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // Math.max keeps each side at least 1, because Bitmap.createBitmap rejects a zero width or
        // height, which an unlaid root would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    public static void main(String[] args) {
        // Failures are printed to stderr and make the exit status 1.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getMessage());
        }
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric leaves a non-daemon main-looper thread
    }
}
