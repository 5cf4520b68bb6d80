/*
 * Runs one NFC transit-card job on a background thread and hands the result to a listener. The
 * static entry point starts an AsyncTask whose background step returns null for tags without
 * IsoDep, runs a recharge when CARDTYPE is 2 or 3, and otherwise reads the balance through
 * LuChengTong. A recharge branches on the card type code. "01" sends card data to a server, writes
 * the returned MAC2 to the card, then builds, stores and sends a fixed-field confirmation. "02"
 * uses raw APDUs plus signed HTTP calls in turn: initialise, fetch MAC2, notify. Outcomes are
 * reported through the flag and status of a CardForRecharge, and the caller's parameter map is
 * both read and written along the way.
 */
package com.pelberel.nfc.reader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.getApplication;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardForRecharge;
import com.pelberel.lct.bean.CardTransactionRecord;
import com.pelberel.lct.bean.RechargeConfirmRequest;
import com.pelberel.lct.bean.RechargeRequestResult;
import com.pelberel.nfc.SPEC;
import com.pelberel.nfc.http.okHttpUtils;
import com.pelberel.nfc.reader.pboc.LuChengTong;
import com.pelberel.nfc.utils.nfcStrUtil;
import com.dalvino.MyApplication;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task takes NFC tags, can pass SPEC.EVENT values to the listener, and produces the object
 * returned by a read or a recharge, or null. Instances are created only through readCard, so each
 * task runs once with one listener and one parameter map.
 */
public final class ReaderManager extends AsyncTask<Tag, SPEC.EVENT, Object> {
	/**
	 * May be null; both callbacks check it before use, so a task without a listener still does the
	 * card work.
	 */
	private ReaderListener realListener;
	/**
	 * The caller's map, held by reference: recharg adds keys such as balance, cardTranseq and
	 * tranResult to it, and onPostExecute reads CARDTYPE from it after the work ends.
	 */
	private Map<String, String> map;
	// 充值失败
	private String fail = "01";

	// 充值成功
	private String success = "00";

	/**
	 * Must run on the UI thread, as AsyncTask.execute requires; the tag goes in as the single
	 * varargs element that doInBackground reads.
	 */
	public static void readCard(Tag tag, Map<String, String> mapList,
			ReaderListener listener) {
		new ReaderManager(listener, mapList).execute(tag);
	}

	/**
	 * Private so that tasks are only created and started together through readCard.
	 */
	private ReaderManager(ReaderListener realListener,
			Map<String, String> mapList) {

		this.realListener = realListener;
		this.map = mapList;
	}

	@Override
	protected Object doInBackground(Tag... tags) {
		// Only the first tag is processed; readCard always passes exactly one.
		return readCard(tags[0], map);
	}

