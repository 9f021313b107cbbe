package com.evdevel.server.service;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;

/** A test's own service, found by GameManager's class scan of this package: answers "echo". */
@Service
public class EchoService {
	/**
	 * Replies under the request's own name with the param unchanged, so a caller can match the
	 * answer by "echo".
	 */
	@Request("echo")
	public void echo(@HReq HRequset requset, @SrcParam JSONObject param) {
		requset.response("echo", param);
	}
}
