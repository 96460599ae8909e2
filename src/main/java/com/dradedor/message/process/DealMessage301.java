/*
 * Records an incoming 301 query in CISFEDB.RECE301. The body is parsed into a MessageEntity301,
 * and CHCODE and NODECODE are looked up in CISFEDB.CISFEODT0001 for the querying bank and the
 * receiving bank. getValueFromBody then cuts two pieces from the money field. The insert, the
 * CISFEDB.CISFEODT0802 status and a log row run in one transaction, and a failure rolls back and
 * sets status "9".
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity301;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DealMessage301 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage301.class);
	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}
	
	//获取相应基础报文数据
	public Map getValueFromBody(String oldStr, String beginstr, String endstr) {
        // Returns an empty map when beginstr is absent. Otherwise "key" is the text after the
        // first character of the first match, and "key1" is the first three characters of oldStr
        // whatever beginstr is. For example, "XYZB12345" with "B" gives key1 "XYZ" and key
        // "12345".
        Map map = new HashMap();
        int indx = oldStr.indexOf(beginstr);
        if(indx!=-1){
            String rest= oldStr.substring(indx+1);
            int indx2 = rest.indexOf(endstr);
            map.put("key1", oldStr.substring(0,3));
         
            map.put("key",rest.substring(0));
        }
        return map;
    }
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode) {
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String loginStatus = "";
		boolean result = false;
		boolean b = true;
		String sql = null;
		LogPublic log  = new LogPublic();
		OpenMessageBody openMessageBody = new OpenMessageBody();
		MessageEntity301 entity301 = null;
		try {
			InputStream is = entity.getMsgBody().getBinaryStream(); // 将消息体转换为InputStream对象
			entity301 = openMessageBody.getEntity301(is);
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}
			
			// A bank number with no row here leaves its code as an empty string instead of
			// failing.
			sql = "select CHCODE from CISFEDB.CISFEODT0001 where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity301.getQueryBankNo());
			rs = pstmt.executeQuery();
			String chcode = "";
			if (rs.next()) {
				 chcode = rs.getString("CHCODE");
			}
			pstmt.close();
			sql = "select CHCODE from CISFEDB.CISFEODT0001 where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity301.getQueryRecBankNo());
			ResultSet recChRs = pstmt.executeQuery();
			String chcode2 = "";
			if (recChRs.next()) {
				 chcode2 = recChRs.getString("CHCODE");
			}
			pstmt.close();
			
			
			sql = "select NODECODE from  CISFEDB.CISFEODT0001 where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity301.getQueryBankNo());
			rs = pstmt.executeQuery();
			String nodeCode = "";
			if (rs.next()) {
				 nodeCode = rs.getString("NODECODE");
				 
			}
			pstmt.close();
			sql = "select NODECODE from  CISFEDB.CISFEODT0001 where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity301.getQueryRecBankNo());
			ResultSet recNodeRs = pstmt.executeQuery();
			String nodeCode2 = "";
			if (recNodeRs.next()) {
				 nodeCode2 = recNodeRs.getString("NODECODE");
			}
			pstmt.close();
			
			System.out.println(entity301.getOrCheckCode()); 
			System.out.println(entity301.getOrCheckType()); 
			System.out.println(entity301.getOrConsignDate()); 
			System.out.println(entity301.getOrDealNo()); 
			System.out.println(entity301.getOrMessageType()); 
			System.out.println(entity301.getOrMoney()); 
			System.out.println(entity301.getOrOutputBKNO()); 
			System.out.println(entity301.getQueryBankNo()); 
			System.out.println(entity301.getQueryBookNo()); 
			System.out.println(entity301.getQueryContent()); 
			System.out.println(entity301.getQueryDate()); 
			System.out.println(entity301.getQueryRecBankNo()); 
			//获取金额
			 Map bMoneyMap = getValueFromBody(entity301.getOrMoney(),"B","."); 
			    Map rMoneyMap = getValueFromBody(entity301.getOrMoney(),"R","M"); 
			// 将数据插入接收定单表
			try {
				
				// The sixteen leading placeholders cover QRSQDAT through QRSQRMK. The literals
				// fill QRSRFLG, QRSQSFLG, QRSRSFLG, QUERYUSER and PRINTNO, and the last
				// placeholder is QRSOAMOUNT.
				sql = "insert into CISFEDB.RECE301 (QRSQDAT,QRSQBKNO,QRSQSTBKNO,QRSQSNO,QRSRBKNO,QRSRSTBKNO,QRSQCPNO,QRSRCPNO,QRSORGDAT,QRSORGSN,QRSORGSBKNO,QRSOMONEY,QRCHTYPE,QRCHNUM,QRORBIZTYPE,QRSQRMK,QRSRFLG,QRSQSFLG,QRSRSFLG,QUERYUSER,PRINTNO,QRSOAMOUNT)"
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+
					"'0','06','00','',1,?"+
					")";
				System.out.println("  sql  ==   "+sql);
				conn.setAutoCommit(false); // 禁止自动commit
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, entity301.getQueryDate());
				pstmt.setString(2, entity301.getQueryBankNo());
				// Codes of the querying bank go to the QRSQ columns, and codes of the receiving
				// bank go to the QRSR columns.
				pstmt.setString(3, chcode);
				pstmt.setString(4, entity301.getQueryBookNo());
				pstmt.setString(5, entity301.getQueryRecBankNo());
				pstmt.setString(6, chcode2);
				pstmt.setString(7, nodeCode);
				pstmt.setString(8, nodeCode2);
				pstmt.setString(9, entity301.getOrConsignDate());
				pstmt.setString(10, entity301.getOrDealNo());
				pstmt.setString(11, entity301.getOrOutputBKNO());
				// If the money field has no R, the map is empty and String.valueOf stores the text
				// "null".
				pstmt.setString(12, String.valueOf(rMoneyMap.get("key1")));
				pstmt.setString(13, entity301.getOrCheckType());
				pstmt.setString(14, entity301.getOrCheckCode());
				pstmt.setString(15, entity301.getOrMessageType());
				pstmt.setString(16, entity301.getQueryContent());
				// A money field without B makes the lookup null, so the parse throws and the catch
				// below rolls back and sets status "9".
				pstmt.setDouble(17, (Double.parseDouble((String)bMoneyMap.get("key")))/100);
				pstmt.executeUpdate();
				pstmt.close();
				// 更新0802表中的状态
				dealResult(conn, "2", "63301503", new Integer(entity.getId()).toString());
				log.insertCISFEODT0501(conn,"","301","处理来帐301报文",strcode);
				conn.commit();
				conn.setAutoCommit(true);
			} catch (Exception e) {
				System.out.println(e);
				logger.info("301报文：insert into CISFEDB.RECE301  ：" + e.getMessage());
				conn.rollback();
				conn.setAutoCommit(true); // 恢复
				dealResult(conn, "9", "63301503", new Integer(entity.getId()).toString());
			}
		} catch (Exception e) {
			System.out.println(e);
			logger.info("301报文：" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}// end 301报文
		
		return false;
	}
	
	
	/**
	 * Unlike the dealResult in DealMessage201 and DealMessage302, this one catches every exception
	 * itself, so callers never see its failures.
	 */
	private void dealResult(Connection conn, String code, String errorCode, String id){
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code + "',ERRCODE='" + errorCode + "' where id = " + id;
		
		try{
			if(conn == null)
				connme = Db2DBConnection.getConn();
			else
				connme = conn;
			stmtme = connme.createStatement();
			stmtme.execute(sql);
			stmtme.close();
		}catch(Exception e){
			
		}
	}
		public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

}
