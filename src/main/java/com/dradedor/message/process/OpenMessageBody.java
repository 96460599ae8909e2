/*
 * Turns a GBK-encoded message body, read whole from an input stream, into one of several
 * MessageEntity objects by pulling out tagged fields. Each getEntityN method reads the stream into
 * a byte array, decodes it, creates its entity and then calls getValueFromBody once per field,
 * passing the field's four-character tag and the terminator that ends the value. getValueFromBody
 * searches the whole decoded text afresh on each call, so a field is found wherever it sits, and
 * call order matters only where one step reads or overwrites a value set by an earlier one. A
 * missing tag yields an empty string. Every method except getEntity201 catches any exception,
 * prints it and returns the entity built so far, or null if the failure came before the entity was
 * created.
 */
package com.dradedor.message.process;

import com.dradedor.message.entity.MessageEntity100;
import com.dradedor.message.entity.MessageEntity101;
import com.dradedor.message.entity.MessageEntity201;
import com.dradedor.message.entity.MessageEntity301;
import com.dradedor.message.entity.MessageEntity302;
import com.dradedor.message.entity.MessageEntity303;
import com.dradedor.message.entity.MessageEntity305;
import com.dradedor.message.entity.MessageEntity308;
import com.dradedor.message.entity.MessageEntity309;
import com.dradedor.message.entity.MessageEntity310;
import com.dradedor.message.entity.MessageEntity402;
import com.dradedor.message.entity.MessageEntity404;
import com.dradedor.message.entity.MessageEntity405;
import com.dradedor.message.entity.MessageEntity406;
import com.dradedor.message.entity.MessageEntity407;
import com.dradedor.message.entity.MessageEntity408;
import com.dradedor.message.entity.MessageEntity409;
import com.dradedor.message.entity.MessageEntity410;
import com.dradedor.message.entity.MessageEntity411;
import com.dradedor.message.entity.MessageEntity412;
import com.dradedor.message.entity.MessageEntity413;
import com.dradedor.message.entity.MessageEntity601;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打开报文体，从报文体流中抽取字段。
 */

public class OpenMessageBody{

    
   /**
    * 取出报文体中某个域的值（域标识符固定为4个字符）。
    * @param oldStr 原始字符串
    * @param beginstr 当前域的标识符
    * @param endstr 值的结束符，找不到时以大括号”}”结束
    * @return 域的值，找不到该域时为空字符串
    */
   public String getValueFromBody(String oldStr, String beginstr, String endstr){
      // Starting from the empty string means the method returns "" rather than null whenever the
      // tag, or both terminators, are absent; getEntity100 and getEntity101 compare results with
      // equals and depend on that.
      String resultstr = "";
      int indx = 0;
      // indexOf takes the first occurrence anywhere in the text, so a tag string that also appears
      // inside an earlier field's value would be matched there; nothing checks that the tag is
      // preceded by a colon.
      indx = oldStr.indexOf(beginstr);
      if (indx != -1) {
         // Skips exactly four characters, whatever the length of beginstr; every tag passed in
         // this class is three characters plus a colon, such as "30A:". For
         // ":30A:20100701:0BC:..." the tag sits at index 1, so newsub starts at index 5 with
         // "20100701:0BC:...".
         String newsub = oldStr.substring(indx + 4);
         // The terminator is searched only after the tag. With ":" the value stops at the colon
         // that opens the next tag: in "20100701:0BC:..." that colon is at index 8, giving
         // "20100701". An empty endstr matches at index 0 and yields an empty value.
         int indx2 = newsub.indexOf(endstr);
         if (indx2 != -1) {
            resultstr = newsub.substring(0, indx2);
         }
         else {
            // Fallback for a field with no later terminator, usually the last one before the
            // closing brace. In the sample from main, "59C:" leaves "081000190010003013}", which
            // has no colon, so the brace at index 18 ends the value. When endstr is already "}",
            // this repeats the same failed search and the result stays empty.
            indx2 = newsub.indexOf("}");
            if (indx2 != -1) {
               resultstr = newsub.substring(0, indx2);
            }
         }
      }
      // The result is never null; a null oldStr or beginstr makes indexOf throw
      // NullPointerException instead.
      return resultstr;
   }
   
