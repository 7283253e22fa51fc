/*
 * Maps a server error code string to a fixed message through a string switch. Any code not listed
 * gets the same message as "10002". "90007" is the code HttpRequest reports for transport
 * failures. A null code makes the switch throw NullPointerException, since switching on a String
 * calls hashCode on it.
 */
package com.sm.cxhclient.http;

public class ErrorCode {
	public static String getErrorMsg(String errorCode) {

		switch (errorCode) {
			case "10002":
				return "\u5931\u8d25";
			case "10003":
				return "\u7cfb\u7edf\u5f02\u5e38";
			case "10004":
				return "\u53c2\u6570\u9519\u8bef";
			case "40001":
				return "\u5bc6\u7801\u9519\u8bef";
			case "40002":
				return "\u8d26\u53f7\u4e0d\u5b58\u5728";
			case "40008":
				return "\u8d26\u53f7\u88ab\u9501\u5b9a";
			case "40101":
				return "\u4e0d\u5b58\u5728\u6b64\u5458\u5de5";
			case "40203":
				return "\u6ca1\u6709\u53ef\u914d\u9001\u8d27\u5355";
			case "40204":
				return "\u67e5\u8be2\u6700\u8fd1\u73ed\u6b21\u5931\u8d25";
			case "40205":
				return "\u7ebf\u8def\u4fe1\u606f\u6216\u73ed\u6b21\u4fe1\u606f\u67e5\u8be2\u5931\u8d25";
			case "40206":
				return "\u6b64\u8fd0\u5355\u5df2\u88ab\u4ed6\u4eba\u9886\u53d6";
			case "40007":
				return "\u6ca1\u6709\u6743\u9650";
			case "90007":
				return "\u7f51\u7edc\u9519\u8bef,\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01";
			default:
				return "\u5931\u8d25";
		}
	}

}
