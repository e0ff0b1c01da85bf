/*
 * Builds signed requests for a bank scan-to-pay transaction (PAY100) and a follow-up status query
 * (PAY101), posts each through HttpRequestUtil and maps the JSON reply into a result object with a
 * numeric code. sweptPay's result carries f_out_trade_no and f_bank_type, which queryPay reads, so
 * main passes the first result straight into the second after a ten-second wait. Both methods
 * catch every exception and report it as code 500 with its message instead of throwing. The config
 * object supplies the merchant, counter and branch codes, the gateway host and the Pub key used
 * for signing.
 */
package pay;

import ccb.pay.api.util.CCBPayUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CcbPay {
    public static void main(String[] args) {
        JSONObject config = new JSONObject();
        config.put("MERCHANTID","YOUR_MERCHANT_ID");//商户代码
        config.put("POSID","YOUR_POS_ID");//柜台代码
        config.put("BRANCHID","YOUR_BRANCH_ID");//分行代码
        config.put("payUrl",System.getProperty("ccb.payUrl","ibsbjstar.ccb.com.cn/CCBIS/B2CMainPlat_00_BEPAY"));//支付网关地址正式环境
        config.put("Pub","YOUR_PUBLIC_KEY");
        config.put("USER_ID","YOUR_USER_ID");//退款用操作员ID
        config.put("USER_PASSWORD","YOUR_USER_PASSWORD");//退款用操作员密码
        // The order number comes from CcbPayUtil, built from the merchant code, and is reused as
        // orderId.
        String out_trade_no = CcbPayUtil.getOrderNum("YOUR_MERCHANT_ID");

        System.out.println(out_trade_no);

        //不落盘参数
        JSONObject sendData = new JSONObject();
        sendData.put("auth_code","YOUR_AUTH_CODE");//被扫支付的付款码
        // 0.01 is the smallest positive amount with at most two decimals, so it passes both amount
        // checks in sweptPay.
        sendData.put("amount",0.01);//被扫支付金额
        sendData.put("orderId",out_trade_no);//前置系统生成的订单号

        //执行被扫支付
        CcbPay c = new CcbPay();
        JSONObject payResult = c.sweptPay(config,sendData);
        System.out.println(payResult.toString());

        try {
            // The wait gives the bank time before polling; the interrupt status is restored if the
            // sleep is cut short.
            Thread.sleep(10*1000);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }

        //执行轮询被扫支付
        JSONObject payResult2 = c.queryPay(config,payResult);
        System.out.println(payResult2.toString());

    }
    /***
     * 与业务关联仅实现支付宝、微信被扫支付
     * @param config　龙支付配置信息
     * @param data　前端请求数据
     * @return 支付结果 @String 状态码 200：成功 500：失败 501：支付状态待查询 @String msg 结果消息 @String f_out_trade_no 订单号
     */
    public JSONObject sweptPay (JSONObject config, JSONObject data) {
            JSONObject payResult = new JSONObject();
            try{
                // The amount is checked as Double.toString text: 0.01 and 10 ("10.0") pass, 12.345
                // fails, negatives fail on the minus sign, and values at or above 10^7 or below
                // 0.001 fail because they print in E notation.
                Pattern pattern = Pattern.compile("\\d+(\\.\\d{1,2})?");
                Matcher matcher =pattern.matcher(data.getDouble("amount")+"");
                if(!matcher.matches()){
                    throw new RuntimeException("金额格式不正确，无法进行交易");
                }
                // "0.0" passes the pattern, so zero is rejected here instead.
                if (data.getDouble("amount") <= 0) {//不能以下划扣款
                    throw new RuntimeException("支付金额必须大于0");
                }
                String MERCHANTID = config.getString("MERCHANTID");         //商户代码
                String POSID = config.getString("POSID");                 //柜台代码
                String BRANCHID = config.getString("BRANCHID");            //分行代码
                String ORDERID = data.getString("orderId");               //订单号
                String AMOUNT = data.getDouble("amount")+"";              //交易金额
                String TXCODE = "PAY100";
                String MERFLAG = "1";
                // isNull covers a missing key or a JSON null; an empty code is rejected too.
                if(data.isNull("auth_code") || "".equals(data.getString("auth_code")) ){
                    throw new RuntimeException("付款码不能为空!");
                }
                String QRCODE = data.getString("auth_code");               //付款码
                StringBuffer merInfo = new StringBuffer();
                merInfo.append("MERCHANTID=");
                merInfo.append(MERCHANTID);
                merInfo.append("&POSID=");
                merInfo.append(POSID);
                merInfo.append("&BRANCHID=");
                merInfo.append(BRANCHID);
                String merinfo = merInfo.toString();
                System.out.println(merinfo);
                StringBuffer tmp = new StringBuffer();
                tmp.append("MERFLAG=");
                tmp.append(MERFLAG);
                tmp.append("&TERMNO1=");
                tmp.append("");
                tmp.append("&TERMNO2=");
                tmp.append("");
                tmp.append("&ORDERID=");
                tmp.append(ORDERID);
                tmp.append("&QRCODE=");
                tmp.append(QRCODE);
                tmp.append("&AMOUNT=");
                tmp.append(AMOUNT);
                tmp.append("&TXCODE=");
                tmp.append(TXCODE);
                String tmp1 = tmp.toString();
                System.out.println(tmp1);
//              补全param参数
                String param = merinfo+'&'+tmp1;
                System.out.println(param);
                String signKey = config.getString("Pub");
                CCBPayUtil ccbPayUtil = new CCBPayUtil();
//                调用方法生成签名串
                String ccbParam = ccbPayUtil.makeCCBParam(param,signKey);
                System.out.println(ccbParam);
//                拼接完整的url放松请求
                String url = "https://"+config.getString("payUrl")+"?MERCHANTID="+MERCHANTID+"&POSID="+POSID+"&BRANCHID="+BRANCHID+"&ccbParam="+ccbParam;
                Map map = new HashMap<>();
                map.put("MERCHANTID",MERCHANTID);
                map.put("POSID",POSID);
                map.put("BRANCHID",BRANCHID);
                map.put("ccbParam",ccbParam);
                map.put("ORDERID",ORDERID);
                map.put("AMOUNT",AMOUNT);
                map.put("TXCODE",TXCODE);
                map.put("MERFLAG",MERFLAG);
                map.put("QRCODE",QRCODE);
//                发送请求
                String response = HttpRequestUtil.sendPost(url, map, "UTF-8");
                JSONObject jo = null;
                try{
                    // Any reply that is not JSON becomes a RuntimeException and so code 500.
                    jo = new JSONObject(response);
                }catch (Exception e){
                    throw new RuntimeException("建行未正常响应");
                }
                // RESULT Y表示成功 N表示失败 Q表示待结果 U表示冲正
                if (jo.isNull("RESULT") || jo.getString("RESULT").equals("N")) {
                    throw new RuntimeException("支付失败，银行返回信息:"+jo.getString("ERRMSG"));
                } else if (jo.getString("RESULT").equals("Q") || jo.getString("RESULT").equals("U")) {
                    //支付状态待查询
                    payResult.put("code", 501);
                    payResult.put("msg", "支付状态待查询");
                }
                // QRCODETYPE 二维码类型:
                //"1": 龙支付
                //"2": 微信
                //"3": 支付宝
                if (jo.getString("QRCODETYPE").equals("1")) {
                    payResult.put("f_bank_type", "龙支付");
                } else if (jo.getString("QRCODETYPE").equals("2")) {
                    payResult.put("f_bank_type", "微信");
                } else if (jo.getString("QRCODETYPE").equals("3")) {
                    payResult.put("f_bank_type", "支付宝");
                } else {
                    payResult.put("f_bank_type", "未知");
                }

                // Pending or uncertain results return here with code 501 and the order number,
                // skipping the success fields.
                if (jo.getString("RESULT").equals("Q") || jo.getString("RESULT").equals("U")) {
                    payResult.put("f_out_trade_no", ORDERID);
                    System.out.println("被扫支付结束，返回待查询或不确定:" + payResult.toString());
                    return payResult;
                }
                // Any RESULT other than N, Q or U, including Y, reaches code 200.
                payResult.put("code", 200);
                payResult.put("f_out_trade_no", ORDERID);
                payResult.put("msg", "支付确认成功");
            }catch(Exception e){
                System.out.println("被扫支付异常,异常信息:"+e.getMessage());
                // Fields put before the failure, such as f_bank_type, stay in the result next to
                // code 500.
                payResult.put("code", 500);
                payResult.put("msg", e.getMessage());
            }
            System.out.println("被扫支付结束，返回信息:" + payResult.toString());
            return payResult;
    }

    /***
     * 轮询主动查询订单结果
     * @param config
     * @param data
     * @return
     */
    public JSONObject queryPay (JSONObject config, JSONObject data) {
            JSONObject result = new JSONObject();
            try{
                // data must hold f_out_trade_no and f_bank_type as strings; org.json's getString
                // throws if either is missing, which ends in code 500.
                System.out.println("轮询查询PAY101支付结果传入参数=>订单号:"+data.getString("f_out_trade_no")+",付款方式:"+data.getString("f_bank_type"));
                String MERFLAG = "1";
                String MERCHANTID = config.getString("MERCHANTID"); //商户号
                String POSID = config.getString("POSID"); //终端号
                String BRANCHID = config.getString("BRANCHID"); //分行号
                String BANKTYPE = null;
                if(data.getString("f_bank_type")==null){
                    BANKTYPE = "2";//微信
                }else if(data.getString("f_bank_type").equals("微信")){
                    BANKTYPE = "2";
                }else{
                    //default 支付宝
                    BANKTYPE = "3";
                }
                String TXCODE = "PAY101";
                String QRYTIME = null;
                // QRYTIME counts polls: an absent f_query_times sends 1 and an f_query_times of 2
                // sends 3; the value is echoed as TIMES in the result.
                if(data.isNull("f_query_times")){
                    QRYTIME = "1";
                }else{
                    int times = data.getInt("f_query_times")+1;
                    QRYTIME = times+"";
                }
                result.put("TIMES",QRYTIME);
                StringBuffer merInfo = new StringBuffer();
                merInfo.append("MERCHANTID=");
                merInfo.append(MERCHANTID);
                merInfo.append("&POSID=");
                merInfo.append(POSID);
                merInfo.append("&BRANCHID=");
                merInfo.append(BRANCHID);
                String merinfo = merInfo.toString();
                System.out.println(merinfo);
                StringBuffer tmp = new StringBuffer();
                // The leading '&' stands in for the '&' that sweptPay inserts when joining, so
                // both signed strings have one separator after BRANCHID.
                tmp.append("&MERFLAG=");
                tmp.append(MERFLAG);
                tmp.append("&TERMNO1=");
                tmp.append("");
                tmp.append("&TERMNO2=");
                tmp.append("");
                tmp.append("&ORDERID=");
                tmp.append(data.getString("f_out_trade_no"));
                tmp.append("&QRYTIME=");
                tmp.append(QRYTIME);
                tmp.append("&QRCODETYPE=");
                tmp.append(BANKTYPE);
                tmp.append("&TXCODE=");
                tmp.append(TXCODE);
                String strSrcParas = tmp.toString();
                System.out.println(strSrcParas);
//              先转换成签名格式String串
                String param = merinfo + strSrcParas;
                System.out.println(param);
//              调用工具方法生成校验码
                String signKey = config.getString("Pub");
                CCBPayUtil ccbPayUtil = new CCBPayUtil();
                String ccbParam = ccbPayUtil.makeCCBParam(param,signKey);

                System.out.println(ccbParam);
//              拼接将要访问的url

                Map map = new HashMap<>();
                map.put("MERFLAG", MERFLAG);
                map.put("TXCODE", TXCODE);
                map.put("TERMNO1", "");
                map.put("TERMNO2", "");
                map.put("ORDERID", data.getString("f_out_trade_no"));//订单号
                map.put("QRYTIME",QRYTIME);
                map.put("QRCODETYPE", BANKTYPE);//二维码类型
                map.put("QRCODE","");
                map.put("REMARK1","");
                map.put("REMARK2","");
                map.put("SUB_APPID","");
                map.put("RETURN_FIELD","");
                map.put("ccbParam", ccbParam);
                String url = "https://" + config.getString("payUrl") + "?MERCHANTID=" + MERCHANTID +
                        "&POSID=" + POSID + "&BRANCHID=" + BRANCHID + "&ccbParam=" + ccbParam;
                System.out.println("即将发起轮询查询请求，url:"+url+",参数map:"+map.toString());
                String response = HttpRequestUtil.sendPost(url, map, "UTF-8");
                System.out.println("轮询查询响应结果:"+response);
                JSONObject jo = null;
                try{
                    jo = new JSONObject(response);
                }catch (Exception e){
                    throw new RuntimeException("获取支付结果建行未正常响应");
                }
                //交易状态确认
                result.put("code", 200);
                result.put("RESULT",jo.getString("RESULT"));
                result.put("ORDERID",jo.getString("ORDERID"));
            }catch(Exception e){
                System.out.println("轮询查询PAY101支付结果异常,异常信息:"+e.getMessage());
                result.put("code",500);
                result.put("msg",e.getMessage());
            }
            System.out.println("轮询查询PAY101支付结果结束，返回信息:" + result.toString());
            return result;
    }
}
