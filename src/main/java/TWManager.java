import netscape.javascript.JSObject;

class TWManager
{

	//*********************************************************************
	// Interface functions
	//*********************************************************************	

		public static void Init(String journeyName)											
		{
			try
			{
				Reporter.report("In TWManager static block");

				TW_DLL_Loader.loadLibrary(System.getProperty("java.io.tmpdir").toString()+ "/" + journeyName  + "/" + "TW_DLL.dll");
			}
			catch(Exception e)
			{
				Reporter.report("Exception while loading library : " + e.getMessage());
			}
		}

		public static void JavaDownloaderFunctionCallback(String aDownloadURL, String aFileFullPath)
		{
			Reporter.report("JavaDownloaderFunctionCallback " + "-- called from engine --" + " Arguments : " + aDownloadURL + " , " + aFileFullPath);
			TWApplet.downloadFileByEngineCall(aDownloadURL, aFileFullPath);
		}
		
		public static JSObject jsObject = null;
		
		public static void JavaScriptFunctionCallback(String message)
		{
			Reporter.report("called from engine :" + message);
			
			if (jsObject!= null)
			{
				try
				{
					jsObject.call("setupFunction", new String[] {message});
				}
				catch(Exception e)
				{
					Reporter.report("Exception : " + e.getMessage());
				}
			}
		}
		
		static native int SetWndSize_TW(int aWidth, int aHeight);
		//Initilise the engine here, while passing packfile map
		
		static native int Init_TW(Object aCanvas, String szEntryFunction, String szPackFilePath, String szPackFileMapName); 
		
		static native int DownloadComplete_TW();
		
		static native int IsPreDownloading_TW();
		
		static native int PreDownloadComplete_TW();
		
		//Close and clean-up
		static native int Destroy_TW();
		//Update and render
		static native int Render_TW(Object aCanvas);
			
		static native int IsDownloading_TW();
		
		static native String GetDownloadMessage_TW();
		
		static native float GetDownloadPercentage_TW();
		
		static native int UpdateInput_TW(boolean[] aKeyArray, boolean[] aMouseArray, 
				int aTWMouseX, int aTWMouseY);

		static native int LoadExternalParams_TW(String externalParams, String firefoxcookies);

};
