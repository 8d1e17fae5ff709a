class ProgressBar
{
    boolean mIsHorizontal;
    String  mFileNameEmpty;
    String  mFileNameFilled;
    short   mStartPos;
    short   mEndPos;
    
    ProgressBar()
    {
        mIsHorizontal = true;
        mFileNameEmpty = "";
        mFileNameFilled= "";                       
        mStartPos = 0;
        mEndPos = 0;
    }
    
    ProgressBar(boolean isHorizontal, String fileNameEmpty,  String fileNameFilled, short startPos, short endPos)
    {
        mIsHorizontal = isHorizontal;
        mFileNameEmpty = fileNameEmpty;
        mFileNameFilled = fileNameFilled;
        mStartPos = startPos;
        mEndPos = endPos;
    }
}
