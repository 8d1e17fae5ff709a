/*
 * Downloads one URL to a given file path on its own thread, publishing the percentage on the
 * shared canvas. On success it sets the canvas flag m_bDownloaderFileDownloaded; on failure it
 * reports the URL and writes the exception message to TW_JavaLog.log, leaving that flag untouched.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;

class DownloadThreadForEngine extends Thread
{
    public boolean isDownloaded;
    TWCanvas mCanvas;
    String msDownloadURL;
    //to be downloaded file path
    String msFileFullPath;
    
    
    DownloadThreadForEngine(TWCanvas canvas, String downloadURL, String fileFullPath)
    {
        isDownloaded = false;
        mCanvas = canvas;
        msDownloadURL = downloadURL;
        msFileFullPath = fileFullPath;
    }
    
    public void run()
    {
        try
        {
            int nBytesRead;    
            byte[] buffer = new byte[2048];
            int nFileLength = -1;
            int nDownloadedSize =0;           
                
            Reporter.report("DownLoading (call from engine) File to : "+ msFileFullPath);                     
             
            URL url = new URL(msDownloadURL);            
            URLConnection urlConnection = url.openConnection(); 
            // A value of -1 means the length is unknown, and the percentage then stays 0.
            nFileLength = urlConnection.getContentLength();
            
            Reporter.report("Download file (from engine) length : " + nFileLength);
            
            urlConnection.connect();
            
            // The target is opened only after connect succeeds, so a refused connection never
            // creates or truncates it.
            FileOutputStream out = new FileOutputStream (msFileFullPath);            
            InputStream in = urlConnection.getInputStream();
            while ((nBytesRead = in.read(buffer)) > -1)
            {            
                out.write(buffer, 0, nBytesRead);
                nDownloadedSize += nBytesRead;     
                // Example: 1024 of 4096 bytes gives 25; a 2048-byte buffer means updates come at
                // most every 2048 bytes.
                float fPercentage = nFileLength > 0 ? 100.0F * nDownloadedSize / nFileLength : 0;                 
                mCanvas.mProgressPercentage = (int)fPercentage;
            }             
            
            mCanvas.mFont = null;
            
            in.close();                     
            out.close();                 
            
            // Set only on the success path, after both streams close.
            mCanvas.m_bDownloaderFileDownloaded = true;
         }
         catch(Exception e)
         {
            Reporter.report("unable to download (Download call from engine) : " + msDownloadURL);
            try
            {
                File f = null;
                f = new File( java.lang.System.getProperty("java.io.tmpdir").toString() +"/TW_JavaLog.log");
                Writer output = null;
                // Opened without append, so this replaces the previous log content.
                output = new BufferedWriter(new FileWriter(f));              
          
                output.write(e.getMessage());
                output.close();
            }
            catch(Exception ex)
            {
            }
 
         }
    }    
}
