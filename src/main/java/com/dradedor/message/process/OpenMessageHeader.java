/*
 * Splits a fixed-width message header string into the fields of a MessageInnerHeader, cutting each
 * field at a known offset and width. Both parsing methods use one layout of 17 back-to-back fields
 * and cut each one through getValueByTagFromHeaderStr. The single-argument version always returns
 * a filled object and leaves a null field wherever the string runs short. The two-argument version
 * first requires exactly 138 characters, then fills fields in order and reports success or the
 * number of a field that could not be cut.
 */
package com.dradedor.message.process;

import com.dradedor.message.entity.MessageInnerHeader;

/**
 * 报文头解析
 */
public class OpenMessageHeader {

	/**
	 * 从报文头串中按起始位置和长度截取字段，长度不足时返回 null
	 */
	public String getValueByTagFromHeaderStr(String headStr, int iStartPos,
			int iLength) {
		// Stays null when the requested range is invalid, so callers can tell a missing field from
		// an empty one.
		String str = null;
		// Negative start or length, or a range past the end, yields null. For example, start 4 and
		// length 6 on a 9-character string needs 10 characters, so null is returned. A null
		// headStr throws when length() is called.
		if (iStartPos >= 0 && iLength >= 0
				&& headStr.length() >= iStartPos + iLength) {
			// The end index is exclusive, so this keeps exactly iLength characters.
			str = headStr.substring(iStartPos, iStartPos + iLength);
		}
		return str;
	}

	/**
	 * No overall length check is made, so a short input still gives an object with a null for each
	 * field past its end. For example, a 100-character header keeps workDate (84 + 8 = 92) but
	 * gets null for sentTime (92 + 14 = 106) and every field after it.
	 */
	public MessageInnerHeader getMessageInnerHeaderFromHeaderStr(String headerStr) {

		MessageInnerHeader innerHeader = null;
		innerHeader = new MessageInnerHeader();

		// Each field starts where the one before it ends (0, 3, 4, 10, 18 and so on), so changing
		// one width means shifting every later offset.
		innerHeader.setBlockMark(this.getValueByTagFromHeaderStr(headerStr, 0,
				3));

		innerHeader.setVerID(this.getValueByTagFromHeaderStr(headerStr, 3, 1));

		innerHeader
				.setMesgLen(this.getValueByTagFromHeaderStr(headerStr, 4, 6));

		innerHeader.setAppTradeCode(this.getValueByTagFromHeaderStr(headerStr,
				10, 8));

		innerHeader
				.setStartAddr(this.getValueByTagFromHeaderStr(headerStr, 18, 12));

		innerHeader
				.setDestAddr(this.getValueByTagFromHeaderStr(headerStr, 30, 12));

		innerHeader
				.setMesgPurp(this.getValueByTagFromHeaderStr(headerStr, 42, 1));

		innerHeader.setOutForm(this.getValueByTagFromHeaderStr(headerStr, 43, 1));

		innerHeader.setMesgID(this.getValueByTagFromHeaderStr(headerStr, 44, 20));

		innerHeader.setMesgReqNo(this.getValueByTagFromHeaderStr(headerStr, 64,
				20));

		innerHeader.setWorkDate(this.getValueByTagFromHeaderStr(headerStr, 84, 8));

		innerHeader
				.setSentTime(this.getValueByTagFromHeaderStr(headerStr, 92, 14));

		innerHeader
				.setExpTime(this.getValueByTagFromHeaderStr(headerStr, 106, 4));

		innerHeader
				.setDeliTime(this.getValueByTagFromHeaderStr(headerStr, 110, 6));

		innerHeader
				.setMesgPRI(this.getValueByTagFromHeaderStr(headerStr, 116, 1));

		innerHeader
				.setReserve(this.getValueByTagFromHeaderStr(headerStr, 117, 20));

		innerHeader
				.setFinalMark(this.getValueByTagFromHeaderStr(headerStr, 137, 1));

		return innerHeader;
	}

	/**
	 * @param headerStr 报文头
	 * @param innerHeader 报文头对象
	 * @return 0 成功，-1 长度不符，其他为出错字段序号
	 */
	public int getMessageInnerHeaderFromHeaderStr(String headerStr, MessageInnerHeader innerHeader) {
		// Counts the fields as they are read, so on failure it holds the 1-based number of the
		// field that could not be cut.
		int ires = 0;
		// 138 is the sum of all 17 field widths, from 3 for the start mark through 1 for the final
		// mark.
		if (headerStr.length() != 138) {
			innerHeader = null;
			return -1;
		}

		String valueStr = null;
		// A header passed in by the caller is filled in place. When none is passed, a new object
		// is created here.
		if (innerHeader == null) innerHeader = new MessageInnerHeader();

		/* 报文起始符 占位3字节  */
		ires++;
		// Field 1: a null here makes the method return 1.
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 0, 3);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setBlockMark(valueStr);
		}

		/* 协议版本号 占位1字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 3, 1);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setVerID(valueStr);
		}

		/* 总报文长度 占位6字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 4, 6);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setMesgLen(valueStr);
		}

		/* 应用交易码 占位8字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 10, 8);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setAppTradeCode(valueStr);
		}

		/* 发起节点ID	占位12字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 18, 12);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setStartAddr(valueStr);
		}

		/* 接收节点ID	占位12字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 30, 12);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setDestAddr(valueStr);
		}

		/* 报文用途 占位1字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 42, 1);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setMesgPurp(valueStr);
		}

		/* 输出格式 占位1字节  */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 43, 1);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setOutForm(valueStr);
		}

		/* 报文流水号 占位20字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 44, 20);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setMesgID(valueStr);
		}

		/* 关联报文流水 占位20字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 64, 20);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setMesgReqNo(valueStr);
		}

		/* 工作日期 占位8字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 84, 8);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setWorkDate(valueStr);
		}

		/* 发送时间 占位14字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 92, 14);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setSentTime(valueStr);
		}

		/* 有效时间 占位4字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 106, 4);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setExpTime(valueStr);
		}

		/* 回执时间 占位6字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 110, 6);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setDeliTime(valueStr);
		}

		/* 报文优先级 占位1字节 */
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 116, 1);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setMesgPRI(valueStr);
		}

		/* 保留域 占位20字节*/
		ires++;
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 117, 20);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setReserve(valueStr);
		}

		/* 报文尾块标志 占位1字节*/
		ires++;
		// Field 17 starts at 137 with width 1, so it ends exactly at the required length of 138.
		valueStr = this.getValueByTagFromHeaderStr(headerStr, 137, 1);
		if (valueStr == null) {
			innerHeader = null;
			return ires;
		} else {
			innerHeader.setFinalMark(valueStr);
		}

		/* 成功 */
		ires = 0;
		// Zero means all 17 fields were cut and set.
		return ires;
	}
}
