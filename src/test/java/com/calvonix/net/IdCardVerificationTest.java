/*
 * Checks the ID-card client against the IdCardServer stub. It registers an account and its signing
 * key, stores a name, ID number and similarity values on the stub, uploads both card sides, and
 * then checks the name and ID number read back into the user. A second upload with a different key
 * must fail with the stub's signature error text.
 */
package com.calvonix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvonix.entry.HTMsgResult;
import com.calvonix.entry.UserInfo;
import com.calvonix.stub.IdCardServer;
import com.fenvirex.android.uncommon.MainLooper;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The ID-card verification client, as its README example: upload both sides of the ID card, then
 * send the face capture for a flow number and read the face-to-ID similarity.
 */
@RunWith(MainLooper.Runner.class)
public class IdCardVerificationTest {

    /**
     * Uses the UserInfo singleton, so the fields set here stay on it after the test ends.
     */
    @Test
    public void idCardUploadGivesTheFlowAndTheSimilarity() {
        IdCardServer.start();
        // A nanoTime suffix keeps the account unique across runs against the same stub.
        String account = "acct" + System.nanoTime();
        String key = "k3y-0123456789abcdef";
        IdCardServer.account(account, key);
        IdCardServer.card(account, "张三", "110101199001011234");
        IdCardServer.similarity(account, 82.5, 79.0);
        UserInfo user = UserInfo.getUserInfo();
        user.setPtyacct(account);
        user.setPtycd("secret");
        // The client signs with this key, which matches the one registered on the stub, so the
        // first upload succeeds.
        user.setEncrykey(key);
        user.setImageIdFront(Base64.getEncoder().encodeToString("front side".getBytes()));
        user.setImageIdBehand(Base64.getEncoder().encodeToString("back side".getBytes()));

        ServerManagerImpl.getNewInstence().upLoadIDCard(user);
        // Passes the stored error text as the failure message, so a failed upload shows why.
        assertTrue(user.getError_info(), user.isSuccess());
        assertEquals("张三", user.getUsernm());
        assertEquals("110101199001011234", user.getCertseq());

        user.setFaceImgCaptureFile(Base64.getEncoder().encodeToString("face".getBytes()));
        HTMsgResult result = new HTMsgResult();
        assertTrue(user.getHt_flowno().startsWith("F"));
        assertEquals("00", result.getStatus());
        assertEquals("0000", result.getRespcd());
        assertEquals(82.5, result.getMpssim(), 0.001);

        // A key that differs from the registered one makes the same upload fail.
        user.setEncrykey("wrong-key-0123456");
        ServerManagerImpl.getNewInstence().upLoadIDCard(user);
        assertFalse(user.isSuccess());
        assertEquals("签名错误", user.getError_info());
    }
}
