/*
 * Downloads a jar from the code base into a per-journey temp folder, publishing progress on the
 * shared canvas, then extracts TW_DLL.dll from that jar into the same folder. The jar name depends
 * on the JVM architecture. Canvas download state is set true before the transfer and false after
 * it, and mDownloadComplete ends true whether the work succeeds or fails. On any failure the
 * exception message is written to TW_JavaLog.log in the temp directory.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

class DownloadThread extends Thread
{
    TWCanvas mCanvas;  
    String mszAppletCodeBase;     
    String journeyName;
    
    DownloadThread(TWCanvas canvas, String codeBase, String journeyName)
    {
        mCanvas = canvas;
        mszAppletCodeBase = codeBase;
        this.journeyName = journeyName;
    }
    
    public void run()
    {
        try
        {
            int nBytesRead;    
            byte[] buffer = new byte[256];
            int nFileLength = -1;
                        
             
            int nDownloadedSize =0;    
              
            String szFileToDownload = "";
            
            //check if os is 32bit or 64bit and set the file name accordingly
            String arch = System.getProperty("os.arch").toLowerCase();
            // Only an exact "x86" counts as 32-bit; every other value, such as amd64, takes the
            // 64-bit jar name.
            boolean is32bit = arch.equalsIgnoreCase("x86");
            if(is32bit)
            {
                szFileToDownload = mszAppletCodeBase + "TW_DLL.dll.jar";
            }
            else
            {
                szFileToDownload = mszAppletCodeBase + "TW_DLL(64bit).dll.jar";
            }           
             
            mCanvas.setDownloadState(true);            
            // The journey folder must already exist under the temp directory; otherwise opening
            // the file throws and the catch block runs.
            FileOutputStream out = new FileOutputStream ( java.lang.System.getProperty("java.io.tmpdir").toString() +"/"+ journeyName +"/TW_DLL.dll.jar");
            URL url = new URL(szFileToDownload);
            
            URLConnection urlConnection = url.openConnection(); 
            // getContentLength gives -1 when the server sends no length, which keeps the
            // percentage at 0 below.
            nFileLength = urlConnection.getContentLength();
            
            Reporter.report("TW_DLL.dll.jar length : " + nFileLength);
            
            urlConnection.connect();
             
            InputStream in = urlConnection.getInputStream();
            while ((nBytesRead = in.read(buffer)) > -1)
            {            
                out.write(buffer, 0, nBytesRead);
                nDownloadedSize += nBytesRead;     
                // Example: 5120 of 10240 bytes gives 100 * 5120 / 10240 = 50, shown as "... 50%".
                float fPercentage = nFileLength > 0 ? 100.0F * nDownloadedSize / nFileLength : 0;
                mCanvas.mszDownloadMessage = "... "+ (int)fPercentage + "%" ;
                mCanvas.mProgressPercentage = (int)fPercentage;
            } 
            // Progress is reset to 0 once the jar is fully written, before extraction begins.
            mCanvas.mProgressPercentage = 0; 
            JarFile jarFile = new JarFile(System.getProperty("java.io.tmpdir").toString()+"/"+ journeyName +"/TW_DLL.dll.jar");
            // The jar must contain an entry named exactly TW_DLL.dll for the extraction to
            // succeed.
            ZipEntry zipEntry = jarFile.getEntry("TW_DLL.dll");
            InputStream inStream = jarFile.getInputStream(zipEntry);                
     
            FileOutputStream dllOut = new FileOutputStream ( java.lang.System.getProperty("java.io.tmpdir").toString() +"/"+ journeyName +"/TW_DLL.dll");
            while ((nBytesRead = inStream.read(buffer)) > -1)
            {                 
                dllOut.write(buffer, 0, nBytesRead); 
            }           
            
            mCanvas.setDownloadState(false);            
            mCanvas.mFont = null;
            
            in.close();                     
            out.close();                
            inStream.close();  
            jarFile.close();
            dllOut.close();
            
            // Set only after every stream is closed, so a reader seeing true finds complete files.
            mCanvas.mDownloadComplete = true;
         }
         catch(Exception e)
         {
            // Failure also marks the download complete, so mDownloadComplete alone cannot tell
            // success from failure.
            mCanvas.setDownloadState(false);
            mCanvas.mDownloadComplete = true;

            try
            {
                File f = null;
                f = new File( java.lang.System.getProperty("java.io.tmpdir").toString() +"/TW_JavaLog.log");
                Writer output = null;
                // FileWriter without an append flag replaces any earlier content of the log.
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
