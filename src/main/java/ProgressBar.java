/**
 * Holds a progress bar's empty and filled image names and its position; defaults are horizontal,
 * empty names, origin.
 */
class ProgressBar
{
    /**
     * MetaData sets this true when the direction field is 0.
     */
    boolean mIsHorizontal;
    String  mFileNameEmpty;
    String  mFileNameFilled;
    short   mXPos;
    short   mYPos;
    
    ProgressBar()
    {
        mIsHorizontal = true;
        mFileNameEmpty = "";
        mFileNameFilled= "";                       
        mXPos = 0;
        mYPos = 0;
    }
    
    ProgressBar(boolean isHorizontal, String fileNameEmpty,  String fileNameFilled, short xPos, short yPos)
    {
        mIsHorizontal = isHorizontal;
        mFileNameEmpty = fileNameEmpty;
        mFileNameFilled = fileNameFilled;
        mXPos = xPos;
        mYPos = yPos;
    }
}
