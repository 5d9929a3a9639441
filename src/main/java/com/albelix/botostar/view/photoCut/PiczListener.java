/*
 * Callbacks for an image upload: the raw string response on success, or the HTTP error and message
 * on failure.
 */
package com.albelix.botostar.view.photoCut;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public interface PiczListener {
	public void picUploadSucces(ResponseInfo<String> responseInfo);

	public void picUploadFail(HttpException error, String msg);
}
