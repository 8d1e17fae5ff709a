import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.ImageIcon;

import netscape.javascript.JSObject;

import org.junit.Test;

// The applet's Java side as the stand-in host starts it, with the window not shown, so that the
// engine is not started here (EngineTest runs it). java.io.tmpdir is target/tmp, which each build
// makes anew (see pom.xml).
public class TWAppletTest
{
    /**
     * Logs, the fetched journey folders and the throwaway pages from page() all live under this
     * folder.
     */
    static final String TEMP = System.getProperty("java.io.tmpdir");
    static final File DEMO = new File("target/DemoJourney");

    /**
     * The host gets only a code base and no parameters, and setVisible is never called. The
     * download is polled every 10 ms for at most 500 rounds, so about 5 seconds, before the
     * assertion fails.
     */
    static AppletHost open(File codeBase) throws Exception
    {
        AppletHost host = new AppletHost(new String[] { codeBase.toURI().toString() });
        for (int i = 0; i < 500 && !TWApplet.m_canvas.mDownloadComplete; ++i)
            Thread.sleep(10);
        assertTrue("the engine's download ends", TWApplet.m_canvas.mDownloadComplete);
        return host;
    }

    /**
     * Reads the whole file at once, so the check sees everything logged so far by any test in this
     * JVM; a missing file throws rather than giving an empty string.
     */
    static String log(String name) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(TEMP, name)), "UTF-8");
    }

    /** A code base in target/tmp/pages (fresh each build) with the given metadata.txt, and the demo's FallBack.jpg. */
    static File page(String journey, String metadata) throws Exception
    {
        // mkdirs returning false for a folder that already exists is ignored. With a null metadata
        // the folder gets no metadata.txt at all, which is the missing case.
        File codeBase = new File(TEMP, "pages/" + journey);
        codeBase.mkdirs();
        Files.copy(new File(DEMO, "FallBack.jpg").toPath(), new File(codeBase, "FallBack.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (metadata != null)
            Files.write(new File(codeBase, "metadata.txt").toPath(), metadata.getBytes("UTF-8"));
        return codeBase;
    }

    /**
     * Sums the absolute differences of the three channels and needs a total under 15, which allows
     * for JPEG and scaling noise; for example (95,205,60) against (90,200,60) gives 5+5+0 = 10 and
     * passes.
     */
    static boolean near(int rgb, Color expected)
    {
        Color c = new Color(rgb);
        return Math.abs(c.getRed() - expected.getRed()) + Math.abs(c.getGreen() - expected.getGreen()) + Math.abs(c.getBlue() - expected.getBlue()) < 15;
    }

    @Test
    public void startsInPageAndLogsEachStep() throws Exception
    {
        AppletHost host = open(DEMO);

        // The canvas must fill exactly the 1024 x 768 that the host packs the applet to.
        assertEquals(host.applet.getSize(), TWApplet.m_canvas.getSize());
        assertTrue(new File(TEMP, "DemoJourney").isDirectory());
        assertTrue(log("TW_Java.log").contains("Inside applet init"));
    }

    @Test
    public void fetchesTheJourneysFiles() throws Exception
    {
        open(DEMO);

        assertArrayEquals(Files.readAllBytes(Paths.get("target/DemoJourney/packfiles/packfilemap.pfm")), Files.readAllBytes(Paths.get(TEMP, "DemoJourney/packfiles/packfilemap.pfm")));
        assertArrayEquals(Files.readAllBytes(Paths.get("target/DemoJourney/metadata.txt")), Files.readAllBytes(Paths.get(TEMP, "DemoJourney/metadata.txt")));
    }

    @Test
    public void readsTheLoadingScreensLayout() throws Exception
    {
        open(DEMO);
        MetaData metaData = TWApplet.mMetaData;

        // The demo's metadata.txt is complete, so the layout comes from it and not from
        // FallBack.jpg.
        assertFalse(TWApplet.m_canvas.mUseFallBackImage);
        assertEquals("background", metaData.mBackGround.mFileName);
        assertEquals(600, metaData.mProgressBar.mYPos);
        assertEquals("Downloading the engine", metaData.mPlugingDownloadingText.mText);
        assertEquals(new Color(255, 220, 120), metaData.mPlugingDownloadingText.mColor);
    }

    @Test
    public void paintsTheProgressAsWideAsThePercentage() throws Exception
    {
        open(DEMO);
        TWCanvas canvas = TWApplet.m_canvas;
        // The fields are set directly, so the frame painted is the downloading one at exactly 50
        // percent, whatever the real download reached.
        canvas.mDownloading = true;
        canvas.mProgressPercentage = 50;
        BufferedImage screen = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);

        canvas.paint(screen.getGraphics());

        assertTrue(near(screen.getRGB(100, 100), new Color(20, 40, 120)));
        // At row 612 the bar must be filled at x 502 and unfilled at x 522, so the filled part
        // ends between these two points.
        assertTrue(near(screen.getRGB(212 + 290, 612), new Color(40, 200, 60)));
        assertTrue(near(screen.getRGB(212 + 310, 612), new Color(90, 90, 90)));
    }

    @Test
    public void fallsBackWhenTheMetaDataIsMissingOrCutShort() throws Exception
    {
        // Two cases: no metadata.txt at all, and a file holding only a single BITMAP line.
        String[] metadata = { null, "BITMAP\t\"background\"\t0\n" };
        for (int i = 0; i < metadata.length; ++i) {
            open(page("Page" + i, metadata[i]));
            TWCanvas canvas = TWApplet.m_canvas;
            assertTrue(canvas.mUseFallBackImage);

            // the fallback screen: FallBack.jpg
            new ImageIcon(canvas.mBackGroundImage);
            // The ImageIcon made just above waits until the image has fully loaded, so the pixel
            // at (100,100) comes from FallBack.jpg rather than from an image still loading.
            canvas.mDownloading = true;
            BufferedImage screen = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);
            canvas.paint(screen.getGraphics());
            assertTrue(near(screen.getRGB(100, 100), new Color(110, 30, 30)));
        }
    }

    @Test
    public void downloadsThatFailAreLogged() throws Exception
    {
        // This page has neither metadata.txt nor any engine files, so every download from it
        // fails.
        File codeBase = page("Empty", null);
        open(codeBase);
        TWCanvas canvas = TWApplet.m_canvas;
        assertTrue(log("TW_Java.log").contains("unable to download : " + codeBase.toURI() + "metadata.txt"));

        // the engine's jar: the download is marked complete all the same
        canvas.mDownloadComplete = false;
        // run() is called directly, so the download finishes on this thread before the next line.
        // Clearing the flag first proves that this run set it.
        new DownloadThread(canvas, codeBase.toURI().toString(), "Empty").run();
        assertTrue(canvas.mDownloadComplete);
        // This failure goes to a second log file, TW_JavaLog.log, not to TW_Java.log.
        assertTrue(log("TW_JavaLog.log").contains("TW_DLL(64bit).dll.jar"));

        // a file the engine asks for
        new DownloadThreadForEngine(canvas, codeBase.toURI() + "packfiles/missing.pak", TEMP + "/Empty/missing.pak").run();
        assertFalse(canvas.m_bDownloaderFileDownloaded);
        assertTrue(log("TW_Java.log").contains("unable to download (Download call from engine) : " + codeBase.toURI() + "packfiles/missing.pak"));
    }

    @Test
    public void keysMarkOnlyTheirScanCodes() throws Exception
    {
        // A bare canvas made without a host, so the key state is unaffected by whatever earlier
        // tests did.
        TWCanvas canvas = new TWCanvas(new java.awt.Dimension(10, 10));

        canvas.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_7, '7'));
        // Index 8 follows the PC set-1 scan codes, where 1 is Escape and 2 to 11 are the keys 1 to
        // 0.
        assertTrue("the 7 key", canvas.m_inputmanager.m_bKeyState[8]);
        canvas.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_7, '7'));

        // an unknown key
        canvas.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F24, KeyEvent.CHAR_UNDEFINED));

        // Starting at 1, the loop skips index 0. It checks that the release cleared key 7 and that
        // F24 marked nothing.
        for (int i = 1; i < 256; ++i)
            assertFalse(canvas.m_inputmanager.m_bKeyState[i]);
    }

    @Test
    public void anErrorFromThePagesScriptIsLogged() throws Exception
    {
        // Every call on the page's script now throws, just as a page without that function would.
        TWManager.jsObject = new JSObject() {
            public Object call(String methodName, Object[] args)
            {
                throw new RuntimeException("no " + methodName + " on the page");
            }
        };

        // The callback must catch and log the exception; if it threw instead, the test would end
        // before reaching its assertion.
        TWManager.JavaScriptFunctionCallback("generic.zip loaded");

        assertTrue(log("TW_Java.log").contains("Exception : no setupFunction on the page"));
    }
}
