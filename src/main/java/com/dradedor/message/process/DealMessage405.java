/*
 * Processes an incoming 405 message inside a single database transaction. The message body is read
 * from the record's binary stream into a MessageEntity405. Its original and new work dates,
 * current system status and change time are written into CISFEODT0403 parameter rows for the given
 * poaCode. Pending rows in SYSPARA, CISFEODT0001, CISFEODT0002 and CISFEODT0005 are then promoted
 * when the new work date has reached their effective or invalid date, with dates compared as
 * yyyyMMdd. On success the 0802 message row gets status "2" and a 0501 log row is written before
 * the commit; any exception rolls everything back and sets status "9" instead.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity405;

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
 * Of the three entry points, only dealMessage2 does any work; the two dealMessage overloads return
 * false without reading their arguments.
 */
public class DealMessage405 implements IDealMessage{
	private static Logger logger = Logger.getLogger(DealMessage405.class);
	public boolean dealMessage(EntityBody0802 entity)	 {
		return false;	
	}
	public boolean dealMessage(Connection conndb,EntityBody0802 entity) {
		return false;
	}	
	/**
	 * conndb may be null, in which case a connection is opened here and closed in finally; a
	 * caller's connection is left open. poaCode limits the 0403 and SYSPARA rows touched. The
	 * method returns false after both commit and rollback, so the outcome is visible only through
	 * the status written to the 0802 row.
	 */
	public boolean dealMessage2(Connection conndb,EntityBody0802 entity,String poaCode) {
		Connection conn =null;
		Statement stmt=null;
		Statement stmt8=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		ResultSet rs1=null;
		ResultSet rs2=null;
		ResultSet rs002=null;
		// These strings hold the columns of the row currently being read in each loop below and
		// are overwritten on every iteration.
		String sysParaEffDate="";
		String sysParaEffType="";
		String bankEffDate="";
		String bankInvDate="";
		String bankStatus = "";
		String code5EffDate="";
		String code5InvDate="";
		String code5Status = "";
		String newStatus="";

		String newValue="";
		String sql = null;
		String sql1 = null;
		String sql2 = null;
		String sql3 = null;
		String sql4 = null;
		String sql5 = null;
		String sql6 = null;
		String sql7 = null;
		String sql8 = null;
		String sql9 = null;
		// Each holds a java.util.Date compareTo result, which is -1, 0 or 1. The -1 default makes
		// a row with no date fail the "0 or 1" test, so that row is never promoted. For example, a
		// new work date one day after EFFDATE gives 1 and promotes the row.
		int compareSysPara = 0;
		int compareBankEff = 0;
		int compareBankInv = 0;
		int compareCode5Eff=0;
		int compareCode5Inv=0;
		
		
	    OpenMessageBody openMessageBody =new OpenMessageBody();
	    LogPublic log=new LogPublic();
		MessageEntity405 entity405=null;

		try{
			// getEntity405 parses the whole stream; a parse failure here happens before conn is
			// set, which is why the catch block can open a connection.
			InputStream is= entity.getMsgBody().getBinaryStream();
			entity405=openMessageBody.getEntity405(is);
			
			if(conndb!=null){
				conn = conndb;
				}else{
				conn = Db2DBConnection.getConn();
			}
			
			// With autocommit off, every update below stays pending until the single commit near
			// the end, so a failure anywhere undoes all of them.
			conn.setAutoCommit(false);
			
			// df serves two purposes: it formats today as the ALTDATE stamp "time", and it parses
			// every date compared below. A date string it cannot parse throws ParseException,
			// which rolls back the whole message.
			java.text.SimpleDateFormat df=new java.text.SimpleDateFormat("yyyyMMdd"	);
			String time=df.format(new java.util.Date());
			
			String newWorkDate = entity405.getNewWorkDate();
			String orWorkDate = entity405.getOrWorkDate();
			// A null new work date becomes "", and df.parse("") throws. As a result, any row below
			// that carries a date sends the message down the rollback path.
			if (newWorkDate == null || newWorkDate.equals("")) {
				newWorkDate = "";
			}
			System.out.println(orWorkDate);
			System.out.println(newWorkDate);
			LogPublic lp=new LogPublic();
			conn.setAutoCommit(false);
			
			// The four 0403 updates store values under fixed PARDESC codes: 000002 gets the
			// original work date, 000003 the new work date, 000004 the current system status and
			// 000007 the date change time. If no row matches a code, the update changes nothing
			// and raises no error.
			sql = "update CISFEDB.CISFEODT0403 set PARVALUE=? where PARDESC='000002' and POACODE=?";
			System.out.println("sql=="+sql);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity405.getOrWorkDate());
			pstmt.setString(2, poaCode);
			pstmt.execute();
			pstmt.close();
	
			stmt=null;
			sql1 = "update CISFEDB.CISFEODT0403 set PARVALUE=? where PARDESC='000003' and POACODE=?";
			System.out.println("sql1=="+sql1);
			pstmt = conn.prepareStatement(sql1);
			pstmt.setString(1, entity405.getNewWorkDate());
			pstmt.setString(2, poaCode);
			pstmt.execute();
			pstmt.close();
	
			sql = "update CISFEDB.CISFEODT0403 set PARVALUE=? where PARDESC='000004' and POACODE=?";
			System.out.println("sql=="+sql);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity405.getCurrentSysStatus());
			pstmt.setString(2, poaCode);
			pstmt.execute();
			pstmt.close();
	
