package com.fentaro.stickermakerIdeas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Base of the app's tests: a fresh process state for each test (the app's static fields, as a new
 * process would have them), the host's part that a device does (a native library folder), and a
 * server on localhost:8765 that serves the files that a test puts into {@link #served}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;

    @Before
    public void freshProcess() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        SoLoader.deinitForTest();
        Fresco.shutDown();
        Glide.tearDown();
        restartProcess();
        HelperUtils.setStickerDataList(new ArrayList<>());
        RemoveAds.sharedpreferences = null;
        RemoveAds.editor = null;
        StickerPackListActivity.reference = null;
        StickerPackListActivity.trayUriMain = null;
        StickerPackDetailsActivity.referenceImp = null;
        CropActivity.referenceCropActivity = null;
        CropView.points = new ArrayList<>();
        CropView.crossedBitmap = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Forgets the loaded sticker book, as a restart of the app's process does. */
    protected static void restartProcess() throws Exception {
        StickerBook.getAllStickerPacks().clear();
        Field loaded = StickerBook.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    /** Serves {@link #served} on localhost:8765; any other path answers 404. */
    protected void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** A PNG of one solid colour. */
    protected static byte[] png(int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    protected static File pngFile(String name, int rgb) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), png(200, 150, rgb));
        return file;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
