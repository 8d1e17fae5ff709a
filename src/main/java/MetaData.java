/*
 * Reads a tab-separated layout file and builds the background, progress bar and three text records
 * from it. Each line is split on tabs, and tokens are scanned for keywords; after a keyword, a
 * fixed number of following tokens are read as its fields. Quoted fields lose their first and last
 * character. A later record of the same kind replaces an earlier one, and kinds absent from the
 * file stay null.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

class MetaData
{
    BackGround mBackGround;
    ProgressBar mProgressBar;
    Text mDownloadingText;
    Text mLoadingText;
    Text mPlugingDownloadingText;
    
    /**
     * Throws if the file cannot be read, a record has too few tokens, or a number does not parse.
     */
    void LoadMetaData(String szFileName) throws Exception
    {
        try
        {
             
            FileInputStream fstream = new FileInputStream(szFileName);
     
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
     
             
            while ((strLine = br.readLine()) != null)
            {
                // Only tabs separate tokens, so spaces stay inside a field such as a quoted font
                // name.
                StringTokenizer st = new StringTokenizer(strLine, "\t");
                 
                // Tokens that are not keywords are skipped, so a record may start anywhere in the
                // line, and several records may share one line.
                while (st.hasMoreTokens()) 
                {
                    String strToken = st.nextToken();
                     
                    if(strToken.compareTo("BITMAP") == 0)
                    {
                        mBackGround = new BackGround();
                        String tempStr = st.nextToken();
                        // substring(1, length - 1) drops the quote marks: "bg.png" in quotes
                        // becomes bg.png; a token shorter than two characters throws.
                        mBackGround.mFileName = tempStr.substring(1, tempStr.length() -1);
                        tempStr = st.nextToken();
                        // parseShort accepts only whole numbers from -32768 to 32767.
                        mBackGround.mXPos = Short.parseShort(tempStr) ;
                        tempStr = st.nextToken();
                        mBackGround.mYPos = Short.parseShort(tempStr) ;   
                        Reporter.report(mBackGround.mFileName + Short.toString(mBackGround.mXPos) +  Short.toString(mBackGround.mYPos));

                    }
                     
                    else if(strToken.compareTo("BITMAP_DOWNLOADING") == 0)
                    {
                        mProgressBar = new ProgressBar();                       
                       
                        String tempStr = st.nextToken();
                        // A direction field of 0 means horizontal, any other number vertical; for
                        // example 1 gives false.
                        mProgressBar.mIsHorizontal = Short.parseShort(tempStr) == 0;
                       

                        tempStr = st.nextToken();
                        mProgressBar.mFileNameEmpty = tempStr.substring(1, tempStr.length() -1);
                        tempStr = st.nextToken();
                        mProgressBar.mFileNameFilled= tempStr.substring(1, tempStr.length() -1);
                        tempStr = st.nextToken();
                        mProgressBar.mXPos = Short.parseShort(tempStr) ;
                        tempStr = st.nextToken();
                        mProgressBar.mYPos = Short.parseShort(tempStr) ;
                         
                        Reporter.report(Boolean.toString(mProgressBar.mIsHorizontal) + mProgressBar.mFileNameEmpty + mProgressBar.mFileNameFilled +Short.toString(mProgressBar.mXPos)+ Short.toString(mProgressBar.mYPos) );
                     }
                    else if(strToken.compareTo("TEXT_DOWNLOADING") == 0 || strToken.compareTo("TEXT_LOADING") == 0 || strToken.compareTo("TEXT_PLUGIN_DOWNLOADING") ==0)
                    {
                        // Field order after the keyword is font, size, text, x, y, red, green,
                        // blue: eight tokens.
                        Text text = new Text();
                        String tempStr = st.nextToken();
                        text.mFontName = tempStr.substring(1, tempStr.length() -1);
                        tempStr = st.nextToken();
                        text.mFontSize = Short.parseShort(tempStr);
                        tempStr = st.nextToken();
                        text.mText = tempStr.substring(1, tempStr.length() -1);
                        tempStr = st.nextToken();
                        text.mXPos = Short.parseShort(tempStr) ;
                        tempStr = st.nextToken();
                        text.mYPos = Short.parseShort(tempStr) ;
                         
                        short r = Short.parseShort(st.nextToken());
                        short g = Short.parseShort(st.nextToken());
                        short b = Short.parseShort(st.nextToken());
                         
                        // Each colour part must be 0 to 255, or the Color constructor throws
                        // IllegalArgumentException.
                        text.mColor = new Color (r, g, b);
                        Reporter.report(text.mFontName +  Short.toString(text.mFontSize) + text.mText+ Short.toString(text.mXPos)+ Short.toString(text.mYPos) );
                         
                        // One parser serves three keywords; the keyword decides which field
                        // receives the record.
                        if(strToken.compareTo("TEXT_DOWNLOADING") == 0)
                            mDownloadingText = text;
                        else if(strToken.compareTo("TEXT_LOADING") == 0)
                            mLoadingText = text;
                        else if(strToken.compareTo("TEXT_PLUGIN_DOWNLOADING") ==0)
                            mPlugingDownloadingText = text;                        
                    }
                }                 
             }
     
             br.close();
             
             Reporter.report("Read metadata");
          }
          catch (Exception e)
          { 
                System.err.println("Error: " + e.getMessage());
                // Rethrows after printing, so the caller still receives the original exception.
                throw e;
          }
    }
}
