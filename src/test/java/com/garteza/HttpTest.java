/*
 * Tests Get against the loopback download server that AppCase starts. Sync must hand the parsed
 * JSON to the main thread, or hand null and show a failure toast. Download must report progress
 * values, where 101 marks done and -1 marks failure, and leave no file behind on failure. Results
 * arrive through the main looper, so each wait goes through await, which keeps running that
 * looper.
 */
package com.garteza;

import android.os.Looper;

import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.http.Get;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HttpTest extends AppCase {
    /**
     * Gives each test a new empty directory, so the repeat download starts with no file already
     * there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void syncHandsTheParsedJsonToTheMainThread() throws Exception {
        List<SmartMap> got = new ArrayList<>();
        Get.Sync(server + "psp/rom.json", map -> {
            // Checks that the callback runs on the main looper's thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.add(map);
        });
        await(() -> !got.isEmpty());
        // The parsed rom.json is expected to hold a nested object under the text key "2".
        assertEquals("紫色测试 ROM", got.get(0).map("2").str("name"));
    }

    @Test
    public void syncGivesNullAndSaysRequestFailedOnNon2xxOrFailure() throws Exception {
        // A server that promises 100 bytes of body and closes after 5.
        ServerSocket cut = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        // Answers a single connection. It reads request lines up to the blank line that ends the
        // headers, writes a 200 header promising 100 bytes and five bytes of body, and then
        // try-with-resources closes the socket.
        new Thread(() -> {
            try (Socket socket = cut.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"a\":".getBytes());
            } catch (IOException ignored) {
            }
        }).start();
        // Three ways to fail: a path the server lacks, a refused connection on port 1, and a body
        // cut short.
        for (String url : new String[]{server + "psp/none.json", "http://127.0.0.1:1/rom.json", "http://127.0.0.1:" + cut.getLocalPort() + "/"}) {
            // Clears earlier toasts so the check below sees only the toast from this pass.
            ShadowToast.reset();
            List<SmartMap> got = new ArrayList<>();
            Get.Sync(url, got::add);
            await(() -> !got.isEmpty());
            // Failure gives the callback null, not an empty map.
            assertNull(got.get(0));
            assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadReportsProgressThenReadyOrFailed() throws Exception {
        String dir = folder.getRoot().getPath();
        List<Integer> progress = new ArrayList<>();
        Get.Download("1.png", server + "psp/1.png", dir, progress::add);
        // Progress ends with 100 and then 101, where 101 means the file is complete.
        await(() -> progress.contains(101));
        assertEquals(100, (int) progress.get(progress.size() - 2));
        assertEquals(101, (int) progress.get(progress.size() - 1));
        assertTrue(progress.stream().allMatch(p -> p >= 0 && p <= 101));
        // Compared byte for byte with stubs/download/psp/1.png, which the test expects the server
        // to have sent.
        assertArrayEquals(Files.readAllBytes(new File("stubs/download/psp/1.png").toPath()), Files.readAllBytes(new File(dir, "1.png").toPath()));

        List<Integer> again = new ArrayList<>();
        // There is no await here, so when the file already exists the single 101 must come before
        // Download returns.
        Get.Download("1.png", server + "psp/1.png", dir, again::add);
        assertEquals(Collections.singletonList(101), again);

        List<Integer> failed = new ArrayList<>();
        Get.Download("2.png", "http://127.0.0.1:1/2.png", dir, failed::add);
        await(() -> !failed.isEmpty());
        assertEquals(Arrays.asList(-1), failed);
        // A failed download must leave no file, whether the connection was refused or the path is
        // missing (502).
        assertFalse(new File(dir, "2.png").exists());

        List<Integer> missing = new ArrayList<>();
        Get.Download("none.png", server + "psp/none.png", dir, missing::add);
        await(() -> !missing.isEmpty());
        assertEquals(Arrays.asList(-1), missing);
        assertFalse(new File(dir, "none.png").exists());
    }
}