			stmt=null;
			sql1 = "update CISFEDB.CISFEODT0403 set PARVALUE=? where PARDESC='000007' and POACODE=?";
			System.out.println("sql1=="+sql1);
			pstmt = conn.prepareStatement(sql1);
			pstmt.setString(1, entity405.getDateChangeTime());
			pstmt.setString(2, poaCode);
			pstmt.execute();
			pstmt.close();
			
			String id = "";
			// Only SYSPARA entries still pending (EFFTYPE '1') for this poaCode are read.
			sql2 = "select CODE,EFFDATE,EFFTYPE,NEWVALUE from CISFEDB.SYSPARA where EFFTYPE='1' and BLPOACODE='" + poaCode+ "'";
			System.out.println("sql2=="+sql2);
			System.out.println("检查系统参数变更");
			stmt = conn.createStatement();
			rs = null;
			rs = stmt.executeQuery(sql2);
			if (rs != null) {
				while (rs.next()) {
					newValue = rs.getString("NEWVALUE");
					sysParaEffDate = rs.getString("EFFDATE");
					sysParaEffType = rs.getString("EFFTYPE");
					id = rs.getString("CODE");
					compareSysPara = -1;
					if(sysParaEffDate==null || sysParaEffDate.equals("")){
						
					}else{
						Date begin = df.parse(newWorkDate.trim());
						Date end = df.parse(sysParaEffDate.trim());
						compareSysPara = begin.compareTo(end);
						System.out.println(compareSysPara);
					}
					// Once the new work date is on or after EFFDATE, the entry becomes effective:
					// EFFTYPE goes to '2' and NEWVALUE is copied into EFFVALUE.
					if (sysParaEffType.equals("1")
							&& (compareSysPara == 0 || compareSysPara == 1)) {
						System.out.println("系统信息已经到生效日");
						// stmt is pointed at a fresh statement for the update, so the query's
						// statement stays open under rs. That statement is closed after the loop
						// through rs.getStatement().
						stmt = null;
						sql5 = "update CISFEDB.SYSPARA set EFFTYPE='2',"
								+ "EFFVALUE='" + newValue + "'"
								+ " where CODE = '" + id + "' and BLPOACODE='" + poaCode + "'";
						System.out.println("sql5=="+sql5);
						stmt = conn.createStatement();
						stmt.execute(sql5);					
						stmt.close();
					}
					System.out.println("系统信息还没有到生效日");
				}
				rs.getStatement().close();
			}
			stmt=null;
			// 0001 rows are read for every poaCode. STATUS '1' moves to '2' once EFFDATE is
			// reached, and '3' moves to '4' once INVDATE is reached; both stamp ALTDATE with
			// today.
			sql3  =	"select BNKCODE,EFFDATE,INVDATE,STATUS from CISFEDB.CISFEODT0001 where STATUS='1' or STATUS='3'";
			System.out.println("sql3=="+sql3);
			stmt = conn.createStatement();
			rs1 = null;
			rs1 = stmt.executeQuery(sql3);						
					
