/*
 * Loads an image over real HTTP into a WscnImageView and checks that it arrives, is fetched once
 * and is then cached. Before each test a JDK HttpServer on loopback serves one 30 by 20 PNG for
 * any path under /img/ and counts the hits; after the test it is stopped. The test attaches the
 * view to a started activity and then keeps idling the main looper until the listener reports
 * success or failure, or ten seconds pass. NATIVE graphics mode lets the PNG decode to its real
 * size.
 */
package com.qualeno.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Looper;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WscnImageViewTest {
    private HttpServer server;
    /**
     * Counts every request the server answers, so the test can prove a single fetch.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back when the URL is built; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length equals the PNG size, so the client reads exactly those bytes.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void loadsUrlIntoViewAndCachesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/a.png";
        WscnImageView view = new WscnImageView(activity);
        // The listener writes these holders, and the polling loop below reads them.
        AtomicReference<ImageInfo> shown = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();

        ImageLoader.loadImage(url, view, 0, 0, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                shown.set(imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                failed.set(throwable);
            }
        });
        // The drawee fetches once it is attached to a window.
        activity.setContentView(view);
        // The deadline keeps the test from hanging if no callback arrives. Each round idles the
        // main looper to run posted callbacks, then sleeps 20 ms so work on other threads can move
        // on.
        long end = System.currentTimeMillis() + 10000;
        while (shown.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Checking the failure first shows the throwable in the message when loading failed.
        assertEquals(null, failed.get());
        assertNotNull("image not set", shown.get());
        assertEquals(30, shown.get().getWidth());
        assertEquals(20, shown.get().getHeight());
        // Exactly one request means the image was fetched once; isCached then reports the URL as
        // held by the loader.
        assertEquals(1, requests.get());
        assertTrue(ImageLoader.isCached(url));
    }
}
