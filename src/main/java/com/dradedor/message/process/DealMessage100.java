/*
 * Processes one stored 100 message. It parses the body and header of an EntityBody0802 record,
 * queries a real-time platform about the payer account, and then, according to the resend mark,
 * writes the check and its images into the CISFEDB tables inside one transaction. dealMessage2
 * drives everything. getValueFromBody and getMoneyType split the money field, and dealResult
 * writes STATUS and ERRCODE back to the CISFEODT0802 row whose id matches the entity. A connection
 * passed in is reused and left open; otherwise one is opened here and closed at the end.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity100;
import com.dradedor.message.entity.MessageInnerHeader;
import com.dradedor.tool.MessageException;
import com.dradedor.tool.MessageManager;
import com.dradedor.tool.SendXMLHelp;
import com.dradedor.tool.SocketHelper;
import com.dradedor.tool.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DealMessage100 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage100.class);
	 
	/**
	 * Returns false without reading the entity; the processing for 100 messages is in
	 * dealMessage2.
	 */
	public boolean dealMessage(EntityBody0802 entity) {		
		return false;
	}
	/**
	 * Returns the money field with its first three characters dropped, under "key". For
	 * "ABC000012345" that is "000012345", which callers turn into 12345 with Long.parseLong. Input
	 * shorter than three characters leaves the map empty, so the callers' parseLong receives null
	 * and throws NumberFormatException.
	 */
	public Map getValueFromBody(String oldStr) 
	{
	 			Map map = new HashMap();
	 			
	        					
		int indx = oldStr.length();
			if(indx >= 3)
			{
				map.put("key", oldStr.substring(3));			
			}
	 			
		return map;
	}
	
	/**
	 * Puts the first three characters under "moneytype". String.subSequence returns a String, so
	 * the cast at the caller works. An empty string gives an empty map and so a null money type. A
	 * one- or two-character string throws StringIndexOutOfBoundsException.
	 */
	public Map getMoneyType(String moneyText) 
	{
			Map map = new HashMap();	
			
			int index =  moneyText.length();
			if(index > 0)
			{
				map.put("moneytype", moneyText.subSequence(0,3));			
			}
			
		return map;		
	}
	

	/**
	 * Handles one 100 record end to end and always returns false. The outcome shows only in the
	 * STATUS that dealResult writes: "2" on the success paths and "9" when a step throws. strcode
	 * is only passed on to the log entry. Exceptions outside the per-branch transactions land in
	 * the outer catch, which marks the row 9 and swallows the error.
	 */
	public boolean dealMessage2(Connection conndb,EntityBody0802 entity,String strcode) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Statement stmt = null;	
		ResultSet rs2 = null;
		LogPublic log = new LogPublic();
		boolean result = false; 
		String acctype = ""; //账户性质
		String opdate = "";//开户日期
		String branch = "";//网点号
		String bfMark = "";
		String bobList ="";
		String startAddr = "";
		String destAddr = "";
		String sql = "";
		String sql3 = "";
		
		OpenMessageBody openMessageBody = new OpenMessageBody();
		OpenMessageHeader openMessageHeader = new OpenMessageHeader();
		MessageEntity100 entity100 = null;
		MessageInnerHeader messgerhead = null;
		
		// Both header addresses are trimmed before use. A null address throws here and sends the
		// record straight to the outer catch with status 9.
		try{//解析100报文
			InputStream is = entity.getMsgBody().getBinaryStream();
			entity100 = openMessageBody.getEntity100(is);
			//获取发起报文和接受报文
			String input = entity.getMsgHeader();
			messgerhead = openMessageHeader.getMessageInnerHeaderFromHeaderStr(input);
			startAddr = messgerhead.getStartAddr().trim();
			destAddr = messgerhead.getDestAddr().trim();
			System.out.println("str5=="+startAddr);
			System.out.println("str6=="+destAddr);
			
			
		// A caller-supplied connection is reused and is not closed in the finally block; only a
		// connection opened here is closed.
		if(conndb!=null){
			conn = conndb;
		}else{
			conn = Db2DBConnection.getConn();
		}
		//实时查询平台
		String returnstr = "";
		String sendHead = ""; 
		String body = "";
		String message = "";
		// These defaults are used when the account check passes. They are overwritten with "6" and
		// "27" when the platform rejects the account.
		String ckstats = "0";
		String ReturnReason = "00";
		String ReturnDesc ="";
		// Any exception in this query block is caught at its end, including a reply too short for
		// the substring offsets. Processing then continues with whatever account fields were read
		// so far.
		try {
			sendHead =MessageManager.getSendHeader("648004");
			// "0190" is prepended to the header from MessageManager. The body is the payer number
			// with width 22, followed by the input bank number with width 12. Both go through
			// StreamUtil.getNullStrLength with a space fill.
			sendHead = "0190" + sendHead;
			body = StreamUtil.getNullStrLength(entity100.getPayerNO(),22," ",false);
			body = body +  StreamUtil.getNullStrLength(entity100.getInputBNO(), 12, " ", false) ;
			message = sendHead +body ;
			System.out.println("发送的数据为 =" + message);
			returnstr = SendXMLHelp.sendXML(message);
			
			System.out.println("返回的数据为 =" + returnstr);
			
			// Character 15 of the reply carries the type. "3" means the core system returned an
			// error, whose 7-character code at offsets 55 to 61 is mapped to a text by
			// SocketHelper.
			String type = returnstr.substring(15,16);
			System.out.println("交易信息类型 =" + type);
			if(type.equals("3")){
				String errorcode = returnstr.substring(55,62);
				System.out.println("错误代码为 =" + errorcode);
				errorcode = SocketHelper.getErrorNameByCode(errorcode);
				System.out.println("错误信息为 =======" + errorcode);
				//核心系统回错误（如账号无效），按账户异常退票
				ckstats = "6";
				ReturnReason = "27";
				ReturnDesc = errorcode;
				// The catch below takes this exception, so it only skips reading account type,
				// opening date and branch, which stay empty. The record is still stored, with
				// ckstats 6 and reason 27.
				throw new  MessageException(errorcode);
			}
			
			// Account type is read at offset 53, a 10-character opening date at 54 to 63, and a
			// 5-character branch at 64 to 68. An account type of r or R marks the account
			// abnormal, but the date and branch are still read.
			acctype = returnstr.substring(53,54);
			System.out.println("账户性质 =======" + acctype);
			if(acctype.equalsIgnoreCase("r")){
  				System.out.println("账户信息无效");
   				ckstats = "6";
				ReturnReason = "27";
				ReturnDesc = "账户异常";
			}			
			opdate = returnstr.substring(54,64);
			System.out.println("开户日期 =======" + opdate);
			branch = returnstr.substring(64,69);
			System.out.println("网点号 =======" + branch);
		}
		catch (Exception e) {
			e.printStackTrace(); 
		}
		
		
		String inputBno = entity100.getInputBNO();		
		String outputBno = entity100.getOutputBNO();
		bfMark = entity100.getBFMark();
		System.out.println("补发标志==="+entity100.getBFMark());
		System.out.println("背书次数==="+entity100.getBOBTimes());
		System.out.println("提出行号=="+outputBno);
		System.out.println("票据号码==="+entity100.getCheckNO());
		System.out.println("14	"+entity100.getMoney());
		
		
		String frontImage = entity100.getFImg();
		String backImage = entity100.getBImg();		
		
		entity100.setDd(Calendar.getInstance().getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");		
		
		System.out.println(" date ===== "+sdf.format(new Date()));
		
		// Both maps come from the same money field: map holds the characters after the first
		// three, and map2 holds the first three as money type.
		Map map = getValueFromBody(entity100.getMoney());		
		Map map2 = getMoneyType(entity100.getMoney());
		
		bobList  = entity100.getBOBList();
		System.out.println("str3==="+bobList);
		// This parse also checks the amount. A non-numeric or missing value throws here, before
		// any insert, and the outer catch marks the record 9.
		System.out.println("金额==="+String.valueOf(Long.parseLong((String)(map.get("key")))));
		String payPw = entity100.getPayPW();
		
		String moneyType = (String)map2.get("moneytype");
		entity100.setMoneyType(moneyType);
		
		if(payPw == null || payPw.equals("")){
			payPw = "";
		}
		// The next SEQCHECKTB value becomes the CHECKTB id. It is drawn before the branch is
		// chosen. If no row comes back, the id stays 0.
		sql = "select nextval for CISFEDB.SEQCHECKTB as sno from sysibm.sysdummy1";
		stmt = conn.createStatement();
		rs = stmt.executeQuery(sql);
		int xulie = 0;
		
		int in = 0;
		int paytxsno = 0;
		
		if(rs.next()){
			xulie = rs.getInt("sno");
		}
		System.out.println("xulie==="+xulie);			
		// An empty BOBTimes counts as zero endorsements. A null value is not caught here: parseInt
		// throws NumberFormatException and the outer catch handles it.
		if("".equals(entity100.getBOBTimes())){
			in = 0;
		}else{
			in = Integer.parseInt(entity100.getBOBTimes());
		}
		
		// DealNO is parsed to an int, or 0 when it is null or empty.
		if(entity100.getDealNO()!=null && !"".equals(entity100.getDealNO())){
			paytxsno = Integer.parseInt(entity100.getDealNO());
		}else{
			paytxsno = 0;
		}
		// These keys are built from input bank, output bank, consign date and deal number. With
		// 111, 222, 333 and 44, tiru is "111_22233344" and tichu is "11122233344". The image names
		// are "111_22233344f.jpg" and "111_22233344b.jpg".
		String tiru = inputBno+"_"+outputBno+entity100.getConsignDate()+entity100.getDealNO();
		String tichu = inputBno+outputBno+entity100.getConsignDate()+entity100.getDealNO();
		String fimg = inputBno+"_"+outputBno+entity100.getConsignDate()+entity100.getDealNO()+"f.jpg";
		String bimg = inputBno+"_"+outputBno+entity100.getConsignDate()+entity100.getDealNO()+"b.jpg";
		String NODECODE = "";
		String CHCODE = "";
		String NODECODE2 = "";
		String CHCODE2 = "";
		// Looks up NODECODE and CHCODE for the output bank, then for the input bank. A bank with
		// no CISFEODT0001 row leaves its codes empty rather than failing.
		sql = "select NODECODE,CHCODE  from CISFEDB.CISFEODT0001 where BNKCODE=?";
		pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, entity100.getOutputBNO());
		rs = pstmt.executeQuery();
		if(rs.next()){
			NODECODE = rs.getString("NODECODE");
			CHCODE = rs.getString("CHCODE");
		}
		
		sql = "select NODECODE,CHCODE  from CISFEDB.CISFEODT0001 where BNKCODE=?";
		pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, entity100.getInputBNO());
		rs = pstmt.executeQuery();
		if(rs.next()){
			NODECODE2 = rs.getString("NODECODE");
			CHCODE2 = rs.getString("CHCODE");
		}
		// bfMark 0 is the normal path. A null mark throws NullPointerException at this comparison,
		// and the outer catch marks the record 9.
		if(bfMark.equals("0")){
			
			try{

				
				// id, BOBTIMES and CKStatus are concatenated into the SQL as numbers (xulie, in
				// and ckstats), while the other values are bound. The 36 placeholders must stay in
				// the order of the setString calls below.
				sql = "insert into CISFEDB.CHECKTB (id,CONSIGNDATE,MSGTYPE,DEALNO,CHECKNO,OUTPUTBNO,BFDABICODE,BFDPOACODE,BFDRCODE,GatherFullName," +
						"GatherNO,inputbno,PBYABICODE,PBYPOACODE,PBYRCODE,payerfullname,payerno,MONEYTYPE,money,paypw," +
						"checktypecode,ACCEPTDATE,outckdate,alertpaydate,integersign,hqstatus," +
						"OPERSTATUS,TRANSTA,COMPARESTA,bfmark,RCRECDATE,responselimit,RETTIMES," +
						"BOBTIMES,boblist,PackageName,Note,Purpose,FRONTIMG,BACKIMG,sysaccepttime,DepartCd,AcctBuildDt,AcctTp,CKStatus,ReturnReason,ReturnDesc) values(" +
						xulie+",?,'100',?," +
						"?,?,'000000000000',?,?,?," +
						"?,?,'102583000059',?,?,?,?," +
						"?,?,?,'01',?,?," +
						"?,?,?,'','','',"+
						"?,?,?,10,"+in+",?,?,?,"
						+"?,?,?,?,?,"
				+"?,?,"+ckstats+",?,?)";
				System.out.println("sql==="+sql);
				// Auto-commit is turned off so the CHECKTB row, the image row, the status update
				// and the log entry commit or roll back together.
				conn.setAutoCommit(false);
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, entity100.getConsignDate());
				pstmt.setString(2, entity100.getDealNO());
				pstmt.setString(3, entity100.getCheckNO());
				pstmt.setString(4, entity100.getOutputBNO());
				pstmt.setString(5, CHCODE);
				pstmt.setString(6, NODECODE);
				pstmt.setString(7, entity100.getGatherFullName());
				pstmt.setString(8, entity100.getGatherNO());
				pstmt.setString(9, entity100.getInputBNO());
				pstmt.setString(10, CHCODE2);
				pstmt.setString(11, NODECODE2);
				pstmt.setString(12, entity100.getPayerFullName());
				pstmt.setString(13, entity100.getPayerNO());
				pstmt.setString(14, moneyType);
				pstmt.setString(15, String.valueOf(Long.parseLong((String)(map.get("key")))));
				pstmt.setString(16, payPw);
				pstmt.setString(17, sdf.format(new Date()));
				pstmt.setString(18, entity100.getOutCKDate());
				pstmt.setString(19, entity100.getConsignDate());
				pstmt.setString(20, entity100.getIntegerSign());
				pstmt.setString(21, entity100.getHQStatus());
				pstmt.setString(22, entity100.getBFMark());
				pstmt.setString(23, entity100.getSysAcceptTime());
				pstmt.setString(24, entity100.getResponseLimit());
				pstmt.setString(25, bobList);
				pstmt.setString(26, tiru);
				pstmt.setString(27, entity100.getNote());
				pstmt.setString(28, entity100.getPurpose());
				pstmt.setString(29, fimg);
				pstmt.setString(30, bimg);
				pstmt.setString(31, entity100.getSysAcceptTime());
				pstmt.setString(32, branch);
				pstmt.setString(33, opdate);
				pstmt.setString(34, acctype);
				pstmt.setString(35, ReturnReason);
				pstmt.setString(36, ReturnDesc);
				pstmt.executeUpdate();
				pstmt = null;
				
				sql3 = "insert into CISFEDB.checkimg (FIMAGE,BIAMGE,CONSIGNDATE,PAYTXSNO" +
						",BFDCODE) values (?,?,?,?,?)";
				pstmt = conn.prepareStatement(sql3);
				// Parameters 3 to 5 are bound first. The image streams for parameters 1 and 2 are
				// set only after carriage returns and line feeds are removed.
				pstmt.setString(3, entity100.getConsignDate());
				pstmt.setString(4, entity100.getDealNO());
				pstmt.setString(5, entity100.getOutputBNO());
				
				System.out.println("过滤前正面图像="+frontImage);
				System.out.println("过滤前反面图像="+backImage);
				// Line breaks are stripped only on this path; the bfMark 1 paths store the image
				// text as received. getBytes below uses the platform default charset.
				frontImage = frontImage.replaceAll("\r", "");
				frontImage = frontImage.replaceAll("\n", "");
				frontImage = frontImage.replaceAll("\r\n", "");
				backImage = backImage.replaceAll("\r", "");
				backImage = backImage.replaceAll("\n", "");
				backImage = backImage.replaceAll("\r\n", "");
				
				System.out.println("过滤后正面图像长度="+frontImage.getBytes().length);
				System.out.println("过滤后反面图像长度="+backImage.getBytes().length);
				System.out.println("过滤后正面图像="+frontImage);
				System.out.println("过滤后反面图像="+backImage);
				byte[] byte1 = frontImage.getBytes();
				byte[] byte2 = backImage.getBytes();
				ByteArrayInputStream inputStream2 = new ByteArrayInputStream(byte2);
				ByteArrayInputStream inputStream1 = new ByteArrayInputStream(byte1);	
				pstmt.setBinaryStream(1,inputStream1,byte1.length);
				pstmt.setBinaryStream(2,inputStream2,byte2.length);
				pstmt.executeUpdate();
				pstmt = null;
				System.out.println("影像入库成功");				
				
				//处理成功修改数据库状态
				dealResult(conn,"2","64100501",new Integer(entity.getId()).toString());
				log.insertCISFEODT0501(conn, "", "100", "『正常业务』处理100报文", strcode);
				conn.commit();
				conn.setAutoCommit(true);

				
			}catch (Exception ce) {
				System.out.println(ce.getStackTrace());
				logger.info("insert into CISFEDB.CHECKTB: "+ce.getMessage());
				// The rollback comes first and auto-commit is restored before dealResult. The
				// status 9 update therefore runs outside the discarded transaction and is kept.
				conn.rollback();
				conn.setAutoCommit(true);
				//处理失败修改数据库状态
				dealResult(conn,"9","64100501",new Integer(entity.getId()).toString());
				ce.printStackTrace();				
			}finally{
				try {
					// pstmt is nulled after each successful execute. So this only closes a
					// statement left over from a failed step.
					if (pstmt != null) {
						pstmt.close();
						pstmt = null;
					}
				} catch (Exception ignored) {
				}
			}
			
		}else if(bfMark.equals("1")){
			// Resend path: reads CHKFLAG for the deal number, consign date and output bank. With
			// no matching row, st stays empty. A non-numeric DealNO throws NumberFormatException
			// here.
			sql = "select CHKFLAG from CISFEDB.CISFEODT0107 where PAYTXSNO=? and "+
			"CONSIGNDATE=? and BFDCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1, Long.parseLong(entity100.getDealNO()));
			pstmt.setString(2, entity100.getConsignDate());
			pstmt.setString(3, outputBno);
			rs = pstmt.executeQuery();
			String st = "";
			if(rs.next()){
				st = rs.getString("CHKFLAG");
			}
			try{
				// This update is not wrapped in a transaction of its own and runs under the
				// connection's current auto-commit setting, before CHKFLAG is examined. A failure
				// is logged and rethrown to the outer catch, which marks the record 9.
				sql = "update CISFEDB.CISFEODT0107 set DUPSENDSTA='1'," +
						"CHKCODE=?,"+
						"BFDCODE=?," +
						"BILLACOUNT=?," +
						"CHKTYPE='01'," +
						"DRDILLDATE=?," +
						"PAYEEACCOUNTS=?," +
						"PBYCODE=?," +
						"REMITTERACCOUNTS=? " +
						"where PAYTXSNO=? and CONSIGNDATE=? and BFDCODE=? ";
				if(stmt != null) {
					stmt.close();
				}
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, entity100.getCheckNO());
				pstmt.setString(2, outputBno);
				// The amount is bound as a double parsed from the characters after the money type;
				// for example, "000012345" becomes 12345.0.
				pstmt.setDouble(3, Double.parseDouble((String)(map.get("key"))));
				pstmt.setString(4, entity100.getOutCKDate());
				pstmt.setString(5, entity100.getGatherNO());
				pstmt.setString(6, entity100.getInputBNO());
				pstmt.setString(7, entity100.getPayerNO());
				pstmt.setLong(8, Long.parseLong(entity100.getDealNO()));
				pstmt.setString(9, entity100.getConsignDate());
				pstmt.setString(10, outputBno);
				pstmt.executeUpdate();
				
			}catch(Exception ce){
				logger.info("100 报文-->update CISFEDB.CISFEODT0107:"+ce.getMessage());
				throw ce;
			}
			finally{
				try {
					if (pstmt != null) {
						pstmt.close();
						pstmt = null;
					}
				} catch (Exception ignored) {
				}
			}
			
			// CHKFLAG 1 writes an outgoing record, all in one transaction: a CHECKOUTPUT row, an
			// image row in CHECKIMAGETB and a CHOUTPUTIMG link. A CHKFLAG other than 1 or 2,
			// including an empty one, ends after the update above and leaves the 0802 status
			// unchanged.
			if(st.equals("1")){
				sql = "select nextval for CISFEDB.SEQCHECKOUTPUT as sno from sysibm.sysdummy1";
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				int id = 0;
				if(rs.next()){
					id = rs.getInt("sno");
				}
				System.out.println("id==="+id);
				try{
				// Here the bank code columns come from the header's destination and start
				// addresses, not from the CISFEODT0001 lookup. There are 27 placeholders; id and
				// BOBTIMES are concatenated into the SQL.
				sql = "insert into CISFEDB.CHECKOUTPUT (id,"+
			    "CONSIGNDATE,"+
			    "MSGTYPE,"+
			    "DEALNO,"+
			    "CHECKNO,"+
			    "OUTPUTBNO,"+
			    "BFDABICODE,"+
			    "BFDPOACODE,"+
			    "BFDRCODE,"+
			    "gatherfullname,"+
			    "gatherno,"+
			    "inputbno,"+
			    "PBYABICODE,"+
			    "PBYPOACODE,"+
			    "PBYRCODE,"+
			    "payerfullname,"+
			    "payerno,"+
			    "moneytype,"+
			    "money,"+
			    "paypw,"+
			    "checktypecode,"+
			    "ACCEPTDATE,"+
			    "outckdate,"+
			    "alertpaydate,"+
			    "integersign,"+
			    "hqstatus,"+
			    "OPERSTATUS,"+
			    "TRANSTA,"+
			    "COMPARESTA,"+
			    "bfmark,"+
			    "sysaccepttime,"+
			    "responselimit,"+
			    "msgsrc,"+
			    "importuser,"+
			    "processcode,"+
			    "BOBTIMES,"+
			    "boblist,"+
			    "PackageName,"+
			    "Note,"+
			    "Purpose,"+
			    "ckstatus) values("+id+",?,'100',?," +
			    		"?,?,'000000000000',?," +
			    				"?,?,?," +
			    						"?,'000000000000','000000000000','0000',?," +
			    								"?,?," +
			    						"?,?,'01',?," +
			    								"?,?,?," +
			    								"?,'00','00',?," +
			    								"?,?," +
			    								"?,'1','00000000','00000000'," +
			    										+in+",?,"+
			    										"?,"
			    +"?,?,11)";
				conn.setAutoCommit(false);
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, entity100.getConsignDate());
				pstmt.setString(2, entity100.getDealNO());
				pstmt.setString(3, entity100.getCheckNO());
				pstmt.setString(4, entity100.getOutputBNO());
				pstmt.setString(5, destAddr);
				pstmt.setString(6, startAddr);
				pstmt.setString(7, entity100.getGatherFullName());
				pstmt.setString(8, entity100.getGatherNO().trim());
				pstmt.setString(9, entity100.getInputBNO());
				pstmt.setString(10, entity100.getPayerFullName());
				pstmt.setString(11, entity100.getPayerNO().trim());
				pstmt.setString(12, entity100.getMoneyType());
				pstmt.setString(13, String.valueOf(Long.parseLong((String)(map.get("key")))));
				pstmt.setString(14, entity100.getPayPW());
				pstmt.setString(15, sdf.format(new Date()));
				pstmt.setString(16, entity100.getOutCKDate());
				pstmt.setString(17, entity100.getConsignDate());
				pstmt.setString(18, entity100.getIntegerSign());
				pstmt.setString(19, entity100.getHQStatus());
				pstmt.setString(20, bfMark);
				pstmt.setString(21, entity100.getBFMark());
				pstmt.setString(22, entity100.getSysAcceptTime());
				pstmt.setString(23, entity100.getResponseLimit());
				pstmt.setString(24, bobList);
				pstmt.setString(25, tichu);
				pstmt.setString(26, entity100.getNote());
				pstmt.setString(27, entity100.getPurpose());
				pstmt.executeUpdate();
				
				// The next SEQCHECKIMAGETB value becomes the image id. CHECKIMAGETB and
				// CHOUTPUTIMG both store it, and CHOUTPUTIMG ties it to the check by consign date,
				// deal number and output bank. If the sequence returns no row, the id is 0.
				String sql4 = "select nextval for CISFEDB.SEQCHECKIMAGETB as sno from sysibm.sysdummy1";
				stmt = conn.createStatement();
				rs2 = stmt.executeQuery(sql4);
				int num = 0;
				String nums = String.valueOf(num);
				if(rs2.next()){
					num = rs2.getInt("sno");
				}
				pstmt = null;
				//影像表
				String sql5 = "insert into CISFEDB.CHECKIMAGETB (ID,BATCHID," +
				"FIMAGE,BIMAGE) values ("+num+",'"+sdf.format(new Date())+"',?,?)";
				// sql5 sets BATCHID to today's date in yyyyMMdd form and concatenates the image
				// id; only the two images are bound.
				System.out.println("sql="+sql5);
				pstmt = conn.prepareStatement(sql5);
				byte[] byte1 = frontImage.getBytes();
				byte[] byte2 = backImage.getBytes();
				ByteArrayInputStream inputStream2 = new ByteArrayInputStream(byte2);
				ByteArrayInputStream inputStream1 = new ByteArrayInputStream(byte1);	
				pstmt.setBinaryStream(1,inputStream1,byte1.length);
				pstmt.setBinaryStream(2,inputStream2,byte2.length);
				pstmt.executeUpdate();
				pstmt = null;
				
				String sql6 = "insert into CISFEDB.CHOUTPUTIMG (CONSIGNDATE,PAYTXSNO," +
				"BFDCODE,IMAGEID) values (?,?," +
				"?,"+num+")";
				pstmt = conn.prepareStatement(sql6);
				pstmt.setString(1, entity100.getConsignDate());
				pstmt.setString(2, entity100.getDealNO());
				pstmt.setString(3, entity100.getOutputBNO());
				pstmt.executeUpdate();
				
				//处理成功修改数据库状态
				dealResult(conn,"2","64100501",new Integer(entity.getId()).toString());
				log.insertCISFEODT0501(conn, "", "100", "『对帐补发1』处理100报文", strcode);	
				conn.commit();
				conn.setAutoCommit(true);
				}catch (Exception ex) {
					logger.info("100 报文-->insert into CISFEDB.CHOUTPUTIMG: "+ex.getMessage());
					System.out.println(ex);
					// As on the normal path, the rollback comes before the status 9 update so that
					// update is kept.
					conn.rollback();
					conn.setAutoCommit(true);
					//处理失败修改数据库状态
					dealResult(conn,"9","64100501",new Integer(entity.getId()).toString());
					ex.printStackTrace();
				}finally{
					try {
						if (pstmt != null) {
							pstmt.close();
							pstmt = null;
						}
					} catch (Exception ignored) {
					}
				}
				result = false;
				
			}else if(st.equals("2")){
				// CHKFLAG 2 stores the check in CHECKTB with the SEQCHECKTB id and its images in
				// checkimg, without the account-check columns. Bank codes come from the header
				// start and destination addresses. BOBTimes is parsed here without the empty
				// check, so an empty value throws and the record ends up marked 9.
				try{
				sql = "insert into CISFEDB.CHECKTB (id,CONSIGNDATE,MSGTYPE,DEALNO,CHECKNO,OUTPUTBNO,BFDABICODE,BFDPOACODE,BFDRCODE,GatherFullName," +
				"GatherNO,inputbno,PBYABICODE,PBYPOACODE,PBYRCODE,payerfullname,payerno,MONEYTYPE,money,paypw," +
				"checktypecode,ACCEPTDATE,outckdate,alertpaydate,integersign,hqstatus," +
				"OPERSTATUS,TRANSTA,COMPARESTA,bfmark,RCRECDATE,responselimit,RETTIMES," +
				"BOBTIMES,boblist,PackageName,Note,Purpose,FRONTIMG,BACKIMG,sysaccepttime) values(" +
				xulie+",?,'100',?," +
				"?,?,'000000000000',?,?,?," +
				"?,?,'000000000000',?,'2570',?,?," +
				"?,?,?,'01',?,?," +
				"?,?,?,'','','',"+
				"?,?,?,10,"+Integer.parseInt(entity100.getBOBTimes())+",?,?,?,"
				+"?,?,?,?)";
				System.out.println("sql==="+sql);
				conn.setAutoCommit(false);
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, entity100.getConsignDate());
				pstmt.setString(2, entity100.getDealNO());
				pstmt.setString(3, entity100.getCheckNO());
				pstmt.setString(4, entity100.getOutputBNO());
				pstmt.setString(5, startAddr);
				pstmt.setString(6, startAddr);
				pstmt.setString(7, entity100.getGatherFullName());
				pstmt.setString(8, entity100.getGatherNO().trim());
				pstmt.setString(9, entity100.getInputBNO());
				pstmt.setString(10, destAddr);
				pstmt.setString(11, entity100.getPayerFullName());
				pstmt.setString(12, entity100.getPayerNO().trim());
				pstmt.setString(13, entity100.getMoneyType());
				pstmt.setString(14, String.valueOf(Long.parseLong((String)(map.get("key")))));
				pstmt.setString(15, entity100.getPayPW());
				pstmt.setString(16, sdf.format(new Date()));
				pstmt.setString(17, entity100.getOutCKDate());
				pstmt.setString(18, entity100.getConsignDate());
				pstmt.setString(19, entity100.getIntegerSign());
				pstmt.setString(20, entity100.getHQStatus());
				pstmt.setString(21, entity100.getBFMark());
				pstmt.setString(22, entity100.getSysAcceptTime());
				pstmt.setString(23, entity100.getResponseLimit());
				pstmt.setString(24, bobList);
				pstmt.setString(25, tiru);
				pstmt.setString(26, entity100.getNote());
				pstmt.setString(27, entity100.getPurpose());
				pstmt.setString(28, fimg);
				pstmt.setString(29, bimg);
				pstmt.setString(30, entity100.getSysAcceptTime());
				pstmt.executeUpdate();
				pstmt = null;
				sql3 = "insert into CISFEDB.checkimg (FIMAGE,BIAMGE,CONSIGNDATE,PAYTXSNO" +
				",BFDCODE) values (?,?,?,?,?)";
				pstmt = conn.prepareStatement(sql3);
				pstmt.setString(3, entity100.getConsignDate());
				pstmt.setString(4, entity100.getDealNO());
				pstmt.setString(5, entity100.getOutputBNO());
				
				byte[] byte1 = frontImage.getBytes();
				byte[] byte2 = backImage.getBytes();
				ByteArrayInputStream inputStream2 = new ByteArrayInputStream(byte2);
				ByteArrayInputStream inputStream1 = new ByteArrayInputStream(byte1);	
				pstmt.setBinaryStream(1,inputStream1,byte1.length);
				pstmt.setBinaryStream(2,inputStream2,byte2.length);
				pstmt.executeUpdate();	
				pstmt = null;
				//处理成功修改数据库状态
				dealResult(conn,"2","64100501",new Integer(entity.getId()).toString());
				log.insertCISFEODT0501(conn, "", "100", "『对帐补发2』处理100报文", strcode);	
				conn.commit();
				conn.setAutoCommit(true);
				}catch (Exception ce) {
				System.out.println(ce.getMessage());
				logger.info("100 报文————>insert into CISFEDB.CHECKTB: "+ce.getMessage());
				conn.rollback();
				conn.setAutoCommit(true);
				
				ce.printStackTrace();
				//处理失败修改数据库状态
				dealResult(conn,"9","64100501",new Integer(entity.getId()).toString());
				}finally{
					try {
						if (pstmt != null) {
							pstmt.close();
							pstmt = null;
						}
					} catch (Exception ignored) {
					}
				}
				result = false;
			}
		}else{
			// A mark other than 0 or 1 is only logged, and the record is still given status 2, the
			// same as a successful one.
			System.out.println("报文里的补发标志为空!不予处理100业务!");
			dealResult(conn,"2","64100501",new Integer(entity.getId()).toString());			
		}
		}catch(Exception ds){
			logger.info("100 报文信息: "+ds.getMessage());	
			ds.printStackTrace();
			try {
				dealResult(conn != null ? conn : conndb,"9","64100501",new Integer(entity.getId()).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}finally{
			if(conndb==null)
				Db2DBConnection.closeConn(conn);
		}
		return result;
		
	}
	
	/**
	 * Writes STATUS=code and ERRCODE=errorCode to the CISFEODT0802 row with the given id. Both
	 * values are concatenated into the SQL, and id is unquoted, so it must be numeric. Because it
	 * uses the caller's connection, it joins any open transaction: on the success paths it is
	 * committed together with the inserts. With a null conn, a new connection is opened.
	 */
	private void dealResult(Connection conn, String code,String errorCode,String id)
	throws SQLException, ClassNotFoundException 
	{
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code + "',ERRCODE='"+errorCode+"' where id = "
		+ id;
		if(conn == null){
			connme = Db2DBConnection.getConn();
		}else
		{
			connme = conn;
		}		
		stmtme = connme.createStatement();
		stmtme.execute(sql);
	}
	/**
	 * Returns false without using its arguments; the processing lives in dealMessage2.
	 */
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}
}
