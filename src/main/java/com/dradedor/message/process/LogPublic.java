/*
 * Writes one operation-log row into CISFEODT0501 stamped with the current time. When the caller
 * passes no work date, it first looks one up in CISFEODT0403 for the given POACODE.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogPublic {
	

	/**
	 * Current time as yyyy-MM-dd HH:mm:ss.SSS, the same format used for LOGTMSTMP below.
	 */
	public String getTimeStamp(){
		String str="";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		str = format.format(new Date());
		return str;
	}
	
	/**
	 * Uses the caller's connection without committing or closing it, so the insert joins the
	 * caller's transaction. With a null conn it opens and later closes its own.
	 */
	public void insertCISFEODT0501(Connection conn,String LogWkDt,String baoWenCode,String baoWenRemark,String poacode){
		Connection connme = null;
		PreparedStatement stmtme = null;
		PreparedStatement stmt=null;
		ResultSet rs = null;
		String sql = "";
		try{
			if( conn==null ){
				connme = Db2DBConnection.getConn();
			}else{
				connme = conn;
			}
			// The first matching PARVALUE becomes the work date; if there is no row, a null date
			// is turned into "" below.
			if(LogWkDt==null || LogWkDt.equals("")){
				String sql2 = "select PARVALUE from CISFEDB.CISFEODT0403 where PARDESC='000003' and POACODE=? ";
				System.out.println("sql2====="+sql2);
				stmt = connme.prepareStatement(sql2);
				stmt.setString(1, poacode);
				rs = stmt.executeQuery();
				if(rs.next()){
					LogWkDt = rs.getString("PARVALUE");
				}
				if(stmt!=null){
					stmt.close();
				}
			}
			if(LogWkDt==null){
				LogWkDt = "";
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			sql = "insert into CISFEDB.CISFEODT0501 (LOGWKDT,LOGUSRID,LOGRTNCOD,LOGRMRK,POACODE,LOGTMSTMP) values " +
					"(?,'system',?,?,?,?)";
			System.out.println("sql====="+sql);
			stmtme = connme.prepareStatement(sql);
			stmtme.setString(1, LogWkDt);
			stmtme.setString(2, baoWenCode);
			stmtme.setString(3, baoWenRemark);
			stmtme.setString(4, poacode);
			stmtme.setString(5, format.format( new Date() ));
			stmtme.execute();
			if(stmtme != null){
				stmtme.close();
			}
			
		}catch(Exception e){
			// Exceptions are printed and swallowed, so callers never see a failed log insert.
			e.printStackTrace();
		}finally{
			try{
				if(stmt!=null) stmt.close();
				if(stmtme!=null) stmtme.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			// Only a connection opened here is closed.
			if(conn==null) Db2DBConnection.closeConn(connme);
		}
		
	}
	

}
