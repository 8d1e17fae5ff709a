class BackGround
{
    String  mFileName;
    short   mStartPos;
    short   mEndPos;
    
    BackGround()
    {
        mFileName = "";
        mStartPos =0;
        mEndPos = 0;  
    }
    
    BackGround(String fileName, short startPos, short endPos)
    {
        mFileName = fileName;
        mStartPos =startPos;
        mEndPos = endPos;
    }
}
