import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

class TW_DLL_Loader implements PrivilegedExceptionAction {
	private String libName;
	  
	public TW_DLL_Loader(String libName) {
		
		Reporter.report("TW_DLL_Loader: " + libName);
		  
	    this.libName = libName;
	}
	  
	public Object run() throws Exception {
		
		Reporter.report("In TW_DLL_Loader run");
		
	    System.load(libName);
	    return null;
	}
	  
	public static void loadLibrary(String libName) throws Exception {
		
		Reporter.report("In TW_DLL_Loader loadlibrary");
		
	    AccessController.doPrivileged(new TW_DLL_Loader(libName));
	}
}
