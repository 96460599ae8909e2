/*
 * Converts between fixed-width text messages and plain holder objects. Incoming text is cut at
 * fixed column offsets into RequestMessageHeader, RequestUserLoginCheckBody or
 * RequestAccountQueryBody after an exact length check. Outgoing response holders are
 * length-checked field by field, then concatenated through StreamUtil.getNullStrLength, each field
 * given a width and a fill character. getSendHeader and getSendLoginBody build request text in the
 * same column order the parsers read, so their output lines up with requestMessageHeader and
 * requestUserLogin. All methods are static and share no state, and length or blank-field failures
 * raise MessageException.
 */
package com.dradedor.tool;

/**
 * 报文中丰富的方法
 * 1. 解析接收报文报文头和报文体的逻辑
 * 2. 报文体生成的解析逻辑
**/
public class MessageManager {
	/** 
	* 接收报文头
	* 
	* @param messageInfo 需要解析的报文头
	* @return RequestMessageHeader 请求报文头
	* @throws MessageException 
	*/  
	public static RequestMessageHeader requestMessageHeader(String messageInfo) throws MessageException {
		RequestMessageHeader message = new RequestMessageHeader();
		// The 156-character total is the sum of the contiguous slices below, 0-2 through 127-156;
		// a null or any other length is rejected before slicing, so no substring call below can
		// run out of range.
		if (messageInfo == null || (messageInfo != null && messageInfo.length() != 156)) {
			throw new MessageException("传入的数据长度不正确!");
		}
		
		/*信息类别*/
		message.setInformationType(messageInfo.substring(0, 2));
		/*原交易代码*/
		message.setOldTransactionCode(messageInfo.substring(2, 8));
		/*交易日*/
		message.setTransactionsDay(messageInfo.substring(8, 18));
		/*系统日期*/
		message.setSystemDate(messageInfo.substring(18, 28));
		/*系统时间*/
		message.setSystemTime(messageInfo.substring(28, 36));
		/*网点号*/
		message.setNetNo(messageInfo.substring(36, 41));
		/*加密标志*/
		message.setEncryptFlag(messageInfo.substring(41, 42));
		/*柜员号*/
		message.setTellerNo(messageInfo.substring(42, 52));
		/*交易码标志*/
		message.setTransctionFlag(messageInfo.substring(52, 53));
		/*交易码*/
		message.setTransctionNumber(messageInfo.substring(53, 61));
		/*是否有授权*/
		message.setAuthorizeInformationFlag(messageInfo.substring(61, 62));
		/*是否有关键字信息*/
		message.setKeyWordInformationFlag(messageInfo.substring(62, 63));
		/*是否有签名信息*/
		message.setSignatureInformationFlag(messageInfo.substring(63, 64));
		/*是否是远程授权*/
		message.setAuthorizationForRemoteFlag(messageInfo.substring(64, 65));
		/*复核员号*/
		message.setReviewer(messageInfo.substring(65, 75));
		/*终端号*/
		message.setTerminalNo(messageInfo.substring(75, 85));
		/*字段名长度*/
		if (messageInfo.substring(85, 89).trim().equals("")) {
			throw new MessageException("上传字段长度不正确!");
		}
		// Integer.parseInt receives the four characters untrimmed, so only pure digits pass:
		// "0013" becomes 13, while " 13 " or "12ab" throws an unchecked NumberFormatException, not
		// MessageException; four blanks were already rejected just above.
		message.setFieldNamesLength(Integer.parseInt(messageInfo.substring(85, 89)));
		/*字段是否有加密域的特征标志*/
		message.setFieldEncrypted(messageInfo.substring(89, 97));
		/*主机地址*/
		message.setHostAddress(messageInfo.substring(97, 112));
		/*保留字段*/
		message.setReservedField(messageInfo.substring(112, 127));
		/*附加字段*/
		message.setAddField(messageInfo.substring(127, 156));
		// Every String field keeps its raw slice, padding spaces included; only the field-name
		// length is converted, and all 21 setters have been called by this point.
		return message;
	}
	
	
	/**
	* 处理用户登录或权限检查的逻辑
	* 
	* @param userLoginCheck 需要处理的报文体
	* @return requestUserLoginCheckBody 请求报文体
	* @throws MessageException 
	*/  
	public static RequestUserLoginCheckBody requestUserLogin(String userLoginCheck) throws MessageException {
		RequestUserLoginCheckBody requestUserLoginCheckBody = new RequestUserLoginCheckBody();
		// Accepted input is exactly 27 characters: 5 for the branch number, 6 for the teller
		// number and 16 for the password, the same widths getSendLoginBody writes.
		if ((userLoginCheck == null) || (userLoginCheck != null && userLoginCheck.length() != 27)) {
			throw new MessageException("传入的数据长度不正确!");
		}
		/*网点号*/
		requestUserLoginCheckBody.setNetPointNumber(userLoginCheck.substring(0, 5));
		// Together with the print two lines below, each parsed login writes its branch and teller
		// slices as two lines to standard output.
		System.out.println(userLoginCheck.substring(0, 5));
		/*柜员号*/
		requestUserLoginCheckBody.setUserNumber(userLoginCheck.substring(5, 11));
		System.out.println(userLoginCheck.substring(5, 11));
		/*用户密码*/
		requestUserLoginCheckBody.setUserPassWord(userLoginCheck.substring(11, 27));
		// The password is stored as its raw 16-character slice, with any padding left in place.
		return requestUserLoginCheckBody;
	}
	
	
	/**
	 * 处理查询账户信息查询的逻辑
	 * @param accountInfoQuery 需要处理的报文内容
	 * @return requestAccountQueryBody 请求报文体
	 * @throws MessageException
	 */
	public static RequestAccountQueryBody requestAccountQueryBody(String accountInfoQuery) throws MessageException {
		RequestAccountQueryBody requestAccountQueryBody = new RequestAccountQueryBody();
		// The whole 22-character string becomes the account with no slicing or trimming, so a 21-
		// or 23-character input is rejected here.
		if (accountInfoQuery == null || (accountInfoQuery != null && accountInfoQuery.length() != 22)) {
			throw new MessageException("传入的数据长度不正确!");
		}
		/*帐号*/
		requestAccountQueryBody.setAccount(accountInfoQuery);
		return requestAccountQueryBody;
	}
	
	
	/**
	 * 组装报文头
	 * @param responseMessage 响应报文的报文头 
	 * @return String responseMessageHeader 报文头内容
	 * @throws MessageException
	 */
	public static String responseMessageHeader(ResponseMessageHeader responseMessage) throws MessageException {
		StringBuffer sBuffer = new StringBuffer();
		// A null holder skips every check and yields an empty string rather than an exception.
		if (responseMessage != null) {
			// All checks run before anything is appended, so the method either throws or returns
			// the complete header. Every getter here except getInformationDefineSequence has
			// length() called directly, so those fields must be non-null. Values shorter than
			// their width pass. The widths add to 49: 2+8, four single flags, 8, 1, five pairs of
			// 2+3, and 1.
			if (responseMessage.getInformationType().length() > 2) {
				throw new MessageException("组装报文头出错!消息类型的长度超过2位!");
			}
			// Only this field is null-checked before its length is read, so a null sequence passes
			// through to getNullStrLength.
			if (responseMessage.getInformationDefineSequence() != null && responseMessage.getInformationDefineSequence().length() > 8) {
				throw new MessageException("组装报文头出错!信息定义序列的长度超过8位!");
			}
			if (responseMessage.getEndFlag().length() > 1) {
				throw new MessageException("组装报文头出错!最后标志的长度超过1位!");
			}
			if (responseMessage.getDealInformationType().length() > 1) {
				throw new MessageException("组装报文头出错!交易信息类型的长度超过1位!");
			}
			if (responseMessage.getReturnRequire().length() > 1) {
				throw new MessageException("组装报文头出错!返回之要求的长度超过1位!");
			}
			if (responseMessage.getDealSuccessFlag().length() > 1) {
				throw new MessageException("组装报文头出错!交易处理成功标志的长度超过1位!");
			}
			if (responseMessage.getOldTransctionNumber().length() > 8) {
				throw new MessageException("组装报文头出错!原交易流水号的长度超过8位!");
			}
			if (responseMessage.getInformationFormatType().length() > 1) {
				throw new MessageException("组装报文头出错!信息格式类型的长度超过1位!");
			}
			if (responseMessage.getExportFixtureCode1().length() > 2) {
				throw new MessageException("组装报文头出错!输出设备代码#1的长度超过2位!");
			}
			if (responseMessage.getFormatNumber1().length() > 3) {
				throw new MessageException("组装报文头出错!格式号#1的长度超过3位!");
			}
			if (responseMessage.getExportFixtureCode2().length() > 2) {
				throw new MessageException("组装报文头出错!输出设备代码#2的长度超过2位!");
			}
			if (responseMessage.getFormatNumber2().length() > 3) {
				throw new MessageException("组装报文头出错!格式号#2的长度超过3位!");
			}
			if (responseMessage.getExportFixtureCode3().length() > 2) {
				throw new MessageException("组装报文头出错!输出设备代码#3的长度超过2位!");
			}
			if (responseMessage.getFormatNumber3().length() > 3) {
				throw new MessageException("组装报文头出错!格式号#3的长度超过3位!");
			}
			if (responseMessage.getExportFixtureCode4().length() > 2) {
				throw new MessageException("组装报文头出错!输出设备代码#4的长度超过2位!");
			}
			if (responseMessage.getFormatNumber4().length() > 3) {
				throw new MessageException("组装报文头出错!格式号#4的长度超过3位!");
			}
			if (responseMessage.getExportFixtureCode5().length() > 2) {
				throw new MessageException("组装报文头出错!输出设备代码#5的长度超过2位!");
			}
			if (responseMessage.getFormatNumber5().length() > 3) {
				throw new MessageException("组装报文头出错!格式号#5的长度超过3位!");
			}
			if (responseMessage.getKeep().length() > 1) {
				throw new MessageException("组装报文头出错!保留的长度超过1位!");
			}
			
			/*消息类别*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getInformationType(), 2, " ", false));
			/*信息定义序列*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getInformationDefineSequence(), 8, " ", false));
			/*最后标志*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getEndFlag(), 1, " ", false));
			/*交易信息类型*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getDealInformationType(), 1, " ", false));
			/*返回之要求*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getReturnRequire(), 1, " ", false));
			/*交易处理成功标志*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getDealSuccessFlag(), 1, " ", false));
			/*原交易流水号*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getOldTransctionNumber(), 8, "0", true));
			/*信息格式类型*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getInformationFormatType(), 1, " ", false));
			/*输出设备代码#1*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getExportFixtureCode1(), 2, " ", false));
			/*格式号#1*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getFormatNumber1(), 3, " ", false));
			/*输出设备代码#2*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getExportFixtureCode2(), 2, " ", false));
			/*格式号#2*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getFormatNumber2(), 3, " ", false));
			/*输出设备代码#3*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getExportFixtureCode3(), 2, " ", false));
			/*格式号#3*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getFormatNumber3(), 3, " ", false));
			/*输出设备代码#4*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getExportFixtureCode4(), 2, " ", false));
			/*格式号#4*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getFormatNumber4(), 3, " ", false));
			/*输出设备代码#5*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getExportFixtureCode5(), 2, " ", false));
			/*格式号#5*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getFormatNumber5(), 3, " ", false));
			/*保留*/
			sBuffer.append(StreamUtil.getNullStrLength(responseMessage.getKeep(), 1, " ", false));
		}
		// Fields appear in append order: type, sequence, four one-character flags, original
		// transaction number, format type, five device-code/format-number pairs and the keep
		// field; only the transaction number is passed "0" and true instead of " " and false.
		return sBuffer.toString();
	}
	
