/*
 * Writes raw bytes to a debug file whose stream stays open across calls, and creates files or
 * folders under external storage. writeToFile opens the stream lazily from dir and mFilename
 * joined as plain strings, so setFilePath must come before the first write; after closeFile the
 * next write reopens the file.
 */
package com.talvetra.baseutil;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriterForDebug {
	private String mFilename = "";
	private String dir = "/sdcard/debug/";
	private FileOutputStream fileOutputStream = null;

	public FileWriterForDebug(String filename) {
		mFilename = filename;
	}
	private static FileWriterForDebug mfileDebug =  null;
	public static  FileWriterForDebug  getInstance(){
		if(mfileDebug == null){
			mfileDebug = new FileWriterForDebug("");
		}
		return mfileDebug;
	}
	public void setFilePath(String FilePath) {
		dir = FilePath;
	}

	public void writeToFile(byte[] data, int len) throws IOException {
		if (fileOutputStream == null) {
			// Opening without the append flag truncates any existing file.
			fileOutputStream = new FileOutputStream(new File(dir + mFilename));
		}
		fileOutputStream.write(data, 0, len);
	}

	public void closeFile() throws IOException {
		if (fileOutputStream != null) {
			fileOutputStream.close();
			fileOutputStream = null;
		}
	}
	
	private static String SDPATH = "";  
	   
    // 取得SD卡路徑  
    public static String getSDCardPath() {  
        SDPATH = Environment.getExternalStorageDirectory()+"/";  
        return SDPATH;  
    }  
    /** 
     * 在SD卡上創建檔案 
     */  
    public static void createFile(String FileName) {  
        File file = new File(getSDCardPath() + "/wmlf/" + FileName);  
        // A name with a dot, such as "log.txt", becomes a file with its parent folders made; one
        // without, such as "logs", becomes a folder.
        if(FileName.indexOf(".") !=-1){  
            try {  
                file.getParentFile().mkdirs();
                file.createNewFile();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
            System.out.println("创建了文件");  
        } else {  
            file.mkdirs();  
            System.out.println("创建了文件夹");  
        }  
    }  
       public long startTime = Long.MIN_VALUE ;
       
       /**
        * Returns the current time in milliseconds, also stored in startTime.
        */
       public long getLocalTime(){
			if(startTime == Long.MIN_VALUE){
				startTime = System.currentTimeMillis() ;
			}else{
				startTime = System.currentTimeMillis() ;
			}
			return startTime;
		}
  
}
