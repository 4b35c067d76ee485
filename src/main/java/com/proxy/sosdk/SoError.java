package com.proxy.sosdk;

/**
 * Error code and message that come with a proxy state.
 */
public class SoError {
	private final int code;
	private final String msg;

	/**
	 * States that carry no error pass null instead of an instance.
	 */
	public SoError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