   /**
    * Manual check of getValueFromBody on a fixed sample body; it prints str= followed by the
    * extracted value.
    */
   public static void main(String[] args){
      String str = ":30A:20100701:0BC:00211342:CC5:402602000018:59C:081000190010003013}";
      OpenMessageBody body = new OpenMessageBody();
      // 59C is the last tag in the sample and no colon follows its value, so the ":" terminator is
      // never found and the result "081000190010003013" comes from the "}" fallback.
      String str1 = body.getValueFromBody(str, "59C:", ":");
      System.out.println("str=" + str1);
   }

   
   /**
    * 获得电子汇票报文体还原成对象。
    * @param is 报文体输入流
    * @return 电子汇票报文体实例
    */
   public MessageEntity100 getEntity100(InputStream is){
      // Stays null if reading or decoding throws before the entity is created; the caller then
      // gets null back.
      MessageEntity100 entity100 = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Prints the byte count reported by available() to standard output; it has no effect on
         // parsing.
         System.out.println(br.available());
         // The array length comes from available() and a single read fills it; the whole array is
         // decoded next, so the body is what the stream reports as readable at this moment.
         byte[] b = new byte[br.available()];
         br.read(b);
         //按GBK解码报文体
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         // GBK decoding turns each double-byte Chinese character into one char, so this length in
         // chars can be smaller than the byte count printed above. An unknown charset name would
         // raise UnsupportedEncodingException, which the handler at the end catches.
         System.out.println("报文体长度===" + strvlue.length());
         // The entity exists only once decoding has succeeded; each setter below receives either
         // the text between a tag and its terminator or "" when the tag is absent.
         entity100 = new MessageEntity100();

         //取出报文中的委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         // Each field in this method ends at the first colon after its tag, which is where the
         // next tag begins, so a value that itself held a colon would be cut short at it.
         entity100.setConsignDate(valueStr);
         //取出报文中的交易编号
         valueStr = getValueFromBody(strvlue, "0BC:", ":");
         entity100.setDealNO(valueStr);
         //取出报文中的出票行行号
         valueStr = getValueFromBody(strvlue, "CC5:", ":");
         entity100.setOutputBNO(valueStr);
         //取出报文中的收款人帐号
         valueStr = getValueFromBody(strvlue, "59C:", ":");
         entity100.setGatherNO(valueStr);
         // 取出报文中的收款人全称
         valueStr = getValueFromBody(strvlue, "59A:", ":");
         entity100.setGatherFullName(valueStr);
         // 取出报文中的提入行行号
         valueStr = getValueFromBody(strvlue, "D21:", ":");
         entity100.setInputBNO(valueStr);
         // 取出报文中的付款人帐号
         valueStr = getValueFromBody(strvlue, "D23:", ":");
         entity100.setPayerNO(valueStr);
         // 取出报文中的付款人全称
         valueStr = getValueFromBody(strvlue, "D22:", ":");
         entity100.setPayerFullName(valueStr);
         // 取出报文中的金额
         valueStr = getValueFromBody(strvlue, "32A:", ":");
         // The amount is stored as the raw text from the body; no numeric parsing happens here, so
         // its format passes through unchanged.
         entity100.setMoney(valueStr);
         // 取出报文中的汇票号码
         valueStr = getValueFromBody(strvlue, "D01:", ":");
         entity100.setCheckNO(valueStr);
         // 出票日期
         valueStr = getValueFromBody(strvlue, "D35:", ":");
         entity100.setOutCKDate(valueStr);
         // 到期日期
         valueStr = getValueFromBody(strvlue, "D36:", ":");
         entity100.setAlertPayDate(valueStr);
         // 取出报文中的支付密码
         valueStr = getValueFromBody(strvlue, "D30:", ":");
         entity100.setPayPW(valueStr);
         // 取出报文中的用途
         valueStr = getValueFromBody(strvlue, "D37:", ":");
         entity100.setPurpose(valueStr);
         // 取出电子汇票的备注(D38)
         valueStr = getValueFromBody(strvlue, "D38:", ":");
         entity100.setNote(valueStr);
         // 取出电子汇票的背书转让次数(D41)
         valueStr = getValueFromBody(strvlue, "D41:", ":");
         // The endorsement count is kept as text; nothing checks it against the list that follows.
         entity100.setBOBTimes(valueStr);
         // 取出电子汇票的背书转让列表(D42)
         valueStr = getValueFromBody(strvlue, "D42:", ":");
         // The endorsement list also ends at the first colon after D42, so only the part before
         // any colon inside it is kept.
         entity100.setBOBList(valueStr);
         // 取出报文中的系统受理时间
         valueStr = getValueFromBody(strvlue, "D34:", ":");
         entity100.setSysAcceptTime(valueStr);
         // 取出报文中的响应期限
         valueStr = getValueFromBody(strvlue, "BS6:", ":");
         entity100.setResponseLimit(valueStr);
         // 取出报文中的发送标识，缺省为"0"
         valueStr = getValueFromBody(strvlue, "BS4:", ":");
         if(valueStr.equals("")){
            // An absent BS4 tag, or one with nothing before the next colon, makes getValueFromBody
            // return "", and the sending mark then defaults to "0"; for example ":BS4::DA0:..."
            // gives "" and so "0".
            entity100.setBFMark("0");
         }else {
            // Any non-empty value, such as "1", is copied unchanged.
            entity100.setBFMark(valueStr);
         }
         // 取出报文中的总行状态
         valueStr = getValueFromBody(strvlue, "DA0:", ":");
         entity100.setHQStatus(valueStr);
         // 取出报文中的整数签章
         valueStr = getValueFromBody(strvlue, "DA9:", ":");
         entity100.setIntegerSign(valueStr);
         // 取出报文中的D30域
         valueStr = getValueFromBody(strvlue, "D30:", ":");
         // D30 is read a second time from the same unchanged text, so the pay password is set
         // again to the value it already got earlier.
         entity100.setPayPW(valueStr);
         // 取出电子汇票正面影像
         valueStr = getValueFromBody(strvlue, "72E:", ":");
         // The front image ends at the first colon after 72E, like the other fields in this
         // method.
         entity100.setFImg(valueStr);
         // 取出电子汇票背面影像
         valueStr = getValueFromBody(strvlue, "72F:", ":");
         // 72F is searched with ":" too, but when no colon follows it the brace fallback in
         // getValueFromBody makes the back image run to the closing "}".
         entity100.setBImg(valueStr);
      } catch (Exception e){
         // Any exception is printed and swallowed; the entity is still returned, carrying the
         // fields set before the failure.
         e.printStackTrace();
      }
      return entity100;
   }
   
   /**
    * 获得电子汇票报文体还原成对象Entity101。
    * @param is 报文体输入流
    * @return 电子汇票报文体实例
    */
   public MessageEntity101 getEntity101(InputStream is){
      // Null is returned if the failure comes before the entity is constructed.
      MessageEntity101 entity101 = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Diagnostic print of the available byte count only.
         System.out.println(br.available());
         // Same read pattern as getEntity100: one array sized from available(), filled by a single
         // read and then decoded as GBK.
         byte[] b = new byte[br.available()];
         br.read(b);
         //按GBK解码报文体
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         // Fields are filled in order, but every call searches the whole text, so the order only
         // matters for the D30 step near the end, which reads the due date set earlier.
         entity101 = new MessageEntity101();

         //取出报文中的委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity101.setConsignDate(valueStr);
         //取出报文中的交易编号
         valueStr = getValueFromBody(strvlue, "0BC:", ":");
         entity101.setDealNO(valueStr);
         //取出报文中的出票行行号
         valueStr = getValueFromBody(strvlue, "CC5:", ":");
         entity101.setOutputBNO(valueStr);
         //取出报文中的收款人帐号
         valueStr = getValueFromBody(strvlue, "59C:", ":");
         entity101.setGatherNO(valueStr);
         // 取出报文中的收款人全称
         valueStr = getValueFromBody(strvlue, "59A:", ":");
         entity101.setGatherFullName(valueStr);
         // 取出报文中的提入行行号
         valueStr = getValueFromBody(strvlue, "D21:", ":");
         entity101.setInputBNO(valueStr);
         // 取出报文中的付款人帐号
         valueStr = getValueFromBody(strvlue, "D23:", ":");
         entity101.setPayerNO(valueStr);
         // 取出报文中的付款人全称
         valueStr = getValueFromBody(strvlue, "D22:", ":");
         entity101.setPayerFullName(valueStr);
         // 取出报文中的金额
         valueStr = getValueFromBody(strvlue, "32A:", ":");
         entity101.setMoney(valueStr);
         // 取出报文中的汇票类型代码
         valueStr = getValueFromBody(strvlue, "D32:", ":");
         // The bill type code from D32 is a field getEntity100 does not read.
         entity101.setCheckTypeCode(valueStr);
         // 取出报文中的汇票号码
         valueStr = getValueFromBody(strvlue, "D01:", ":");
         entity101.setCheckNO(valueStr);
         // 出票日期
         valueStr = getValueFromBody(strvlue, "D35:", ":");
         entity101.setOutCKDate(valueStr);
         // 到期日期
         valueStr = getValueFromBody(strvlue, "D36:", ":");
         entity101.setAlertPayDate(valueStr);
         // 取出报文中的D51域
         valueStr = getValueFromBody(strvlue, "D51:", ":");
         // D51 is stored through the BankHPMY setter as plain text.
         entity101.setBankHPMY(valueStr);
         // 取出报文中的出票交换次数
         valueStr = getValueFromBody(strvlue, "33H:", ":");
         // The exchange count from 33H is kept as text, not parsed.
         entity101.setOutCHCount(valueStr);
         // 取出报文中的持票人行到达时间
         valueStr = getValueFromBody(strvlue, "D61:", ":");
         entity101.setHPArriveTime(valueStr);
         // 取出报文中的持票人行产品代码
         valueStr = getValueFromBody(strvlue, "D62:", ":");
         entity101.setCHDProCode(valueStr);
         // 取出报文中的交易类型
         valueStr = getValueFromBody(strvlue, "D63:", ":");
         entity101.setTradeCode(valueStr);
         // 承诺时间
         valueStr = getValueFromBody(strvlue, "D64:", ":");
         // The promise time, bank and person from D64, D65 and D66 are independent of each other;
         // each is empty when its tag is absent.
         entity101.setPromiseTime(valueStr);
         // 承诺银行
         valueStr = getValueFromBody(strvlue, "D65:", ":");
         entity101.setPromiseBank(valueStr);
         // 承诺人
         valueStr = getValueFromBody(strvlue, "D66:", ":");
         entity101.setPromisePerson(valueStr);
         // 取出报文中的汇票用途
         valueStr = getValueFromBody(strvlue, "D37:", ":");
         entity101.setPurpose(valueStr);
         // 取出电子汇票的备注(D38)
         valueStr = getValueFromBody(strvlue, "D38:", ":");
         entity101.setNote(valueStr);
         // 取出电子汇票的背书转让次数(D41)
         valueStr = getValueFromBody(strvlue, "D41:", ":");
         entity101.setBOBTimes(valueStr);
         // 取出电子汇票的背书转让列表(D42)
         valueStr = getValueFromBody(strvlue, "D42:", ":");
         entity101.setBOBList(valueStr);
         // 取出报文中的系统受理时间
         valueStr = getValueFromBody(strvlue, "D34:", ":");
         entity101.setSysAcceptTime(valueStr);
         // 取出报文中的响应期限
         valueStr = getValueFromBody(strvlue, "BS6:", ":");
         entity101.setResponseLimit(valueStr);
         // 取出报文中的发送标识
         valueStr = getValueFromBody(strvlue, "BS4:", ":");
         // Unlike getEntity100, no default is applied here: an absent BS4 leaves the sending mark
         // as "".
         entity101.setBFMark(valueStr);
         // 取出报文中的总行状态
         valueStr = getValueFromBody(strvlue, "DA0:", ":");
         entity101.setHQStatus(valueStr);
         // 取出报文中的整数签章
         valueStr = getValueFromBody(strvlue, "DA9:", ":");
         entity101.setIntegerSign(valueStr);
         // 取出报文中的D30域，没有到期日期(D36)时才作到期日期
         valueStr = getValueFromBody(strvlue, "D30:", ":");
         // The due date stored from D36 came from getValueFromBody and so is never null, which
         // lets equals be called on it; D30 replaces it only when that stored value is empty. With
         // no D36 tag and "D30:20100801:" the due date becomes "20100801", while a present D36
         // keeps its own value.
         if (entity101.getAlertPayDate().equals("")) entity101.setAlertPayDate(valueStr);
         // 取出电子汇票正面影像
         valueStr = getValueFromBody(strvlue, "72E:", ":");
         // The front image ends at a colon, so only the text before the first colon after 72E is
         // taken.
         entity101.setFImg(valueStr);
         // 取出电子汇票背面影像
         valueStr = getValueFromBody(strvlue, "72F:", "}");
         // Ending the back image at "}" rather than ":" lets it keep any colons it contains,
         // running up to the first closing brace after 72F.
         entity101.setBImg(valueStr);
      } catch (Exception e){
         // Errors are printed, not rethrown; the caller gets the partly filled entity or null.
         e.printStackTrace();
      }
      return entity101;
   }
   
   /**
	* 获得成本信息报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity201 getEntity201(InputStream is){
      // Remains null if reading or decoding fails before construction.
      MessageEntity201 messageEntity201 = null;
      try{
         BufferedInputStream bs = new BufferedInputStream(is);
         // Single read into an array sized from available(), as in the other methods, with no
         // diagnostic print here.
         byte[] b = new byte[bs.available()];
         bs.read(b);
         // An UnsupportedEncodingException from this decode is an IOException, so the handler
         // below catches it.
         String strvlue = new String(b, "GBK");
         messageEntity201 = new MessageEntity201();
         String valueStr = null;
         //取出报文中的委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         // Dates, node codes and receiver codes are stored as text; only the rate and count fields
         // further down are parsed into numbers.
         messageEntity201.setConsignDate(valueStr);
         //取出报文中的发起节点代码
         valueStr = getValueFromBody(strvlue, "C30:", ":");
         messageEntity201.setStartNodeCode(valueStr);
         //取出报文中的接收方类型代码
         valueStr = getValueFromBody(strvlue, "C37:", ":");
         messageEntity201.setReceiveTypeCode(valueStr);
         //取出报文中的核算月度
         valueStr = getValueFromBody(strvlue, "B21:", ":");
         messageEntity201.setCostMonth(valueStr);
         //取出报文中的成本开始日期
         valueStr = getValueFromBody(strvlue, "B22:", ":");
         messageEntity201.setCostStartDate(valueStr);
         //取出报文中的核算结束日期
         valueStr = getValueFromBody(strvlue, "B23:", ":");
         messageEntity201.setCostEndDate(valueStr);
         //取出报文中的成本单位总成本
         valueStr = getValueFromBody(strvlue, "DB7:", ":");
         // The total cost from DB7 stays a string, unlike the rates and counts after it.
         messageEntity201.setCostUnitAllCost(valueStr);
         //取出报文中的分中心成本率
         valueStr = getValueFromBody(strvlue, "DB8:", ":");
         // Double.parseDouble turns "0.25" into 0.25 but throws NumberFormatException for "" (tag
         // absent) or non-numeric text; that exception is not an IOException, so it leaves this
         // method and the caller gets no entity.
         messageEntity201.setSubCenterCostRate(Double.parseDouble(valueStr));
         //取出报文中的月份初始业务笔数
         valueStr = getValueFromBody(strvlue, "DB9:", ":");
         // Integer.parseInt accepts only an optional sign and digits within int range: "120" gives
         // 120, while "" or "12.0" throws NumberFormatException out of the method.
         messageEntity201.setMonthStartBizCount(Integer.parseInt(valueStr));
         //取出报文中的月份初始业务成本率
         valueStr = getValueFromBody(strvlue, "DC1:", ":");
         // Same parsing rule as the sub-centre cost rate: "0.5" becomes 0.5, and anything
         // unparsable propagates to the caller.
         messageEntity201.setMonthStartBizCostRate(Double.parseDouble(valueStr));
         //取出报文中的成本列表条目数
         valueStr = getValueFromBody(strvlue, "DC2:", ":");
         // Long.parseLong allows counts up to 9223372036854775807, beyond int range, but still
         // rejects an empty value.
         messageEntity201.setCostListCount(Long.parseLong(valueStr));
         //取出报文中的成本列表
         valueStr = getValueFromBody(strvlue, "B8R:", "}");
         // B8R is read up to "}", so the cost list may contain colons; as the last field it runs
         // to the first closing brace after its tag.
         messageEntity201.setCostList(valueStr);
      } catch (IOException e){
         // Only IOException is handled here; the NumberFormatException cases above reach the
         // caller instead of being printed.
         e.printStackTrace();
      }
      return messageEntity201;
   }
   
   /**
	* 获得处理结果查询报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity402 getEntity402(InputStream is){
      // Null unless the body was read and decoded before any failure.
      MessageEntity402 messageEntity402 = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         messageEntity402 = new MessageEntity402();

         // 获得当前系统状态
         valueStr = getValueFromBody(strvlue, "CI5:", ":");
         // System status, work date and the other fields are plain strings, empty when their tag
         // is missing.
         messageEntity402.setCurrentSysStatus(valueStr);
         // 获得当前系统工作日期
         valueStr = getValueFromBody(strvlue, "CJ2:", ":");
         messageEntity402.setCurrentSysWorkDate(valueStr);
         // 获得报文处理码
         valueStr = getValueFromBody(strvlue, "C42:", ":");
         messageEntity402.setMessageDealCode(valueStr);
         // 获得接收方代码
         valueStr = getValueFromBody(strvlue, "C37:", ":");
         messageEntity402.setReceiverCode(valueStr);
         // 获得报文返回信息
         valueStr = getValueFromBody(strvlue, "CNK:", ":");
         // Here the return info from CNK stops at the next colon, since the CK8 tag follows it;
         // getEntity404 reads the same tag up to "}" instead.
         messageEntity402.setReturnInfo(valueStr);
         // 获得报文返回时间
         valueStr = getValueFromBody(strvlue, "CK8:", "}");
         // CK8 is read up to the closing brace, so a return time that contains colons is kept
         // whole.
         messageEntity402.setReturnTime(valueStr);
      } catch (Exception e){
         // Any exception is printed; the partly filled entity is still returned.
         e.printStackTrace();
      }
      return messageEntity402;
   }
   
   /**
	* 获得请求结果返回报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity404 getEntity404(InputStream is){
      // Null when the failure happens before the entity is built.
      MessageEntity404 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         entity = new MessageEntity404();
         String valueStr = null;
         // 获得报文处理码
         valueStr = getValueFromBody(strvlue, "C42:", ":");
         // The processing code and the receiver code each end at the next colon.
         entity.setMessageDealCode(valueStr);
         // 获得接收方代码
         valueStr = getValueFromBody(strvlue, "C37:", ":");
         entity.setReceiverCode(valueStr);
         // 获得报文处理结果返回
         valueStr = getValueFromBody(strvlue, "CNK:", "}");
         // CNK is the last field here and is read up to "}", so the whole return text, colons
         // included, is kept.
         entity.setReturnInfo(valueStr);
      } catch (Exception e){
         // Exceptions are printed and the entity built so far is returned.
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得系统工作日期变更报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity405 getEntity405(InputStream is){
      // Null when reading or decoding fails before the entity is built.
      MessageEntity405 entity405 = null;
      try{
         BufferedInputStream bs = new BufferedInputStream(is);
         byte[] b = new byte[bs.available()];
         bs.read(b);
         String strvlue = new String(b, "GBK");
         entity405 = new MessageEntity405();
         String valueStr = null;
         //获得原系统工作日期
         valueStr = getValueFromBody(strvlue, "CJ6:", ":");
         // CJ6 carries the previous work date and CJ2 the new one; both stop at the next colon.
         entity405.setOrWorkDate(valueStr);
         //获得新系统工作日期
         valueStr = getValueFromBody(strvlue, "CJ2:", ":");
         entity405.setNewWorkDate(valueStr);
         //获得假日标识
         valueStr = getValueFromBody(strvlue, "BSC:", ":");
         // The holiday mark from BSC is stored as raw text.
         entity405.setFeastDay(valueStr);
         //获得日切时间
         valueStr = getValueFromBody(strvlue, "BSO:", ":");
         // BSO gives the day-switch time as text, cut at the next colon.
         entity405.setDateChangeTime(valueStr);
         //获得当前系统状态
         valueStr = getValueFromBody(strvlue, "CI5:", ":");
         entity405.setCurrentSysStatus(valueStr);
         //获得文本描述
         valueStr = getValueFromBody(strvlue, "72A:", "}");
         // The free-text description from 72A is read up to "}", keeping any colons inside it.
         entity405.setDescribe(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity405;
   }
   
   /**
    * 获得节点状态变更报文体
    * @param is 报文体输入流
    * @return
    */
   public MessageEntity406 getEntity406(InputStream is){
      // Null when the failure comes before construction.
      MessageEntity406 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity406();

         //委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         // Every field except the description ends at the next colon.
         entity.setConsignDate(valueStr);
         //变更节点号changeNodeNO
         valueStr = getValueFromBody(strvlue, "C41:", ":");
         entity.setChangeNodeNO(valueStr);
         //变更完成日期changeDoneDate
         valueStr = getValueFromBody(strvlue, "B16:", ":");
         entity.setChangeDoneDate(valueStr);
         //处理更新时间ProcessUpdateTime
         valueStr = getValueFromBody(strvlue, "CK4:", ":");
         entity.setProcessUpdateTime(valueStr);
         //状态变更标识statusChangeMark
         valueStr = getValueFromBody(strvlue, "BSF:", ":");
         entity.setStatusChangeMark(valueStr);
         //describe描述
         valueStr = getValueFromBody(strvlue, "72A:", "}");
         // 72A is the last field and runs to the first closing brace, so embedded colons survive.
         entity.setDescribe(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得强制退出报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity412 getEntity412(InputStream is){
      // Null when the failure comes before construction.
      MessageEntity412 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity412();

         // 获得接收方类型代码
         valueStr = getValueFromBody(strvlue, "C37:", ":");
         // The receiver type code and the forced-quit type both end at the next colon.
         entity.setReceiveTypeCode(valueStr);
         // 获得强制退出类型
         valueStr = getValueFromBody(strvlue, "CE4:", ":");
         entity.setForceQuitType(valueStr);
         // 获得描述信息
         valueStr = getValueFromBody(strvlue, "72A:", "}");
         // The description ends at "}" and may hold colons.
         entity.setDescribe(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得变更记录报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity407 getEntity407(InputStream is){
      // Null when the failure comes before construction.
      MessageEntity407 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         entity = new MessageEntity407();
         String valueStr = null;
         //取出委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity.setConsignDate(valueStr);
         //取出变更记录条数
         valueStr = getValueFromBody(strvlue, "B68:", ":");
         // The change record count is kept as a string; it is not compared with the list that
         // follows.
         entity.setChangeRecCount(valueStr);
         //取出变更记录列表
         valueStr = getValueFromBody(strvlue, "B88:", "}");
         // B88 runs to the first "}", so colons inside the change list are preserved.
         entity.setChangeRecList(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得408报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity408 getEntity408(InputStream is){
      MessageEntity408 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         entity = new MessageEntity408();
         String valueStr = null;
         //获得报文受理日期
         valueStr = getValueFromBody(strvlue, "D34:", ":");
         // D34 is read first, but every search scans the whole text, so the order of these calls
         // does not change the results.
         entity.setAcceptdate(valueStr);
         //获得委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity.setConsignDate(valueStr);
         //获得报文处理码
         valueStr = getValueFromBody(strvlue, "C42:", ":");
         entity.setMessageproCode(valueStr);
         //获得原交易编号
         valueStr = getValueFromBody(strvlue, "0BB:", ":");
         // The original transaction number comes from tag 0BB here, while getEntity301 and
         // getEntity309 take theirs from 005.
         entity.setOrDealNo(valueStr);
         //获得原报文委托日期
         valueStr = getValueFromBody(strvlue, "30I:", ":");
         entity.setOrMessageConsignDate(valueStr);
         //获得原报文类型
         valueStr = getValueFromBody(strvlue, "02D:", ":");
         entity.setOrMessageType(valueStr);
         //获得原出票行行号
         valueStr = getValueFromBody(strvlue, "CC1:", ":");
         entity.setOrOutputBankNo(valueStr);
         //获得响应期限
         valueStr = getValueFromBody(strvlue, "BS6:", ":");
         // The response limit from BS6 is stored through setReturnLimt as text.
         entity.setReturnLimt(valueStr);
         //获得发起方代码
         valueStr = getValueFromBody(strvlue, "C36:", ":");
         entity.setStarterCode(valueStr);
         //取出描述信息
         valueStr = getValueFromBody(strvlue, "72A:", "}");
         // 72A is the last field and ends at "}", so the description keeps its colons.
         entity.setDescribe(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得409报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity409 getEntity409(InputStream is){
      MessageEntity409 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         entity = new MessageEntity409();
         String valueStr = null;
         //获得委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity.setConsignDate(valueStr);
         //获得发起节点代码
         valueStr = getValueFromBody(strvlue, "C30:", ":");
         entity.setStartNodeCode(valueStr);
         //取出已处理的分行机构个数
         valueStr = getValueFromBody(strvlue, "B69:", ":");
         // The count of processed branches from B69 stays a string.
         entity.setDonePriBrCount(valueStr);
         //获得业务列表
         valueStr = getValueFromBody(strvlue, "B89:", "}");
         // The B89 business list runs to the closing brace, keeping any colons.
         entity.setBizPriConList(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得行信息变更报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity410 getEntity410(InputStream is){
      MessageEntity410 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity410();

         // 获得委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity.setConsignDate(valueStr);
         // 获得报文描述
         valueStr = getValueFromBody(strvlue, "72A:", ":");
         // Unlike the other methods, 72A is read with ":" here, so the description stops at its
         // first colon, or at "}" if no colon follows it.
         entity.setDescribe(valueStr);
         // 获得变更数量
         valueStr = getValueFromBody(strvlue, "D81:", ":");
         // The counts from D81, D83 and D85 are stored as text and not checked against the lists.
         entity.setChangeCount(valueStr);
         // 获得总行节点变更的条目数
         valueStr = getValueFromBody(strvlue, "D83:", ":");
         entity.setBankNodeChCount(valueStr);
         // 获得分行节点变更的条目数
         valueStr = getValueFromBody(strvlue, "D85:", ":");
         entity.setBankBrchNodeChCount(valueStr);
         // 获得总行信息变更列表
         valueStr = getValueFromBody(strvlue, "D84:", ":");
         // The head-office change list from D84 also ends at the next colon, so only the part
         // before any colon inside it is kept.
         entity.setBankInfoChangeList(valueStr);
         // 获得分行信息变更列表
         valueStr = getValueFromBody(strvlue, "D86:", "}");
         // D86 is read up to "}", so the branch change list keeps colons and runs to the first
         // closing brace after its tag.
         entity.setBankBrchInfoChList(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得CRL文件报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity411 getEntity411(InputStream is){
      MessageEntity411 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(br.available());
         byte[] b = new byte[br.available()];
         br.read(b);
         // The decoded text is held in oldStr here; extraction works the same as in the other
         // methods.
         String oldStr = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity411();

         // 获得委托日期
         valueStr = getValueFromBody(oldStr, "30A:", ":");
         entity.setConsignDate(valueStr);
         // 获得CRL文件编码
         valueStr = getValueFromBody(oldStr, "DA2:", ":");
         // The CRL file code and the send time end at the next colon.
         entity.setCRLFileCode(valueStr);
         // 获得CRL文件发送时间
         valueStr = getValueFromBody(oldStr, "CK4:", ":");
         entity.setSendTime(valueStr);
         // 获得CRL文件内容
         valueStr = getValueFromBody(oldStr, "DA3:", "}");
         // The DA3 content runs to "}", so a CRL body with colons stays whole up to the first
         // brace.
         entity.setCRLContent(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得变更内容报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity413 getEntity413(InputStream is){
      MessageEntity413 entity = null;
      try{
         BufferedInputStream bs = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(bs.available());
         byte[] b = new byte[bs.available()];
         bs.read(b);
         String strvlue = new String(b, "GBK");
         entity = new MessageEntity413();
         String valueStr = null;
         //获得委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity.setConsignDate(valueStr);
         //获得变更内容描述
         valueStr = getValueFromBody(strvlue, "D82:", ":");
         // The change description from D82 ends at the next colon.
         entity.setChangeContent(valueStr);
         //取出变更条目个数
         valueStr = getValueFromBody(strvlue, "B6A:", ":");
         // The entry count from B6A is kept as text.
         entity.setChangeRecCount(valueStr);
         //获得变更详情
         valueStr = getValueFromBody(strvlue, "D88:", "}");
         // The D88 detail runs to the first "}", so colons inside it are kept.
         entity.setChangeDetail(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
    * 获得业务查询报文体
    * @param is 报文体输入流
    * @return
    */
   public MessageEntity301 getEntity301(InputStream is){
      MessageEntity301 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(br.available());
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity301();

         // 获得查询接收行行号
         valueStr = getValueFromBody(strvlue, "01D:", ":");
         // The query fields come from tags 01D, CJ9, 056 and onward, each ending at the next
         // colon.
         entity.setQueryRecBankNo(valueStr);
         //获得查询日期
         valueStr = getValueFromBody(strvlue, "CJ9:", ":");
         entity.setQueryDate(valueStr);
         //获得查询编号
         valueStr = getValueFromBody(strvlue, "056:", ":");
         entity.setQueryBookNo(valueStr);
         //获得查询发起行行号
         valueStr = getValueFromBody(strvlue, "01C:", ":");
         entity.setQueryBankNo(valueStr);
         //获得原出票行行号
         valueStr = getValueFromBody(strvlue, "CC1:", ":");
         entity.setOrOutputBKNO(valueStr);
         //获得原交易金额
         valueStr = getValueFromBody(strvlue, "CND:", ":");
         // The original amount from CND is stored as text.
         entity.setOrMoney(valueStr);
         //获得原报文类型
         valueStr = getValueFromBody(strvlue, "02D:", ":");
         entity.setOrMessageType(valueStr);
         //获得原交易编号
         valueStr = getValueFromBody(strvlue, "005:", ":");
         // Tag 005 gives the original transaction number here; getEntity408 uses 0BB for a setter
         // of the same name.
         entity.setOrDealNo(valueStr);
         //原委托日期
         valueStr = getValueFromBody(strvlue, "051:", ":");
         entity.setOrConsignDate(valueStr);
         //原票据类型
         valueStr = getValueFromBody(strvlue, "D33:", ":");
         entity.setOrCheckType(valueStr);
         //原汇票号码
         valueStr = getValueFromBody(strvlue, "D08:", ":");
         entity.setOrCheckCode(valueStr);
         //查询内容
         valueStr = getValueFromBody(strvlue, "053:", "}");
         // The 053 query content is last and ends at "}", keeping any colons.
         entity.setQueryContent(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
    * 获得业务查询应答报文体
    * @param is 报文体输入流
    * @return
    */
   public MessageEntity302 getEntity302(InputStream is){
      MessageEntity302 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Prints the available byte count with a 302 prefix.
         System.out.println("302==" + br.available());
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity302();

         // 获得原查询编号
         valueStr = getValueFromBody(strvlue, "CP1:", ":");
         // The CP1 original query number and the CJA original query date end at the next colon.
         entity.setOrqueryBookNo(valueStr);
         // 获得原查询日期
         valueStr = getValueFromBody(strvlue, "CJA:", ":");
         entity.setOrqueryRecDate(valueStr);
         // 获得查询发起行行号
         valueStr = getValueFromBody(strvlue, "01C:", ":");
         entity.setQueryBankNo(valueStr);
         // 获得接收方行号
         valueStr = getValueFromBody(strvlue, "01D:", ":");
         entity.setQueryRecBankNo(valueStr);
         //获得接收方查询编号
         valueStr = getValueFromBody(strvlue, "043:", ":");
         entity.setQueryRecBookNo(valueStr);
         //获得接收方日期
         valueStr = getValueFromBody(strvlue, "CJ1:", ":");
         entity.setQueryRecDate(valueStr);
         //获得应答内容
         valueStr = getValueFromBody(strvlue, "054:", "}");
         // The 054 answer content runs to the first closing brace.
         entity.setQueryRecContent(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
    * 获得业务附加信息报文体
    * @param is 报文体输入流
    * @return
    */
   public MessageEntity303 getEntity303(InputStream is){
      MessageEntity303 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(br.available());
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         entity = new MessageEntity303();
         String valueStr = null;
         //委托日期
         valueStr = getValueFromBody(strvlue, "30A:", ":");
         entity.setConsignDate(valueStr);
         //发送标识
         valueStr = getValueFromBody(strvlue, "BS7:", ":");
         // The dispatch mark from BS7 is copied as is; no default is applied when it is missing.
         entity.setDispatchMark(valueStr);
         //附加信息编号
         valueStr = getValueFromBody(strvlue, "0BA:", ":");
         entity.setMessageNo(valueStr);
         //接收行分行代码
         valueStr = getValueFromBody(strvlue, "D05:", ":");
         // Receiver-side codes come from D05, D03 and D07, sender-side codes from D04, D02 and
         // D06.
         entity.setReceiveBankBranchCode(valueStr);
         //接收行代码
         valueStr = getValueFromBody(strvlue, "D03:", ":");
         entity.setReceiveBankCode(valueStr);
         //接收中心代码
         valueStr = getValueFromBody(strvlue, "D07:", ":");
         entity.setReceiveCenterCode(valueStr);
         //发起行分行代码
         valueStr = getValueFromBody(strvlue, "D04:", ":");
         entity.setStartBankBranchCode(valueStr);
         //发起行代码
         valueStr = getValueFromBody(strvlue, "D02:", ":");
         entity.setStartBankCode(valueStr);
         //发起中心代码
         valueStr = getValueFromBody(strvlue, "D06:", ":");
         entity.setStartCenterCode(valueStr);
         //附加信息内容
         valueStr = getValueFromBody(strvlue, "055:", "}");
         // The 055 content is last and keeps its colons up to the first "}".
         entity.setContent(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
    * 获得业务状态查询结果报文体
    * @param is 报文体输入流
    * @return
    */
   public MessageEntity305 getEntity305(InputStream is){
      MessageEntity305 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(br.available());
         byte[] b = new byte[br.available()];
         br.read(b);
         String oldStr = new String(b, "GBK");
         entity = new MessageEntity305();
         String valueStr = null;
         //获得委托日期
         valueStr = getValueFromBody(oldStr, "30A:", ":");
         entity.setConsignDate(valueStr);
         //获得原查询日期
         valueStr = getValueFromBody(oldStr, "CJA:", ":");
         entity.setOrQueryDate(valueStr);
         //查询发起行行号
         valueStr = getValueFromBody(oldStr, "01C:", ":");
         entity.setQueryBankNO(valueStr);
         //原查询编号
         valueStr = getValueFromBody(oldStr, "0BB:", ":");
         // Tag 0BB is stored here as the original query number.
         entity.setOrQueryNO(valueStr);
         //原报文类型
         valueStr = getValueFromBody(oldStr, "02D:", ":");
         entity.setOrMessageType(valueStr);
         //原业务委托日期
         valueStr = getValueFromBody(oldStr, "051:", ":");
         entity.setOrBizConsignDate(valueStr);
         //原业务交易编号
         valueStr = getValueFromBody(oldStr, "005:", ":");
         entity.setOrBizDealNo(valueStr);
         //出票行受理时间
         valueStr = getValueFromBody(oldStr, "D73:", ":");
         // Times and statuses for the issuing bank, the centre and the inbound centre follow one
         // pattern: a D7x tag holds each acceptance time and dispatch status, a DBx tag holds each
         // business and receipt status.
         entity.setOutBankAcceptTime(valueStr);
         //出票行发送状态
         valueStr = getValueFromBody(oldStr, "D74:", ":");
         entity.setOutBankDispatchStatus(valueStr);
         //出票行业务处理状态
         valueStr = getValueFromBody(oldStr, "DB1:", ":");
         entity.setOutBankBizStatus(valueStr);
         //出票行回执状态
         valueStr = getValueFromBody(oldStr, "DB4:", ":");
         entity.setOutBankReturnStatus(valueStr);
         //中心受理时间
         valueStr = getValueFromBody(oldStr, "D75:", ":");
         entity.setCenterAcceptTime(valueStr);
         //中心发送状态
         valueStr = getValueFromBody(oldStr, "D76:", ":");
         entity.setCenterDiapatchStatus(valueStr);
         //中心业务处理状态
         valueStr = getValueFromBody(oldStr, "DB2:", ":");
         entity.setCenterBizStatus(valueStr);
         //中心回执状态
         valueStr = getValueFromBody(oldStr, "DB5:", ":");
         entity.setCenterReturnStatus(valueStr);
         //提入中心受理时间
         valueStr = getValueFromBody(oldStr, "D77:", ":");
         entity.setInputCenterAcceptTime(valueStr);
         //提入中心发送状态
         valueStr = getValueFromBody(oldStr, "D78:", ":");
         entity.setInputCenterDispatchStatus(valueStr);
         //提入中心业务处理状态
         valueStr = getValueFromBody(oldStr, "DB3:", ":");
         entity.setInputCenterBizStatus(valueStr);
         //提入中心回执状态
         valueStr = getValueFromBody(oldStr, "DB6:", "}");
         // DB6 is the last field and is read up to "}", so the inbound centre's receipt status
         // ends at the brace.
         entity.setInputCenterReturnStatus(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得业务状态明细报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity308 getEntity308(InputStream is){
      MessageEntity308 entity = null;
      try{
         BufferedInputStream bs = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(bs.available());
         byte[] b = new byte[bs.available()];
         bs.read(b);
         // The decoded text is named str in this method.
         String str = new String(b, "GBK");
         entity = new MessageEntity308();
         String valueStr = null;
         //获得发起方代码
         valueStr = getValueFromBody(str, "C36:", ":");
         entity.setStartCode(valueStr);
         //获得接收方代码
         valueStr = getValueFromBody(str, "C37:", ":");
         entity.setReceiveCode(valueStr);
         //获得截止日期
         valueStr = getValueFromBody(str, "D79:", ":");
         entity.setDisableDate(valueStr);
         //获得业务状态明细记录总个数
         valueStr = getValueFromBody(str, "B63:", ":");
         // The total record count from B63 is kept as text.
         entity.setDetailBizAllBS(valueStr);
         //获得业务状态明细记录列表
         valueStr = getValueFromBody(str, "D80:", "}");
         // The D80 status list runs to "}", keeping colons inside it.
         entity.setBizStatusList(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得309报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity309 getEntity309(InputStream is){
      MessageEntity309 entity = null;
      try{
         BufferedInputStream bs = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(bs.available());
         byte[] b = new byte[bs.available()];
         bs.read(b);
         String oldStr = new String(b, "GBK");
         entity = new MessageEntity309();
         String valueStr = null;
         //获得委托日期
         valueStr = getValueFromBody(oldStr, "30A:", ":");
         entity.setConsignDate(valueStr);
         //获得报文编号
         valueStr = getValueFromBody(oldStr, "0BA:", ":");
         // The message number comes from 0BA, as in getEntity303 and getEntity310.
         entity.setMessageNo(valueStr);
         //获得原汇票号码
         valueStr = getValueFromBody(oldStr, "D08:", ":");
         entity.setOrCheckCode(valueStr);
         //获得原票据类型
         valueStr = getValueFromBody(oldStr, "D33:", ":");
         entity.setOrCheckType(valueStr);
         //获得原委托日期
         valueStr = getValueFromBody(oldStr, "051:", ":");
         entity.setOrConsignDate(valueStr);
         //获得原交易编号
         valueStr = getValueFromBody(oldStr, "005:", ":");
         entity.setOrDealNo(valueStr);
         //获得原报文类型
         valueStr = getValueFromBody(oldStr, "02D:", ":");
         entity.setOrMessageType(valueStr);
         //获得原业务金额
         valueStr = getValueFromBody(oldStr, "CND:", ":");
         // The original amount from CND is stored as text, as in getEntity301.
         entity.setOrMoneyCount(valueStr);
         //获得原出票行行号
         valueStr = getValueFromBody(oldStr, "CC1:", ":");
         entity.setOrOutputBankNo(valueStr);
         //获得接收行分行行号
         valueStr = getValueFromBody(oldStr, "D05:", ":");
         entity.setReceiveBankBranNo(valueStr);
         //获得发起行分行行号
         valueStr = getValueFromBody(oldStr, "D04:", ":");
         entity.setStartBankBrchNo(valueStr);
         //获得描述信息
         valueStr = getValueFromBody(oldStr, "72A:", "}");
         // 72A is last and ends at "}".
         entity.setDescribe(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得终止业务申请应答报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity310 getEntity310(InputStream is){
      MessageEntity310 entity = null;
      try{
         BufferedInputStream br = new BufferedInputStream(is);
         // Diagnostic print of the available byte count.
         System.out.println(br.available());
         byte[] b = new byte[br.available()];
         br.read(b);
         String oldStr = new String(b, "GBK");
         entity = new MessageEntity310();
         String valueStr = null;
         //获得委托日期
         valueStr = getValueFromBody(oldStr, "30A:", ":");
         entity.setConsignDate(valueStr);
         //获得报文编号
         valueStr = getValueFromBody(oldStr, "0BA:", ":");
         entity.setMessageNo(valueStr);
         //获得原终止业务申请委托日期
         valueStr = getValueFromBody(oldStr, "CK9:", ":");
         // CK9 and BSM together identify the original stop request by date and number.
         entity.setOrStopAppConsignDate(valueStr);
         //获得原终止业务申请编号
         valueStr = getValueFromBody(oldStr, "BSM:", ":");
         entity.setOrStopAppNo(valueStr);
         //获得接收行分行行号
         valueStr = getValueFromBody(oldStr, "D05:", ":");
         entity.setReceiveBankBrchNo(valueStr);
         //获得发起行分行行号
         valueStr = getValueFromBody(oldStr, "D04:", ":");
         entity.setStartBankBrchNo(valueStr);
         //获得终止业务申请应答
         valueStr = getValueFromBody(oldStr, "BSB:", ":");
         // The BSB answer ends at the next colon.
         entity.setStopAnswer(valueStr);
         //获得描述信息
         valueStr = getValueFromBody(oldStr, "72A:", "}");
         // The description is last and ends at "}", so its colons are kept.
         entity.setDescribe(valueStr);
      } catch (Exception e){
         e.printStackTrace();
      }
      return entity;
   }
   
   /**
	* 获得对账报文体
	* @param is 报文体输入流
	* @return
	*/
   public MessageEntity601 getEntity601(InputStream is){
      MessageEntity601 entity = null;
      // The stream is wrapped before the try, so only the available call, the read and the decode
      // sit inside the handler.
      BufferedInputStream br = new BufferedInputStream(is);
      try{
         byte[] b = new byte[br.available()];
         br.read(b);
         String strvlue = new String(b, "GBK");
         String valueStr = null;
         entity = new MessageEntity601();

         // Each tag here, such as "B11:", is four characters long, matching the fixed
         // four-character skip in getValueFromBody.
         valueStr = getValueFromBody(strvlue, "B11:", ":"); //获得对账日期
         entity.setCheckDate(valueStr);
         valueStr = getValueFromBody(strvlue, "B10:", ":"); //获得对账节点
         entity.setCheckNode(valueStr);
         valueStr = getValueFromBody(strvlue, "D1A:", ":"); //发出汇票业务成功笔数
         // All counts and amounts in this method are stored as strings exactly as they appear,
         // with no parsing or totalling.
         entity.setOutCheckBizSuccCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1B:", ":"); //发出汇票业务成功金额
         entity.setOutCheckBizSuccMCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1E:", ":"); //发出商票业务成功笔数
         entity.setOutCommBizSuccCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1F:", ":"); //发出商票业务成功金额
         entity.setOutCommBizSuccMcount(valueStr);
         valueStr = getValueFromBody(strvlue, "D2A:", ":"); //发出汇票业务拒绝笔数
         entity.setOutCKBizRefuseCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D2B:", ":"); //发出汇票业务拒绝金额
         entity.setOutckBizRefuseMCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D2E:", ":"); //发出商票业务拒绝笔数
         entity.setOutCommRefuseCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D2F:", ":"); //发出商票业务拒绝金额
         entity.setOutCommRefuseMCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1C:", ":"); //提入汇票业务笔数
         entity.setInputCKCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1D:", ":"); //提入汇票业务金额
         entity.setInputCKMCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1G:", ":"); //提入商票业务笔数
         entity.setCurrInputCommCount(valueStr);
         valueStr = getValueFromBody(strvlue, "D1H:", ":"); //提入商票业务金额
         entity.setCurrInputCommMCount(valueStr);
         // The detail list is the last field and, ending at "}", keeps any colons it contains.
         valueStr = getValueFromBody(strvlue, "D89:", "}"); //对账业务明细列表
         entity.setCheckBizItemList(valueStr);
      } catch (Exception e){
         // Failures are printed, and the partly filled entity, or null, is returned.
         e.printStackTrace();
      }
      return entity;
   }
}
