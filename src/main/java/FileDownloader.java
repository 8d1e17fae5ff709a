/*
 * Fetches one named file from a base URL into the temp folder of a journey, synchronously on the
 * caller's thread. The names generic.zip and packfilemap.pfm are special: they come from the
 * packfiles/ path under the base URL and are saved into a packfiles subfolder, which is created if
 * missing. Content length is only logged; the copy runs to end of stream with no progress output.
 * Failures are reported and their message written to TW_JavaLog.log.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;

class FileDownloader
{       
    
    public static void DownloadFile(String szBaseURL, String szFileToDownload,String journeyName)
    {
        try
        {
            int nBytesRead;    
            byte[] buffer = new byte[256];
            int nFileLength = -1;
                        
            
            // Example: base B and name generic.zip give the URL B + "packfiles/generic.zip"; any
            // other name is fetched as B + name.
            if(szFileToDownload.equals("generic.zip") || szFileToDownload.equals("packfilemap.pfm"))
            {
                // Changes the base used by later reports too, so the failure message shows the
                // packfiles path.
                szBaseURL = szBaseURL + "packfiles/";

                //Create the packfiles folder
                File fSubDir = new File(java.lang.System.getProperty("java.io.tmpdir").toString() +"/"+ journeyName +"/"+ "packfiles");

                if(fSubDir.exists() == false)
                {
                    // mkdir creates only the last folder, so the journey folder must already
                    // exist.
                    if(fSubDir.mkdir() == true)
                    {
                        Writer output = null;
                        File f = null;
                        f = new File( java.lang.System.getProperty("java.io.tmpdir").toString() +"/TW_JavaLog.log");
                        // Opened without append, so this note replaces any earlier content of the
                        // log.
                        output = new BufferedWriter(new FileWriter(f));
                        String szLog = "Directory created: " + "packfiles/" + journeyName;
                        output.write(szLog) ;
                        output.close();
                    }
                }
             } 
           
            Reporter.report("DownLoading File to : "+ java.lang.System.getProperty("java.io.tmpdir").toString() +"/"+ journeyName +"/"+ szFileToDownload);
            Reporter.report("DownLoading File from: " + szBaseURL + szFileToDownload);
            URL url = new URL(szBaseURL + szFileToDownload);            
            URLConnection urlConnection = url.openConnection(); 
            
            urlConnection.connect();
            // The input stream is opened before the output file, so a failed connection creates no
            // empty local file.
            InputStream in = urlConnection.getInputStream();              
                
            FileOutputStream out = null;
            // Mirrors the check at the top: special names go to packfiles, all others straight
            // into the journey folder.
            if(szFileToDownload.equals("generic.zip") == false && szFileToDownload.equals("packfilemap.pfm") == false)
            {
                out = new FileOutputStream ( java.lang.System.getProperty("java.io.tmpdir").toString() +"/"+ journeyName +"/"+ szFileToDownload);                                                                
            }
            else
            {
                out = new FileOutputStream ( java.lang.System.getProperty("java.io.tmpdir").toString() +"/"+ journeyName +"/packfiles/"+ szFileToDownload);                
            }
            
            // Read only for the report; a value of -1 means the server gave no length.
            nFileLength = urlConnection.getContentLength();
            
            Reporter.report(szFileToDownload + " content length: " + nFileLength);
            
            // Copies in 256-byte chunks until read returns -1.
            while ((nBytesRead = in.read(buffer)) > -1)
            {            
                out.write(buffer, 0, nBytesRead);
            }    

            in.close();                    
            out.close();            
                  
         }
         catch(Exception e)
         {
            Reporter.report("unable to download : " + szBaseURL + szFileToDownload);
            try
            {
                File f = null;
                f = new File( java.lang.System.getProperty("java.io.tmpdir").toString() +"/TW_JavaLog.log");
                Writer output = null;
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
