package com.cylalia.lib_core.bean.dial;

/**
 * The server's answer to a clock dial upload; the upload screens only check that it came.
 */
public class DialXkyUploadResp {
}
