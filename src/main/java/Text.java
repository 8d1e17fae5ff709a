import java.awt.Color;

class Text 
{
	Text(String aFontName, short FontSize, String aText, short XPos, short YPos)
	{
		mFontName  = aFontName;
		mFontSize  = FontSize;
		mText      = aText;
		mStartPos  = XPos;
		mEndPos    = YPos;
	}

	Text()
	{
		mFontName  = "Arial";
		mFontSize  = 24;
		mText      = "";
		mStartPos  = 0;
		mEndPos    = 0;
		mColor     = null;
	}
	
	
	String mFontName;
	short mFontSize;
	String mText;
	Color mColor;
	
	short mStartPos;
	short mEndPos;
	
};
