/*
 * Handles an incoming 412 message. The body is parsed into a MessageEntity412, and its receiver
 * code is compared with the BLPOACODE held in CISFEDB.syspara for code '00000001' and the caller's
 * strcode. On a match, the row's EFFVALUE is set to '03' with a fresh ALTTIME. The same
 * transaction sets the message's CISFEODT0802 status through dealResult and adds a log row;
 * failure rolls back and sets status 9. Without a match, only a log row and status 2 are written.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity412;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * 处理来帐412报文
 * 
 * 更新生效标志，syspara
 */
public class DealMessage412 implements IDealMessage
{
    /**
     * LOG
     */
    private static Logger     logger = Logger.getLogger(DealMessage412.class);

    /**
     * Returns false without processing; dealMessage2 does the 412 handling.
     */
    public boolean dealMessage(EntityBody0802 entity)
    {
        return false;
    }

    /**
     * Returns false without touching the connection or the message.
     */
    public boolean dealMessage(Connection conndb, EntityBody0802 entity)
    {
        boolean result = false;
        return result;
    }
    
    
    /**
     * 执行操作，根据类型，入库
     */
    public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode)
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = "";
        // Never set to true, so dealMessage2 returns false on every path.
        boolean result = false;
        boolean bb = true;
        String pjsCodeSys = "";
        String blpoacode  = "";
        MessageEntity412 entity412 = null;
        
        OpenMessageBody openMessBody = new OpenMessageBody();
        LogPublic log=new LogPublic();
        // A parsing failure is only printed and leaves entity412 null. The getReceiveTypeCode call
        // below then throws, and the outer catch ends processing without writing a status.
        try{
        	InputStream is = entity.getMsgBody().getBinaryStream();
        	entity412 = openMessBody.getEntity412(is);
        }catch(Exception e){
        	e.printStackTrace();
        }

        try
        {
            // 当为空时，获取新连接
            if (null != conndb)
            {
                conn = conndb;
            }
            else
            {
                conn = Db2DBConnection.getConn();
            }

            String receiveTypeCode = entity412.getReceiveTypeCode(); //接收方代码
            
            System.out.println("receiveTypeCode------------>接收方代码:"+receiveTypeCode);
            	// The query filters on BLPOACODE = strcode, so any value found equals strcode.
            	// With no row, blpoacode stays empty and the comparison below fails for any
            	// non-empty receiver code.
            	sql = "select BLPOACODE from CISFEDB.syspara where code = '00000001' and BLPOACODE=?";
            	PreparedStatement queryStmt = conn.prepareStatement(sql);
            	stmt = queryStmt;
            	queryStmt.setString(1, strcode);
            	rs = queryStmt.executeQuery();
            	if(rs.next()){
            		blpoacode = rs.getString("BLPOACODE");
            	}
            	System.out.println("blpoacode==="+blpoacode);
            	/**
            	 * 查到的编码与来帐接收方代码一致时，更新生效标志
            	 */
            	LogPublic lp = new LogPublic();
                // Example: strcode "A1", a syspara row for A1 and a receiver code "A1" take the
                // update branch; a receiver code "B2" takes the else branch.
                if(blpoacode.equals(receiveTypeCode))
                {
                	try{
                		sql = "update CISFEDB.syspara set EFFVALUE = '03',ALTTIME='"+lp.getTimeStamp()+"' where code = '00000001' and BLPOACODE=?" ;
                		System.out.println("sql==="+sql);
                		// Auto-commit is off so the EFFVALUE change, the status update and the log
                		// row commit or roll back together.
                		conn.setAutoCommit(false);
                		PreparedStatement pstmt = conn.prepareStatement(sql);
                		stmt = pstmt;
                		pstmt.setString(1, strcode);
                		pstmt.execute();
                		dealResult(conn, "2", "63402502", new Integer(entity.getId()).toString());
                		log.insertCISFEODT0501(conn,"", "412","处理来帐412报文",strcode);
                		conn.commit();
                		conn.setAutoCommit(true);
                	}catch(Exception e){
                		logger.info("412:" + e.getMessage());
                		// After the rollback, auto-commit is back on, so the status-9 update
                		// commits by itself.
                		conn.rollback();
                		conn.setAutoCommit(true);
                		dealResult(conn, "9", "63402502", new Integer(entity.getId()).toString());
                	}finally {
            			try {
            				if (null != stmt) {
            					stmt.close();
            					stmt = null;
            				}
            			} catch (Exception e) {
            			}
            		}
                }else{
                	// No transaction is opened here, and the log row is written before the status,
                	// the reverse of the update branch.
                	log.insertCISFEODT0501(conn,"", "412","处理来帐412报文『票交所是非正在登录』",strcode);
                	dealResult(conn, "2", "63402502", new Integer(entity.getId()).toString());
                }
            }

        catch (Exception e)
        {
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
        ResultSet rs = null;
        // The statement text is built by concatenation from the status code, the error code and
        // the numeric message id.
        String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code + "',ERRCODE='" + errorCode
                + "' where id = " + id;
        try
        {
            // 当为空时，获取新连接
            if (null == conn)
            {
                // A null connection makes this update use a new connection from Db2DBConnection;
                // otherwise it joins the caller's transaction.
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
            // Errors are only logged. The finally block closes just the statement and leaves the
            // connection to whoever supplied it.
            logger.info("412:" + e.getMessage());
        }finally {
			try {
				if (null != stmtme) {
					stmtme.close();
					stmtme = null;
				}
			} catch (Exception e) {
			}
		}
    }
}
