package rd.kolam;

import android.content.Intent;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import rd.kolam.activity.EntranceActivity;
import rd.kolam.activity.ImageSliderFragment;
import rd.kolam.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server in stubs/, run as the README runs it on the port that the app's settings name, and the
 * app driven from its launcher.
 */
final class TestApp {

    private static final BlockingQueue<String> serverLines = new LinkedBlockingQueue<>();
    private static Process server;
    /** Three PNGs, a.png to c.png, 20 to 22 pixels wide. */
    static File images;

    static void startServer() throws Exception {
        serverLines.clear();
        if (server != null) {
            return;
        }
        if (images == null) {
            images = Files.createTempDirectory("images").toFile();
            for (int i = 0; i < 3; i++) {
                ImageIO.write(new BufferedImage(20 + i, 20, BufferedImage.TYPE_INT_RGB), "png", new File(images, (char) ('a' + i) + ".png"));
            }
        }
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.images_url)).getPort();
        final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/GalleryServer.java", String.valueOf(port), images.getPath()).redirectErrorStream(true).start();
        server = process;
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        new Thread(() -> {
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = output.readLine()) != null; ) {
                    serverLines.add(line);
                }
            } catch (Exception ignored) {
            }
        }).start();
        String first = serverLines.poll(60, TimeUnit.SECONDS);
        assertTrue(String.valueOf(first), first != null && first.startsWith("listening"));
    }

    static void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
        server = null;
    }

    /** The next line that the server prints within the time given, or null. */
    static String serverLine(long millis) throws InterruptedException {
        return serverLines.poll(millis, TimeUnit.MILLISECONDS);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Picasso delivers from its own looper after 200 ms of the host's clock.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Starts the launcher and the gallery that it opens. */
    static ActivityController<MainActivity> startApp() {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Taps a cell of the gallery once the server's three images are listed. */
    static ImageSliderFragment openSlider(final MainActivity main, int position) throws InterruptedException {
        final GridView grid = main.findViewById(R.id.gallery_grid);
        idleUntil(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idleUntil(() -> main.getFragmentManager().findFragmentByTag("slider") != null);
        return (ImageSliderFragment) main.getFragmentManager().findFragmentByTag("slider");
    }
}
