/*
 * Drives a contactless card over ISO 7816 APDUs to read its card number, balance and records, and
 * to prepare and perform a recharge. The card-facing methods share one static Iso7816.StdTag, so
 * readCardInit must succeed first and Close or readCardClose ends the session. readCard(IsoDep)
 * runs readCardJTB, which falls back to the private readCard when its application select fails.
 * Each read returns a CardForRead whose flag reports the outcome, while RechargeMsg returns a map
 * whose FLAG entry does the same.
 */
package com.pelberel.nfc.reader.pboc;

import android.nfc.tech.IsoDep;

import com.aldetor.util.L;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardTransactionRecord;
import com.pelberel.lct.bean.RechargeRequest;
import com.pelberel.nfc.Iso7816;
import com.pelberel.nfc.utils.nfcStrUtil;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路城通
 *
 */
public class LuChengTong {
	/**
	 * Set by readCardInit and used by every APDU-sending method, so only one card session fits at
	 * a time; it stays null until readCardInit runs.
	 */
	private static Iso7816.StdTag tag;
	private final static byte[] DFI_EP = new byte[] { (byte) 0x10, (byte) 0x01 }; // 主应用ID

	/**
	 * If an IOException interrupts readCardJTB, the fresh CardForRead created above is returned
	 * without any fields set here.
	 */
	public static Object readCard(IsoDep ip) {
		CardForRead data = new CardForRead();
		try {
			data = readCardJTB();
		} catch (IOException e) {
		}
		return data;
	}

