package com.zenrevex.ipai.meta.response;

/**
 * Adds no fields, so only the status header from ResponseBase is available.
 */
public class HeadUriAuthResp extends ResponseBase {

    // this response is nothing beside ResponseBase
    // response example : {"header":{"code":"200","message":"请求成功"},"payload":{}}

}
