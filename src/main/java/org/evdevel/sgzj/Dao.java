/*
 * Runs raw SQL against the asset database "zieckey.db" and returns the rows as JSON. The
 * constructor fetches the database from AssetsDatabaseManager, so that manager must be initialised
 * before any Dao is built.
 */
package org.evdevel.sgzj;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

public class Dao {
	  private SQLiteDatabase session;
	  
	  public Dao(){
		 session=AssetsDatabaseManager.getManager().getDatabase("zieckey.db");
	  }
	  
	  /**
	   * 根据sql查询
	   * @param sql
	   * @return 每行一个JSONObject；sql为空时返回null
	   */
	  public JSONArray getJson(String sql){
		  JSONArray ja = null;
		  if(sql != null && !"".equals(sql)){
			  ja = new JSONArray();
			  Cursor cur = session.rawQuery(sql, null);  
			  // On an empty result moveToFirst leaves the cursor past the last row, so the loop is
			  // skipped and an empty array is returned.
			  cur.moveToFirst();
			  while(!cur.isAfterLast()){
				int count = cur.getColumnCount();  
		        JSONObject obj = new JSONObject(); 
		        
		        for (int i = 0; i < count; i++) {  
		            String name = cur.getColumnName(i);  
		           
		                try {
							// Every value is stored as a string under its column name; a repeated
							// column name keeps only the last value.
							obj.put(name, cur.getString(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}  
		            
		        }  
		        
		        ja.put(obj);  
		        cur.moveToNext();
			  }
			  cur.close();
			  
		}		
	     return ja;
	   
	}

}
