import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

class TWCanvas extends Canvas implements MouseListener, MouseMotionListener, KeyListener 
{
	public JavaInputManager m_inputmanager;
		
	boolean m_bDownloaderFileDownloaded = false;

	boolean mDownloading;
	int mProgressPercentage;
	public boolean mDownloadComplete;
	public String mszDownloadMessage;

	Image mBackGroundImage;
	Image mProgressBarEmpty;
	Image mProgressBarFilled;

	Font mFont;

	boolean mUseFallBackImage;

	TWApplet mApplet;
	
	Graphics bufferGraphics;
	Image offscreen;
	Dimension dim;

	public void init()
	{
		mProgressPercentage = 0;
		mszDownloadMessage = "";
		mFont = null;
		
		mDownloadComplete = false;
		mDownloading = false;
		mUseFallBackImage = false;
		
		
	}	
	
	
    public TWCanvas(Dimension aAppletDim) 
    {
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addKeyListener(this);
		
        setBackground(Color.black);
        setForeground(Color.white);
		
        setSize(aAppletDim.width, aAppletDim.height);

        m_inputmanager = new JavaInputManager();
    }

    public void update(Graphics g) {
        paint(g);
    }
    

	public void setDownloadState(boolean aDownloadStatus) {
		mDownloading = aDownloadStatus;
	}

	public void setProgressPercentage(int aProgressPercentage) {
		mProgressPercentage = aProgressPercentage;
	}


    public void paint(Graphics g)
    {
    	int newWidth = 0;
    	
    	Reporter.report("Download msg : " + mszDownloadMessage);
        
        if (mDownloading || (mApplet.m_bEngineInitialed && TWManager.IsDownloading_TW() == 1))
        {
        	if (mUseFallBackImage)
        	{
				if(mFont == null)
				{
					mFont = new Font("Arial", Font.PLAIN, 24);
				}
	
				bufferGraphics.clearRect(0, 0, dim.width, dim.height);
				bufferGraphics.drawImage(mBackGroundImage, 0, 0, null);
				bufferGraphics.setFont(mFont);
				
				if (mDownloading)
				{
		            bufferGraphics.drawString("Downloading Caspian Plug-in" + mszDownloadMessage, 212, 640);
				}
				else if (mApplet.m_bEngineInitialed && TWManager.IsDownloading_TW() == 1) 
				{
					bufferGraphics.drawString("Downloading" + mszDownloadMessage, 212, 640);
				}
				g.drawImage(offscreen, 0, 0, this);
				return;
        	}
			
				
			
			
			bufferGraphics.clearRect(0, 0, dim.width, dim.height);
			bufferGraphics.drawImage(mBackGroundImage, TWApplet.mMetaData.mBackGround.mXPos, TWApplet.mMetaData.mBackGround.mYPos, null);
			bufferGraphics.setFont(mFont);


			 newWidth = mProgressPercentage * mProgressBarFilled.getWidth(null)/100;
			
			bufferGraphics.drawImage(mProgressBarEmpty, TWApplet.mMetaData.mProgressBar.mXPos, TWApplet.mMetaData.mProgressBar.mYPos, null);
			bufferGraphics.drawImage(mProgressBarFilled, TWApplet.mMetaData.mProgressBar.mXPos, TWApplet.mMetaData.mProgressBar.mYPos, newWidth, mProgressBarFilled.getHeight(null), null);

			if (mDownloading)
			{
				if(mFont == null)
				{
					mFont = new Font(TWApplet.mMetaData.mPlugingDownloadingText.mFontName, Font.PLAIN, TWApplet.mMetaData.mPlugingDownloadingText.mFontSize);
				}
			
				bufferGraphics.setFont(mFont);
			
				AttributedString attributedString = new AttributedString(TWApplet.mMetaData.mPlugingDownloadingText.mText + mszDownloadMessage);
				attributedString.addAttribute(TextAttribute.FONT, mFont);
				attributedString.addAttribute(TextAttribute.FOREGROUND, TWApplet.mMetaData.mPlugingDownloadingText.mColor);
			
				bufferGraphics.drawString(attributedString.getIterator(), TWApplet.mMetaData.mPlugingDownloadingText.mXPos,TWApplet.mMetaData.mPlugingDownloadingText.mYPos);
			}
			else if (mApplet.m_bEngineInitialed && TWManager.IsDownloading_TW() == 1) 
			{
				if(mFont == null)
				{
					mFont = new Font(TWApplet.mMetaData.mDownloadingText.mFontName, Font.PLAIN, TWApplet.mMetaData.mDownloadingText.mFontSize);
				}
			
				bufferGraphics.setFont(mFont);
			
				AttributedString attributedString = new AttributedString(TWApplet.mMetaData.mDownloadingText.mText + mszDownloadMessage);
				attributedString.addAttribute(TextAttribute.FONT, mFont);
				attributedString.addAttribute(TextAttribute.FOREGROUND, TWApplet.mMetaData.mDownloadingText.mColor);
			
				bufferGraphics.drawString(attributedString.getIterator(), TWApplet.mMetaData.mDownloadingText.mXPos,TWApplet.mMetaData.mDownloadingText.mYPos);
			}
			
			g.drawImage(offscreen, 0, 0, this);
        }
    }



    public void mousePressed(MouseEvent e) 
    {
		int modifiers = e.getModifiers();
		if ((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			m_inputmanager.OnMouseLeftButton(true);
	    }

		if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
	   	{
			m_inputmanager.OnMouseRightButton(true);
	    }
	}

    public void mouseReleased(MouseEvent e) 
    {
		int modifiers = e.getModifiers();
		if ((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			m_inputmanager.OnMouseLeftButton(false);
		}

		if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
		{
			m_inputmanager.OnMouseRightButton(false);
		}
	}
	
    public void mouseMoved(MouseEvent e) 
    {
        m_inputmanager.m_iMouseX = e.getX();
        m_inputmanager.m_iMouseY = e.getY();
		
 	}

    public void mouseDragged(MouseEvent e) 
    {
        m_inputmanager.m_iMouseX = e.getX();
        m_inputmanager.m_iMouseY = e.getY();
    }

    public void mouseClicked(MouseEvent e) 		{ }
    public void mouseEntered(MouseEvent e) 		{ }
    public void mouseExited(MouseEvent e) 		{ }

    public void keyPressed(KeyEvent e) 
    {
    	m_inputmanager.OnKeyPressed(e.getKeyCode());
    }
    public void keyReleased(KeyEvent e) 
    {
    	m_inputmanager.OnKeyReleased(e.getKeyCode());
    }
    public void keyTyped(KeyEvent e) 				{ }
}
