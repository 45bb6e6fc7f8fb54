/*
 * Holds the result of an operation as public mutable fields: error number, sub-number, message,
 * detail, cost time, extra text, timestamp and source, each with a getter and setter. The static
 * constants pair numeric codes with Chinese messages by placement only. The message suffixes do
 * not follow the code numbers, and some codes have no message.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class ErrInfo {
	/**
	 * Zero is the success code and the default errNo.
	 */
	public final static int ERR_CODE_0 = 0;
	public final static String ERR_MSG_02 = "成功。";
    
	public final static int ERR_CODE_1 = 1;
	
	public final static int ERR_CODE_2 = 2;
	public final static int ERR_CODE_4 = 4;
	
	public final static int ERR_CODE_304 = 304;
	public final static String ERR_MSG_03 = "网络请求返回结果异常。";
    
	public final static int ERR_CODE_1000 = 1000;
	public final static String ERR_MSG_01 = "网络请求常规错误。";
    
	public final static int ERR_CODE_101 = 101;
	public final static String ERR_MSG_04 = "定位开关已开启。";
    
	public final static int ERR_CODE_102 = 102;
	public final static String ERR_MSG_05 = "网络连接错误，请检查网络。";
    
	public final static int ERR_CODE_105 = 105;
	public final static String ERR_MSG_06 = "后台已有定位权限。";
    
	public final static int ERR_CODE_103 = 103;
	public final static String ERR_MSG_07 = "网络请求出现异常。";
    
	public final static int ERR_CODE_104 = 104;
	public final static String ERR_MSG_08 = "用户已授予应用定位相关权限。";
    
	public final static int ERR_CODE_107 = 107;
	public final static String ERR_MSG_11 = "服务器没有返回位置信息。";
    
	public final static int ERR_CODE_108 = 108;
	public final static String ERR_MSG_12 = "无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。";
    
	public final static int ERR_CODE_106 = 106;
	public final static String ERR_MSG_20 = "应用没有被授权。";
    
	public final static int ERR_CODE_201 = 201;
    
	public final static int ERR_CODE_303 = 303;
    
	public final static int ERR_CODE_301 = 301;
	public final static String ERR_MSG_09 = "业务模块没有被授权。";
    
	public final static int ERR_CODE_305 = 305;
	public final static String ERR_MSG_10 = "网络请求出现异常。";
    
	public final static int ERR_CODE_302 = 302;
	public final static String ERR_MSG_13 = "网络请求队列已满。";
    
	public final static int ERR_CODE_306 = 306;
	public final static String ERR_MSG_14 = "其他原因引起的定位失败。";
	/**
	 * Same text as ERR_MSG_14 and ERR_MSG_17, so code that compares message strings cannot tell
	 * these apart.
	 */
	public final static String ERR_MSG_15 = "其他原因引起的定位失败。";
    
	public final static int ERR_CODE_202 = 202;
	public final static String ERR_MSG_21 = "无法获取用于定位的wifi热点或基站信息。";
    
	public final static String ERR_MSG_16 = "后台无定位权限，请授予应用定位相关权限。";
    
	public final static String ERR_MSG_18 = "无定位权限，请授予应用定位相关权限。";
    
	public final static String ERR_MSG_19 = "无定位权限，请开启定位开关和GPS。";
    
	public final static String ERR_MSG_17 = "其他原因引起的定位失败。";
    
	/**
	 * provider 常量
	 */
	public final static String PROVIDER_DIDI = "didi";
	public final static String PROVIDER_TENCENT = "tencent";
    
	/**
	 * The default is success with every optional field cleared; timestamp and source are not set
	 * here and keep 0 and null.
	 */
	public ErrInfo() {
		errNo = ERR_CODE_0;
		errMsg = null;
		subErrNo = 0;
		detail = null;
		costTime = 0;
		extra = null;
	}
    
	public int errNo;
	public String errMsg;
	public int subErrNo;
	public String detail;
	public long costTime;
	public String extra;
    
	/**
	 * Neither constructor sets these; they are filled only through setTimestamp and setSource.
	 */
	public long timestamp;
	public String source;
	/**
	 * Uses the same defaults as the no-argument constructor apart from errNo; errMsg stays null,
	 * so callers must set the message separately.
	 */
	public ErrInfo(int errNo) {
		this.errMsg = null;
		this.subErrNo = 0;
		this.detail = null;
		this.costTime = 0;
		this.extra = null;
		this.errNo = errNo;
	}
    
	public String getDetail() {
		return detail;
	}
    
	public int getErrNo() {
		return errNo;
	}
    
	public long getTimestamp() {
		return timestamp;
	}
    
	public void setSource(String source) {
		this.source = source;
	}
    
	public int getSubErrNo() {
		return subErrNo;
	}
    
	public void setSubErrNo(int subErrNo) {
		this.subErrNo = subErrNo;
	}
    
	public void setCostTime(long costTime) {
		this.costTime = costTime;
	}
    
	public void setErrNo(int errNo) {
		this.errNo = errNo;
	}
    
	public long getCostTime() {
		return costTime;
	}
    
	public String getExtra() {
		return extra;
	}
    
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
    
	public String getSource() {
		return source;
	}
    
	public String getErrMsg() {
		return errMsg;
	}
    
	public void setExtra(String extra) {
		this.extra = extra;
	}
    
	public void setDetail(String detail) {
		this.detail = detail;
	}
    
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
    
	/**
	 * Only errNo and errMsg appear, so sub-number, detail, timing and source are missing from any
	 * log built from this string.
	 */
	@Override
	public String toString() {
		return "{errNo=" + errNo + ", errMsg=" + errMsg + "}";
	}
    
}