	@Override
	protected void onProgressUpdate(SPEC.EVENT... values) {
		if (realListener != null) {
			// Only the first published event is forwarded, through the listener overload that
			// takes no card type or result.
			this.realListener.onReadEvent(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (realListener != null) {
			L.e("demo", "CARD_TYPE：" + map.get("CARDTYPE"));
			// CARDTYPE is parsed again here on the UI thread; a missing or non-numeric value makes
			// Integer.parseInt throw before the listener hears FINISHED. The result may be null
			// when the tag had no IsoDep support.
			this.realListener.onReadEvent(SPEC.EVENT.FINISHED, Integer.parseInt(map.get("CARDTYPE")), result);
		}
	}

	private Object readCard(Tag tag, Map<String, String> mapList) {
		// IsoDep.get returns null when the tag does not support ISO 14443-4, and the method then
		// returns null without touching the card.
		IsoDep isoDep = IsoDep.get(tag);
		if (isoDep != null) {
			Object cardObj = null;

			// Values 2 and 3 select the recharge path; every other number, for example 1, reads
			// the balance.
			int cardType2 = Integer.parseInt(mapList.get("CARDTYPE"));
			L.v("nfcRecharge", "充值类型：" + cardType2);
			// 充值
			if (cardType2 == 2 || cardType2 == 3) {

				byte[] historicalBytes = isoDep.getHistoricalBytes();

				// Without historical bytes recharg is not attempted; the caller gets an empty
				// recharge object flagged 01.
				if (historicalBytes == null) {
					cardObj = new CardForRecharge("", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "");
					((CardForRecharge) cardObj).setFlag("01");
				} else {
					cardObj = new CardForRecharge("", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "");

					L.v("nfcRecharge", "充值");
					// The placeholder built just above is replaced by the object recharg returns.
					cardObj = recharg(mapList, isoDep, historicalBytes);
				}
			} else {
				L.v("nfcRecharge", "查余额");
				cardObj = new CardForRead();
				// Init, read and close run in this order and readCard's return value becomes the
				// task result; an exception from any of them is not caught here.
				LuChengTong.readCardInit(isoDep);
				cardObj = LuChengTong.readCard(isoDep);
				LuChengTong.readCardClose(isoDep);

			}

			return cardObj;
		}
		return null;
	}

	/**
	 * Runs one recharge and returns the same CardForRecharge on every path, its flag telling the
	 * outcome: 00 success, 01 default or failure, 03 card number differs from the order, 06
	 * balance limit exceeded, 07 chip, command or signing problem. Status becomes 02 once the
	 * server has accepted the request and 50 when the card write failed or an earlier transaction
	 * was reported abnormal.
	 */
	private Object recharg(Map<String, String> mapList, IsoDep isoDep,
			byte[] historicalBytes) {

		CardForRecharge cardResult = new CardForRecharge("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

		// Flag 01 is the default, so an early return that sets no flag reports failure; sendApdu
		// stays 00 until the type 01 path is about to write to the card.
		cardResult.setFlag("01");
		cardResult.setSendApdu("00");//是否发送充值指令

		String nfcCardType = (String) mapList.get("nfcCardType"); // 卡片类型
		cardResult.setType(nfcCardType);

		// Pauses 300 ms on this background thread before the chip is initialised.
		delaytime(300);

		String cardNo = mapList.get("cardNo");
		String appRechargeStatus = mapList.get("appRechargeStatus"); // 充值状态
		String tranSeq = mapList.get("tranSeq");

		String payTranseq = mapList.get("payTranseq");

		cardResult.setMoney(mapList.get("amount"));
		cardResult.setCardNo(mapList.get("cardNo"));
		cardResult.setLogicCardNo(mapList.get("cardInsideNo"));
		cardResult.setPayType(mapList.get("payType"));
		// Concatenating with an empty string turns a missing payTranseq into the text "null"
		// instead of a null reference.
		cardResult.setPayTranseq(payTranseq + "");

		cardResult.setStatus(appRechargeStatus);
		cardResult.setTranseq(tranSeq);

		//芯片初始化
		try {
			// A false init result or any exception during init or type detection gives flag 07; a
			// card type from the map wins, and the chip is only asked when the map has none.
			boolean isConnect = LuChengTong.readCardInit(isoDep);
			if (!isConnect) {
				cardResult.setFlag("07");

				return cardResult;
			}
			if (nfcCardType == null) {
				nfcCardType = LuChengTong.getCardType(isoDep);
				if (nfcCardType == null) {
					// The flag stays 01 here, so an undetectable card type shows only through the
					// type field.
					cardResult.setType("unKnow");
					return cardResult;
				}
			}
		} catch (Exception e) {

			cardResult.setFlag("07");
			return cardResult;
		}

		L.v("nfcRecharge", "nfcCardType:" + nfcCardType);
		if (nfcCardType.equals("01")) {// 陆成通

			// 公共参数
			try {
				String payType = mapList.get("payType");
				String bizType2 = mapList.get("bizType");
				int cardType = Integer.parseInt(mapList.get("CARDTYPE"));
				String payTranseq2 = mapList.get("payTranseq");
				String status = mapList.get("appRechargeStatus");
				L.v("nfcRecharge", "充值状态status:" + status);
				String urlRechargeRequest = mapList.get("URLRECHARGEREQUEST");
				String urlRechargeResult = mapList.get("URLRECHARGERESULT");

				String sysorder = mapList.get("NFCSYSORDER");// 核心单号

				// The core order number is normalised: null, the text "null" or anything over 20
				// characters, such as a 21-character value, becomes "0".
				if (sysorder == null || "null".equals(sysorder)) {
					sysorder = "0";
				}
				if (sysorder.length() > 20) {
					sysorder = "0";
				}

				L.v("nfcRecharge", "sysorder:" + sysorder);

				// A missing or non-numeric amount throws here and is caught at the end of this
				// branch, returning the result with flag 01.
				int amount = Integer.parseInt(mapList.get("amount"));

				cardResult.setMoney(amount + "");
				cardResult.setCardNo(cardNo + "");
				cardResult.setPayTranseq(payTranseq2 + "");
				cardResult.setPayType(payType + "");
				cardResult.setStatus(status + "");

				ReargeLogSPUtils.setCardNo(cardNo);
				ReargeLogSPUtils.setPayTranseq(mapList.get("payTranseq") + "");
				L.v("nfcRecharge", "接收到的数据：" + mapList.toString());
				// bizType 01 calls writeLogInit before the entry below; other types go straight to
				// writeLog.
				if (bizType2 != null && bizType2.equals("01")) {
					ReargeLogSPUtils.writeLogInit();
				}
				ReargeLogSPUtils.writeLog("进入充值界面，卡号：" + cardNo
						+ "，充值金额：" + amount + ",充值类型：" + bizType2);

				//获取ATS
				String ats = nfcStrUtil.getATS(historicalBytes);
				delaytime(300);
				// Characters 16 to 23 of the ATS hex string, eight in all, are upper-cased and
				// passed with amount, card type, order number and card number. The returned map
				// carries FLAG and, on success, a comma-separated Recharge record.
				Map<String, String> Map = LuChengTong.RechargeMsg(isoDep,
						ats.substring(16, 24).toUpperCase(), amount, cardType,
						sysorder, cardNo);// 读数据

				L.v("nfcRecharge", "读交通卡数据--->" + Map.toString());
				String flag = Map.get("FLAG");
				cardResult.setFlag(flag + "");
				// Any FLAG other than 00, including a missing one stored as "null", ends the
				// branch with that flag on the result.
				if (flag != null && flag.equals("00")) {

					String data = Map.get("Recharge");// 读交通卡数据
					// The record is read by position: 0 is the request sent to the server, 1 to 6
					// feed the confirmation, 7 the amount, 8 the balance, 9 the card number and 10
					// the card transaction counter. Fewer than 11 fields throw and are caught
					// below.
					String[] arr = data.split(",");

					cardResult.setRechargeRequest(arr[0]);

					L.v("nfcRecharge", "arr[]--->" + arr[0].length());
					L.v("nfcRecharge", "arr[]--->" + arr.length);

					cardResult.setCardNo(arr[9]);
					cardResult.setBalance(arr[8]);
					cardResult.setMoney(arr[7]);

					// Balance and counter are written back into the caller's map before that map
					// is passed to rechargeRequest and the confirmation helper.
					mapList.put("balance", arr[8]);
					mapList.put("cardTranseq", arr[10]);

					// The flag is reset to 01 so that every failure before the card write below
					// reports failure.
					cardResult.setFlag("01");
					Map<String, String> rechargeRequestMap = RechargeConfirmationTimeUtil
							.rechargeRequest(arr[9], arr[0],
									urlRechargeRequest, mapList);

					String recharge_payTranseq = rechargeRequestMap
							.get("recharge_payTranseq");

					if (!StrUtil.isEmpty(recharge_payTranseq)) {
						cardResult.setRechargePayTranseq(recharge_payTranseq);
					}
					ReargeLogSPUtils.writeLog("充值请求返回："
							+ rechargeRequestMap.toString());

					L.v("nfcRecharge", "充值请求返回--->"
							+ rechargeRequestMap.toString());
					String rechargeResponse = rechargeRequestMap.get("data");

					cardResult.setRechargeRequestResult(rechargeResponse);
					L.v("nfcRecharge", "充值请求返回--->" + rechargeResponse);

					// The server reply is a fixed-width record of exactly 259 characters; null or
					// any other length stops before the card is written, since every substring
					// below depends on those offsets.
					if (rechargeResponse == null
							|| rechargeResponse.length() != 259) {
						L.v("nfcRecharge", "充值请求返回数据异常");
						ReargeLogSPUtils.writeLog("充值请求返回数据异常");
						cardResult.setFlag("01");
						return cardResult;
					}

					// status变为2，等待充值-->充值确认
					cardResult.setStatus("" + "02");

					ReargeLogSPUtils.writeLog("充值请求返回正常，发送充值指令");
					// 利用服务器返回的信息组装充值报文
					cardResult.setSendApdu("01");//发送充值指令
					// The card write takes the 14-character time at offsets 92 to 105 and the
					// 8-character MAC2 at 84 to 91; sendApdu was set to 01 just before, so a saved
					// result shows the write was attempted.
					String rechargeResult = LuChengTong.Recharge(
							rechargeResponse.substring(92, 106),
							rechargeResponse.substring(84, 92));

					L.v("nfcRecharge",
							"mac2:" + rechargeResponse.substring(84, 92));
					L.v("nfcRecharge",
							"RechargeTime:" + rechargeResponse.substring(92, 106));

					cardResult.setRechargeApdu(rechargeResult);

					ReargeLogSPUtils.writeLog("返回Apdu:" + rechargeResult);

					// The chip session is closed right after the write; nothing later in this
					// branch talks to the card.
					LuChengTong.Close();

					String balance = arr[8];
					String money = arr[7];
					// The TAC starts as eight filler characters and is replaced only when the
					// write succeeds.
					String tac = nfcStrUtil.fillInTheBlanks(8);

					// A response ending in status word 9000 means success. The first eight
					// characters become the TAC and the balance adds the amount, both read as
					// decimal, so 1000 plus 500 gives 1500.
					if (rechargeResult.endsWith("9000")) {
						cardResult.setFlag("00");
						RechargeConfirmationTimeUtil
								.setRechargeConfirmationStatus("01");

						ReargeLogSPUtils.writeLog("充值成功");
						L.v("nfcRecharge", "充值成功");
						tac = rechargeResult.substring(0, 8);
						mapList.put("tranResult", "0");
						int balance_int= (Integer.parseInt(balance) + Integer.parseInt(money));
						balance = balance_int+"";
					} else {
						// 圈存失败处理
						cardResult.setStatus("50");
						// On failure the pre-write balance and the filler TAC are kept, and
						// tranResult 1 marks the write as failed in the confirmation.
						ReargeLogSPUtils.writeLog("失败");
						L.v("nfcRecharge", "充值失败");
						ReargeLogSPUtils.writeLog("失败");

						mapList.put("tranResult", "1");

					}

					//需要从返回报文截取需要的字段
					RechargeRequestResult rechargeRequestResult = new RechargeRequestResult();

					// 接口代码(H) 4
					rechargeRequestResult
							.setInterfaceCode4(rechargeResponse.substring(0, 4));
					// 系统参考号(H) 16
					rechargeRequestResult
							.setSystemReferenceNumber16(rechargeResponse
									.substring(4, 20));
					// 终端编号(H) 16
					rechargeRequestResult.setTerminalNumber16(rechargeResponse
							.substring(20, 36));

					// 本次交易流水号(H) 16
					rechargeRequestResult
							.setTheClientSerialNumber16(rechargeResponse
									.substring(36, 52));
					// 上次交易流水号(H) 16
					rechargeRequestResult
							.setPreTransactionSerialNumber16(rechargeResponse
									.substring(52, 68));

					// 逻辑卡号(H) 16
					rechargeRequestResult.setLogicCardNumber16(rechargeResponse
							.substring(68, 84));

					// MAC2(H) 8
					rechargeRequestResult.setMac2_8(rechargeResponse.substring(
							84, 92));
					// 充值日期时间(H) 14
					rechargeRequestResult
							.setRechargeTime14(rechargeResponse.substring(92,
									106));

					// 确认注意信息(H) 100
					rechargeRequestResult
							.setAcknowledgementNotesInformation100(rechargeResponse
									.substring(106, 206));

					// 面值备注(H) 16
					rechargeRequestResult
							.setSurfacePrinting16(rechargeResponse.substring(
									206, 222));
					// 保留域(H) 20
					rechargeRequestResult.setKeepField20(rechargeResponse
							.substring(222, 242));

					// 应答码(H) 5
					rechargeRequestResult.setResponseCode5(rechargeResponse
							.substring(242, 247));
					// 错误描述(H) 12
					rechargeRequestResult
							.setErrorDescription12(rechargeResponse.substring(
									247, 259));

					// The confirmation draws on three sources: fields of the server reply,
					// positions 1 to 6 of the card record, and fixed or filler values.
					RechargeConfirmRequest rechargeConfirmRequest = new RechargeConfirmRequest();

					// 接口代码(H) 4 6013
					rechargeConfirmRequest.setInterfaceCode4("6013");

					// 系统参考号(H) 16
					rechargeConfirmRequest
							.setSystemReferenceNumber16(rechargeRequestResult
									.getSystemReferenceNumber16());
					// 上次交易流水号(H) 16
					rechargeConfirmRequest
							.setPreTransactionSerialNumber16(rechargeRequestResult
									.getPreTransactionSerialNumber16());

					// 终端编号(H) 16
					rechargeConfirmRequest.setTerminalNumber16(nfcStrUtil
							.fillInTheBlanks(16));
					// 本次交易流水号(H) 16
					rechargeConfirmRequest
							.setTheClientSerialNumber16(rechargeRequestResult
									.getTheClientSerialNumber16());

					// 点编码设备位数(H) 16
					rechargeConfirmRequest.setPointEncoding16(nfcStrUtil
							.fillInTheBlanks(16));
					// 代理点标识(H) 1
					rechargeConfirmRequest.setAgentPointMark1("1");
					// 发卡方代码(H) 4
					rechargeConfirmRequest.setHairpinCode4(arr[1]);
					// 逻辑卡号(里面)(H) 16
					rechargeConfirmRequest.setLogicCardNumber16(arr[2]);
					// 票卡主类型(A/N)(H) 2
					rechargeConfirmRequest.setMainTypeOfTicketCard2(arr[3]);
					// 票卡子类型(A/N)(H) 2
					rechargeConfirmRequest.setSonTypeOfTicketCard2(arr[4]);
					L.v("nfcRecharge", "联机交易序号：" + arr[5]);
					// 联机交易序号(H) 4
					int cardTranseq = Integer.parseInt(arr[10]);
					// The counter from position 10 is read as decimal, increased by one and sent
					// as upper-case hex padded to four characters, so 9 becomes 10, then A, then
					// 000A.
					cardTranseq = cardTranseq + 1;
					String str = getCardTranseq(cardTranseq);
					String onlineCount = nfcStrUtil.frontFillZero(str + "", 4);
					rechargeConfirmRequest
							.setTicketCardOnlineTransactionCount4(onlineCount);
					L.v("nfcRecharge", "联机交易序号："
							+ rechargeConfirmRequest
									.getTicketCardOnlineTransactionCount4());
					getCardTranseq(65536);

					// 脱机交易次数(H) 4
					rechargeConfirmRequest
							.setOffLineTransactionCount4(arr[6]);

					// 充值日期时间(H) 14
					rechargeConfirmRequest
							.setRechargeTime14(rechargeRequestResult
									.getRechargeTime14());
					// 业务类别(H) 4
					rechargeConfirmRequest
							.setServiceType4(nfcStrUtil
									.getServiceType4(cardType));
					// 支付方式(H) 2
					rechargeConfirmRequest.setPaymentMethod2("09");
					// 充值金额(H) 8
					String chargeAmount = nfcStrUtil.frontFillZero(money + "", 8);
					// The amount is the card-reported value from position 7, zero-padded to eight
					// characters, not the amount from the map.
					rechargeConfirmRequest.setAmountOfCharge8(chargeAmount);

					// This is the post-write balance on success and the pre-write balance on
					// failure.
					String str2 = nfcStrUtil.frontFillZero(balance, 8);

					// 票卡余额(H) 8
					rechargeConfirmRequest.setTicketCardBalance8(str2);
					// TAC(H) 8
					rechargeConfirmRequest.setTac8(tac);

					// 写卡结果(H) 1
					rechargeConfirmRequest.setWriteCardResults1(mapList
							.get("tranResult"));

					// 操作员代码(H) 8
					rechargeConfirmRequest.setOperatorCode8(nfcStrUtil
							.fillInTheBlanks(8));

					// 更换状态(H) 1
					rechargeConfirmRequest.setReplacementStatus1(nfcStrUtil
							.fillInTheBlanks(1));
					// 中心随机数(H) 32
					rechargeConfirmRequest.setCenterRandomNumber32(nfcStrUtil
							.fillInTheBlanks(32));
					// 保留域(H) 20
					rechargeConfirmRequest.setKeepField20(nfcStrUtil
							.fillInTheBlanks(20));
					// 校验码(H) 8
					rechargeConfirmRequest.setCheckCode8(nfcStrUtil
							.fillInTheBlanks(8));

					String strConfirm = rechargeConfirmRequest.toString();
					// Commas from toString are stripped for the message that is stored and sent,
					// while the result object keeps the version with commas.
					strConfirm = strConfirm.replace(",", "");
					cardResult.setRechargeConfirmRequest(rechargeConfirmRequest
							.toString());

					// The URL, confirmation message, result object, parameter map and server reply
					// map are all saved under fixed preference keys before the confirmation call
					// below.
					SPUtils.put(MyApplication.getInstance(),
							"SP_rechargeResultUrl", urlRechargeResult
									+ "");
					SPUtils.put(MyApplication.getInstance(),
							"SP_confirm", strConfirm + "");

					SPUtils.put(MyApplication.getInstance(),
							"SP_cardforrecharge",
							GsonUtil.objectToString(cardResult) + "");

					SPUtils.put(MyApplication.getInstance(),
							"SP_rechargeRMap",
							GsonUtil.mapToJson(mapList) + "");

					SPUtils.put(MyApplication.getInstance(),
							"SP_RechargeRequestMap",
							GsonUtil.mapToJson(rechargeRequestMap) + "");

					// 执行充值确认接口
					RechargeConfirmationTimeUtil.RechargeConfirmRequest(
							urlRechargeResult, strConfirm, cardResult,
							mapList, rechargeRequestMap);

				}

			} catch (Exception e) {
				// Any exception in this branch lands here, and the result keeps whatever flag and
				// status were last set. A failure after the card write, such as a non-numeric
				// counter at position 10, can therefore still return flag 00.
				L.v("nfcRecharge", "充值Exception：" + e.toString());
			}

			return cardResult;

		} else if (nfcCardType.equals("02")) {// 交通部

			L.v("nfcRecharge", "交通部-------------------------------");

			// 执行交通部充值流程
			CardForRecharge cardForRecharge = cardResult;
			// cardForRecharge is the same object as cardResult, so flags set through either name
			// show in the returned result.
			L.v("nfcRecharge", mapList.toString() + "");
			try {
				// An IOException while reading the card gives flag 07.
				CardForRead readCardJTB = null;
				// 读卡操作
				try {
					readCardJTB = LuChengTong.readCardJTB();
				} catch (IOException e) {
					cardResult.setFlag("07");

					return cardResult;
				}

				String bizType2 = mapList.get("bizType");
				String status = mapList.get("status");
				String cardNo2 = readCardJTB.getCardNo();
				String logicCardNo = readCardJTB.getLogicCardNo();

				// The card city code is the first eight characters of getApduBack95().
				String cardcity = readCardJTB.getApduBack95().substring(0, 8);

				String balance2 = readCardJTB.getBalance();

				String amount = mapList.get("amount");

				// The card number read from the chip must equal cardNo from the map; a different
				// card, or a null cardNo, gives flag 03 with nothing written.
				if (!cardNo2.equals(cardNo)) {// 卡号不一致
					cardResult.setFlag("03");
					return cardResult;
				}
				int balanceInt = Integer.parseInt(balance2);
				int amountInt = Integer.parseInt(amount);

				// The balance after the recharge may not exceed 100000. For example, 95000 plus
				// 6000 is 101000 and gives flag 06, while exactly 100000 is allowed.
				if ((balanceInt + amountInt) > 100000) {// 超过充值限额
					cardResult.setFlag("06");
					return cardResult;
				}

				// Read back from the result, where appRechargeStatus from the map was stored at
				// the start of recharg.
				String status1 = cardResult.getStatus();// 充值状态

				// Each bizType 01 run increments the application-wide recharge counter, including
				// runs that later fail.
				if ("01".equals(bizType2)) {
					int rechargeNum = MyApplication.getInstance()
							.getRechargeNum();
					MyApplication.getInstance().setRechargeNum(rechargeNum + 1);
				}

				// bizType 01 with status 10 or 02 first asks the server to settle an earlier
				// unfinished transaction. It sends the first recharge record on the card, or
				// single spaces when there is none.
				if (("01".equals(bizType2) && "10".equals(status1))
						|| ("01".equals(bizType2) && "02".equals(status1))) {
					// 未知交易与充值确认
					String cardCounter = " ";
					String rechargeTime = " ";
					String rechargeAmount = " ";
					List<CardTransactionRecord> balanceRecord = readCardJTB
							.getRechargeRecord();
					if (balanceRecord != null && balanceRecord.size() > 0) {
						CardTransactionRecord balanceRecord2 = balanceRecord
								.get(0);
						cardCounter = balanceRecord2.getCardCounter();
						rechargeTime = balanceRecord2.getDate();
						rechargeAmount = balanceRecord2.getMoney();

					}
					Map<String, String> rechargeConfirm = new HashMap<String, String>();// 请求参数

					rechargeConfirm.put("amount", mapList.get("amount") + "");// 充值金额
					rechargeConfirm.put("mobile", mapList.get("mobile") + "");// 手机号
					rechargeConfirm.put("cardFaceNo", cardNo2 + "");// 卡号
					rechargeConfirm.put("cardcity", cardcity + "");// 卡市代码
					rechargeConfirm.put("version",
							mapList.get("version") + "");// 版本号
					rechargeConfirm.put("cityNo", mapList.get("cityNo") + "");// 城市代码
					rechargeConfirm.put("appNo", mapList.get("appNo") + "");// Id
					rechargeConfirm
							.put("payType", mapList.get("payType") + "");// 支付方式
					rechargeConfirm.put("payTranseq", mapList.get("payTranseq")
							+ "");// 支付流水号
					rechargeConfirm.put("balance", balance2 + "");// 余额
					rechargeConfirm.put("bizType",
							mapList.get("bizType") + "");// 业务类型
					rechargeConfirm.put("source",
							mapList.get("source") + "");// 来源

					Map<String, String> mapConfirm = new HashMap<String, String>();
					mapConfirm.put("cardCounter", cardCounter);// 卡计数器
					mapConfirm.put("rechargeTime", rechargeTime);// 充值日期
					mapConfirm.put("rechargeAmount", rechargeAmount);// 充值金额
					mapConfirm.put("cardInsideNo", logicCardNo);// 内部卡号
					String datas2 = GsonUtil.mapToJson(mapConfirm);// data内容
					rechargeConfirm.put("yktData", "" + datas2);// yktdata内容
					// 调用接口
					String unknownTrans = unknownTransactionConfirm(rechargeConfirm);
					// Outcome 00 ends the run as success without a new write, and 02 ends it as
					// failure. Outcome 01 marks status 50 and falls through to a new recharge; any
					// other value falls through with status unchanged.
					if ("00".equals(unknownTrans)) {

						cardForRecharge.setFlag("00");
						return cardForRecharge;
					} else if ("01".equals(unknownTrans)) {
						cardForRecharge.setStatus("50");// 灰交易异常

					} else if ("02".equals(unknownTrans)) {

						cardForRecharge.setFlag("01");
						return cardForRecharge;
					}
				}

				// The recharge initialisation command is the fixed header, 01, the amount from
				// getMoney and the configured terminal id; the card's reply must end in 9000 or
				// flag 07 is returned.
				String apdu2 = "805000020B" + "01"
						+ nfcStrUtil.getMoney(amountInt) + ZzTConfig.jtb_posid;// 充值初始化指令

				String randomResult = "";
				try {
					randomResult = LuChengTong.sentAPDU(apdu2);
				} catch (IOException e) {
					cardResult.setFlag("07");

					return cardResult;
				}
				if (!nfcStrUtil.apduEndWith9000(randomResult)) {// 充值初始化失败
					cardResult.setFlag("07");

					return cardResult;
				}
				// Characters 8 to 11, 16 to 23 and 24 to 31 of the init reply are kept as
				// rechargeTime, rechargeSequence and mac2 for the server calls.
				String rechargeTime = randomResult.substring(8, 12);
				String rechargeSequence = randomResult.substring(16, 24);
				String mac2 = randomResult.substring(24, 32);

				// Characters 32 to 35 of getApduBack89() are sent as field057.
				String rechargeType = readCardJTB.getApduBack89().substring(32,
						36);

				cardResult.setMoney(mapList.get("amount"));
				cardResult.setCardNo(cardNo2);
				cardResult.setLogicCardNo(logicCardNo);
				cardResult.setPayType(mapList.get("payType"));
				cardResult.setBalance(balance2);
				cardResult.setPayTranseq(mapList.get("payTranseq") + "");
				// Status is overwritten with the map's status key, not appRechargeStatus.
				cardResult.setStatus(status);

				// Filled only after the card write, for the final notification.
				Map<String, String> mapConfirm = new HashMap<String, String>();
				// 调充值初始化接口
				Map<String, String> ChargeInit_Map = new HashMap<String, String>();// 请求参数

				ChargeInit_Map.put("amount", mapList.get("amount") + "");// 充值金额
				ChargeInit_Map.put("mobile", mapList.get("mobile") + "");// 手机号
				ChargeInit_Map.put("cardFaceNo", cardNo2 + "");// 卡号
				ChargeInit_Map.put("cardcity", cardcity + "");// 卡市代码
				ChargeInit_Map.put("version", mapList.get("version") + "");// 版本号
				ChargeInit_Map.put("cityNo", mapList.get("cityNo") + "");// 城市代码
				ChargeInit_Map.put("appNo", mapList.get("appNo") + "");// Id
				ChargeInit_Map.put("payType", mapList.get("payType") + "");// 支付方式
				ChargeInit_Map.put("payTranseq", mapList.get("payTranseq")
						+ "");// 支付流水号
				ChargeInit_Map.put("balance", balance2 + "");// 余额
				ChargeInit_Map.put("bizType", mapList.get("bizType") + "");// 业务类型
				ChargeInit_Map.put("source", mapList.get("source") + "");// 来源

				Map<String, String> data = new HashMap<String, String>();
				data.put("field003", rechargeTime);
				data.put("field006", logicCardNo);
				data.put("field057", rechargeType);
				String datas = GsonUtil.mapToJson(data);
				ChargeInit_Map.put("yktData", "" + datas);

				String signstr = "";

				// The sign is computed over every parameter already in the map and then stored
				// under sign; a signing exception gives flag 07 before any server call.
				try {
					signstr = SignUtil.md5Sign(getApplication.getInstance(),
							JNIUtil.encrypt_type0, ChargeInit_Map, "UTF-8",
							false);
				} catch (Exception e) {
					cardResult.setFlag("07");

					return cardResult;
				}

				ChargeInit_Map.put("sign", signstr);
				L.v("nfcRecharge",
						"充值初始化请求参数：" + ChargeInit_Map.toString() + "");
				// A null response sets status 02 with flag 01, and the card is not written.
				String charge_result = okHttpUtils.post(
						YFEURL.jtbRechargeInit0, ChargeInit_Map);
				L.v("nfcRecharge", "充值初始化返回" + charge_result);

				if (charge_result != null) {
					try {
						JSONObject initResult = new JSONObject(charge_result);
						String flag = initResult.getString("flag");
						// Only flag 00 continues; any other flag falls through to the final return
						// with flag 01.
						if (flag.equals("00")) {// 初始化成功
							cardResult.setStatus("02");

							JSONArray jsonArray1 = initResult
									.getJSONArray("data");
							JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
							String yktTerminalSeq = jsonObject1
									.getString("yktTerminalSeq");
							String jtbTranSeq = jsonObject1.getString("tranSeq");

							Map<String, String> data2 = new HashMap<String, String>();
							data2.put("field004", rechargeTime);
							data2.put("field005", rechargeSequence);
							data2.put("field006", logicCardNo);
							data2.put("field007", "" + balanceInt + "");
							data2.put("field011", yktTerminalSeq + "");
							data2.put("field063", mac2 + "");
							String data_charge = GsonUtil.mapToJson(data2);
							// 调交通部充值请求（mac2）
							ChargeInit_Map.put("yktData", "" + data_charge);
							ChargeInit_Map.put("tranSeq", "" + jtbTranSeq);
							// The old sign is removed before re-signing, so the new sign is
							// computed over the map with the replaced yktData and the added
							// tranSeq.
							ChargeInit_Map.remove("sign");// 去除旧的sign
							String signResult_charge_mac2 = "";
							try {
								signResult_charge_mac2 = SignUtil.md5Sign(
										getApplication.getInstance(),
										JNIUtil.encrypt_type0, ChargeInit_Map,
										"UTF-8", false);
							} catch (Exception e) {
								// A signing failure here returns flag 01 with status 02, before
								// any card write.
								return cardResult;
							}
							ChargeInit_Map.put("sign",
									signResult_charge_mac2 + "");
							L.v("nfcRecharge", "充值请求（mac2）请求参数："
									+ ChargeInit_Map.toString() + "");
							// A flag 00 reply supplies the mac2 and rechargeTime values used in
							// the write command.
							String charge_mac2 = okHttpUtils.post(
									YFEURL.jtbRecharge1, ChargeInit_Map);
							L.v("nfcRecharge", "充值请求（mac2）化返回" + charge_mac2);
							if (charge_mac2 != null) {
								JSONObject init2Result = new JSONObject(
										charge_mac2);
								String flag2 = init2Result.getString("flag");
								if (flag2.equals("00")) {

									JSONArray jsonArray2 = init2Result
											.getJSONArray("data");

									JSONObject jsonObject2 = jsonArray2
											.getJSONObject(0);
									String chargeMac2 = jsonObject2
											.getString("mac2");
									String rechargeTimeBack = jsonObject2
											.getString("rechargeTime");

									// 充值指令
									String nCommand = "805200000B"
											+ rechargeTimeBack + chargeMac2;

									// The write command is the fixed header followed by the
									// server's rechargeTime and mac2, concatenated exactly as
									// returned.
									String chargeResult = "";
									try {
										chargeResult = LuChengTong
												.sentAPDU(nCommand);
										cardResult
												.setRechargeApdu(chargeResult);
										L.v("nfcRecharge", "充值结果：" + chargeResult);

										boolean bool = nfcStrUtil
												.apduEndWith9000(chargeResult);

										// On 9000 the notification sends success code 00 with the
										// balance before and after. For example, an amount of 500
										// on 2000 gives 2000 and 2500, and the result is returned
										// right after.
										if (bool) {// 看充值成功与否
											cardResult.setFlag("00");

											mapConfirm.put("field003",
													"" + rechargeTime);
											mapConfirm.put("field006",
													"" + logicCardNo);
											mapConfirm.put("field011",
													"" + yktTerminalSeq);
											mapConfirm.put("field012",
													"" + success);
											mapConfirm.put("field013", "" + balanceInt
													+ "");// 充值前金额
											mapConfirm.put("field014", "" + (balanceInt + amountInt) + "");// 充值后金额
											ChargeInit_Map
													.put("yktData",
															"" + GsonUtil.mapToJson(mapConfirm) + "");
											ChargeInit_Map.put("field012", ""
													+ success);
											ChargeInit_Map
													.put("tranSeq", "" + jtbTranSeq);
											rechargeConfirm(ChargeInit_Map);
											return cardResult;
										} else {// 充值失败

											// A write that fails at the card gives flag 01 and
											// status 50, and the notification sends fail code 01
											// with both balances equal to the pre-recharge value.
											cardResult.setFlag("01");
											cardResult.setStatus("50");


											mapConfirm.put("field003",
													"" + rechargeTime);
											mapConfirm.put("field006",
													"" + logicCardNo);
											mapConfirm.put("field011",
													"" + yktTerminalSeq);
											mapConfirm.put("field012", "" + fail);
											mapConfirm.put("field013", "" + balanceInt
													+ "");// 充值前金额
											mapConfirm.put("field014", "" + balanceInt
													+ "");// 充值失败时等于充值前金额
											ChargeInit_Map
													.put("yktData",
															"" + GsonUtil.mapToJson(mapConfirm) + "");
											ChargeInit_Map.put("field012", ""
													+ fail);
											ChargeInit_Map
													.put("tranSeq", "" + jtbTranSeq);
											rechargeConfirm(ChargeInit_Map);

											return cardResult;
										}
									} catch (IOException e) {
										// An IOException during the write skips the notification
										// and returns flag 01 with status 02.
										L.v("nfcRecharge", "----" + e.toString());
										return cardResult;
									}

								} else {// 充值失败

									// When the server reply carries no flag 00 the card is never
									// written, but the same failure notification is still sent.
									cardResult.setFlag("01");
									cardResult.setStatus("50");
									mapConfirm.put("field003",
											"" + rechargeTime);
									mapConfirm.put("field006", "" + logicCardNo);
									mapConfirm.put("field011",
											"" + yktTerminalSeq);
									mapConfirm.put("field012", "" + fail);
									mapConfirm.put("field013", "" + balanceInt
											+ "");// 充值前金额
									mapConfirm.put("field014", "" + balanceInt
											+ "");// 充值失败时等于充值前金额
									ChargeInit_Map
											.put("yktData",
													"" + GsonUtil.mapToJson(mapConfirm) + "");
									ChargeInit_Map.put("field012", "" + fail);
									ChargeInit_Map.put("tranSeq", "" + jtbTranSeq);
									rechargeConfirm(ChargeInit_Map);
									return cardResult;
								}
							}

						}

					} catch (JSONException e) {
						// Malformed or incomplete JSON from either server call returns the result
						// as it stands, with no card write and no notification.
						L.v("nfcRecharge", "----" + e.toString());
						return cardResult;
					}
				} else {
					cardResult.setStatus("02");
				}

			} catch (Exception e) {
				// Any other exception, such as a non-numeric balance or amount, returns the shared
				// result object with its current flag.
				L.v("nfcRecharge", "异常：" + e.toString());

				return cardForRecharge;
			}

			return cardResult;
		} else {// 没传入卡类型
			// Any card type other than 01 or 02 is rejected with flag 07.
			cardResult.setFlag("07");
			L.v("nfcRecharge", "没有传卡类型-------------------------------");
			return cardResult;
		}

	}

	/**
	 * Posts the final recharge notification; the map is changed in place and the server reply is
	 * only logged. The old sign is dropped and recomputed over the current map, and a signing
	 * exception leaves null stored under sign.
	 */
	private void rechargeConfirm(Map<String, String> map) {
		map.remove("sign");
		String charge_md5 = null;
		try {
			charge_md5 = SignUtil.md5Sign(getApplication.getInstance(),
					JNIUtil.encrypt_type0, map, "UTF-8", false);
		} catch (Exception e) {
			L.v("nfcRecharge", "----" + e.toString());
		}
		map.put("sign", charge_md5);
		L.v("nfcRecharge", "充值确认请求：" + map.toString() + "");
		String s = okHttpUtils.post(YFEURL.jtbRechargeNotify2, map);
		L.v("nfcRecharge", "充值确认返回：" + s);

	}

	
	/**
	 * Asks the server how an earlier unfinished transaction ended and maps the reply for recharg.
	 * Flag 00 passes through data[0].chargeResult, and flag 03 gives 01. A null reply, any other
	 * flag or unparsable JSON gives 02.
	 */
	private String unknownTransactionConfirm(Map<String, String> map) {
		String charge_md5 = null;
		try {
			charge_md5 = SignUtil.md5Sign(getApplication.getInstance(),
					JNIUtil.encrypt_type0, map, "UTF-8", false);
		} catch (Exception e) {
			L.v("nfcRecharge", "----" + e.toString());
		}
		map.put("sign", charge_md5);
		L.v("nfcRecharge", "灰交易确认请求：" + map.toString() + "");
		String result = okHttpUtils.post(
				YFEURL.jtbRechargeUnknownTransactionConfirm, map);
		L.v("nfcRecharge", "灰交易充值确认返回：" + result);
		String rechargeResult = "02";// 系统异常
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String flag = jsonObject.getString("flag");
				if (flag.equals("00")) {// 确认充值成功

					JSONArray jsonArray = jsonObject.getJSONArray("data");
					JSONObject jsonObject2 = jsonArray.getJSONObject(0);
					String chargeResult = jsonObject2.getString("chargeResult");
					if (chargeResult == null) {
						rechargeResult = "02";// 系统异常
					} else {
						rechargeResult = chargeResult;

					}
				} else if (flag.equals("03")) {// 灰交易异常
					rechargeResult = "01";
				}
			} catch (JSONException e) {
				L.v("nfcRecharge", "----" + e.toString());
			}
		}

		return rechargeResult;

	}

	/**
	 * Sleeps the current thread for m milliseconds; an interrupt is printed and swallowed, so the
	 * caller continues early without an exception.
	 */
	private void delaytime(int m) {
		try {
			Thread.currentThread().sleep(m);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts a decimal count to upper-case hex without padding, for example 255 to FF; the
	 * caller pads it to four characters.
	 */
	private String getCardTranseq(int cardTranseq) {
		// 联机交易序号转十六进制
		String cardTranseqStr = Integer.toHexString(cardTranseq);
		L.v("nfcRecharge", "22联机交易序号：" + cardTranseqStr);

		return cardTranseqStr.toUpperCase();

	}

}
