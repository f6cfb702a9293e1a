/*
 * An activity that lets the user pick one card-type code from twenty radio buttons and keeps the
 * choice in the text file AndroidWT/idcard.cfg under the path that Common.getSDPath() returns.
 * When the screen is created, readtxt loads that file, the text is split on "==##", String2Int
 * parses the first field, and the radio button mapped to that code is checked. The save button
 * turns the checked button back into its code, writes "<code>==##" through StringBufferDemo, and
 * shows a toast. The return button finishes the activity, the close button ends the process, and
 * onStop also finishes the activity, so each visit rereads the file.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.kernal.bankcard.lisence.Common;
import com.talrolix.misp.asp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class IDCardCfg extends Activity {
	
	
	    private static final String TAG = "IDCardCfg";
	    private Button mbutlog;
	    private Button returnbutlog;
	    /**
	     * Bound in onCreate. Buttons 1–16 map to codes 1–16, and buttons 17–20 map to 1100, 1000,
	     * 1003 and 1004; restoring and saving use this same table.
	     */
	    RadioButton radiobutcardtype1;
	    RadioButton radiobutcardtype2;
	    RadioButton radiobutcardtype3;
	    RadioButton radiobutcardtype4;
	    RadioButton radiobutcardtype5;
	    RadioButton radiobutcardtype6;
	    RadioButton radiobutcardtype7;
	    RadioButton radiobutcardtype8;
	    RadioButton radiobutcardtype9;
	    RadioButton radiobutcardtype10;
	    
	    RadioButton radiobutcardtype11;
	    RadioButton radiobutcardtype12;
	    RadioButton radiobutcardtype13;
	    RadioButton radiobutcardtype14;
	    RadioButton radiobutcardtype15;
	    RadioButton radiobutcardtype16;
	    RadioButton radiobutcardtype17;
	   
	    RadioButton radiobutcardtype18;
	    RadioButton radiobutcardtype19;
	    RadioButton radiobutcardtype20;
	    
	    
	    private Button butclose;
	   
	    /**
	     * Returns 0 for null, empty or unparsable text and prints the parse error. For example,
	     * "12" gives 12 and "abc" gives 0. The caller relies on 0 matching no radio button.
	     */
	    public int String2Int(String X)
		{
			int m=0;
			if(X!=null&&!X.equals(""))
			{
				try
				{ 
					m = Integer.parseInt(X);
				} 
				catch(Exception e) 
				{ 
				    e.printStackTrace();   
				}
				
			}
			return m;
		}
	    // 把配置文本写入 AndroidWT/idcard.cfg，覆盖旧文件
	    public boolean StringBufferDemo(String Text) throws IOException
	    {
	        StringBuffer sb = new StringBuffer();      
	        // If the SD path is empty, the method returns false without writing anything;
	        // otherwise it creates the AndroidWT directory when it is missing.
	        Common mcommon=new Common();
           String  szpath=mcommon.getSDPath();
           if(szpath.equals("")||szpath==null)
           {
        	   return false;
           }
           else
           {           	     
        	   szpath=szpath+"/AndroidWT";
      		  File dirFile = new File(szpath);
      		  if (!dirFile.exists()) {
      			  dirFile.mkdirs();
      			}
      		  szpath=szpath+"/idcard.cfg";
      		File f = new File(szpath);
      		   // The file is deleted and recreated so that the append-mode stream below starts on
      		   // an empty file and only the new text remains.
      		   if(f.exists())
      		   {
      			  f.delete(); 
      		   }
      		
      		  f.createNewFile();
      		FileOutputStream fout = new FileOutputStream(f,true);
      		byte[] bytes;
				for(int i = 0;i<1;i++)     {
					  sb.append(Text);                
						  // Written as UTF-8 bytes with no trailing newline. readtxt joins lines
						  // anyway, so the stored value is the whole content.
						  bytes = sb.toString().getBytes("utf-8");
						fout.write(bytes); 
				 }
			
				fout.close();	
				return true;
           }
	    }
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        if(this.getResources().getConfiguration().orientation == 2) {
	            // land
	        } else if(this.getResources().getConfiguration().orientation == 1) {
	            // port
	        }

	    }
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设定应用界面全屏
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        // The layout must provide every radio ID and button ID looked up below, because each
	        // result is used without a null check.
	        setContentView(R.layout.sdkcfg);
	        
	        radiobutcardtype1=(RadioButton)findViewById(R.id.radio_cardtype1);
	      	radiobutcardtype2=(RadioButton)findViewById(R.id.radio_cardtype2);
	      	radiobutcardtype3=(RadioButton)findViewById(R.id.radio_cardtype3);
	      	radiobutcardtype4=(RadioButton)findViewById(R.id.radio_cardtype4);
	      	radiobutcardtype5=(RadioButton)findViewById(R.id.radio_cardtype5);
	      	radiobutcardtype6=(RadioButton)findViewById(R.id.radio_cardtype6);
	      	radiobutcardtype7=(RadioButton)findViewById(R.id.radio_cardtype7);
	      	radiobutcardtype8=(RadioButton)findViewById(R.id.radio_cardtype8);
	      	radiobutcardtype9=(RadioButton)findViewById(R.id.radio_cardtype9);
	      	radiobutcardtype10=(RadioButton)findViewById(R.id.radio_cardtype10);
	      	
	      	radiobutcardtype11=(RadioButton)findViewById(R.id.radio_cardtype11);
	      	radiobutcardtype12=(RadioButton)findViewById(R.id.radio_cardtype12);
	      	radiobutcardtype13=(RadioButton)findViewById(R.id.radio_cardtype13);
	      	radiobutcardtype14=(RadioButton)findViewById(R.id.radio_cardtype14);
	      	radiobutcardtype15=(RadioButton)findViewById(R.id.radio_cardtype15);
	      	radiobutcardtype16=(RadioButton)findViewById(R.id.radio_cardtype16);
	      	radiobutcardtype17=(RadioButton)findViewById(R.id.radio_cardtype17);
	      	
	      	radiobutcardtype18=(RadioButton)findViewById(R.id.radio_cardtype18);
	      	radiobutcardtype19=(RadioButton)findViewById(R.id.radio_cardtype19);
	      	radiobutcardtype20=(RadioButton)findViewById(R.id.radio_cardtype20);
	      	
	    	 // If reading fails, sztext stays empty. The split below then yields one field, so no
	    	 // button is checked.
	    	 String sztext="";
			try{
	     	 sztext=readtxt(); 
	    	}catch (Exception e) {
				e.printStackTrace();
			    }
	    	 int resultCardType=0;
	    	 // The limit of -1 keeps trailing empty fields. A stored "5==##" splits into ["5",
	    	 // ""], which has length 2, so "5" is parsed. Text without the separator has length 1,
	    	 // and resultCardType stays 0.
	    	 String [] strArray = sztext.split("==##", -1);
	    		 if(strArray!=null&&strArray.length>=2)
	    		 resultCardType=String2Int(strArray[0]);
	    	 // Each code checks at most one button. A code outside the table leaves every button
	    	 // unchecked.
	    	 if(resultCardType==1)
	    		 radiobutcardtype1.setChecked(true);
	    	 if(resultCardType==2)
	    		 radiobutcardtype2.setChecked(true);
	    	 if(resultCardType==3)
	    		 radiobutcardtype3.setChecked(true);
	    	 if(resultCardType==4)
	    		 radiobutcardtype4.setChecked(true);
	    	 if(resultCardType==5)
	    		 radiobutcardtype5.setChecked(true);	    	
	    	 if(resultCardType==6)
	    		 radiobutcardtype6.setChecked(true);
	    	 
	    	 if(resultCardType==7)
	    		 radiobutcardtype7.setChecked(true);
	    	 
	    	 if(resultCardType==8)
	    		 radiobutcardtype8.setChecked(true);	
	    	 
	    	 if(resultCardType==9)
	    		 radiobutcardtype9.setChecked(true);	
	    	 if(resultCardType==10)
	    		 radiobutcardtype10.setChecked(true);	
	    	 
	    	 if(resultCardType==11)
	    		 radiobutcardtype11.setChecked(true);	
	    	 if(resultCardType==12)
	    		 radiobutcardtype12.setChecked(true);	
	    	 if(resultCardType==13)
	    		 radiobutcardtype13.setChecked(true);	
	    	 if(resultCardType==14)
	    		 radiobutcardtype14.setChecked(true);
	    	 if(resultCardType==15)
	    		 radiobutcardtype15.setChecked(true);
	    	 if(resultCardType==16)
	    		 radiobutcardtype16.setChecked(true);
	    	 if(resultCardType==1100)
	    		 radiobutcardtype17.setChecked(true);	    	 
	    	 
	    	 if(resultCardType==1000)
	    		 radiobutcardtype18.setChecked(true);
	    	 
	    	 if(resultCardType==1003)
	    		 radiobutcardtype19.setChecked(true);
	    	 if(resultCardType==1004)
	    		 radiobutcardtype20.setChecked(true);
			
	     //button			
	        mbutlog = (Button) findViewById(R.id.logbutlog);
	        mbutlog.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	try{
	            		String sztophoto="";
	            		 int icardtype=0;
	            		 // The checks run in list order and each match overwrites icardtype. If
	            		 // several buttons were checked, the last one in this list wins; if none
	            		 // is checked, the code saved is 0.
	            		 if(radiobutcardtype1.isChecked())
	            		 {
	            			 icardtype=1;
	            		 }
	            		 if(radiobutcardtype2.isChecked())
	            		 {
	            			 icardtype=2;
	            		 }
	            		 if(radiobutcardtype3.isChecked())
	            		 {
	            			 icardtype=3;
	            		 }
	            		 if(radiobutcardtype4.isChecked())
	            		 {
	            			 icardtype=4;
	            		 }
	            		 if(radiobutcardtype5.isChecked())
	            		 {
	            			 icardtype=5;
	            		 }
	            		 if(radiobutcardtype6.isChecked())
	            		 {
	            			 icardtype=6;
	            		 }
	            		 if(radiobutcardtype7.isChecked())
	            		 {
	            			 icardtype=7;
	            		 }
	            		 if(radiobutcardtype8.isChecked())
	            		 {
	            			 icardtype=8;
	            		 }
	            		 if(radiobutcardtype9.isChecked())
	            		 {
	            			 icardtype=9;
	            		 }
	            		 if(radiobutcardtype10.isChecked())
	            		 {
	            			 icardtype=10;
	            		 }
	            		 if(radiobutcardtype11.isChecked())
	            		 {
	            			 icardtype=11;
	            		 }
	            		 if(radiobutcardtype12.isChecked())
	            		 {
	            			 icardtype=12;
	            		 }
	            		 if(radiobutcardtype13.isChecked())
	            		 {
	            			 icardtype=13;
	            		 }
	            		 if(radiobutcardtype14.isChecked())
	            		 {
	            			 icardtype=14;
	            		 }
	            		 if(radiobutcardtype15.isChecked())
	            		 {
	            			 icardtype=15;
	            		 }
	            		 if(radiobutcardtype16.isChecked())
	            		 {
	            			 icardtype=16;
	            		 }
	            		 if(radiobutcardtype17.isChecked())
	            		 {
	            			 icardtype=1100;
	            		 }
	            		 if(radiobutcardtype18.isChecked())
	            		 {
	            			 icardtype=1000;
	            		 }
	            		 if(radiobutcardtype19.isChecked())
	            		 {
	            			 icardtype=1003;
	            		 }
	            		 if(radiobutcardtype20.isChecked())
	            		 {
	            			 icardtype=1004;
	            		 }
	            		 
	            		 // For example, with button 17 checked this builds "1100==##", the same
	            		 // format onCreate splits and parses.
	            		 sztophoto=String.valueOf(icardtype)+"==##";
	            		 StringBufferDemo(sztophoto);
						 Toast.makeText(IDCardCfg.this,"保存成功", Toast.LENGTH_LONG).show();
						}
						catch(Exception e)
						{
						}
	            }
	        });
	        //返回
	        returnbutlog = (Button) findViewById(R.id.returnbutlog);
	        returnbutlog.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Only this activity is closed, and control returns to whatever started it.
	            	finish();
	            	
	            }
	        });
	       //关闭
	        butclose = (Button) findViewById(R.id.butcloseapp);
	        butclose.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Ends the whole application process, not just this screen.
	            	android.os.Process.killProcess(android.os.Process
	      					.myPid());
	      			System.exit(0);
	            }
	        });
	        
	       
	       
	    }
	    @Override
	    protected void onStop() {       
	        super.onStop();
	        // Finishing whenever the activity stops means that leaving by any route destroys it,
	        // so the radio state is rebuilt from the file next time.
	        finish();
	    }
	    /**
	     * Returns the file's lines joined without line breaks, or "" when the SD path is empty or
	     * the file does not exist. For example, a file holding "3==##" yields "3==##".
	     */
	    public String readtxt() throws IOException{
	        Common mcommon=new Common();
	    	String szRecogin="";
			String szpath=mcommon.getSDPath();
			  if(szpath.equals("")||szpath==null)
		       {
		    	   return "";
		       }
		      else
		      {
		    	  szpath=szpath+"/AndroidWT/idcard.cfg";
		    	   File mfile=new File(szpath);
		    	   if(!mfile.exists())//判断文件是否存在，true/false。
		    	   {	 
		    		   return "";
		    	   }
		    	
		   
		    	    FileReader fr = new FileReader(szpath);  
		    	    BufferedReader br = new BufferedReader(fr);  
		    	    String s = br.readLine();  
		    	    while (s != null) {  
		    	        szRecogin+=s;  
		    	        s = br.readLine();  
		    	    }  
		    	    br.close();  
		    	    fr.close();  
		      }
	    	return szRecogin;
	    }
	 
}
