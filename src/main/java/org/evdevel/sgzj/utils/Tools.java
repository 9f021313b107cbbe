/*
 * Static helpers for the client: reward rolls and tiers, a stat score from the Singleton's user
 * and hero, date and duration formatting, string checks, and reflection-based filling of objects
 * from JSON. getObjectByMap creates an instance and, for each JSON key, finds the public field of
 * that name. It then finds the matching setter through initcap and a value converted by get.
 * getObjectByList applies this to each array element.
 */
package org.evdevel.sgzj.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.MathUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
	
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Fifty strictly increasing values in a public static array.
	 */
	public static int[] data = {
		18,
		19,
		20,
		22,
		23,
		24,
		26,
		27,
		29,
		31,
		33,
		35,
		37,
		39,
		41,
		44,
		47,
		50,
		53,
		56,
		59,
		62,
		66,
		70,
		74,
		79,
		83,
		87,
		91,
		95,
		103,
		111,
		119,
		128,
		136,
		144,
		155,
		166,
		176,
		187,
		198,
		208,
		219,
		235,
		252,
		268,
		284,
		301,
		317,
		333
	};
	
	/**
	 * Fifty strictly increasing values, open to callers in the same way as data.
	 */
	public static int exp[] = { 100,140,198,278,383,520,694,912,1185,
		1522,1936,2444,3062,3815,4728,5833,7170,8784,10730,13077,
		15902,19302,23393,28311,34224,41328,49864,60117, 72430, 87216, 
		104969, 126283, 151870, 182584, 219451,263701,316811,380553, 
		457054, 548864, 659047, 791277, 949962, 1140394, 1368923, 1643168, 
		1972271, 2367206, 2841137, 3409864};
	
	/**
	 * Keeps effective minus one decimal places by scaling with p = 10^(effective-1). For
	 * round(3.14159, 3), p = 100, Math.round(314.159) = 314, and the result is 3.14. An effective
	 * of 0, 1 or a negative value rounds to a whole number, since p stays 1 or the else branch
	 * runs.
	 */
	public static float round(double number, int effective) {
		if(effective != 0){
			String temp = "1";
			for (int i = 0; i < effective-1; i++) {
				temp += 0;
			}
			int p = Integer.parseInt(temp);
			return ((float) Math.round(p * number)) / (p * 1.0f);
			
		}else {
			return Math.round(number);
		}
			
		
	}
	
	/**
	 * roll is 1 to 100 inclusive, giving 500 for 20%, 1000 for 40%, 2000 for 30% and 5000 for 10%;
	 * a roll of 75 yields 2000.
	 */
	public static int getyaoQianShu(){
		int roll = MathUtils.random(1, 100);
		int qian = 0; 
		if(roll<=20){
			qian = 500;
		}else if(roll<=60){
			qian = 1000;
		}else if(roll<=90){
			qian = 2000;
		}else{
			qian = 5000;
		}
		return qian;
	}
	
	public static int getshiri(int type){
		return type*1000;
	}
	
	/**
	 * time is in milliseconds; 45 minutes is 2,700,000, inside [30, 60) minutes, so the level is
	 * 3. Under 5 minutes, including negative input, gives 0, and 12 hours or more gives 5.
	 */
	public static int getzaixian(long time){
		int level = 0;
		if(time>=5*60*1000 && time <10*60*1000){
			level = 1;
		}else if(time>=10*60*1000 && time <30*60*1000){
			level = 2;
		}else if(time>=30*60*1000 && time <60*60*1000){
			level = 3;
		}else if(time>=60*60*1000 && time <720*60*1000){
			level = 4;
		}else if (time>=720*60*1000) {
			level = 5;
		}
		return level;
	}
	/**
	 * Types 0 to 4 map to fixed amounts; any other type yields 0.
	 */
	public static int getzaixianqian(int type){
		int qian = 0;
		if(type == 0){
			qian = 500;
		}else if(type ==1){
			qian = 1000;
		}else if(type ==2){
			qian = 1500;
		}else if(type ==3){
			qian = 2000;
		}else if(type ==4){
			qian = 3000;
		}
		return qian;
	}
	
	public static int getWuLi(){
		// Needs both the user and the hero set in Singleton beforehand. Example: level 10 with
		// every other term zero gives 200, and each point across the four ji values adds 23.
		int wulizhi = Singleton.getIntance().getUserInfo().getUser_level()*20 + 
				Singleton.getIntance().getHero().getData().weapongongjili*7 + 
				Singleton.getIntance().getHero().getData().defensefangyuli*7+
				Singleton.getIntance().getHero().getData().defensehp*3+
				(Singleton.getIntance().getHero().getJi1()+
				Singleton.getIntance().getHero().getJi2()+
				Singleton.getIntance().getHero().getJi3()+
				Singleton.getIntance().getHero().getJi4())*23;
		return wulizhi;
	}
	
	public static String getDateFormat(Date date) {
		// Uses the yyyy-MM-dd pattern in the default time zone, so the time of day is dropped.
		return format.format(date);
	}
	
	public static String getDateFormat(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return format.format(calendar.getTime());
	}
	
	public static Object getObjectByList(JSONArray array, Class<?> clazz) throws Exception {
		List<Object> result = new ArrayList<Object>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Object o = Tools.getObjectByMap(obj, clazz);
			result.add(o);
		}
		// Elements are whatever getObjectByMap returns, so a failed mapping adds null or a partly
		// filled object.
		return result;
	}
	
	public static Object getObjectByMap(JSONObject obj, Class<?> clazz) {
		Iterator<?> it = obj.keys();
		Object o = null;
		
		try {
			o = clazz.newInstance();
			while(it.hasNext()){
				String key = (String) it.next();
				// These two keys are skipped and never set.
				if(key.equals("end_time") || key.equals("steal_count"))
					continue;	
				// getField finds only public fields, and the setter must take exactly that field's
				// type. A missing field or setter throws and ends the loop, leaving the remaining
				// keys unset.
				Class<?> type = clazz.getField(key).getType();
				Method m = clazz.getMethod("set"+Tools.initcap(key),type);
				Object value = get(obj, key, type);
				// A null value leaves the setter uncalled, keeping the field's default.
				if(value != null){
					m.invoke(o,value);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return o;
	}
	
	private static Object get(JSONObject src,String key,Class<?> cls) throws Exception{
		if(cls == null || src == null || key == null){
			throw new Exception();
		}
		// Null or blank JSON values yield a type default instead of being parsed.
		if (src.isNull(key) || src.getString(key).trim().equals("")) {
			if (cls.equals(String.class)) {
				return null;
			} else if (cls.equals(BigDecimal.class)) {
				return new BigDecimal(0);
			} else if (cls.equals(Integer.class) || cls.equals(int.class) || cls.equals(long.class) || cls.equals(float.class)) {
				return 0;
			} else {
				// 0不能赋给其他类型（boolean、byte、char、List、Timestamp等），该属性不设置
				return null;
			}
		}
		Object result =  null;
		try{
			// A value that fails to parse returns null, and unlisted types also end as null; a
			// List is read as ints only. For an int field with value 7, getInt gives 7.
			if(cls.equals(String.class)){
				result = src.getString(key);
			}else if(cls.equals(Float.class) || cls.equals(float.class)){
				result = (float)src.getDouble(key);
			}else if(cls.equals(Long.class) || cls.equals(long.class)){
				result = src.getLong(key);
			}else if(cls.equals(Integer.class) || cls.equals(int.class)){
				result = src.getInt(key);
			}else if(cls.equals(Boolean.class) || cls.equals(boolean.class)){
				result = src.getBoolean(key); 
			}else if(cls.equals(Byte.class) || cls.equals(byte.class)){
				result = (byte)src.getInt(key);
			} else if(cls.equals(char.class) || cls.equals(Character.class)){
				result = src.getString(key).charAt(0);
			}else if(cls.equals(BigDecimal.class)){
				result = new BigDecimal(src.getString(key));
			}else if(cls.equals(BigInteger.class)){
				result = new BigInteger(src.getString(key));
			}else if(cls.equals(Timestamp.class)){
				result = Timestamp.valueOf(src.getString(key));
			}else if(cls.equals(java.util.List.class)){
				List<Object> list = new ArrayList<Object>();
				result = list;
				JSONArray array = src.getJSONArray(key);
				for(int i = 0;i<array.length();i++){
					int value = array.getInt(i);
					list.add(value);
				}
			}
		}catch(Exception e){
			return null;
		}
		return result;
	}
	
	/**
     * 将字符串的首字母转大写
     * @param name 需要转换的字符串
     * @return
     */
    public static String initcap(String name) {
    	// Null or empty input returns null; "name" becomes "Name", as used to build setter names.
    	if (name != null && !"".equals(name)) {
    		String first = name.substring(0, 1);
    		return name.replaceFirst(first, first.toUpperCase());
    	}
    	return null;
    }
    
    /**
     * 将字符串的首字母转小写
     * @param name
     * @return
     */
    public static String lowerFirst(String name) {
    	// Counterpart of initcap: "Name" becomes "name", and null or empty input gives null.
    	if (name != null && !"".equals(name)) {
    		String first = name.substring(0, 1);
    		return name.replaceFirst(first, first.toLowerCase());
    	}
    	return null;
    }
    
    /**
	 * 是否含有特殊字符
	 * @param text
	 * @return 有true
	 */
	public	static boolean isSpecialChar(String text){
		String regEx="[`~!#$%^&*()+=|{}':;',\\[\\].<>/?~!#\uffe5%......&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019.,\u3001?]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		// find scans the whole text, so this is true when any single character from the class
		// appears anywhere.
		return m.find();
	}
	
	/**
	 * 按每5个字符拆分奖励串
	 */
	public static List<String> getjiangli(String jiangli){
		ArrayList<String> list = new ArrayList<String>();
		String b = "";
		// Characters after the last full group of five are dropped: "abcdefghijkl" gives "abcde"
		// and "fghij".
		while(jiangli.length() >= 5){
			b = jiangli.substring(0, 5);
			list.add(b);
			jiangli = jiangli.substring(5);
		}
		
		return list ;
	}
	
	/**
	 * Each call starts a new thread that sleeps time milliseconds and then runs runnable on that
	 * thread, not the caller's. An interrupted sleep still runs it at once, and a null runnable
	 * does nothing.
	 */
	public static void delay(final int time, final Runnable runnable){
		if(runnable!=null){
			new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runnable.run();
			}
		}).start();
		}
	}
	
	public static String getTime(long timeInMillis){
		// 3,725,000 ms is 3725 s: h = 1, s = 125, m = 2, seconds 5, giving "01:02:05". Hours are
		// not wrapped at 24 and can exceed two digits.
		long second = timeInMillis/1000;
		int h = (int)(second/3600);
		int s = (int)(second%3600);
		int m = s/60;
		return String.format("%02d:%02d:%02d", h, m, (s %60));
	}
}
