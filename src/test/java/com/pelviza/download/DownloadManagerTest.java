/*
 * Runs a download against the stub API server to check resuming. A temp file left by a stopped run
 * should be extended, not rewritten, and then moved into the download folder. A DownloadStore that
 * only records the state of each saved task replaces persistence. The test pumps the Robolectric
 * main looper until the task reports FINISHED, or fails after ten seconds.
 */
package com.pelviza.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelviza.network.core.Md5Utils;
import com.qualeno.alien.StartedApp;
import com.qualeno.stubserver.ApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Rule
    public final StartedApp start = new StartedApp();

    @Test
    public void stoppedDownloadResumesFromItsTempFileAndIsMovedToTheDownloadFolder() throws Exception {
        ApiServer server = start.server;
        // Sixteen bytes are served, so after the eight-byte temp file only the second half is left
        // to fetch.
        server.store().table("files").put("talk.mp3", "0123456789abcdef");
        List<Integer> savedStates = new ArrayList<>();
        DownloadStore store = new DownloadStore() {
            @Override
            public void saveTask(DownloadTask task) {
                savedStates.add(task.getState());
            }

            @Override
            public void saveTasks(HashMap<String, DownloadTask> tasks) {
            }

            @Override
            public HashMap<String, DownloadTask> loadTasks(DownloadSession session) {
                return new HashMap<>();
            }
        };
        DownloadConfig config = new DownloadConfig.Builder().setDownloadDir(dir.getRoot().getPath()).setStore(store).build();
        DownloadManager.init(config);
        String url = server.baseUrl() + "/files/talk.mp3";
        // an earlier run stopped after eight bytes
        File temp = new File(config.getCacheDir(), Md5Utils.md5(url) + ".mp3.temp");
        temp.getParentFile().mkdirs();
        // The x bytes differ from the server's first eight bytes, so the final content proves the
        // temp bytes were kept and only the rest was downloaded.
        Files.write(temp.toPath(), "xxxxxxxx".getBytes(StandardCharsets.UTF_8));

        DownloadTask task = DownloadManager.download(url);
        long end = System.currentTimeMillis() + 10_000;
        while (task.getState() != DownloadTask.FINISHED) {
            if (System.currentTimeMillis() > end) {
                fail("download did not finish: state " + task.getState());
            }
            // Under Robolectric, messages posted to the main looper run only when it is idled, so
            // without this any callback posted there would never run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // Eight x bytes from the temp file, followed by bytes 8 to 15 of the served content.
        assertEquals("xxxxxxxx89abcdef", new String(Files.readAllBytes(new File(task.getFilePath()).toPath()), StandardCharsets.UTF_8));
        assertFalse(temp.exists());
        assertEquals(100, task.getProgress());
        // Each state change is expected to be saved exactly once, in this order.
        assertEquals(Arrays.asList(DownloadTask.WAITING, DownloadTask.DOWNLOADING, DownloadTask.FINISHED), savedStates);
    }
}
