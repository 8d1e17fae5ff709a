import java.awt.Color;

class Text 
{
	Text(String aFontName, short FontSize, String aText, short XPos, short YPos)
	{
		mFontName  = aFontName;
		mFontSize  = FontSize;
		mText      = aText;
		mXPos      = XPos;
		mYPos      = YPos;
	}

	Text()
	{
		mFontName  = "Arial";
		mFontSize  = 24;
		mText      = "";
		mXPos      = 0;
		mYPos      = 0;
		mColor     = null;
	}
	
	
	String mFontName;
	short mFontSize;
	String mText;
	Color mColor;
	
	short mXPos;
	short mYPos;
	
};
