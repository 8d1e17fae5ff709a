// Stand-in for the browser's JavaScript bridge (netscape.javascript.JSObject of the Java plug-in),
// which no registry serves. It holds only the members the applet calls: a call is printed on
// standard output as the page's script gets it, e.g. setupFunction(generic.zip loaded).
package netscape.javascript;

import java.applet.Applet;

public class JSObject
{
    public static JSObject getWindow(Applet applet)
    {
        return new JSObject();
    }

    public Object call(String methodName, Object[] args)
    {
        StringBuilder line = new StringBuilder(methodName).append('(');
        for (int i = 0; i < args.length; ++i)
            line.append(i > 0 ? ", " : "").append(args[i]);
        System.out.println(line.append(')'));
        return null;
    }
}
