/*
 * Offers JDBC helpers over a static ConnectionPool, plus static shared state for chat rooms and
 * for mapping user ids to their requests. Each helper borrows a connection, runs the raw SQL
 * through JDBCUtil, and returns the connection in finally. Rows become JSON with every column read
 * as a string and SQL NULL stored as an empty string. Failures are printed rather than thrown, so
 * callers get false, 0 or whatever JSON was gathered before the error.
 */
package com.evdevel.server.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Init;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SessionClose;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.server.util.JDBCUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

@Service
public class BaseService {
	/**
	 * pool is never assigned in this class, and every helper dereferences it, so it must be set
	 * before any query runs.
	 */
	@Init
	public static ConnectionPool pool;
	
	/**
	 * ChatContainer keeps at most 50 rooms and drops the oldest first.
	 */
	static ChatContainer<ChatRoom> chatinfos = new ChatContainer<ChatRoom>();
	
	/**
	 * Keyed by the user_id of the curuser attribute; sessionClose removes the entry when that
	 * session ends.
	 */
	public static Map<Integer, HRequset> idHRequestMapping = new HashMap<Integer, HRequset>();
	 
	@SessionClose
	public void sessionClose(HRequset hRequset) {
		int currentUserId;
		if (hRequset.getAttribute("curuser") == null) {
			return;// 未登录的会话没有映射
		}
		// A curuser value without an integer user_id raises JSONException, which is printed and
		// leaves the mapping unchanged.
		try {
			currentUserId = ((JSONObject) hRequset.getAttribute("curuser")).getInt("user_id");
			idHRequestMapping.remove(currentUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Executes any statement and returns true unless an SQLException occurs. The connection is
	 * returned in finally, including on the false path.
	 */
	public  boolean set(String sql) {
		System.out.println(sql);
		Connection conn = null;
		Statement stat = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
			System.err.println(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return true;
	}
	/**
	 * 返回封装成Json对象的结果集
	 */
	public JSONArray get(String sql) {
		JSONArray arrays = new JSONArray();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				int count = data.getColumnCount();
				String name;
				// JDBC column indexes start at 1, hence i + 1. For example, a row with user_id 7
				// and a NULL user_nickname becomes {"user_id":"7","user_nickname":""}.
				for (int i = 0; i < count; i++) {
					name = data.getColumnName(i + 1);
					String object = rs.getString(i + 1);
					if (object == null) {
						object = "";
					}
					obj.put(name, object);
				}
				arrays.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return arrays;
	}

	/**
	 * 返回封装成JSON对象的键值对结果集
	 * @param keyname 要当成键值的字段名
	 * @param keepkayname 是否保留该字段
	 */
	public JSONObject getWithKeyValue(String sql, String keyname,
			boolean keepkayname) {
		JSONObject arrays = new JSONObject();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				int count = data.getColumnCount();
				String name;
				for (int i = 0; i < count; i++) {
					name = data.getColumnName(i + 1);
					String object = rs.getString(i + 1);
					if (object == null) {
						object = "";
					}
					obj.put(name, object);
				}
				JSONArray array;
				if (arrays.has(obj.getString(keyname))) {
					array = arrays.getJSONArray(obj.getString(keyname));
				} else {
					array = new JSONArray();
					arrays.put(obj.getString(keyname), array);
				}
				// The key column is removed only after it has picked the bucket, so dropping it
				// cannot change the grouping.
				if (!keepkayname) {
					obj.remove(keyname);
				}
				array.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return arrays;
	}
	/**
	 *  返回封装成Json对象的键值对结果集
	 */
	public JSONObject getUniqueResult(String sql) {
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		JSONObject obj = new JSONObject();
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			ResultSetMetaData data = rs.getMetaData();
			if (rs.next()) {
				int count = data.getColumnCount();
				String name;
				for (int i = 0; i < count; i++) {
					name = data.getColumnName(i + 1);
					String object = rs.getString(i + 1);
					if (object == null) {
						object = "";
					}
					obj.put(name, object);
				}
				return obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return obj;
	}
	
	/**
	 * Expects the query to alias its count column as rowCount. Returns 0 when there is no row or
	 * the query fails.
	 */
	public static Integer getCount(String sql){
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		Integer count = 0;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			if (rs.next()) {
				count = rs.getInt("rowCount");
			}
		} catch (SQLException e) {
			 e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return count;
	}
	/**
	 * Behaves like set(String), but it is static and does not echo the SQL to standard output
	 * before executing it.
	 */
	public static boolean set(String sql, boolean flag) {
		Connection conn = null;
		Statement stat = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
			System.err.println(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return true;
	}
	
}
