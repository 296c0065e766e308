/*
 * Keeps small text files in the app's private internal files directory: file_exist and
 * readFromFile build the path from getFilesDir plus the given name, and writeToFile goes through
 * openFileOutput under the same name, so all three see the same file. readFromFile returns the
 * whole content as one string, and writeToFile replaces the content and reports success.
 */
package com.car.exam;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadWriteFileManager {
    public Boolean file_exist(Context context,String sourceFileName) {
		File sourceFile=new File(context.getFilesDir().getPath()+File.separator+sourceFileName);
		return sourceFile.exists();
    }
    
	public String readFromFile(Context context,String sourceFileName) {
		File sourceFile=new File(context.getFilesDir().getPath()+File.separator+sourceFileName);

		if (sourceFile.exists()) {
			String file_content=null;

			try {
				// The buffer is sized from the file length in bytes and filled by one read call.
				char[] inputBuffer = new char[(int)sourceFile.length()]; 
				FileInputStream fis=context.openFileInput(sourceFileName);
				InputStreamReader isr=new InputStreamReader(fis);
				isr.read(inputBuffer);
				file_content = new String(inputBuffer);
				try {
					isr.close();
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any read failure yields null, the same result as a missing file.
				return null;
			}
			return file_content;
		} else return null;
	}
	public boolean writeToFile(Context context,byte[] contentToWrite,String destinationFileName) {
		boolean retValue=false;

		try {
			// MODE_PRIVATE replaces any earlier content instead of appending.
			FileOutputStream fos=context.openFileOutput(destinationFileName, Context.MODE_PRIVATE);
			fos.write(contentToWrite);
			retValue=true;
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Once the bytes are written, an error while flushing or closing still returns
				// true.
				retValue=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			retValue=false;
		}
		
		return retValue;
	}

}