	/**
	 * 组装响应报文体
	 * @param messageBody 响应报文体
	 * @return String responseUserLoginBody 报文体内容
	 * @throws MessageException
	 */
	public static String responseUserLoginBody(ResponseUserLoginBody messageBody) throws MessageException {
		StringBuffer strBuffer = new StringBuffer();
		// A null body returns an empty string. Each of the seven fields is checked against its
		// width before any append, widths totalling 81 (5+20+12+2+2+20+20), and every String
		// getter is dereferenced without a null check, so each must be non-null.
		if (messageBody != null) {
			if (messageBody.getNetPointNumber().length() > 5) {
				throw new MessageException("组装报文头出错!网点号长度超过5位");
			}
			if (messageBody.getNetPointName().length() > 20) {
				throw new MessageException("组装报文头出错!网点名长度超过20位");
			}
			if (messageBody.getPayBankNumber().length() > 12) {
				throw new MessageException("组装报文头出错!支付行行号长度超过12位");
			}
			// The user type is an int, so its decimal text is measured: 7 gives "7" and passes, 99
			// passes, -1 passes with two characters, while 100 or -10 have three and are rejected.
			if (Integer.toString(messageBody.getUserType()).length() > 2) {
				throw new MessageException("组装报文头出错!柜员类别长度超过2位");
			}
			if (messageBody.getUserLevel().length() > 2) {
				throw new MessageException("组装报文头出错!柜员级别长度超过2位");
			}
			if (messageBody.getBak1().length() > 20) {
				throw new MessageException("组装报文头出错!备用1长度超过20位");
			}
			if (messageBody.getBak2().length() > 20) {
				throw new MessageException("组装报文头出错!备用2长度超过20位");
			}
			
			/*网点号*/
			strBuffer.append(StreamUtil.getNullStrLength(messageBody.getNetPointNumber(), 5, " ", false));
			/*网点名*/
			strBuffer.append(StreamUtil.getNullStrLength(messageBody.getNetPointName(), 20, " ", false));
			/*支付行行号*/
			strBuffer.append(StreamUtil.getNullStrLength(messageBody.getPayBankNumber(), 12, " ", false));
			/*柜员类别*/
			strBuffer.append(StreamUtil.getNullStrLength(Integer.toString(messageBody.getUserType()), 2, "0", true));
			/*柜员级别*/
			strBuffer.append(StreamUtil.getNullStrLength(messageBody.getUserLevel(), 2, " ", false));
			/*备用1*/
			strBuffer.append(StreamUtil.getNullStrLength(messageBody.getBak1(), 20, " ", false));
			/*备用2*/
			strBuffer.append(StreamUtil.getNullStrLength(messageBody.getBak2(), 20, " ", false));
		}
		// User type is the only field passed "0" and true; every other field uses " " and false.
		return strBuffer.toString();
	}
	
