/*
 * Holds one shared DataParse, which is created on the first instance call with that call's context
 * and reused afterwards, plus a FilterR instance.
 */
package com.albelix.botostar.net;

import android.content.Context;

public class DataParse extends JsonPacket {
	private static DataParse dataParse;

	public DataParse(Context context) {
		super(context);
	}

	public static DataParse instance(Context context) {
		if (dataParse == null) {
			dataParse = new DataParse(context);
		}

		return dataParse;
	}

	FilterR filterR = new FilterR();

}