	/**
	 * Wraps the IsoDep in a new StdTag and connects it, replacing any earlier tag; false means
	 * connect threw IOException.
	 */
	public static boolean readCardInit(IsoDep ip) {
		try {
			tag = new Iso7816.StdTag(ip);
			tag.connect();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Closes the shared tag, swallowing IOException, and returns an empty CardForRead so callers
	 * always get an object.
	 */
	public static Object readCardClose(IsoDep ip) {
		CardForRead data = new CardForRead();
		try {
			tag.close();
		} catch (IOException e) {
		}
		return data;
	}

	// 判断卡类型
	@SuppressWarnings("unused")
	public static String getCardType(IsoDep ipp) {
		// Tries two selects in order: a 9000 reply to the first gives "02", and to the second
		// gives "01". If neither succeeds, the result is "unKnow", and an IOException leaves the
		// initial "07".
		String type = "07";
		String s1 = "";
		try {
			// 建通卡
			s1 = "00A4040008A000000632010105";
			s1 = tag.SendAPDU(s1);
			if (nfcStrUtil.apduEndWith9000(s1)) {
				type = "02";
				return type;
			}else {
				s1 = "00A40000023F00";
				s1 = tag.SendAPDU(s1);
				if (nfcStrUtil.apduEndWith9000(s1)) {
					type = "01";
					return type;
				}else {
					type = "unKnow";
					return type;
				}
			}
			
		} catch (IOException e) {
			return type;
		}
	}

	// 充值初始化
	public static Map<String, String> RechargeMsg(IsoDep ipp, String cardNo,int money, int serviceTypeCode, String AppSystemOrderNumber,String expectedCardNo)
			throws InstantiationException, IllegalAccessException, IOException {

		// An IOException from the card becomes a map holding only FLAG "07", so callers see an
		// outcome code instead of an exception.
		Map<String, String> dataMap = new HashMap<String, String>();
		try {
			return RechargeGetMsg(tag, cardNo, money, serviceTypeCode,AppSystemOrderNumber, expectedCardNo);
		} catch (IOException e) {
			dataMap.put("FLAG", "07");
			return dataMap;
			
		}
	}

	/**
	 * 充值
	 * @throws IOException
	 */
	public static String Recharge(String onlineTransactionCount4,
			String commandString) throws IOException {
		// Passes both arguments to the shared tag's LCTRecharge and returns its reply unchanged;
		// IOException propagates.
		return tag.LCTRecharge(onlineTransactionCount4, commandString);
	}

	public static void Close() throws IOException {
		tag.close();
	}

	/**
	 * 返回主应用1标识 1001
	 */
	private static byte[] getMainApplicationId() {
		return DFI_EP;
	}

	/**
	 * 选择主应用
	 * 
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	private static boolean selectMainApplication(Iso7816.StdTag t) throws IOException {
		byte[] aid = getMainApplicationId();
		// DFI_EP is 2 bytes long, so this selects by file ID; a longer id would select by name.
		return (aid.length == 2 ? t.selectByID(aid) : t.selectByName(aid)).isOkey();
	}

	// 读卡
	private static CardForRead readCard() throws IOException {
		// Flag "01" stays for any failed step that sets no other code. "02" marks a failed
		// card-number read or cardCity check, "04" a failed cardStatus check, and "00" a full
		// read.
		CardForRead mCardForRead = new CardForRead();
		mCardForRead.setFlag("01");
		mCardForRead.setType("01");
		String apduString = "";
		String bString = "";

		apduString = "00A40000023F00";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return mCardForRead;
		}

		// 卡号
		apduString = "00B086001E";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			mCardForRead.setFlag("02");
			return mCardForRead;
		}
		String cardNo = bString.substring(0, 14);
		L.v("demo", "cardNo:" + cardNo);
		mCardForRead.setCardNo(cardNo);

		// 选择电子钱包上的第一个应用
		apduString = "00A4040009A00000000386980701";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return mCardForRead;
		}

		apduString = "00B095001E";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return mCardForRead;
		} else {
			if (!cardCity(bString)) {
				mCardForRead.setFlag("02");
				L.v("demo", "不是绿城通卡");
				return mCardForRead;
			}
			if (!cardStatus(bString)) {
				mCardForRead.setFlag("04");
				L.v("demo", "卡状态异常");
				return mCardForRead;
			}

			String logicCardNo = bString.substring(24, 40);
			mCardForRead.setLogicCardNo(logicCardNo);
			L.v("demo", "logicCardNo:" + logicCardNo);

			// 余额
			apduString = "805c000204";
			bString = tag.SendAPDU(apduString);
			if (!nfcStrUtil.apduEndWith9000(bString)) {
				return mCardForRead;
			}
			// The balance is the first 8 hex characters read in base 16; for example, "000003E8"
			// gives 1000.
			mCardForRead.setBalance(Integer.parseInt(bString.substring(0, 8),
					16) + "");

			// 交易记录
			List<CardTransactionRecord> list = new ArrayList<CardTransactionRecord>();
			// Reads up to 10 records by index, and the first reply without 9000 ends the loop.
			// Replies rejected by apduZeroAnd9000 or apduStartsWithFFFF are skipped and the loop
			// continues. Each kept record gives its type from characters 18-20, its hex amount
			// from 10-18 and its time from 32-46, which getTime converts.
			for (int index = 1; index <= 10; index++) {
				bString = tag.SendAPDU("00b2", index, "c417");
				if (!nfcStrUtil.apduEndWith9000(bString)) {
					break;
				}
				if (!nfcStrUtil.apduZeroAnd9000(bString)) {
					continue;
				}
				if (!nfcStrUtil.apduStartsWithFFFF(bString)) {
					continue;
				} else {
					String type = bString.substring(18, 20);
					String time1 = bString.substring(32, 46);
					String date = nfcStrUtil.getTime(time1);
					String mony = bString.substring(10, 18);
					CardTransactionRecord mCardTransactionRecord = new CardTransactionRecord();
					mCardTransactionRecord.setTpye(type);
					mCardTransactionRecord.setDate(date);
					mCardTransactionRecord.setMoney(Integer.parseInt(mony, 16)
							+ "");
					list.add(mCardTransactionRecord);
				}
			}
			mCardForRead.setTradeRecord(list);

			// 充值记录
			List<CardTransactionRecord> list2 = new ArrayList<CardTransactionRecord>();
			// Same record walk as above, on the records addressed by "d417", filling the recharge
			// list.
			for (int index = 1; index <= 10; index++) {
				bString = tag.SendAPDU("00b2", index, "d417");
				if (!nfcStrUtil.apduEndWith9000(bString)) {
					break;
				}
				if (!nfcStrUtil.apduZeroAnd9000(bString)) {
					continue;
				}
				if (!nfcStrUtil.apduStartsWithFFFF(bString)) {
					continue;
				} else {
					String type = bString.substring(18, 20);
					String time1 = bString.substring(32, 46);
					String date = nfcStrUtil.getTime(time1);
					String mony = bString.substring(10, 18);
					CardTransactionRecord mCardTransactionRecord = new CardTransactionRecord();
					mCardTransactionRecord.setTpye(type);
					mCardTransactionRecord.setDate(date);
					mCardTransactionRecord.setMoney(Integer.parseInt(mony, 16)
							+ "");
					list2.add(mCardTransactionRecord);
				}
			}
			mCardForRead.setRechargeRecord(list2);
			mCardForRead.setFlag("00");
			return mCardForRead;
		}

	}

	// 充值初始化
	private static Map<String, String> RechargeGetMsg(Iso7816.StdTag tag, String passNumber,
			int cz_money, int serviceTypeCode,
			String AppSystemOrderNumber, String expectedCardNo) throws IOException {
		// FLAG starts at "01", which stays for any failed step that sets nothing else. "02" means
		// the card-number read or cardCity failed, "03" means a card other than expectedCardNo,
		// and "04" a failed cardStatus. "06" means the balance limit would be passed, and "00"
		// means success with a "Recharge" entry.
		Map<String, String> dataMap = new HashMap<String, String>();
		
		dataMap.put("FLAG", "01");
		String cardNo = "";
		String apduString = "";
		String bString = "";
		String onlineTransactionCount4 = "";
		String offLineTransactionCount4 = "0000";
		String cardNumber8 = "";
		String mac18 = "";
		String transactionMoney8 = nfcStrUtil.getMoney(cz_money);
		int iBalance;
		String Recharge = "";
		int iCardNumber = 0;
		String serviceType4 = nfcStrUtil.getServiceType4(serviceTypeCode);
		L.v("BBBB", "serviceType4:"+serviceType4);
		// Unlike the later steps, an IOException from this first select only marks FLAG "07" and
		// the sequence continues.
		try {
			apduString = "00A40000023F00";

			tag.SendAPDU(apduString);
		} catch (IOException e) {
			L.v("nfcRecharge", "充值第一条指令");
			L.v("nfcRecharge", "充值Exception：" + e.toString());
			dataMap.put("FLAG", "07");
		}
		// 卡号
		apduString = "00B086001E";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			dataMap.put("FLAG", "02");
			dataMap.put("MESSAGE", "不是长安通卡");
			return dataMap;
		}
		cardNo = bString.substring(0, 14);
		
		// The card on the reader must be the one the recharge was started for; any other card
		// stops here with "03".
		if (!cardNo.equals(expectedCardNo)) {
			dataMap.put("FLAG", "03");
			return dataMap;
		}

		// 卡类型、城市代码、行业代码
		apduString = "00B085001E";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return dataMap;
		}
		// The type, city and industry codes come from fixed character ranges of this reply and are
		// copied into the request below.
		String mainType = bString.substring(32, 34);
		String sonType = bString.substring(34, 36);
		String cityCode = bString.substring(4, 8);
		String industryCode = bString.substring(8, 12);

		// 选择电子钱包上的第一个应用
		apduString = "00A4040009A00000000386980701";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return dataMap;
		}

		apduString = "00B095001E";
		bString = tag.SendAPDU(apduString);
		// The 9000 check is left to cardCity and cardStatus, which both reject a reply without it.
		if (!cardCity(bString)) {
			dataMap.put("FLAG", "02");
			dataMap.put("MESSAGE", "不是长安通卡");
			return dataMap;
		}
		if (!cardStatus(bString)) {
			dataMap.put("FLAG", "04");
			dataMap.put("MESSAGE", "卡状态异常");
			return dataMap;
		}
		String HairpinCode = bString.substring(0, 4);
		String logicCardNo = bString.substring(24, 40);
		
		String apduString_SCJYJLcx = "00b201c417";
		//上次交易记录
		String apduString_SCJYJLcxResponse = tag
				.SendAPDU(apduString_SCJYJLcx);
		if(!nfcStrUtil.apduEndWith9000(apduString_SCJYJLcxResponse)){
			return dataMap;
		}
		
		// The last terminal number and trading date come from characters 20-32 and 32-46 of the
		// first transaction record.
		String LastTerminalNo = apduString_SCJYJLcxResponse.substring(20, 32);
		String TradingDate = apduString_SCJYJLcxResponse.substring(32,46);

		//获取脱机交易计数
		String apduString_MCHZ = "805001020B0100000000010203040506";
		String apduString_MCHZResponse = tag.SendAPDU(apduString_MCHZ);
		if(!nfcStrUtil.apduEndWith9000(apduString_MCHZResponse)){
			return dataMap;
		}
		offLineTransactionCount4 = apduString_MCHZResponse.substring(8,12);
		
		//校验PIN
		String apduString_ChangeCode = "0020000003888888";
		tag.SendAPDU(apduString_ChangeCode);

		//充值初始化
		String apduString_ChongZhi = "805000020B01" + transactionMoney8 + ZzTConfig.sTermNo;
		String apduString_ChongZhiResponse = tag.SendAPDU(apduString_ChongZhi);
					
		if(!nfcStrUtil.apduEndWith9000(apduString_ChongZhiResponse)){
			return dataMap;
		}
		
		
		//余额可以在这里处理
		iBalance = Integer.parseInt(apduString_ChongZhiResponse.substring(0, 8),16);
		onlineTransactionCount4 = apduString_ChongZhiResponse.substring(8, 12);
		iCardNumber = Integer.parseInt(apduString_ChongZhiResponse.substring(8, 12),16);
		cardNumber8 = apduString_ChongZhiResponse.substring(16, 24);
		
		mac18 = apduString_ChongZhiResponse.substring(24, 32);
		L.v("BBBB", "iBalance:"+iBalance);
		// Rejects a recharge that would push the balance past 100000: a balance of 99500 plus 1000
		// makes 100500, so FLAG becomes "06" and no request is built.
		if (iBalance + cz_money > 100000) {
			dataMap.put("FLAG", "06");
			return dataMap;
		}
		ReargeLogSPUtils.writeLog("余额：" + iBalance);
		
		RechargeRequest request = new RechargeRequest();
		// Fields the card doesn't supply are filled by fillInTheBlanks at the width passed as
		// argument, for example 16 for the terminal number.
		request.setInterfaceCode4("6012");
		request.setTerminalNumber16(nfcStrUtil.fillInTheBlanks(16));
		request.setTerminalTransactionSerialNumber16(nfcStrUtil.fillInTheBlanks(16));
		request.setTerminalEquipmentNumber16(nfcStrUtil.fillInTheBlanks(16));
		request.setPointEncoding16(nfcStrUtil.fillInTheBlanks(16));
		request.setAgentPointMark1(nfcStrUtil.fillInTheBlanks(1));
		request.setHairpinCode4(HairpinCode);
		request.setLogicCardNumber16(logicCardNo);
		request.setTicketCardPhysicalCardNumber8(passNumber);
		request.setMainTypeOfTicketCard2(mainType);
		request.setSonTypeOfTicketCard2(sonType);
		request.setLastTransactionTerminalNumber16(nfcStrUtil.fillInTheBlanks(LastTerminalNo, 16));
		request.setDateOfLastTransaction14(TradingDate);
		request.setCardNumber8(cardNumber8);
		request.setTicketCardOnlineTransactionCount4(onlineTransactionCount4);
		request.setOffLineTransactionCount4(offLineTransactionCount4);
		request.setServiceType4(serviceType4);
		request.setPaymentMethod2("09");
		request.setAmountOfCharge8(nfcStrUtil.frontFillZero(cz_money + "",8));
		request.setTicketCardBalance8(nfcStrUtil.frontFillZero(iBalance + "", 8));
		request.setMAC1_8(mac18);
		request.setOperatorCode8(nfcStrUtil.fillInTheBlanks(8));
		request.setCityCode4(cityCode);
		request.setIndustrycode4(industryCode);
		request.setKeyVersionNumber4(nfcStrUtil.fillInTheBlanks(4));
		request.setRechargeMethod1("0");
		
		request.setAppSystemOrderNumber20(nfcStrUtil.fillInTheBlanks(AppSystemOrderNumber, 20));
		L.v("BBBB", "setAppSystemOrderNumber20:"+nfcStrUtil.fillInTheBlanks(AppSystemOrderNumber,20));
		request.setAgainState1(nfcStrUtil.fillInTheBlanks(1));
		request.setCenterRandomNumber32(nfcStrUtil.fillInTheBlanks(32));
		request.setKeepField20(nfcStrUtil.fillInTheBlanks(20));
		request.setCheckCode8(nfcStrUtil.fillInTheBlanks(8));
		L.v("BBBB", "rechargerequest:"+request);
		// Commas are removed from the request text so that in Recharge the commas separate only
		// that text and the ten values appended after it.
		String requestTxt = request.toString().replace(",", "");
		
		Recharge = requestTxt + "," + HairpinCode + "," + logicCardNo
				+ "," + mainType + "," + sonType + ","
				+ onlineTransactionCount4 + ","
				+ offLineTransactionCount4 + "," + cz_money + ","
				+ iBalance + "," + cardNo + "," + iCardNumber;

	
		dataMap.put("Recharge", Recharge);
		dataMap.put("FLAG", "00");
		dataMap.put("MESSAGE", "成功读取卡片信息");
		ReargeLogSPUtils.writeLog("读取卡片信息正常，充值初始化成功");
		return dataMap;

	}

	/**
	 * 判断是否绿城通卡
	 * 
	 * @param bString
	 */
	public static boolean cardCity(String bString) {
		// Accepts only a reply that ends in 9000, is exactly 64 characters long and has "71" at
		// characters 26-27.
		if (!bString.endsWith("9000")) {
			return false;
		}
		String cityNmberString = bString.substring(26, 28);
		L.v("demo", "判断城市编号：" + cityNmberString);
		if (bString.length() == 64) {
			if (cityNmberString.equals("71"))
				return true;
		}
		return false;
	}

	/**
	 * 判断 卡状态
	 * 
	 * @param bString
	 */
	public static boolean cardStatus(String bString) {
		// Accepts only a 9000-terminated, 64-character reply whose characters 16-17 are "00" or
		// "01".
		if (!bString.endsWith("9000")) {
			return false;
		}
		String cardStatusString = bString.substring(16, 18);
		L.v("demo", "判断卡状态：" + cardStatusString);
		if (bString.length() == 64) {
			if (cardStatusString.equals("01")) {
				return true;
			}
			if (cardStatusString.equals("00")) {
				return true;
			}

		}
		return false;
	}
	
	public static String sentAPDU(String string) throws IOException{
		// Sends a raw APDU hex string on the shared tag and returns the reply as the tag gives it.
		return tag.SendAPDU(string);
		
	}

	/**
	 * 建通卡
	 * @throws IOException
	 */
	public static CardForRead readCardJTB() throws IOException {
		// Type "02" is set up front. When the first select fails, the result of readCard, which
		// sets type "01", is returned instead.
		CardForRead mCardForRead = new CardForRead();
		mCardForRead.setFlag("01");
		mCardForRead.setType("02");
		// 选择电子钱包上的第一个应用
		String apduString = "00A4040008A000000632010105";
		String bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			CardForRead mCardForRead2=new CardForRead();
			return readCard();
		}

		apduString = "00B089001E";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return mCardForRead;
		}
		// The raw replies of both record reads are kept on the result as apduBack89 and
		// apduBack95.
		mCardForRead.setApduBack89(bString);

		apduString = "00B095001E";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return mCardForRead;
		}
		// The record must begin with "01974910"; otherwise flag "02" is returned, with the 89
		// reply already stored.
		if (bString.length() >= 8
				&& bString.substring(0, 8).equals("01974910")) {
		} else {
			mCardForRead.setFlag("02");
			return mCardForRead;
		}
		mCardForRead.setApduBack95(bString);