	/**
	 * 组装响应报文体
	 * @param accountQueryInfo 账户查询响应报文体
	 * @return String responseAccountQueryBody 报文体内容
	 * @throws MessageException
	 */
	public static String responseAccountQueryBody(ResponseAccountQueryBody accountQueryInfo) throws MessageException {
		StringBuffer strBuffer = new StringBuffer();
		// A null holder yields an empty string. The five fields take widths 1, 10, 5, 20 and 20,
		// 56 in total; all getters except the opening date are dereferenced directly and must be
		// non-null.
		if (accountQueryInfo != null) {
			if (accountQueryInfo.getAccountProperty().length() > 1) {
				throw new MessageException("组装报文头出错!账户性质长度超过1位");
			}
			// The opening date may be null: its toString text is measured only when present, and
			// text longer than 10 characters is rejected.
			if (accountQueryInfo.getOpenAccountDate() != null &&  accountQueryInfo.getOpenAccountDate().toString().length() > 10) {
				throw new MessageException("组装报文头出错!开户日期长度超过10位");
			}
			if (accountQueryInfo.getNetPointNumber().length() > 5) {
				throw new MessageException("组装报文头出错!网点号长度超过5位");
			}
			if (accountQueryInfo.getBak1().length() > 20) {
				throw new MessageException("组装报文头出错!备用1号长度超过20位");
			}
			if (accountQueryInfo.getBak2().length() > 20) {
				throw new MessageException("组装报文头出错!备用2号长度超过20位");
			}
			
			/*账户性质*/
			strBuffer.append(StreamUtil.getNullStrLength(accountQueryInfo.getAccountProperty(), 1, " ", false));
			/*开户日期*/
			String openAccountDate = "";
			// A null date is handed on as an empty string with the same width of 10 rather than
			// skipped, so the later fields keep their place in the order.
			if (accountQueryInfo.getOpenAccountDate() != null) {
				openAccountDate = accountQueryInfo.getOpenAccountDate().toString();
			}
			strBuffer.append(StreamUtil.getNullStrLength(openAccountDate, 10, " ", false));
			/*网点号*/
			strBuffer.append(StreamUtil.getNullStrLength(accountQueryInfo.getNetPointNumber(), 5, " ", false));
			/*备用1*/
			strBuffer.append(StreamUtil.getNullStrLength(accountQueryInfo.getBak1(), 20, " ", false));
			/*备用2*/
			strBuffer.append(StreamUtil.getNullStrLength(accountQueryInfo.getBak2(), 20, " ", false));
		}
		return strBuffer.toString();
	}
	
	
	/**
	 * 获取通用报文头
	 * @param dealNo 交易码
	 * @return 报文头内容
	 */
	public static String getSendHeader(String dealNo) {
		StringBuffer header = new StringBuffer();
		// The same date string is written twice, filling the columns requestMessageHeader reads as
		// transaction day (8-18) and system date (18-28).
		String datestr = DateUtils.getCurrentDate("-");
		// The time is the tail of the DateUtils timestamp from index 11 on, with every colon
		// turned into a dot; it fills the system-time columns 28-36.
		String timestr = DateUtils.getyyyy_MM_DDHHMISS().substring(11);
		timestr = timestr.replaceAll(":", ".");
		// Literals follow requestMessageHeader's column order: "RQ" at 0-2 and dealNo at 2-8, so a
		// dealNo of other than six characters shifts every later column.
		header.append("RQ");
		header.append(dealNo + datestr + datestr + timestr);
		// "99999" lands in the branch-number columns 36-41, then "0" in the encryption flag at 41
		// and the ten-wide teller value at 42-52.
		header.append("99999");
		header.append("0");
		header.append(StreamUtil.getNullStrLength("999999", 10, " ", false));
		// Next come the transaction-code flag at 52, the eight-character transaction code at 53-61
		// and four one-character flags at 61-64, where only the signature flag is "1".
		header.append("0");
		header.append("00000000");
		header.append("0");
		header.append("0");
		header.append("1");
		header.append("0");
		// Ten spaces fill the reviewer columns 65-75; the following ten-wide value fills the
		// terminal columns 75-85.
		header.append("          ");
		header.append(StreamUtil.getNullStrLength("pts_149", 10, " ", false));
		// "0013" sits at columns 85-89, which requestMessageHeader parses to a field-name length
		// of 13.
		header.append("0013");
		header.append(StreamUtil.getNullStrLength("", 8, " ", false));
		// The two fifteen-character zero runs fill host address (97-112) and reserved (112-127),
		// and the final 29-wide value fills the added field (127-156).
		header.append("000000000000000");
		header.append("000000000000000");
		header.append(StreamUtil.getNullStrLength(" ",29, " ", false));
		
		// With a six-character dealNo, 10-character dates, an 8-character time and each
		// getNullStrLength call returning its stated width, the total is 156, the exact length
		// requestMessageHeader accepts.
		return header.toString();
	}
	
	
	/**
	 * 获取登陆报文体
	 * @return 登陆报文体内容
	 */
	public static String getSendLoginBody(String branch, String userName, String password) {
		StringBuffer body = new StringBuffer("");
		// Widths 5, 6 and 16 match the slices requestUserLogin reads, 27 characters in all, so the
		// result meets its length check when each call returns its stated width.
		body.append(StreamUtil.getNullStrLength(branch, 5, " ", false));
		body.append(StreamUtil.getNullStrLength(userName, 6, " ", false));
		body.append(StreamUtil.getNullStrLength(password, 16, " ", false));
		return body.toString();
	}
	
	public static void main(String[] args) throws MessageException {
		// Prints one header built by getSendHeader for a fixed six-character deal code.
		System.out.println(getSendHeader("648002"));
	}
	
}