			if(rs1!=null)	{
				System.out.println("001表变更");
				while(rs1.next()){	
					bankEffDate = rs1.getString("EFFDATE");
					bankInvDate = rs1.getString("INVDATE");
					bankStatus = rs1.getString("STATUS");
					id = rs1.getString("BNKCODE");
					compareBankEff = -1;
					compareBankInv = -1;
					System.out.println("生效日期＝"+bankEffDate);
					if(bankEffDate==null || bankEffDate.equals("")){
							
						}else{ 
							System.out.println("e=="+bankStatus);
							Date begin = df.parse(newWorkDate.trim());
							Date end = df.parse(bankEffDate.trim());
							compareBankEff = begin.compareTo(end);
						}
						
					if(bankInvDate==null || bankInvDate.equals("")){
						}else{
								Date begin = df.parse(newWorkDate.trim());
								Date end = df.parse(bankInvDate.trim());
								compareBankInv = begin.compareTo(end);
							}
						
					// The WHERE clause guarantees that bankStatus is '1' or '3', so it is never
					// null here.
					if(bankStatus.equals("1")){
							 if(compareBankEff==0 || compareBankEff==1 ){
								 	System.out.println("001表变更确认生效");
								 	stmt = null;
									sql6  = "update CISFEDB.CISFEODT0001 set STATUS='2',ALTDATE='"+time+"' where BNKCODE = '"+id+"'";
									System.out.println("sql6=="+sql6);
									stmt  =	conn.createStatement();
									stmt.execute(sql6); 
									if (stmt != null)
									stmt.close();
							 }
					}else if(bankStatus.equals("3"))
						if(compareBankInv==0||compareBankInv==1)
						{		
							System.out.println("001表变更确认注销");
							 stmt=null;
							 sql7="update CISFEDB.CISFEODT0001 set STATUS='4',ALTDATE='"+time+"' where BNKCODE = '"+id+"'";
							 stmt = conn.createStatement();
							 stmt.execute(sql7);
							 stmt.close();
						}
					} 
					rs1.getStatement().close();
				}	
				System.out.println("0001 table deal finished");
				// Pending 0002 changes (STATUS '1') are applied once EFFDATE is on or before the
				// new work date. ALTTYPE '1' overwrites an existing 0001 row, '2' inserts a new
				// one and '3' cancels one. A 0002 row without EFFDATE stays pending.
				String sql002="select * from CISFEDB.CISFEODT0002 where STATUS = '1'";
				System.out.println("sql002="+sql002);
				System.out.println("begin to deal with 0002");
				stmt=null;
				stmt = conn.createStatement();
				rs002 = stmt.executeQuery(sql002);					
				if(rs002 != null){
					System.out.println("there is some 0002 to deal with");
					
					while(rs002.next()){
					
						String alterType = rs002.getString("ALTTYPE");
						String bankCode = rs002.getString("BNKCODE");
						String effectDate = rs002.getString("EFFDATE");
						compareBankEff = -1;
						if(effectDate!=null&&!effectDate.equals("")){
							System.out.println("effect date is not null");
							Date begin = df.parse(newWorkDate.trim());
							Date end = df.parse(effectDate.trim());
							compareBankEff = begin.compareTo(end);
						}	
						

						if(compareBankEff==0 || compareBankEff==1){
							System.out.println("0002表有到时间的数据");
							
								if(alterType.equals("1")){
										// The update has 19 SET placeholders plus BNKCODE in the
										// WHERE clause, and args lists 20 values in the same
										// order. ALTDATE receives today rather than the value
										// stored in the 0002 row.
										StringBuffer sql11 = new StringBuffer();
										sql11.append("update CISFEDB.CISFEODT0001 set ");
										sql11.append("CATEGORY = ?,");
										sql11.append("CLSCODE = ?,");
										sql11.append("SUPRLIST = ?,");
										sql11.append("NODECODE = ?,");
										sql11.append("CHCODE = ?,");
										sql11.append("AGENTBNKCODE = ?,");
										sql11.append("AGBKINVDT = ?,");
										sql11.append("ABICODE = ?,");
										sql11.append("CITYCODE = ?,");
										sql11.append("LNAME = ?,");
										sql11.append("SNAME = ?,");
										sql11.append("ADDR = ?,");
										sql11.append("PERSON = ?,");
										sql11.append("POSTCODE = ?,");
										sql11.append("TEL = ?,");
										sql11.append("EMAIL = ?,");
										sql11.append("ALTDATE = ?,");
										sql11.append("ALTISSNO = ?,");
										sql11.append("REMARK = ?");
										sql11.append(" where BNKCODE = ?");
										System.out.println("sql11 = " + sql11);
										pstmt = conn.prepareStatement(sql11.toString());
										String[] args = { rs002.getString("CATEGORY"), rs002.getString("CLSCODE"), rs002.getString("SUPRLIST"), rs002.getString("NODECODE"),
												rs002.getString("CHCODE"), rs002.getString("AGENTBNKCODE"), rs002.getString("AGBKINVDT"), rs002.getString("ABICODE"),
												rs002.getString("CITYCODE"), rs002.getString("LNAME"), rs002.getString("SNAME"), rs002.getString("ADDR"),
												rs002.getString("PERSON"), rs002.getString("POSTCODE"), rs002.getString("TEL"), rs002.getString("EMAIL"),
												time, rs002.getString("ALTISSNO"), rs002.getString("REMARK"), bankCode };
										for (int k = 0; k < args.length; k++)
											pstmt.setString(k + 1, args[k]);
										pstmt.execute();
										pstmt.close();
						
								}
								
								if(alterType.equals("2")){
										
									// Every column takes a placeholder except STATUS, which is
									// fixed to '2' so the new bank is effective at once. The args
									// array must follow the column list order.
									StringBuffer sql14 = new StringBuffer();
									sql14.append("insert into CISFEDB.CISFEODT0001(");
									sql14.append("BNKCODE, STATUS, CATEGORY, CLSCODE, SUPRLIST, NODECODE,");
									sql14.append("CHCODE, AGENTBNKCODE, AGBKINVDT, ABICODE, CITYCODE, LNAME,");
									sql14.append("SNAME, ADDR, PERSON, POSTCODE, TEL, EMAIL, EFFDATE,");
									sql14.append("ALTDATE, ALTTYPE, ALTISSNO, REMARK)");
									sql14.append("values(?,'");
									sql14.append("2',");
									sql14.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
									System.out.println("sql14 = " + sql14);
									pstmt = conn.prepareStatement(sql14.toString());
									String[] args = { rs002.getString("BNKCODE"), rs002.getString("CATEGORY"), rs002.getString("CLSCODE"), rs002.getString("SUPRLIST"),
											rs002.getString("NODECODE"), rs002.getString("CHCODE"), rs002.getString("AGENTBNKCODE"), rs002.getString("AGBKINVDT"),
											rs002.getString("ABICODE"), rs002.getString("CITYCODE"), rs002.getString("LNAME"), rs002.getString("SNAME"),
											rs002.getString("ADDR"), rs002.getString("PERSON"), rs002.getString("POSTCODE"), rs002.getString("TEL"),
											rs002.getString("EMAIL"), rs002.getString("EFFDATE"), time, rs002.getString("ALTTYPE"),
											rs002.getString("ALTISSNO"), rs002.getString("REMARK") };
									for (int k = 0; k < args.length; k++)
										pstmt.setString(k + 1, args[k]);
									pstmt.execute();
									pstmt.close();
								}
								
								// This cancels the 0001 row by setting STATUS '4' without changing
								// ALTDATE.
								if(alterType.equals("3")){
									String sql13 = "update CISFEDB.CISFEODT0001 set STATUS = '4' where BNKCODE = '"+bankCode+"'";
									System.out.println("sql14 = " + sql13);
									stmt = conn.createStatement();
									stmt.execute(sql13);
									if(stmt!=null)
										stmt.close();
								}
								
								// This runs for every due row whatever its ALTTYPE, marking it
								// applied. It keys on BNKCODE alone, so it updates every 0002 row
								// with that bank code.
								stmt=null;
								String sql12 = "update CISFEDB.CISFEODT0002 set STATUS = '2',ALTDATE='"+time+"' where BNKCODE = '"+bankCode+"'";
								System.out.println("sql12 = " + sql12);
								stmt = conn.createStatement();
								stmt.execute(sql12);
								stmt.close();
							}	
						}
						rs002.getStatement().close();
				}
					
