// Stand-in for the browser's Java plug-in: a short host that does a browser's part for the applet.
// Arguments: the code base URL, then name=value applet parameters (externalparams, firefoxcookies).
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost extends Frame implements AppletStub, AppletContext
{
    final TWApplet applet = new TWApplet();
    final URL codeBase;
    final Map<String, String> parameters = new HashMap<String, String>();

    AppletHost(String[] args) throws Exception
    {
        super("TWApplet");
        codeBase = new URL(args[0]);
        for (int i = 1; i < args.length; ++i) {
            String[] pair = args[i].split("=", 2);
            parameters.put(pair[0], pair[1]);
        }

        applet.setStub(this);
        applet.setPreferredSize(new Dimension(1024, 768));
        add(applet);
        // sizes the applet and makes it displayable, as in a page: init() calls createImage, which needs that
        pack();
        applet.init();
        applet.start();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                try {
                    applet.stop();
                    applet.destroy();
                } finally {
                    System.exit(0);
                }
            }
        });
    }

    public static void main(String[] args) throws Exception
    {
        new AppletHost(args).setVisible(true);
    }

    // AppletStub
    public boolean isActive()                       { return true; }
    /**
     * The code base is also given as the document base here, whereas in a browser the document
     * base is the page's own URL.
     */
    public URL getDocumentBase()                    { return codeBase; }
    public URL getCodeBase()                        { return codeBase; }
    public String getParameter(String name)         { return parameters.get(name); }
    public AppletContext getAppletContext()         { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public Image getImage(URL url)                  { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * Audio, other applets, page navigation and streams do nothing or give null here, unlike a
     * browser's plug-in.
     */
    public AudioClip getAudioClip(URL url)          { return null; }
    public Applet getApplet(String name)            { return null; }
    public Enumeration<Applet> getApplets()         { return null; }
    public void showDocument(URL url)               { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status)           { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key)        { return null; }
    public Iterator<String> getStreamKeys()         { return null; }
}
