/*
 * Writes messages to TW_Java.log in the temp directory. Loading the class recreates the file with
 * one header line, and each report call then opens the file, appends one line and closes it. Every
 * I/O error is ignored, so reporting never throws.
 */
import java.io.FileOutputStream;
import java.io.PrintStream;

class Reporter
{
    static
    {
        FileOutputStream out = null;
         
            try
            {
                out = new FileOutputStream ( java.lang.System.getProperty("java.io.tmpdir").toString() +"/TW_Java.log");
                PrintStream ps = new PrintStream(out);
                ps.println("Log file written by Java Applet code");
                ps.flush();
                ps.close();
            }                
            catch(Exception e) { }
    }
    
    public static void report(String szMessage)
    {
        FileOutputStream out = null;
         
            try
            {
                // The true flag appends, so messages follow the header written when the class was
                // loaded.
                out = new FileOutputStream (java.lang.System.getProperty("java.io.tmpdir").toString() + "/TW_Java.log" , true);
                PrintStream ps = new PrintStream(out);
                ps.println(szMessage);
                ps.flush();
                ps.close();
            }                
            catch(Exception e) { }
    }
}
