/*
 * Declares the backend calls of the identity-check flow. These cover uploading ID card images,
 * obtaining and polling a serial number (sysseqnb), requesting an SMS code, and querying and
 * confirming by that serial number. The upload calls return an updated UserInfo, and every other
 * call returns the raw server reply.
 */
package com.calvonix.net;

import com.calvonix.entry.UserInfo;

/**
 * 服务器访问的管理类
 */
public interface ServerManager {
    /**
     * 获取身份证正反面照片上传之后的返回的信息
     */
    UserInfo upLoadIDCard(UserInfo userInfo);
    /**
     * 获取身份证正反面照片上传之后的返回的信息
     */
    UserInfo upLoadIDCard202(UserInfo userInfo);

    /**
     * 从后台获取流水号
     */
    String getFlowno(UserInfo userInfo);

    /***
     * 从后台获获取到的流水号进行确认，同时返回该流水号下身份证比对的结果
     *
     */
    String getIDCardFromFlowno(String sysseqnb, String ptyacct, String suffix);


    /***
     * 通过身份证的信息进行确认
     */
    String getIDCardIsTrue(UserInfo userInfo);


    /***
     * 根据sysseqnb确认比对的结果
     */
    String getMpssim(String sysseqnb, String ptyacct, String suffix);

    /***
     * 获取短信验证码
     */
    String getScurityCode(String phoneno, String ptyacct, String ptycd, String suffix);

    /***
     * 获取信息接口
     */
    String getCCR(UserInfo userInfo, String sysseqnb);

    /**
     * Sends the SMS code and encrypted identifiers for the given serial number, and returns the
     * raw server reply.
     */
    String getCCRResult(UserInfo userInfo, String code, String sysseqnb);
}
