/*
 * Parses a 407 message body into a record count and a list of fixed-width change records, then
 * applies each record to CISFEDB.SYSPARA under the given BLPOACODE. For each record it looks up
 * the data code. An existing row has its pending or effective value rewritten according to the
 * effect type, and a missing row is inserted. Each record's write, the status update of the
 * inbound CISFEODT0802 record through dealResult and a CISFEODT0501 log row commit together, so
 * records succeed or fail one by one.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity407;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 处理407报文：系统公共数据变更
 * 
 * @Title: DealMessage407.java
 */
public class DealMessage407 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage407.class);

	/**
	 * Does no processing and returns false.
	 */
	public boolean dealMessage(EntityBody0802 entity) {
		
		return false;
	}

	/**
	 * 按字节截取字符串
	 * 字节数不足end时返回start之后的部分
	 */
	public static String getStr(String src, int start, int end) {
		// Offsets count GBK bytes, so fields line up with the fixed byte layout even when a
		// Chinese character takes two bytes. When the text is shorter than end, the method retries
		// with end set to the byte length and start capped at it. For a 2-byte source, getStr(s,
		// 0, 5) returns the whole text and getStr(s, 10, 12) returns an empty string.
		int len = end - start;

		if (src == null) {
			return null;
		}

		int n = src.getBytes(java.nio.charset.Charset.forName("GBK")).length;
		if (n < end) {
			return getStr(src, Math.min(start, n), n);
		}

		byte[] s = src.getBytes(java.nio.charset.Charset.forName("GBK"));
		byte[] d = new byte[len];

		System.arraycopy(s, start, d, 0, len);

		String sa = new String(d, java.nio.charset.Charset.forName("GBK"));

		return sa;
	}

	/**
	 * Does no processing and returns false.
	 */
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		
		return false;
	}

	/**
	 * 处理407报文入库系统公共数据表 blpoaCode为入库记录的BLPOACODE
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String blpoaCode) {
		
		// Uses conndb when one is given, otherwise opens a connection, and a failure there is only
		// printed. Every path returns false.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean result = false;
		String sql = "",result42="";
		
		if (conndb != null) {
			conn = conndb;
		} else {
			try {
				conn = Db2DBConnection.getConn();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		MessageEntity407 entity407 = null;
		OpenMessageBody open = new OpenMessageBody();
		LogPublic log = new LogPublic();
		
		InputStream is = null;
		
		try {
			
			is = entity.getMsgBody().getBinaryStream();

		} catch (SQLException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		entity407 = open.getEntity407(is);
		//407报文主体
		int count = Integer.parseInt(entity407.getChangeRecCount());
		System.out.println("变更数="+count);
		
		String s = entity407.getChangeRecList();
		System.out.println("变更记录清单="+s);
		
		// Each record takes 376 bytes: 1 status, 1 effect type, 8 effective date, 8 new effective
		// date, 8 data code, 40 name, 250 value and 60 new value. Record i spans bytes i*376 to
		// i*376+376, so i=2 covers bytes 752 to 1128.
		int unt = 376;
		int start = 0;
		int end = 0;
		for (int i = 0; i < count; i++) {
			start = i * unt;
			end = start + unt;

			System.out.println("Current Step:" + i);
			System.out.println("Start Pos: " + start);
			System.out.println("End Pos: " + end);

			// If the list holds fewer than count*376 bytes, getStr returns short or empty records,
			// and their fields come back short or empty too.
			String newsub = getStr(s, start, end);
			System.out.println(i + " Str :" + newsub);

			String result41 = getStr(newsub, 0, 1);   //变更状态
			System.out.println("result41=="+result41);
			
			result42 = getStr(newsub, 1, 2);    //生效类型
			System.out.println("result42=="+result42);
			
			String result43 = getStr(newsub, 2, 10);  //生效日期
			
			String result44 = getStr(newsub, 10, 18);  //新生效日期
			
			String result45 = getStr(newsub, 18, 26);  //数据代码
			System.out.println("result45=="+result45);
			
			String result46 = getStr(newsub, 26, 66);  //中文解释
			System.out.println("result46=="+result46);
			
			String result47 = getStr(newsub, 66, 316); //数据值
			System.out.println("result47=="+result47.trim());
			
			String result48 = getStr(newsub, 316, 376); //新数据值
			
			
			// ALTTIME is the local time of the write, formatted as yyyy-MM-dd HH:mm:ss.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			System.out.println(" date ===== " + format.format(new Date()));

			try
			{
				// Existence is checked by data code together with BLPOACODE, so one code can have
				// separate rows under different BLPOACODEs.
				sql = "select code from CISFEDB.SYSPARA where code=? and BLPOACODE=?";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, result45);
				stmt.setString(2, blpoaCode);
				rs = stmt.executeQuery();
				if(rs.next())   //存在
				{
					// The lookup statement is closed before stmt is reused for the write.
					stmt.close();
					// Effect type 1 stores the value in NEWVALUE and leaves EFFVALUE as it is,
					// while type 0 below writes EFFVALUE directly. With any other type an existing
					// row is left untouched and no status or log row is written for that record.
					if(result42.equals("1"))    //定时
					{
						try{
							sql = "update CISFEDB.SYSPARA set NEWVALUE=?,ALTTYPE=?,EFFDATE=?,EFFTYPE=?,ALTTIME=? where code=? and BLPOACODE=?";
							// Auto-commit goes off so that the SYSPARA update, the 0802 status and
							// the log row form one transaction for this record.
							conn.setAutoCommit(false);
							stmt = conn.prepareStatement(sql);
							stmt.setString(1, result47.trim());
							stmt.setString(2, result41);
							stmt.setString(3, result43);
							stmt.setString(4, result42);
							stmt.setString(5, format.format(new Date()));
							stmt.setString(6, result45);
							stmt.setString(7, blpoaCode);
							stmt.execute();
							if(stmt !=null)
	    					{
	    						stmt.close();
	    						stmt = null;
	    					}
							
							// Every applied record marks the same 0802 row again, with status 2
							// and code 63407502.
							dealResult(conn,"2","63407502",new Integer(entity.getId()).toString());
							
							// 处理来帐407报文的日志记录表，生效类型为1定时
							log.insertCISFEODT0501(conn,"", "407", "处理来帐407报文『生效类型为1定时』", blpoaCode);
							
							conn.commit();
							conn.setAutoCommit(true);
						}catch(Exception e)
						{
							System.out.println(e);
							logger.info("407:"+e.getMessage());
							// The rollback undoes only this record; records committed earlier
							// stay, and the loop goes on to the next one.
							conn.rollback();
							conn.setAutoCommit(true);
						}finally
						{
						  try
						  {
						    if(stmt !=null)
						    {
						      stmt.close();
						      stmt = null;
						    }
						  }
						  catch (Exception e) 
						  {}  
						}
					}
					else if(result42.equals("0"))       //立即
					{
						try
						{
							sql = "update CISFEDB.SYSPARA set EFFVALUE=?,ALTTYPE=?,EFFDATE=?,EFFTYPE=?,ALTTIME=? where code=? and BLPOACODE=?";
							conn.setAutoCommit(false);
							stmt = conn.prepareStatement(sql);
							stmt.setString(1, result47.trim());
							stmt.setString(2, result41);
							stmt.setString(3, result43);
							stmt.setString(4, result42);
							stmt.setString(5, format.format(new Date()));
							stmt.setString(6, result45);
							stmt.setString(7, blpoaCode);
							stmt.execute();
							if(stmt !=null)
	    					{
	    						stmt.close();
	    						stmt = null;
	    					}
							dealResult(conn,"2","63407502",new Integer(entity.getId()).toString());
							
							// 处理来帐407报文的日志记录表，生效类型为0立即
							log.insertCISFEODT0501(conn,"", "407", "处理来帐407报文『生效类型为0立即』", blpoaCode);
							
							conn.commit();
							conn.setAutoCommit(true);
						}catch(Exception e)
						{
							System.out.println(e);
							logger.info("407:"+e.getMessage());
							conn.rollback();
							conn.setAutoCommit(true);
						}finally
						{
						  try
						  {
						    if(stmt !=null)
						    {
						      stmt.close();
						      stmt = null;
						    }
						  }
						  catch (Exception e) 
						  {}  
						}

					}
				}
				else
				{
					// No row exists for this code under the BLPOACODE, so one is inserted with the
					// name and with the value as EFFVALUE.
					stmt.close();
					try
					{
						sql = "insert into CISFEDB.SYSPARA (CODE,ALTTYPE,EFFTYPE,EFFDATE,ALTTIME,NAME,EFFVALUE,BLPOACODE) values (?,?,?,?,?,?,?,?)";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, result45);
						stmt.setString(2, result41);
						stmt.setString(3, result42);
						stmt.setString(4, result43);
						stmt.setString(5, format.format(new Date()));
						stmt.setString(6, result46.trim());
						stmt.setString(7, result47.trim());
						stmt.setString(8, blpoaCode);
						stmt.execute();
						if(stmt !=null)
						{
							stmt.close();
							stmt = null;
						}
						dealResult(conn,"2","63407502",new Integer(entity.getId()).toString());
						
						// 处理来帐407报文的日志记录表，数据库中无该条公共数据代码，即插入一条新的公共数据
						log.insertCISFEODT0501(conn,"", "407", "处理来帐407报文『数据库中无该条公共数据代码，即插入一条新的公共数据』", blpoaCode);
						
						conn.commit();
						conn.setAutoCommit(true);
					}catch(Exception e)
					{
						System.out.println(e);
						logger.info("407:insert into CISFEDB.SYSPARA:"+e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						//失败
						try {
							// Auto-commit is back on after the rollback, so this failure status 9
							// is written and kept at once even though the insert was undone.
							dealResult(conn, "9", "63407502", new Integer(entity
									.getId()).toString());
						} catch (ClassNotFoundException e1) {
							e1.printStackTrace();
						}
					}finally
					{
					  try
					  {
					    if(stmt !=null)
					    {
					      stmt.close();
					      stmt = null;
					    }
					  }
					  catch (Exception e) 
					  {}  
					}
				}
			}
			catch (SQLException e)
			{
				// A failed lookup, or a failed write of the failure status, ends up here; the loop
				// continues with the next record.
				System.out.println(e);
				logger.info(" 处理407报文异常"+e.getMessage());
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Sets STATUS and ERRCODE on the given 0802 row through SQL built by string joining. It runs
	 * on the passed connection, joining that connection's open transaction, or on a new connection
	 * when null is passed.
	 */
	private void dealResult(Connection conn,String code, String errorCode,
			String id) throws ClassNotFoundException, SQLException {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs=null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
				+ "',ERRCODE='" + errorCode + "' where id = " + id + "";
		if (conn == null) {
			connme =  Db2DBConnection.getConn();
		} else {
			connme = conn;
		}
		stmtme = connme.createStatement();
		stmtme.execute(sql);
		if (stmtme != null)
		{
		    stmtme.close();
		    stmtme = null;
		}
	}



}