		// logicCardNo is 20 characters, and the card number drops its first one:
		// "01234567890123456789" gives "1234567890123456789".
		String logicCardNo = bString.substring(20, 40);

		// 卡号为逻辑卡号去掉首位
		String cardNo = logicCardNo.substring(1, logicCardNo.length());
		
		L.v("demo", "logicCardNo:" + logicCardNo);
		mCardForRead.setCardNo(cardNo);
		mCardForRead.setLogicCardNo(logicCardNo);

		// 余额
		apduString = "805c000204";
		bString = tag.SendAPDU(apduString);
		if (!nfcStrUtil.apduEndWith9000(bString)) {
			return mCardForRead;
		}
		mCardForRead.setBalance(Integer.parseInt(bString.substring(0, 8), 16)
				+ "");

		List<CardTransactionRecord> list1 = new ArrayList<CardTransactionRecord>();
		List<CardTransactionRecord> list2 = new ArrayList<CardTransactionRecord>();
		// One pass over up to 10 records fills both lists, using the same loop rules as readCard
		// plus a counter from characters 0-3. Every kept record goes into the trade list, and
		// those of type "02" also go into the recharge list.
		for (int index = 1; index <= 10; index++) {
			bString = tag.SendAPDU("00b2", index, "c417");
			if (!nfcStrUtil.apduEndWith9000(bString)) {
				break;
			}
			if (!nfcStrUtil.apduZeroAnd9000(bString)) {
				continue;
			}
			if (!nfcStrUtil.apduStartsWithFFFF(bString)) {
				continue;
			} else {
				String cardCounter = bString.substring(0, 4);
				String type = bString.substring(18, 20);
				String time1 = bString.substring(32, 46);
				String date = nfcStrUtil.getTime(time1);
				String mony = bString.substring(10, 18);

				CardTransactionRecord mCardTransactionRecord = new CardTransactionRecord();
				mCardTransactionRecord.setCardCounter(cardCounter);
				mCardTransactionRecord.setTpye(type);
				mCardTransactionRecord.setDate(date);
				mCardTransactionRecord.setMoney(Integer.parseInt(mony, 16) + "");
				list1.add(mCardTransactionRecord);
				if ("02".equals(type)) {
					list2.add(mCardTransactionRecord);
				}
			}
		}
		mCardForRead.setTradeRecord(list1);
		mCardForRead.setRechargeRecord(list2);
		mCardForRead.setFlag("00");

		return mCardForRead;
	}
}
