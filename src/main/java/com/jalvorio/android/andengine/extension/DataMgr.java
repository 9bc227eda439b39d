/*
 * Keeps one shared map of named values (strings, booleans, ints and score-record lists) and stores
 * it in save.dat, in a folder under external storage, using Java object serialization. getInstance
 * creates the single instance on first use, and its constructor loads the file; if the file is
 * missing, it writes the current null map to create it. Getters return the caller's default when
 * there is no map or no such key, and setters create the map when needed. Changes reach disk only
 * when save is called, and destroy drops both the map and the instance, so the next getInstance
 * reloads from the file.
 */
package com.jalvorio.android.andengine.extension;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 儲存資料
 */


public class DataMgr {

	/**
	 * Names the folder under external storage that both loadData and save use for save.dat.
	 */
	public final static String appName = "paperwar2player";		
	private static DataMgr me = null;
	
	/**
	 * Stays null until a load succeeds or a setter runs; every stored value must be Serializable
	 * for save to write it.
	 */
	HashMap<String, Serializable> dataObj = null; 
	
	private DataMgr() {
		loadData();		
	}

	public static DataMgr getInstance() {
		if (me == null) {
			me = new DataMgr();
		}
		return me;
	}
	
	public String getString(final String valName,final String defaultVal)
	{
		if (dataObj == null || dataObj.containsKey(valName) == false)
		{
			return defaultVal;
		}
		else {
			Object obj = dataObj.get(valName);			
			// Returns toString of whatever is stored, so a value stored with setInt(name, 42)
			// reads back as "42".
			return obj.toString();
		}	
	}
	
	public void setString(final String valName,final String val)
	{
		if (dataObj == null) {
			dataObj = new HashMap<String , Serializable>();
		}	
		dataObj.put(valName, val);
	}
	
	public boolean getBoolean(final String valName,final boolean defaultVal)
	{
		if (dataObj == null || dataObj.containsKey(valName) == false)
		{
			return defaultVal;
		}
		else {
			Object obj = dataObj.get(valName);			
			// The key must hold a Boolean; a value stored under the same name by setInt or
			// setString makes this cast throw ClassCastException.
			return ((Boolean)obj).booleanValue();
		}	
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<ScoreRecord> getScoreRecordList(final String valName,final ArrayList<ScoreRecord> defaultVal)
	{
		if (dataObj == null || dataObj.containsKey(valName) == false)
		{
			return defaultVal;
		}
		else {
			Object obj = dataObj.get(valName);			
			// Returns the list object held in the map, not a copy, so edits to it are written on
			// the next save.
			return (ArrayList<ScoreRecord>)obj;
		}	
	}
	
	public void setScoreRecordList(final String valName,final ArrayList<ScoreRecord> val)
	{
		if (dataObj == null) {
			dataObj = new HashMap<String , Serializable>();
		}	
		dataObj.put(valName, val);
	}
	
	public void setBoolean(final String valName,final boolean val)
	{
		if (dataObj == null) {
			dataObj = new HashMap<String , Serializable>();
		}			
		dataObj.put(valName, new Boolean(val));
	}
	
	public int getInt(final String valName,final int defaultVal)
	{
		if (dataObj == null || dataObj.containsKey(valName) == false)
		{
			return defaultVal;
		}
		else {
			Object obj = dataObj.get(valName);
			return ((Integer)obj).intValue();
		}		
	}
	
	public void setInt(final String valName,final int val)
	{
		if (dataObj == null) {
			dataObj = new HashMap<String , Serializable>();
		}		
		dataObj.put(valName, new Integer(val));
	}	
	
	@SuppressWarnings("unchecked")
	public void loadData()
	{
		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/"+appName+"/save.dat");
		// With no file, save runs while dataObj is still null, so the new file holds a serialized
		// null and every getter returns its default.
		if (!saveFile.exists())
		{		
			save();
		}
		else {
			
	        InputStream is = null;
			try {
				is = new FileInputStream(saveFile);
				BufferedInputStream bis = new BufferedInputStream(is);
				ObjectInputStream dis=new ObjectInputStream(bis);		
				
				// Any read failure (missing file, broken stream or unknown class) falls through to
				// an empty map, and the next save then overwrites the file.
				dataObj = (HashMap<String, Serializable>) dis.readObject();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dataObj = new HashMap<String , Serializable>();
			} catch (IOException e) {
				e.printStackTrace();
				dataObj = new HashMap<String , Serializable>();
			} catch (ClassNotFoundException e) {
				dataObj = new HashMap<String , Serializable>();
			} finally {
				// Closing the FileInputStream releases the file; the buffered and object streams
				// wrapping it are not closed separately.
				try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
			}										
		}

	}	
	
	public void save()
	{
		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/"+appName+"/save.dat");
		
		if (!saveFile.exists())
		{			
			try {
				// Creates the app folder before the file; a failure is only printed, and the write
				// below is still attempted.
				saveFile.getParentFile().mkdirs();
				saveFile.createNewFile();				
			} catch (IOException e) {
				e.printStackTrace();
			}						
		}
		
        OutputStream os = null;
		try {
			os = new FileOutputStream(saveFile);
			BufferedOutputStream bos =  new BufferedOutputStream(os);
			ObjectOutputStream dos=new ObjectOutputStream(bos);		
	
			// Writes the whole map as one object; FileOutputStream truncates the file first, so
			// earlier content is replaced.
			dos.writeObject(dataObj);
			dos.flush();
			dos.close();
		
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { if (os != null) os.close(); } catch (IOException e) { e.printStackTrace(); }
		}		
		
	}


	/**
	 * Does not save first, so changes made since the last save are lost.
	 */
	public void destroy() {
		dataObj = null;
		me = null;
	}
	
	
}
