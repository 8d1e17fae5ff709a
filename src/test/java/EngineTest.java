import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

// The whole journey with the engine's stand-in (stubs/TW_DLL.c), in a JVM of its own that runs
// the stand-in host as the start command does; the engine prints what it is given. Its temp folder
// is target/tmp/engine, fresh each build.
public class EngineTest
{
    /** The page: the host shows the applet; each line on standard input is the user's next step. */
    public static void main(String[] args) throws Exception
    {
        AppletHost host = new AppletHost(args);
        BufferedReader user = new BufferedReader(new InputStreamReader(System.in));
        TWCanvas canvas = TWApplet.m_canvas;
        // made before the window shows: MouseEvent's class set up here while the toolkit's thread
        // makes one for the window can deadlock the JVM
        AWTEvent[][] steps = {
            // a click gives the canvas the keyboard's focus
            { new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, 100, 200, 0, false),
              new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 100, 200, 1, false, MouseEvent.BUTTON1) },
            { new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a') },
            { new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'),
              new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 100, 200, 1, false, MouseEvent.BUTTON1) },
            { new WindowEvent(host, WindowEvent.WINDOW_CLOSING) } };
        host.setVisible(true);
        // as the window system hands them on: through the AWT event queue
        for (AWTEvent[] step : steps) {
            user.readLine();
            for (AWTEvent event : step)
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
        }
    }

    Process page;
    BufferedReader printed;
    final StringBuilder seen = new StringBuilder();

    void expect(String... lines) throws Exception
    {
        for (String line : lines) {
            String got;
            do {
                got = printed.readLine();
                if (got == null)
                    fail("not printed: " + line + "\nprinted:\n" + seen);
                seen.append(got).append('\n');
            } while (!got.equals(line));
        }
    }

    void step() throws Exception
    {
        page.getOutputStream().write('\n');
        page.getOutputStream().flush();
    }

    static int count(String text, String part)
    {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void runsTheJourney() throws Exception
    {
        Path temp = Paths.get("target/tmp/engine").toAbsolutePath();
        Path journey = temp.resolve("DemoJourney");
        Files.createDirectories(temp);
        String codeBase = new File("target/DemoJourney").toURI().toString();

        page = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--limit-modules", "java.se",
                "-Djava.io.tmpdir=" + temp, "-cp", System.getProperty("java.class.path"), "EngineTest",
                codeBase, "externalparams=level=2", "firefoxcookies=sid=abc").redirectErrorStream(true).start();
        printed = new BufferedReader(new InputStreamReader(page.getInputStream()));
        // a page that hangs is ended after a minute, so that expect() fails with what it printed
        Thread deadline = new Thread(() -> {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
            }
            page.destroyForcibly();
        });
        deadline.setDaemon(true);
        deadline.start();
        try {
            expect("LoadExternalParams_TW: externalparams=level=2 firefoxcookies=sid=abc",
                   "Init_TW: entry Main, packfiles " + codeBase + "packfiles, map " + codeBase + "packfiles/packfilemap.pfm",
                   "SetWndSize_TW: 1024 x 768",
                   "setupFunction(generic.zip loaded)", "setupFunction(scene.pak loaded)", "setupFunction(sounds.pak loaded)");
            step();
            expect("UpdateInput_TW: mouse button 0 down at 100,200");
            step();
            expect("UpdateInput_TW: key 30 down");
            step();
            expect("UpdateInput_TW: key 30 up", "UpdateInput_TW: mouse button 0 up at 100,200");
            step();
            expect("Destroy_TW: engine ended");
            assertEquals(0, page.waitFor());
        } finally {
            page.destroyForcibly();
        }

        assertEquals(seen.toString(), 3, count(seen.toString(), "setupFunction("));
        assertArrayEquals(Files.readAllBytes(Paths.get("target/TW_DLL.dll")), Files.readAllBytes(journey.resolve("TW_DLL.dll")));
        for (String packFile : new String[] { "generic.zip", "scene.pak", "sounds.pak" })
            assertArrayEquals(Files.readAllBytes(Paths.get("target/DemoJourney/packfiles", packFile)), Files.readAllBytes(journey.resolve("packfiles").resolve(packFile)));
        String log = new String(Files.readAllBytes(temp.resolve("TW_Java.log")), "UTF-8");
        assertEquals(1, count(log, "\nDownloading complete in java thread"));
        assertEquals(2, count(log, "\nPreDownloading complete in java thread"));
        assertFalse("the page's cookies stay out of the shared log", log.contains("sid=abc"));
    }
}
