/*
 * Handles an incoming 411 message that carries a CRL file. The message body is parsed into a
 * MessageEntity411, and the tracked row in CISFEDB.CISFEODT0404 is either inserted or moved on to
 * the next of three file names: BlackList1, BlackList2, BlackList3, then back to BlackList1. One
 * transaction writes the row change, the message's STATUS and ERRCODE in CISFEODT0802 (through
 * dealResult) and a log row. On failure it rolls back and sets status 9. Afterwards the Base64 CRL
 * content is decoded and written to /CISFE/crl under the newly chosen name, whether or not the
 * database step succeeded.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity411;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

import java.util.Base64;

/**
 * 黑名单更新通知
 * 
 * 更新状态，CISFEODT0404
 */
public class DealMessage411 implements IDealMessage
{

    /**
     * LOG
     */
    private static Logger   logger = Logger.getLogger(DealMessage411.class);

    /**
     * Returns false without reading the message; the 411 handling is done by dealMessage2.
     */
    public boolean dealMessage(EntityBody0802 entity)
    {
        return false;
    }

    /**
     * 执行操作，根据类型，入库
     */
    public boolean dealMessage2(Connection conndb, EntityBody0802 entity,String strcode)
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        // result is never set to true, so dealMessage2 returns false on every path; the outcome is
        // recorded only in the STATUS column that dealResult writes.
        boolean result = false;
        boolean bb = true;
        String sql = "";
        String sno = null;
        String fdate = null;
        String fname = "";
        MessageEntity411 entity411 = null;
        
