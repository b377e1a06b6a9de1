/*
 * Runs the downloading dialog against a mock HTTP server or a raw socket. It checks that the list
 * is fetched in order, with per-file listener calls, progress text and ring, deletion of failed or
 * partial files, and the cancel and finish callbacks. Each test begins through start and polls
 * with runUntil, idling the main looper while the download proceeds. KEY is expected to hold the
 * current file's path while it downloads and be gone once the dialog closes.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.library.utils.FileUtils;

import com.blackview.blurams.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentdialogDownloadingTest {
    /**
     * Default-preferences key that the dialog is expected to set to the file being fetched and
     * remove when it ends.
     */
    private static final String KEY = "arg_key_dashcam_setting_video_down";

    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit makes a new instance per test, so each test gets its own activity, dialog and lists.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
    private final Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
    /**
     * Listener entries read name=KEY value at call time. The lists are synchronized because the
     * polling test thread reads them while appends can come from other threads.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsEachFileInTurnAndSkipsAFailedAnswer() throws Exception {
        // Answers are served in request order: 5000 zero bytes after a one-second header delay,
        // then a 404, then a short body.
        byte[] first = new byte[5000];
        server.enqueue(new MockResponse().setBody(new Buffer().write(first)).setHeadersDelay(1, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("second"));
        start(file("/v/one", "one"), file("/v/gone", "gone"), file("/v/two", "two"));
        RingProgressBar ring = dialog.getView().findViewById(R.id.progress_bar);
        TextView progress = dialog.getView().findViewById(R.id.tv_progress);
        runUntilFinished();

        // Only the two successes reach the listener, each while KEY still names its own file, and
        // the 404 leaves no file behind.
        assertEquals(Arrays.asList("one=" + path("one"), "two=" + path("two")), heard);
        assertArrayEquals(first, Files.readAllBytes(new File(path("one")).toPath()));
        assertEquals("second", new String(Files.readAllBytes(new File(path("two")).toPath())));
        assertFalse(new File(path("gone")).exists());
        // The counter includes the failed file, so it reads three of three.
        assertEquals("3/3", progress.getText().toString());

        // Lays the ring out at 100 px. At the default density of 1 the 8 px stroke is centred 4 px
        // in, so (4, 50) is the ring's left point. That point is reached after 270 degrees, so it
        // is white only once progress is at least 75.
        ring.layout(0, 0, 100, 100);
        assertEquals(Color.WHITE, pixel(ring, 4, 50));
    }

    @Test
    public void refusedConnectionToastsTheConnectionNote() throws Exception {
        int port;
        // Binding a socket and then closing it yields a port that refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        server.enqueue(new MockResponse().setBody("first"));
        start(file("/v/one", "one"), new DataFile("http://127.0.0.1:" + port + "/v/two", "two"));
        runUntilFinished();
        assertEquals(Collections.singletonList("one=" + path("one")), heard);
        assertTrue(new File(path("one")).exists());
        // The refusal shows the connection note, the same string the notice screen uses, and the
        // list still ends with finish while the first file is kept.
        assertEquals(activity.getString(R.string.dialog_activity_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppedConnectionDeletesThePartAndEndsTheList() throws Exception {
        // A raw socket serves the first file so the connection can be cut in the middle of its
        // body.
        try (ServerSocket camera = new ServerSocket(0)) {
            start(new DataFile("http://127.0.0.1:" + camera.getLocalPort() + "/v/one", "one"), file("/v/two", "two"));
            Socket socket = camera.accept();
            // The headers promise 5000 bytes, but only 4 are sent.
            socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\npart".getBytes());
            // Waits until KEY is set, meaning the download has begun.
            runUntil(() -> settings.contains(KEY));
            // Linger 0 makes close reset the connection rather than end it cleanly.
            socket.setSoLinger(true, 0);
            socket.close();
            runUntilFinished();
        }
        // The dropped file is deleted, no listener call happens, and the second file is never
        // requested from the mock server.
        assertTrue(heard.isEmpty());
        assertFalse(new File(path("one")).exists());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void fileOrEmerVideoWithoutDurationIsDeleted() throws Exception {
        // kept lasts 65 s, short 0.4 s, and empty has no duration at all; only kept should
        // survive.
        ShadowMediaMetadataRetriever.addMetadata(path("kept"), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(path("short"), MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("video"));
        }
        start(file("/FILE/kept", "kept"), file("/emer/short", "short"), file("/FILE/empty", "empty"));
        runUntilFinished();
        assertTrue(new File(path("kept")).exists());
        assertFalse(new File(path("short")).exists());
        assertFalse(new File(path("empty")).exists());
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
        // 200000 bytes at 1 KB per 20 ms take about 3.9 s, so the download is still running when
        // cancel is clicked.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[200_000]))
                .throttleBody(1024, 20, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("next"));
        start(file("/v/slow", "slow"), file("/v/next", "next"));
        runUntil(() -> settings.contains(KEY));
        assertEquals(path("slow"), settings.getString(KEY, null));

        // Clicking certain must give only onCancel, clear KEY, delete the partial file and remove
        // the dialog.
        dialog.getView().findViewById(R.id.certain).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("cancel"), events);
        assertFalse(settings.contains(KEY));
        assertFalse(new File(path("slow")).exists());
        assertFalse(dialog.isAdded());
        // After 300 ms there is still only one request, so cancel also stops the rest of the list.
        Thread.sleep(300);
        assertEquals(1, server.getRequestCount());
    }

    private DataFile file(String url, String name) {
        // URL on the mock server for the given path.
        return new DataFile(server.url(url).toString(), name);
    }

    private static String path(String name) {
        // Where the dialog is expected to save a file: the external files folder plus the .mp4
        // suffix that start passes.
        return FileUtils.createFile(name, ".mp4").getPath();
    }

    private void start(DataFile... files) {
        // Listener and callback are set before show, so no event can be missed.
        dialog.setDownloadSource(Arrays.asList(files), ".mp4");
        dialog.setDownloadListener((name, done) -> heard.add(name + "=" + settings.getString(KEY, null)));
        dialog.setCallback(new Fragmentdialog_Downloading.Callback() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "download");
        // Idling runs the show commit so the dialog's view exists.
        shadowOf(getMainLooper()).idle();
    }

    private void runUntilFinished() throws InterruptedException {
        // Any callback ends the wait; it must then be exactly finish, with KEY gone and the dialog
        // removed.
        runUntil(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("finish"), events);
        assertFalse(settings.contains(KEY));
        assertFalse(dialog.isAdded());
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 10 s limit; the looper is idled between 10 ms sleeps so main-thread posts from the
        // download get to run.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle flushes work posted just as the condition turned true.
        shadowOf(getMainLooper()).idle();
    }

    private static int pixel(RingProgressBar ring, int x, int y) {
        // Draws into a fresh 100 × 100 bitmap, so the ring must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
