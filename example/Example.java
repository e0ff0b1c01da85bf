/*
 * Runs the plug-ins' entry points one after another and prints each result. It exercises Test's
 * date, Base64 and AES helpers, then encrypts a meter price plan. It makes a scanned-code bank
 * payment against the local CcbGateway. Last, it starts a Spring context that runs MeterDown's job
 * and calls a logic through LogicService's HTTP endpoint. Every server it starts is stopped before
 * main returns.
 */
import ccb.CcbGateway;

import com.af.timingJob.MeterDown;
import com.aote.rs.LogicService;
import com.sun.net.httpserver.HttpServer;

import java.util.Date;

import meter.FixAccptionUtil;
import org.json.JSONObject;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import pay.CcbPay;
import util.PriceSetData;
import util.price.PriceData;

/**
 * The start: does the host server's part, calling each job of the plug-ins on real input
 * and printing what comes back.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Test.java: 日期、Base64、AES
        Test.main(args);
        // DateAndBase64Test shows compareFormatDate is false when the first date is earlier and
        // true otherwise, so this line prints false and the next prints true.
        System.out.println(Test.compareFormatDate("2026-01-01", "2026-06-30", "yyyy-MM-dd"));
        System.out.println(Test.compareFormatDate("2026-06-30", "2026-01-01", "yyyy-MM-dd"));
        System.out.println(Test.dateDisp(new Date(0), new Date(90_000)));
        System.out.println(Test.getDelayDate("2026-01-31 08:00:00", "YEAR", "1"));
        // Adding one month to the 31st clamps to the last day of February, as DateAndBase64Test
        // checks.
        System.out.println(Test.getDelayDate("2026-01-31 08:00:00", "MONTH", "1"));
        System.out.println(Test.getDelayDate("2026-01-31 08:00:00", "day", "-31"));
        try {
            // An unsupported unit such as HOUR throws a RuntimeException; its message is printed
            // instead of ending main.
            Test.getDelayDate("2026-01-31 08:00:00", "HOUR", "1");
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
        }
        System.out.println(Test.decodeData("5rCU6LS5IGdhcyBiaWxs"));
        // null passes through and prints as null.
        System.out.println(Test.decodeData(null));
        Test.jiami();

        // 表具价格数据加密
        JSONObject plan = new JSONObject().put("f_price1", "2.58").put("f_limit1", "300.00").put("f_price2", "3.3")
                .put("f_limit2", "600.00").put("f_price3", "4.12").put("f_start_date", "2026-12-15 00:00:00")
                .put("f_value1", 2).put("f_value2", 12).put("f_time", "2026-12-31 23:59:59").put("f_flag", "1");
        PriceSetData setData = new PriceSetData();
        // Field values are taken in the order the names are listed; PriceDataTest shows the packed
        // byte layout this order produces.
        String[] priceData = setData.toStringArray(plan,
                "f_price1,f_limit1,f_price2,f_limit2,f_price3,f_start_date,f_value1,f_value2,f_time,f_flag");
        // Prints the mode 05, then the 32-byte ciphertext as 64 hex chars, then 8 hex chars of the
        // random, 74 chars in all.
        System.out.println(PriceData.getEncryptPriceData(setData.getRandom(), "05", priceData));

        // 建行被扫支付，对着网关替身（pom.xml 让 JVM 信任其证书）
        CcbGateway gateway = new CcbGateway();
        // The gateway binds a port chosen when it starts, so its URL is only known now and must be
        // set before CcbPay.main runs.
        System.setProperty("ccb.payUrl", gateway.payUrl());
        CcbPay.main(args);
        gateway.stop();

        // 宿主：Spring 创建 MeterDown 并登记其每月定时任务；逻辑接口
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.af.timingJob", "com.aote.rs");
        context.getBean(MeterDown.class).doJob();
        // Serves POST /rs/logic/{name} on the fixed port 8087; getFixAccptionItem in STANDARD mode
        // gets its answer from here.
        HttpServer endpoint = context.getBean(LogicService.class).start();
        System.out.println(FixAccptionUtil.getFixAccptionItem("STANDARD", "someLogic",
                new JSONObject().put("f_userinfo_id", 1001).put("f_money", 30.5)));
        context.close();
        // Port 8087 is fixed, so a second start in this JVM would fail to bind while this server
        // still runs.
        endpoint.stop(0);
    }
}
