/*
 * Drives CcbPay's scanned-code payment and query against an in-process HTTPS CcbGateway. It covers
 * a pending payment that a later query finds paid, and the refusals for bad input or a gateway
 * that does not answer.
 */
package pay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ccb.CcbGateway;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CcbPayTest {
    private static CcbGateway gateway;

    @BeforeAll
    static void startGateway() throws Exception {
        // The JSSE default context reads these trust properties when it is first created, so they
        // are set before any HTTPS call to trust the gateway's own certificate.
        System.setProperty("javax.net.ssl.trustStore", CcbGateway.KEY_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", CcbGateway.PASSWORD);
        // The gateway listens on a free port, so each call takes the URL from payUrl.
        gateway = new CcbGateway();
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop();
    }

    private static JSONObject config(String payUrl) {
        return new JSONObject().put("MERCHANTID", "105000").put("POSID", "0001").put("BRANCHID", "110000")
                .put("payUrl", payUrl).put("Pub", "pubkey");
    }

    private static JSONObject pay(String authCode, double amount) {
        return new JSONObject().put("auth_code", authCode).put("amount", amount).put("orderId", CcbPayUtil.getOrderNum("105000"));
    }

    @Test
    void wechatPaymentWaitsThenQueryAnswersPaid() {
        CcbPay ccbPay = new CcbPay();
        // The auth code starts with 13, which is in the gateway's 10–15 range for QRCODETYPE "2".
        // The gateway answers RESULT Q, which sweptPay reports as code 501 with bank type 微信.
        JSONObject payResult = ccbPay.sweptPay(config(gateway.payUrl()), pay("134567890123456789", 12.5));
        assertEquals(501, payResult.getInt("code"));
        assertEquals("微信", payResult.getString("f_bank_type"));
        String orderId = payResult.getString("f_out_trade_no");

        // Changes the stored order's RESULT to Y, so the following query finds it paid and reports
        // code 200.
        gateway.markPaid(orderId);
        JSONObject query = ccbPay.queryPay(config(gateway.payUrl()), payResult);
        assertEquals(200, query.getInt("code"));
        assertEquals("Y", query.getString("RESULT"));
        assertEquals(orderId, query.getString("ORDERID"));
    }

    @Test
    void refusesEmptyCodeZeroAmountAndASilentGateway() {
        CcbPay ccbPay = new CcbPay();
        // An empty auth code is refused with code 500.
        JSONObject result = ccbPay.sweptPay(config(gateway.payUrl()), pay("", 1));
        assertEquals(500, result.getInt("code"));
        assertEquals("付款码不能为空!", result.getString("msg"));
        // An amount of 0 is refused with code 500.
        result = ccbPay.sweptPay(config(gateway.payUrl()), pay("134567890123456789", 0));
        assertEquals(500, result.getInt("code"));
        assertEquals("支付金额必须大于0", result.getString("msg"));
        // Port 1 on localhost has no listener. The JDK's "Connection refused" text comes back as
        // msg with code 500.
        result = ccbPay.sweptPay(config("localhost:1/CCBIS/B2CMainPlat_00_BEPAY"), pay("134567890123456789", 1));
        assertEquals(500, result.getInt("code"));
        assertEquals("Connection refused", result.getString("msg"));
    }
}
