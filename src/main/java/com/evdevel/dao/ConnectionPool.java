/*
 * Keeps a list of idle JDBC connections. getConnection hands out the most recently returned one,
 * or opens a new one when none is idle, and returnConnection puts one back. createPool loads the
 * driver class and seeds one connection. All three methods are synchronized on the pool.
 */
package com.evdevel.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库连接池：空闲的连接复用，不够时新建
 */
public class ConnectionPool {
	private String driver, url, user, password;
	private List<Connection> free = new ArrayList<Connection>();

	public ConnectionPool(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public synchronized void createPool() throws Exception {
		Class.forName(driver);
		free.add(DriverManager.getConnection(url, user, password));
	}

	public synchronized Connection getConnection() throws SQLException {
		// An empty list never blocks; a fresh connection is opened instead, so the count of open
		// connections has no upper bound.
		if (free.isEmpty()) {
			return DriverManager.getConnection(url, user, password);
		}
		return free.remove(free.size() - 1);
	}

	public synchronized void returnConnection(Connection conn) {
		if (conn != null) {
			free.add(conn);
		}
	}
}
