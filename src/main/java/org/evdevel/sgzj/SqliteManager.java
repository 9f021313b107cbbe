/*
 * Builds the path <external storage>/<packagename>/<dbname> and copies the asset assetsdbname
 * there in 1024-byte chunks the first time the file is missing. The path is returned even if the
 * copy failed. With MainActivity's arguments this gives ".../org.evdevel.sgzj/org.evdevel.sgzj".
 */
package org.evdevel.sgzj;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SqliteManager {
	
	public static String getDataBasePath(Context context,String packagename,String dbname,String assetsdbname){
		String dbpath = Environment.getExternalStorageDirectory().getPath();
		dbpath+="/";
		dbpath+=packagename;
		dbpath+="/";
		File dbdir = new File(dbpath);
		// mkdir creates only this one directory level and does nothing if it already exists.
		dbdir.mkdir();
		dbpath+=dbname;
		
		File db = new File(dbpath);
		FileOutputStream fout;
		System.out.println(dbpath);
		boolean ext = db.exists();
		try {
			if(!ext){
				
				fout = new FileOutputStream(db);
				InputStream fin = context.getAssets().open(assetsdbname);
				byte []data = new byte[1024];
				int len = -1;
				while ((len=fin.read(data))!=-1) {
					fout.write(data, 0, len);
				}
				fout.close();
				fin.close();
				System.out.println("init success!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 复制失败时删掉不完整的文件，下次启动重新复制
			db.delete();
		}
		
		return dbpath;
		
	}

}