        OpenMessageBody open = new OpenMessageBody();
        LogPublic log = new LogPublic();
        try
        {
            // 打开报文
            InputStream is = entity.getMsgBody().getBinaryStream();

            // 报文转实体类
            entity411 = open.getEntity411(is);
            
             // 当为空时，获取新连接
            if (null != conndb)
            {
                conn = conndb;
            }
            else
            {
                conn = Db2DBConnection.getConn();
            }

            String filedate = entity411.getConsignDate(); //委托日期
            String downtime = entity411.getSendTime(); //下发时间
            String crlContent = entity411.getCRLContent(); //CRL文件内容
            String crlFileCode = entity411.getCRLFileCode(); //CRL文件编号
            
            
            // The CRL file code is parsed to an int and then concatenated into the SQL as the new
            // SN, so a code of "0007" is stored as 7. A non-numeric code throws
            // NumberFormatException, which the outer catch only prints: no status is written and
            // no file is created.
            int sn=Integer.parseInt(crlFileCode);
            System.out.println("委托日期--------->"+filedate);
            System.out.println("下发时间--------->"+downtime);
            System.out.println("CRL文件编号--------->"+crlFileCode);
            /**
             * 判断CRL文件名称
             */
            LogPublic lp=new LogPublic();
            // Only the first row returned is read, so the table is treated as holding one current
            // record whose FILENAME names the slot that was written last.
            sql = "select SN,FILEDATE,FILENAME from CISFEDB.CISFEODT0404 ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // No row at all sends processing to the insert branch; otherwise the stored name picks
            // the next slot.
            if(rs.next()){
            	sno = rs.getString("SN");
            	fdate = rs.getString("FILEDATE");
            	fname = rs.getString("FILENAME");
            	System.out.println("fanme-------->"+fname);
            	// Rotation runs BlackList1 to BlackList2, BlackList2 to BlackList3, and BlackList3
            	// back to BlackList1. trim() ignores surrounding spaces in the stored name. A name
            	// matching none of the three leaves the row, the status and the files untouched.
            	if("BlackList1".equals(fname.trim())){
            		try {
            			// The WHERE clause matches the row only while its SN and FILEDATE still
            			// equal the values read above. Example: with stored SN 6 and FILEDATE d1,
            			// an incoming code "0007" produces set SN=7, FILENAME='BlackList2' where
            			// SN=6 and FILEDATE=d1.
            			sql = "update CISFEDB.CISFEODT0404 set SN="+sn+",FILEDATE=?,FILENAME='BlackList2',UPDATETIME='"+lp.getTimeStamp()+"',DOWNTIME=? where SN="+sno+" and FILEDATE=?";
            			
            			System.out.println("sql----------------->"+sql);
            			// Auto-commit is turned off so the row change, the status update and the
            			// log insert commit or roll back together. It is switched back on
            			// afterwards because the connection may belong to the caller.
            			conn.setAutoCommit(false);
            			PreparedStatement pstmt = conn.prepareStatement(sql);
            			stmt = pstmt;
            			pstmt.setString(1, entity411.getConsignDate());
            			pstmt.setString(2, entity411.getSendTime());
            			pstmt.setString(3, fdate);
            			pstmt.execute();
            			// dealResult shares this connection, so status 2 with error code 64411501
            			// becomes visible only when the transaction commits.
            			dealResult(conn, "2", "64411501", new Integer(entity.getId()).toString());
            			log.insertCISFEODT0501(conn,"", "411","处理来帐411报文",strcode);
            			conn.commit();
            			conn.setAutoCommit(true);

            		} catch (Exception e) {
            			logger.info("411:update CISFEDB.CISFEODT0404 :" + e.getMessage());
            			// After the rollback, auto-commit is back on, so the status-9 update in
            			// dealResult commits by itself. The failure is recorded even though the
            			// row change was discarded.
            			conn.rollback();
            			conn.setAutoCommit(true);
            			dealResult(conn, "9", "64411501", new Integer(entity.getId()).toString());

            			e.printStackTrace();
            		} finally {
            			try {
            				if (null != stmt) {
            					stmt.close();
            					stmt = null;
            				}
            			} catch (Exception e) {
            			}
            		}
            		
            		//解码生成crl文件
            		Base64.Decoder base64 = Base64.getMimeDecoder();
            		// Decoding runs after the transaction has finished, whatever its outcome. The
            		// MIME decoder accepts line breaks in the content. Invalid Base64 throws
            		// IllegalArgumentException, which reaches the outer catch after the database
            		// work has already committed.
            		byte[] b = base64.decode(crlContent);
            		try{
            			// FileOutputStream replaces any existing BlackList2 file, and the name
            			// written matches the FILENAME that the update sets. An IOException is
            			// only printed.
            			FileOutputStream fos = new FileOutputStream("/CISFE/crl/BlackList2");
            			fos.write(b, 0, b.length);
            			fos.flush();
            			fos.close();
            		}catch(IOException e){
            			e.printStackTrace();
            		}
                    
            		
            		
            	}else if(fname.trim().equals("BlackList2")){
            		try {
            			// Same steps as the BlackList1 branch, moving the slot on to BlackList3.
            			sql = "update CISFEDB.CISFEODT0404 set SN="+sn+",FILEDATE=?,FILENAME='BlackList3',UPDATETIME='"+lp.getTimeStamp()+"',DOWNTIME=? where SN="+sno+" and FILEDATE=?";
            			
            			System.out.println("sql----------------->"+sql);
            			conn.setAutoCommit(false);
            			PreparedStatement pstmt = conn.prepareStatement(sql);
            			stmt = pstmt;
            			pstmt.setString(1, entity411.getConsignDate());
            			pstmt.setString(2, entity411.getSendTime());
            			pstmt.setString(3, fdate);
            			pstmt.execute();
            			dealResult(conn, "2", "64411501", new Integer(entity.getId()).toString());
            			log.insertCISFEODT0501(conn,"", "411","处理来帐411报文",strcode);
            			conn.commit();
            			conn.setAutoCommit(true);

            		} catch (Exception e) {
            			logger.info("411:update CISFEDB.CISFEODT0404 :" + e.getMessage());
            			conn.rollback();
            			conn.setAutoCommit(true);

            			// This catch logs the message but does not print the stack trace, unlike
            			// the other branches.
            			dealResult(conn, "9", "64411501", new Integer(entity.getId()).toString());
            		} finally {
            			try {
            				if (null != stmt) {
            					stmt.close();
            					stmt = null;
            				}
            			} catch (Exception e) {
            			}
            		}
            		
            		//解码生成crl文件
            		Base64.Decoder base64 = Base64.getMimeDecoder();
            		byte[] b = base64.decode(crlContent);
            		try{
            			FileOutputStream fos = new FileOutputStream("/CISFE/crl/BlackList3");
            			fos.write(b, 0, b.length);
            			fos.flush();
            			fos.close();
            		}catch(IOException e){
            			e.printStackTrace();
            		}
                    
            		
            		
            	}else if(fname.trim().equals("BlackList3")){
            		try {
            			// BlackList3 wraps round to BlackList1. Because this handler writes only
            			// these three names, each new file overwrites the oldest one.
            			sql = "update CISFEDB.CISFEODT0404 set SN="+sn+",FILEDATE=?,FILENAME='BlackList1',UPDATETIME='"+lp.getTimeStamp()+"',DOWNTIME=? where SN="+sno+" and FILEDATE=?";
            			
            			System.out.println("sql----------------->"+sql);
            			conn.setAutoCommit(false);
            			PreparedStatement pstmt = conn.prepareStatement(sql);
            			stmt = pstmt;
            			pstmt.setString(1, entity411.getConsignDate());
            			pstmt.setString(2, entity411.getSendTime());
            			pstmt.setString(3, fdate);
            			pstmt.execute();
            			dealResult(conn, "2", "64411501", new Integer(entity.getId()).toString());
            			log.insertCISFEODT0501(conn,"", "411","处理来帐411报文",strcode);
            			conn.commit();
            			conn.setAutoCommit(true);

            		} catch (Exception e) {
            			logger.info("411:update CISFEDB.CISFEODT0404 :" + e.getMessage());
            			conn.rollback();
            			conn.setAutoCommit(true);

            			dealResult(conn, "9", "64411501", new Integer(entity.getId()).toString());

            			e.printStackTrace();
            		} finally {
            			try {
            				if (null != stmt) {
            					stmt.close();
            					stmt = null;
            				}
            			} catch (Exception e) {
            			}
            		}
            		
            		//解码生成crl文件
            		Base64.Decoder base64 = Base64.getMimeDecoder();
            		byte[] b = base64.decode(crlContent);
            		try{
            			FileOutputStream fos = new FileOutputStream("/CISFE/crl/BlackList1");
            			fos.write(b, 0, b.length);
            			fos.flush();
            			fos.close();
            		}catch(IOException e){
            			e.printStackTrace();
            		}            		
            	}            	
            }else{
            	//插入数据
                  try {
            			// With no existing row, the first CRL is stored as BlackList1 with the
            			// parsed SN; later messages then follow the rotation above.
            			sql = "insert into CISFEDB.CISFEODT0404 (SN,FILEDATE,FILENAME,UPDATETIME,DOWNTIME) values ("+sn+",?,'BlackList1','"+lp.getTimeStamp()+"',?)";
            			
            			System.out.println("sql4----------------->"+sql);
            			conn.setAutoCommit(false);
            			PreparedStatement pstmt = conn.prepareStatement(sql);
            			stmt = pstmt;
            			pstmt.setString(1, entity411.getConsignDate());
            			pstmt.setString(2, entity411.getSendTime());
            			pstmt.execute();
            			dealResult(conn, "2", "64411501", new Integer(entity.getId()).toString());
            			log.insertCISFEODT0501(conn,"", "411","处理来帐411报文",strcode);
            			conn.commit();
            			conn.setAutoCommit(true);

            		} catch (Exception e) {
            			logger.info("411:insert into CISFEDB.CISFEODT0404 :" + e.getMessage());
            			conn.rollback();
            			conn.setAutoCommit(true);

            			dealResult(conn, "9", "64411501", new Integer(entity.getId()).toString());

            			e.printStackTrace();
            		} finally {
            			try {
            				if (null != stmt) {
            					stmt.close();
            					stmt = null;
            				}
            			} catch (Exception e) {
            			}
            		}
            		
            		//解码生成crl文件
            		Base64.Decoder base64 = Base64.getMimeDecoder();
            		byte[] b = base64.decode(crlContent);
            		try{
            			// Written after the insert's transaction, even when that transaction
            			// rolled back.
            			FileOutputStream fos = new FileOutputStream("/CISFE/crl/BlackList1");
            			fos.write(b, 0, b.length);
            			fos.flush();
            			fos.close();
            		}catch(IOException e){
            			e.printStackTrace();
            		}
                    
            	}
           
        }
            
        catch (Exception e)
        {
            // Errors from opening the message, obtaining the connection, the initial query or the
            // Base64 decode land here and are only printed.
            e.printStackTrace();
        }

        return result;
    }
   
    /**
     * 更新处理标志
     * 
     * @param code - 处理标志
     * @param errorCode - 错误编码
     * @param id
     */
    private void dealResult(Connection conn, String code, String errorCode, String id)
    {
        Connection connme = null;
        Statement stmtme = null;
        // The status, error code and id are concatenated into the SQL text; callers pass the
        // numeric message id converted through Integer.
        String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code + "',ERRCODE='" + errorCode
                + "' where id = " + id;
        try
        {
            // 当为空时，获取新连接
            if (null == conn)
            {
                connme = Db2DBConnection.getConn();
            }
            else
            {
                connme = conn;
            }
            stmtme = connme.createStatement();
            stmtme.execute(sql);
        }
        catch (Exception e)
        {
            // Failures are only logged, so a failed status update does not interrupt the caller's
            // commit or rollback.
            logger.info("411:update CISFEDB.CISFEODT0802  :" + e.getMessage());
        }
    }

	/**
	 * Returns false without processing the message.
	 */
	@Override
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}
}
