/**
 * Translates incoming key codes through a 65535-entry table into indices of a 256-entry
 * pressed-state array, and records left and right mouse buttons. Unlisted codes map to 0, so they
 * all share slot 0. Where a code is assigned twice, as 16 is, the later value wins. State is
 * public and read directly by callers.
 */
class JavaInputManager
{ 
    /**
     * Every value stored here is at most 220, so each fits as an index into m_bKeyState.
     */
    int[] m_iKeyMap;   
    public boolean[] m_bKeyState;
    /**
     * Three slots, but only 0 (left) and 1 (right) are written here.
     */
    public boolean[] m_bMouseState;
    public int m_iMouseX=0;
    public int m_iMouseY=0;
    
    public JavaInputManager()
    {        
        m_bMouseState = new boolean[3];
        for(int i =0; i < 3; ++i)
            m_bMouseState[i] = false;
            
        // Sized 256 so every table value, up to 220, is a valid index.
        m_bKeyState = new boolean[256];        
        for(int i=0; i < 256; ++i)
            m_bKeyState[i] = false;
      
        //Doing Key mapping
        m_iKeyMap = new int[65535];  
        //initialise with zero
        for(int i=0; i < 65535; ++i)
            m_iKeyMap[i] = 0;            
        
        // ******************************************************** //
        
        //Escape key
        m_iKeyMap[(int)27] = 1;
        
        //Enter
        m_iKeyMap[(int)10] = 28;
        
        //Space key
        m_iKeyMap[(int)32] = 57;
                                                      
        //Up Arrow
        m_iKeyMap[(int)38] = 200;
        
        //Left Arrow
        m_iKeyMap[(int)37] = 203;
        
        //Right Arrow
        m_iKeyMap[(int)39] = 205;
        
        //Down Arrow
        m_iKeyMap[(int)40] = 208;
        
        //Top Row
        //1,2,3,4,5,6,7,8,9,0,-,=, Back Space
        m_iKeyMap[(int)49] = 2;
        // Digits run in order: code 49 gives 2, 50 gives 3, and so on to 57 giving 10.
        m_iKeyMap[(int)50] = 3;
        m_iKeyMap[(int)51] = 4;
        m_iKeyMap[(int)52] = 5;
        m_iKeyMap[(int)53] = 6;
        m_iKeyMap[(int)54] = 7;
        m_iKeyMap[(int)55] = 8;
        m_iKeyMap[(int)56] = 9;
        m_iKeyMap[(int)57] = 10;
        // Code 48 comes after 57 in value order, taking 11.
        m_iKeyMap[(int)48] = 11;
        m_iKeyMap[(int)45] = 12;
        m_iKeyMap[(int)61] = 13;
        m_iKeyMap[(int)8] = 14;
       
        //Tab
        m_iKeyMap[(int)9] = 15;
        
        //Alphabets                                         
        m_iKeyMap[(int)81] = 16;
        m_iKeyMap[(int)87] = 17;
        m_iKeyMap[(int)69] = 18;
        m_iKeyMap[(int)82] = 19;
        m_iKeyMap[(int)84] = 20;
        m_iKeyMap[(int)89] = 21;
        m_iKeyMap[(int)85] = 22;
        m_iKeyMap[(int)73] = 23;
        m_iKeyMap[(int)79] = 24;
        m_iKeyMap[(int)80] = 25;
        // Two code pairs share the values 26 and 27, so either code of a pair sets the same slot,
        // and releasing one clears it for both.
        m_iKeyMap[(int)161] = 26;
        m_iKeyMap[(int)162] = 27;
        m_iKeyMap[(int)91] = 26;
        m_iKeyMap[(int)93] = 27;
        
        //Left ctrl
        m_iKeyMap[(int)17] = 29;                
        // Shares the run with left ctrl: ctrl is 29, then 65 gives 30 through 222 giving 40.
        m_iKeyMap[(int)65] = 30;
        m_iKeyMap[(int)83] = 31;
        m_iKeyMap[(int)68] = 32;
        m_iKeyMap[(int)70] = 33;
        m_iKeyMap[(int)71] = 34;
        m_iKeyMap[(int)72] = 35;
        m_iKeyMap[(int)74] = 36;
        m_iKeyMap[(int)75] = 37;
        m_iKeyMap[(int)76] = 38;
        m_iKeyMap[(int)59] = 39;
        m_iKeyMap[(int)222] = 40;
        m_iKeyMap[(int)128] = 41;    //spanish key                                                  
        
        //left shift
        m_iKeyMap[(int)16] = 42;               
        m_iKeyMap[(int)92] = 43;
        
        //Alphabets
        m_iKeyMap[(int)90] = 44;
        // This row continues the numbering: 90 gives 44 up to 47 giving 53.
        m_iKeyMap[(int)88] = 45;
        m_iKeyMap[(int)67] = 46;
        m_iKeyMap[(int)86] = 47;
        m_iKeyMap[(int)66] = 48;
        m_iKeyMap[(int)78] = 49;
        m_iKeyMap[(int)77] = 50;
        m_iKeyMap[(int)44] = 51;
        m_iKeyMap[(int)46] = 52;
        m_iKeyMap[(int)47] = 53;
        
        //right shift
        m_iKeyMap[(int)16] = 54;
        
        //asterisk
        m_iKeyMap[(int)106] = 55;
        
        //left alt
        m_iKeyMap[(int)18] = 56;
        
        //caps lock
        m_iKeyMap[(int)20] = 58;

        //F1 - F10 -Top row
        m_iKeyMap[(int)112] = 59;
        // F1 to F10 are contiguous: code 112 + n gives 59 + n, for example 116 gives 63.
        m_iKeyMap[(int)113] = 60;
        m_iKeyMap[(int)114] = 61;
        m_iKeyMap[(int)115] = 62;
        m_iKeyMap[(int)116] = 63;
        m_iKeyMap[(int)117] = 64;
        m_iKeyMap[(int)118] = 65;
        m_iKeyMap[(int)119] = 66;
        m_iKeyMap[(int)120] = 67;
        m_iKeyMap[(int)121] = 68;


        //keypad
        m_iKeyMap[(int)144] = 69;  //Num lock
        m_iKeyMap[(int)145] = 70;  //Scroll lock
        
        //Num pad
        m_iKeyMap[(int)103] = 71;
        // The codes here are not in numeric order, but the values rise from 71 to 83.
        m_iKeyMap[(int)104] = 72;
        m_iKeyMap[(int)105] = 73;
        m_iKeyMap[(int)109] = 74;
        m_iKeyMap[(int)100] = 75;
        m_iKeyMap[(int)101] = 76;
        m_iKeyMap[(int)102] = 77;        
        m_iKeyMap[(int)107] = 78;
        
        m_iKeyMap[(int)97] = 79;
        m_iKeyMap[(int)98] = 80;
        m_iKeyMap[(int)99] = 81;
        m_iKeyMap[(int)96] = 82;
        m_iKeyMap[(int)110] = 83;

        //-----------
        //F11, F12 -Top row
        m_iKeyMap[(int)122] = 87;
        // F11 and F12 do not continue after 70; they take 87 and 88.
        m_iKeyMap[(int)123] = 88;
        
        //-----------F13 - F15
        //F13
        m_iKeyMap[(int)61440] = 100;  
        //F14
        m_iKeyMap[(int)61441] = 101;
        //F15
        m_iKeyMap[(int)61442] = 102;
                     
        m_iKeyMap[(int)21] = 112;     
        m_iKeyMap[(int)28] = 121;

        m_iKeyMap[(int)29] = 123;
      
        //at sign
        m_iKeyMap[(int)512] = 145;

        //colon
        m_iKeyMap[(int)513] = 146;
            
            
        //----------- Special keys
        //Stop
        m_iKeyMap[(int)65480] = 149;

        //pause
        m_iKeyMap[(int)19] = 197;

        //home
        m_iKeyMap[(int)36] = 198;

        //End
        m_iKeyMap[(int)35] = 207;

        //Insert
        m_iKeyMap[(int)155] = 210;  
        
        //Delete
        m_iKeyMap[(int)127] = 211;     

        //Windows Key 
        m_iKeyMap[(int)524] = 220;
    }
    
    /**
     * key must be 0 to 65534, or the table lookup throws; example: code 65 maps to 30 and sets
     * m_bKeyState[30].
     */
    void OnKeyPressed(int key)
    {
        m_bKeyState[m_iKeyMap[key]] = true;    
    }
    
    /**
     * Clears the same slot the press set; because unmapped codes share slot 0, releasing any of
     * them clears it for all.
     */
    void OnKeyReleased(int key)
    {
        m_bKeyState[m_iKeyMap[key]] = false;      
    }    
    
    /**
     * Stores the flag in slot 0, leaving slot 1 and slot 2 as they are.
     */
    void OnMouseLeftButton(boolean pressed)
    {        
        m_bMouseState[0] = pressed;            
    }
    
    void OnMouseRightButton(boolean pressed)
    {        
        m_bMouseState[1] = pressed;         
    }   
}
