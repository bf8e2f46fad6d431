/*
 * Enum of five upload states, separate from the integer status codes used by the upload flow.
 */
package com.alibaba.sdk.oss.sample.upload;

public enum UploadStatus {

    STATUS_SUCCESS,
    STATUS_LOADING,
    STATUS_CANCEL,
    STATUS_ERROR, STATUS_FAIL
}