				System.out.println("开始检查0005表");
			// All 0005 rows are read, with no status or poaCode filter.
			sql4  =	"select CODE,EFFDATE,INVDATE,STATUS,newstatus from CISFEDB.CISFEODT0005 ";
			System.out.println("sql4=="+sql4);
			stmt = conn.createStatement();
			rs2 = stmt.executeQuery(sql4);
			if(rs2!=null)	{
				while(rs2.next()){	
					code5EffDate = rs2.getString("EFFDATE");
					code5InvDate = rs2.getString("INVDATE");
					code5Status = rs2.getString("STATUS");
					newStatus=rs2.getString("newstatus");
					id = rs2.getString("CODE");
					compareCode5Eff = -1;
					compareCode5Inv = -1;
					// The effective-date comparison is made only when both dates are present.
					// Without an INVDATE, compareCode5Eff stays -1 and the row is never made
					// effective by date.
					if (code5EffDate != null
							&& !code5EffDate.equals("")
							&& code5InvDate != null && !code5InvDate.trim().equals("")) {
							Date begin = df.parse(newWorkDate.trim());
							Date end = df.parse(code5EffDate.trim());
							Date end1 = df.parse(code5InvDate.trim());
							compareCode5Eff = begin.compareTo(end);
							compareCode5Inv=begin.compareTo(end1);
					}
					// The invalid-date comparison is repeated here on its own, so it also holds
					// for rows that lack an EFFDATE.
					if(code5InvDate==null||code5InvDate.trim().equals("")){
						
					}else{
						Date begin = df.parse(newWorkDate.trim());
						Date end = df.parse(code5InvDate.trim());
						compareCode5Inv = begin.compareTo(end);
					}
					
					// STATUS '1' or '5' moves to '2' once EFFDATE is reached; '3', '6' or '7' move
					// to '4' once INVDATE is reached. ALTDATE comes from lp.getTimeStamp() rather
					// than from "time".
					if(code5Status.equals("1") ||  code5Status.equals("5")){
							if (compareCode5Eff == 0
									|| compareCode5Eff == 1) {
								stmt = null;
							    sql8 = "update CISFEDB.CISFEODT0005 set STATUS='2',ALTDATE='"+ lp.getTimeStamp() +"' where CODE ='"+ id +"'";
							    stmt = conn.createStatement();
						        stmt.execute(sql8);
						        stmt.close();
							}
					}else if(code5Status.equals("3") || code5Status.equals("6") || code5Status.equals("7"))
								if(compareCode5Inv==0 || compareCode5Inv==1)
								{		
									 stmt=null;
									 sql9 = "update CISFEDB.CISFEODT0005 set STATUS='4',ALTDATE='"+ lp.getTimeStamp() +"' where CODE ='"+ id +"'";
									 stmt = conn.createStatement();
									 stmt.execute(sql9);
									 stmt.close();
								}
					 
					// A newstatus request is applied after the date-driven update on the same row,
					// so it decides the final STATUS. Value '1' gives '5', '2' gives '0', and '3'
					// or '4' give '2', each resetting newstatus to '0'. For example, a row with
					// STATUS '1' whose EFFDATE has passed and whose newstatus is '2' goes first to
					// '2' and then to '0'.
					if((newStatus!=null)){
						System.out.println("kk==="+newStatus);
						if(newStatus.equals("1")){   
							
							stmt8=null;
						    sql8 = "update CISFEDB.CISFEODT0005 set STATUS='5',newstatus='0',ALTDATE='"+ lp.getTimeStamp() +"' where CODE ='"+ id +"'";
						    System.out.println("sql8==="+sql8);
						    stmt8 = conn.createStatement();
						    stmt8.execute(sql8);
						    stmt8.close();
						    
						}
						
						if(newStatus.equals("2")){    

							stmt8=null;
						    sql8 = "update CISFEDB.CISFEODT0005 set STATUS='0',newstatus='0',ALTDATE='"+ lp.getTimeStamp() +"' where CODE ='"+ id +"'";
						 
						    stmt8 = conn.createStatement();
						    stmt8.execute(sql8);
						    stmt8.close();
						    
						}
						if((newStatus.equals("3") || newStatus.equals("4"))){
						
							stmt8=null;
						    sql8 = "update CISFEDB.CISFEODT0005 set STATUS='2',newstatus='0',ALTDATE='"+ lp.getTimeStamp() +"' where CODE ='"+ id +"'";
							stmt8 = conn.createStatement();
						    stmt8.execute(sql8);
						    stmt8.close();
						}
					}
				}
				rs2.getStatement().close();
			}
				
