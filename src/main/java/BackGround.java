/**
 * Holds a background image file name and its x and y position, read from metadata; defaults are
 * empty and zero.
 */
class BackGround
{
    String  mFileName;
    short   mXPos;
    short   mYPos;
    
    BackGround()
    {
        mFileName = "";
        mXPos =0;
        mYPos = 0;  
    }
    
    BackGround(String fileName, short xPos, short yPos)
    {
        mFileName = fileName;
        mXPos =xPos;
        mYPos = yPos;
    }
}
