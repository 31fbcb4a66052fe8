/*
 * Builds each backend request as a flat string map, signs it, and posts it through
 * HttpsURLConnectionPostMap.SendHttpsPOST. It returns the raw reply, or, for the two upload calls,
 * the passed UserInfo filled from the reply. The sign value comes from SHA512.getSHA512ofStr over
 * selected fields, written as key name plus value in alphabetical key order, with encrykey or
 * suffix appended. ID and account numbers are encrypted with AESUtil.encrypt4AES using the first
 * 16 characters of encrykey, then URL-encoded and Base64-encoded for the map, while the sign uses
 * the plain ciphertext. Three query methods poll one endpoint up to eight times, and upLoadIDCard
 * writes the certseq that getFlowno, getIDCardIsTrue and getCCRResult later encrypt.
 */
package com.calvonix.net;

import android.text.TextUtils;

import com.calvonix.entry.UserInfo;
import com.calvonix.util.IConents;
import com.calvonix.util.LogUtils;
import com.calvonix.utils.AESUtil;
import com.calvonix.utils.Base64;
import com.calvonix.utils.HttpsURLConnectionPostMap;
import com.calvonix.utils.SHA512;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerManagerImpl implements ServerManager {
    /**
     * The instance is created lazily, and volatile makes a thread that reads it after another
     * thread created it see the fully built object.
     */
    private static volatile ServerManagerImpl serverManager;

    /**
     * Takes the class lock on every call, creates the instance on first use, and returns that same
     * object afterwards. Every method works only on local variables, so one shared object can
     * serve all callers.
     */
    public static ServerManagerImpl getNewInstence() {
        synchronized (ServerManagerImpl.class) {
            if (null == serverManager) {
                serverManager = new ServerManagerImpl();
            }
        }
        return serverManager;
    }

    /***
     * 提交验证码及加密后的证件号、账号，返回后台结果
     */
    @Override
    public String getCCRResult(UserInfo userInfo, String code,
                               String sysseqnb) {
        // Plain fields go in unchanged, while certseq, acctno and sign are added inside the try
        // below only if encryption succeeds.
        HashMap<String, String> map = new HashMap<>();
        map.put("usernm", userInfo.getUsernm()); //获取用户的姓名
        map.put("funcNo", "2000203");
        map.put("ptyacct", userInfo.getPtyacct());
        map.put("biztyp", userInfo.getBiztyp());
        map.put("ptycd", userInfo.getPtycd());
        map.put("placeid", userInfo.getPlaceid());
        map.put("sourcechnl", userInfo.getSourcechnl());
        map.put("biztypdesc", userInfo.getBiztypdesc());
        map.put("phoneno", userInfo.getPhoneNo());
        map.put("code", code);
        map.put("sysseqnb", sysseqnb);
        try {
            // The AES key is the first 16 characters of encrykey, so a shorter key throws here.
            // The catch then prints the error, and the map is posted without certseq, acctno and
            // sign.
            String ccreditcertseq = AESUtil.encrypt4AES(userInfo.getCertseq(), userInfo.getEncrykey().substring(0, 16));
            String encodeCertseq = java.net.URLEncoder.encode(ccreditcertseq, "utf-8");
            // URL-encoding and then Base64 make the field value differ from the ciphertext, and
            // only the raw ciphertext enters the signed string.
            String certseq = new String(Base64.encode(encodeCertseq.getBytes("utf-8")), "utf-8");//第2次编码
            String ccraccountenc = AESUtil.encrypt4AES(userInfo.getCcrNo(), userInfo.getEncrykey().substring(0, 16));
            String encodeAcctno = java.net.URLEncoder.encode(ccraccountenc, "utf-8");
            String acctno = new String(Base64.encode(encodeAcctno.getBytes("utf-8")), "utf-8");//第2次编码
            map.put("certseq", certseq);
            map.put("acctno", acctno);

            // Each signed field is written as its key name followed by its value, with keys in
            // alphabetical order and encrykey last. For example, ptyacct A1 and sysseqnb 42
            // contribute "ptyacctA1sysseqnb42". usernm and funcNo are not signed, and any change
            // in field set or order changes the sign value.
            String orgin = "acctno" + ccraccountenc + "biztyp" + userInfo.getBiztyp()
                    + "biztypdesc" + userInfo.getBiztypdesc() + "certseq" + ccreditcertseq + "code" + code
                    + "phoneno" + userInfo.getPhoneNo() + "placeid" + userInfo.getPlaceid() + "ptyacct" + userInfo.getPtyacct()
                    + "ptycd" + userInfo.getPtycd() + "sourcechnl" + userInfo.getSourcechnl() + "sysseqnb" + sysseqnb +
                    userInfo.getEncrykey();//密钥串

            String sign = SHA512.getSHA512ofStr(orgin);//加签后数据
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is returned as is, without any parsing.
        return HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OCRService, map);
    }

    /**
     * 从后台获取信息接口中返回的数据
     */
    @Override
    public String getCCR(UserInfo userInfo, String sysseqnb) {
        HashMap<String, String> map = new HashMap<>();
        // The timestamp is taken once, so the sign and timestamp fields stay identical on every
        // retry below.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Only ptyacct, sysseqnb and timestamp are signed, in alphabetical key order, followed by
        // encrykey.
        String origin = "ptyacct" + userInfo.getPtyacct()
                + "sysseqnb" + sysseqnb + "timestamp" + timestamp + userInfo.getEncrykey();
        String sha512OfStr = SHA512.getSHA512ofStr(origin);
        map.put("sign", sha512OfStr);
        map.put("timestamp", timestamp);
        map.put("ptyacct", userInfo.getPtyacct());
        map.put("sysseqnb", sysseqnb);
        map.put("funcNo", "2000102");
        //自动重发
        int flag = 0;
        String jsonStr = "";
        // Pre-increment makes flag run from 1 to 8, so at most eight requests are made, about 2
        // seconds apart.
        while (++flag <= 8) {
            jsonStr = HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OneQueryServlet, map);
            LogUtils.d("获取颜值后台路径--->", IConents.SERVER.add_OneQueryServlet);
            LogUtils.d("获取颜值后台第" + flag + "次返回的数据--->", jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                final String error_no = jsonObject.getString("error_no");
                // Any error_no other than "0" is final and returned at once. A missing error_no
                // makes getString throw, which is handled by the catch.
                if (!"0".equals(error_no)) {
                    return jsonStr;
                }
                JSONArray results = jsonObject.getJSONArray("results");
                // Status "00" or "03" in the first result ends polling. An empty results array or
                // any other status falls through to the wait and another request.
                if (results.length() > 0) {
                    JSONObject resultJSON = results.getJSONObject(0);
                    String status = resultJSON.getString("status");
                    if ("00".equals(status)) {
                        return jsonStr;
                    } else if ("03".equals(status)) {
                        return jsonStr;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be parsed as JSON, such as an empty string, ends polling and
                // is returned unchanged.
                return jsonStr;
            }

            try {
                // The 2-second pause also runs after the eighth attempt, so an unfinished job
                // spends 8 × 2 = 16 seconds sleeping before the last reply is returned.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupt is printed and polling continues, and catching the exception clears
                // the thread's interrupt flag.
                e.printStackTrace();
            }
        }

        // Reached only after eight replies with error_no "0" and no status "00" or "03", and
        // returns the last of them.
        return jsonStr;

    }

    /***
     * 从后台获取流水号
     */
    @Override
    public String getFlowno(UserInfo userInfo) {
        HashMap<String, String> map = new HashMap<>();
        // actionpic and cerkey are always sent as empty strings.
        map.put("actionpic", "");
        // The timestamp is taken before the try, so the same value goes into the sign and the
        // timestamp field even when encryption fails.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        try {
            // Uses the same encryption as getCCRResult: AES keyed by the first 16 characters of
            // encrykey, then URL and Base64 encoding for the field.
            String encrypt = AESUtil.encrypt4AES(userInfo.getCertseq(), userInfo.getEncrykey().substring(0, 16));
            String encode = java.net.URLEncoder.encode(encrypt, "utf-8");
            String certseq = new String(Base64.encode(encode.getBytes("utf-8")), "utf-8");//加上base64 2次编码
            LogUtils.d("身份证号--->", userInfo.getCertseq());
            LogUtils.d("身份证号加密第一遍的数据--->", encrypt);
            LogUtils.d("身份证号加密第2遍的数据--->", certseq);
            map.put("certseq", certseq);//AES对称加密的身份证号码

            // The signed keys are in alphabetical order, with the raw ciphertext for certseq and
            // encrykey appended. usernm, videopic, cerkey, function and funcNo are left out.
            String sha512OfStr = SHA512.getSHA512ofStr("biztyp" + userInfo.getBiztyp() + "biztypdesc" + userInfo.getBiztypdesc()
                    + "certseq" + encrypt + "placeid" + userInfo.getPlaceid() + "ptyacct" + userInfo.getPtyacct() + "ptycd" + userInfo.getPtycd()
                    + "sourcechnl" + userInfo.getSourcechnl() + "timestamp" + timestamp + userInfo.getEncrykey());
            map.put("sign", sha512OfStr);//512加密之后的数据
            map.put("videopic", userInfo.getFaceImgCaptureFile());
        } catch (Exception e) {
            // On failure, certseq, sign and videopic are all absent because they are put inside
            // the try, and the request is still posted with the fields added below.
            e.printStackTrace();
        }
        map.put("usernm", userInfo.getUsernm());
        map.put("cerkey", "");
        map.put("timestamp", timestamp);//标准格式的时间yyyy-MM-dd HH:mm:ss
        map.put("function", "request");
        map.put("funcNo", "2000101");//功能号
        map.put("ptyacct", userInfo.getPtyacct());//系统帐号
        map.put("biztyp", userInfo.getBiztyp());//业务类型
        map.put("ptycd", userInfo.getPtycd());
        map.put("placeid", userInfo.getPlaceid());//业务编码
        map.put("sourcechnl", userInfo.getSourcechnl());
        map.put("biztypdesc", userInfo.getBiztypdesc());//业务描述
        return HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OneRequestServlet, map);
    }

    /**
     * 根据流水号查询比对结果
     * 返回的error_no不是0、状态为00或03、或者解析失败时返回数据，否则最多重试8次
     */
    @Override
    public String getIDCardFromFlowno(String sysseqnb, String ptyacct, String suffix) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sysseqnb", sysseqnb);//流水号
        map.put("ptyacct", ptyacct);//系统帐号
        map.put("funcNo", "2000102");//功能号
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // suffix sits at the end of the signed string, where the UserInfo-based methods append
        // encrykey.
        String orginSign = "ptyacct" + ptyacct + "sysseqnb" + sysseqnb + "timestamp" + timestamp + suffix;
        String sha512ofStr = SHA512.getSHA512ofStr(orginSign);
        map.put("sign", sha512ofStr);
        map.put("timestamp", timestamp);
        //自动重发8次
        String jsonStr = "";
        int flag = 0;
        // Applies the same stopping rule as getCCR, sending an unchanged map on each of up to
        // eight attempts, and logs each reply with d_Long.
        while (++flag <= 8) {
            jsonStr = HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OneQueryServlet, map);
            LogUtils.d_Long("获取颜值后台第" + flag + "次返回的数据--->", jsonStr);
            try {
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(jsonStr);
                final String error_no = jsonObject.getString("error_no");
                if (!"0".equals(error_no)) {
                    return jsonStr;
                }
                JSONArray results = jsonObject.getJSONArray("results");
                if (results.length() > 0) {
                    JSONObject resultJSON = results.getJSONObject(0);
                    String status = resultJSON.getString("status");
                    if ("00".equals(status)) {
                        return jsonStr;
                    } else if ("03".equals(status)) {
                        return jsonStr;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonStr;
            }
            // Waits 2 seconds before the next attempt, including after the last one.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return jsonStr;
    }

    /**
     * 提交加密后的身份证号及业务信息进行确认
     */
    @Override
    public String getIDCardIsTrue(UserInfo userInfo) {
        HashMap<String, String> map = new HashMap<>();
        // Encryption sits outside the try, so a failure here, such as an encrykey shorter than 16
        // characters, propagates to the caller instead of being printed.
        String certseqEncryprt = AESUtil.encrypt4AES(userInfo.getCertseq(), userInfo.getEncrykey().substring(0, 16));
        try {
            String encode = java.net.URLEncoder.encode(certseqEncryprt, "utf-8");
            String certseq = new String(Base64.encode(encode.getBytes("utf-8")), "utf-8");//加上base64 2次编码
            LogUtils.d("身份证号--->", userInfo.getCertseq());
            LogUtils.d("身份证号加密第一遍的数据--->", certseqEncryprt);
            LogUtils.d("身份证号加密第2遍的数据--->", certseq);
            map.put("certseq", certseq);//证件 号码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        map.put("usernm", userInfo.getUsernm());//姓名字符串
        map.put("function", "request");
        map.put("funcNo", "2000205");//功能号
        map.put("ptyacct", userInfo.getPtyacct());//系统帐号
        map.put("biztyp", userInfo.getBiztyp());//业务类型
        map.put("ptycd", userInfo.getPtycd());//密码
        map.put("placeid", userInfo.getPlaceid());//业务编码
        map.put("sourcechnl", userInfo.getSourcechnl());
        map.put("biztypdesc", userInfo.getBiztypdesc());//业务描述
        // The timestamp is taken after the other fields and used both as a field and inside the
        // signed string.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        map.put("timestamp", timestamp);
        // Uses the same signed fields and order as getFlowno, with the raw ciphertext for certseq
        // and encrykey last.
        String orginStr = "biztyp" + userInfo.getBiztyp() + "biztypdesc" +
                userInfo.getBiztypdesc() + "certseq" + certseqEncryprt +
                "placeid" + userInfo.getPlaceid() + "ptyacct" + userInfo.getPtyacct() +
                "ptycd" + userInfo.getPtycd() + "sourcechnl" + userInfo.getSourcechnl() +
                "timestamp" + timestamp + userInfo.getEncrykey();
        String sign = SHA512.getSHA512ofStr(orginStr);
        map.put("sign", sign);
        // Posts to the same endpoint as getFlowno, with funcNo 2000205 and no image or empty
        // placeholder fields.
        return HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OneRequestServlet, map);
    }

    /**
     * Polls the query endpoint by serial number, using the same request, signature and stopping
     * rule as getIDCardFromFlowno, and also logs the endpoint on each attempt.
     */
    @Override
    public String getMpssim(String sysseqnb, String ptyacct, String suffix) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sysseqnb", sysseqnb);//流水号
        map.put("ptyacct", ptyacct);//系统帐号
        map.put("funcNo", "2000102");//功能号
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String orginSign = "ptyacct" + ptyacct + "sysseqnb" + sysseqnb + "timestamp" + timestamp + suffix;
        String sha512ofStr = SHA512.getSHA512ofStr(orginSign);
        map.put("sign", sha512ofStr);
        map.put("timestamp", timestamp);
        String jsonStr = "";
        int flag = 0;
        // Makes at most eight attempts, and returns the last reply if none reaches error_no other
        // than "0" or status "00" or "03".
        while (++flag <= 8) {
            jsonStr = HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OneQueryServlet, map);
            LogUtils.d("获取颜值后台路径--->", IConents.SERVER.add_OneQueryServlet);
            LogUtils.d("获取颜值后台第" + flag + "次返回的数据--->", jsonStr);
            try {
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(jsonStr);
                final String error_no = jsonObject.getString("error_no");
                if (!"0".equals(error_no)) {
                    return jsonStr;
                }
                JSONArray results = jsonObject.getJSONArray("results");
                if (results.length() > 0) {
                    JSONObject resultJSON = results.getJSONObject(0);
                    String status = resultJSON.getString("status");
                    if ("00".equals(status)) {
                        return jsonStr;
                    } else if ("03".equals(status)) {
                        return jsonStr;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonStr;
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return jsonStr;
    }

    /**
     * No timestamp is sent or signed here, so the sign depends only on phoneno, ptyacct, ptycd and
     * suffix.
     */
    @Override
    public String getScurityCode(String phoneno, String ptyacct, String ptycd, String suffix) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneno", phoneno);
        map.put("ptyacct", ptyacct);
        map.put("ptycd", ptycd);
        // sourcechnl is fixed to "1", and the signed string below spells it as "sourcechnl1", so
        // changing one without the other changes the sign value.
        map.put("sourcechnl", "1");
        map.put("funcNo", "2000204");
        String orginSign = "phoneno" + phoneno + "ptyacct"
                + ptyacct + "ptycd" + ptycd + "sourcechnl1" + suffix;
        String sha512ofStr = SHA512.getSHA512ofStr(orginSign);
        map.put("sign", sha512ofStr);
        String jsonStr = HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OCRService, map);
        return jsonStr;
    }

    /**
     * Uploads both ID card images, copies the identity fields from the first result into the given
     * UserInfo, and returns that same object. isSuccess ends true only when error_no is "0" and
     * results is non-empty.
     */
    @Override
    public UserInfo upLoadIDCard(UserInfo userInfo) {
        try {
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // The signed string uses the same fixed biztyp and biztypdesc values that go into the
            // map, and leaves out the images and funcNo.
            final String orgin = "biztyp" + "0003" + "biztypdesc" + "身份证校验" +
                    "placeid" + userInfo.getPlaceid() + "ptyacct" + userInfo.getPtyacct() + "ptycd" + userInfo.getPtycd()
                    + "sourcechnl" + userInfo.getSourcechnl() + "timestamp" + timestamp + userInfo.getEncrykey();
            String signStr = SHA512.getSHA512ofStr(orgin);
            String imgFront = null;
            String CertbackStr = null;
            // Reading the images has its own catch, so a failure leaves them null and the request
            // is still posted.
            try {
                imgFront = userInfo.getImageIdFront();
                CertbackStr = userInfo.getImageIdBehand();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ptyacct", userInfo.getPtyacct());
            map.put("ptycd", userInfo.getPtycd());
            map.put("placeid", userInfo.getPlaceid());
            map.put("biztyp", "0003");
            map.put("sourcechnl", userInfo.getSourcechnl());
            map.put("biztypdesc", "身份证校验");
            map.put("timestamp", timestamp);
            map.put("funcNo", "2000201");//功能号
            map.put("sign", signStr);
            map.put("cerfront", imgFront);
            map.put("certnegative", CertbackStr);
            String jsonResult = HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OCRService, map);
            userInfo.setReturnStr(jsonResult);
            LogUtils.d("上传身份证正反面后，后台返回的信息--->", jsonResult);
            // Reset before parsing, so every early return and every exception path leaves
            // isSuccess false.
            userInfo.setIsSuccess(false);
            // An empty reply gets a fixed network-error message, and error_no is left as it was.
            if (TextUtils.isEmpty(jsonResult)) {
                userInfo.setError_info("网络异常，请重新尝试");
                return userInfo;
            } else {
                if (!TextUtils.isEmpty(jsonResult)) {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // optString yields "" for a missing key, so error_info and error_no are set to
                    // non-null values here.
                    userInfo.setError_info(jsonObject.optString("error_info"));
                    userInfo.setError_no(jsonObject.optString("error_no"));
                    if ("0".equals(userInfo.getError_no())) {
                        // On error_no "0", error_info is replaced by the server's respinfo text.
                        userInfo.setError_info(jsonObject.optString("respinfo"));
                        // A missing results array throws JSONException, which is caught below and
                        // leaves isSuccess false.
                        JSONArray results = jsonObject.getJSONArray("results");
                        if (results.length() > 0) {
                            JSONObject jsonObjectResult = results.getJSONObject(0);
                            userInfo.setUsernm(jsonObjectResult.optString("usernm"));//姓名
                            userInfo.setAddr(jsonObjectResult.optString("addr"));//地址
                            userInfo.setSex(jsonObjectResult.optString("sex"));
                            userInfo.setNation(jsonObjectResult.optString("nation"));
                            // certseq is overwritten with the server's value, which the encrypting
                            // request methods of this class later read.
                            userInfo.setCertseq(jsonObjectResult.optString("certseq"));
                            userInfo.setSysseqnb(jsonObjectResult.optString("sysseqnb"));
                            userInfo.setExpirydate(jsonObjectResult.optString("expirydate"));
                            userInfo.setBirthday(jsonObjectResult.optString("birthday"));
                            userInfo.setIssue(jsonObjectResult.optString("issue")); //发证机关
                            userInfo.setCerfront(jsonObjectResult.optString("cerfront"));
                            userInfo.setCertnegative(jsonObjectResult.optString("certnegative"));
                            userInfo.setIsSuccess(true);
                            return userInfo;
                        }
                    } else {
                        return userInfo;
                    }
                } else {
                    userInfo.setError_info("信息上传失败");
                    LogUtils.d("", "上传后台信息失败");
                    return userInfo;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception, or when error_no is "0" but results is empty; in both cases
        // isSuccess stays false.
        return userInfo;
    }

    /**
     * Performs the same upload, signing and parsing as upLoadIDCard, differing only in funcNo.
     */
    @Override
    public UserInfo upLoadIDCard202(UserInfo userInfo) {
        try {
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            final String orgin = "biztyp" + "0003" + "biztypdesc" + "身份证校验" +
                    "placeid" + userInfo.getPlaceid() + "ptyacct" + userInfo.getPtyacct() + "ptycd" + userInfo.getPtycd()
                    + "sourcechnl" + userInfo.getSourcechnl() + "timestamp" + timestamp + userInfo.getEncrykey();
            String signStr = SHA512.getSHA512ofStr(orgin);
            String imgFront = null;
            String CertbackStr = null;
            try {
                imgFront = userInfo.getImageIdFront();
                CertbackStr = userInfo.getImageIdBehand();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ptyacct", userInfo.getPtyacct());
            map.put("ptycd", userInfo.getPtycd());
            map.put("placeid", userInfo.getPlaceid());
            map.put("biztyp", "0003");
            map.put("sourcechnl", userInfo.getSourcechnl());
            map.put("biztypdesc", "身份证校验");
            map.put("timestamp", timestamp);
            // This funcNo is the only difference from upLoadIDCard, and the signed string is built
            // identically.
            map.put("funcNo", "2000202");//功能号
            map.put("sign", signStr);
            map.put("cerfront", imgFront);
            map.put("certnegative", CertbackStr);
            String jsonResult = HttpsURLConnectionPostMap.SendHttpsPOST(IConents.SERVER.add_OCRService, map);
            userInfo.setReturnStr(jsonResult);
            LogUtils.d("上传身份证正反面后，后台返回的信息--->", jsonResult);
            userInfo.setIsSuccess(false);
            if (TextUtils.isEmpty(jsonResult)) {
                userInfo.setError_info("网络异常，请重新尝试");
                return userInfo;
            } else {
                if (!TextUtils.isEmpty(jsonResult)) {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    userInfo.setError_info(jsonObject.optString("error_info"));
                    userInfo.setError_no(jsonObject.optString("error_no"));
                    if ("0".equals(userInfo.getError_no())) {
                        userInfo.setError_info(jsonObject.optString("respinfo"));
                        JSONArray results = jsonObject.getJSONArray("results");
                        if (results.length() > 0) {
                            JSONObject jsonObjectResult = results.getJSONObject(0);
                            userInfo.setUsernm(jsonObjectResult.optString("usernm"));//姓名
                            userInfo.setAddr(jsonObjectResult.optString("addr"));//地址
                            userInfo.setSex(jsonObjectResult.optString("sex"));
                            userInfo.setNation(jsonObjectResult.optString("nation"));
                            userInfo.setCertseq(jsonObjectResult.optString("certseq"));
                            userInfo.setSysseqnb(jsonObjectResult.optString("sysseqnb"));
                            userInfo.setExpirydate(jsonObjectResult.optString("expirydate"));
                            userInfo.setBirthday(jsonObjectResult.optString("birthday"));
                            userInfo.setIssue(jsonObjectResult.optString("issue")); //发证机关
                            userInfo.setCerfront(jsonObjectResult.optString("cerfront"));
                            userInfo.setCertnegative(jsonObjectResult.optString("certnegative"));
                            userInfo.setIsSuccess(true);
                            return userInfo;
                        }
                    } else {
                        return userInfo;
                    }
                } else {
                    userInfo.setError_info("信息上传失败");
                    LogUtils.d("", "上传后台信息失败");
                    return userInfo;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in upLoadIDCard, exceptions and an empty results array end here with isSuccess false.
        return userInfo;
    }
}