			// The message row identified by entity.getId() is marked status '2' with code
			// 64405501, and the log row is written. Both run inside the same transaction as the
			// updates above, so they commit or roll back together with them.
			dealResult(conn,"2", "64405501",new Integer(entity.getId()).toString());
			log.insertCISFEODT0501(conn,"","405","处理来帐405报文",poaCode);
			conn.commit();
			// Autocommit is restored because the connection may belong to the caller.
			conn.setAutoCommit(true);
		}catch(Exception ex){
			try
			{				
				logger.info("405:  "+ex.getMessage());
				// If the failure happened before conn was assigned, a connection is obtained here
				// so the status can still be recorded.
				if(conn==null) conn = conndb!=null ? conndb : Db2DBConnection.getConn();
				conn.rollback();
				// Autocommit is switched back on before dealResult, so the status "9" update
				// commits by itself after the rollback. Exceptions raised during this recovery are
				// only printed.
				conn.setAutoCommit(true);
				dealResult(conn,"9", "64405501",new Integer(entity.getId()).toString());
			}catch(SQLException sqlEx)
			{
				sqlEx.printStackTrace();
			}catch(ClassNotFoundException cnfEx)
			{
				cnfEx.printStackTrace();
			}
			ex.printStackTrace();
		}finally{
			// Only the statement that stmt refers to at this point is closed here.
			if(stmt!=null)
		    {
				try
				{
					stmt.close();
					stmt=null;
				}catch(Exception e)
				{
					e.printStackTrace();
				}
		     }
			// The connection is closed only when this method obtained it itself; a connection
			// passed in by the caller is left open.
			if(conndb==null)
				Db2DBConnection.closeConn(conn);
		}
			return false;
	}	
	/**
	 * Sets STATUS and ERRCODE on the 0802 row whose numeric id is given. If conn is null, it opens
	 * its own connection. Whether the change persists depends on that connection's autocommit
	 * setting and on any later commit or rollback.
	 */
	private  void dealResult(Connection conn,String code,String errorCode,String id) throws ClassNotFoundException, SQLException{
		Connection connme =null;
		Statement stmtme=null;
		ResultSet rs=null;		
		String sql =  "update CISFEDB.CISFEODT0802 set STATUS = '"+code+"',ERRCODE='"+errorCode+"' where id = "+id;
		if(conn==null){
			 connme=	Db2DBConnection.getConn();
		}else{
			 connme = conn;
		}
		stmtme = connme.createStatement();
		stmtme.execute(sql);
	}

}
