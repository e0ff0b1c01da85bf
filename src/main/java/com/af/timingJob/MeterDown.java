/*
 * A monthly scheduled job that, when the MeterDown flag in timerConfig.json is true, runs the
 * batchMain logic through LogicService with an empty data payload. The config file is reread on
 * every run, so changing the flag takes effect at the next run without a restart.
 */
package com.af.timingJob;

import com.aote.rs.LogicService;

import file.ReadFile;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Lazy(false) forces eager creation so the scheduled method is registered at startup.
 */
@Component
// 激活定时任务
@EnableScheduling
@Lazy(false)
public class MeterDown {
    @Autowired
    private LogicService logicService;


    @Scheduled(cron = "0 10 0 1 * ? ") //  每月1日的0:10执行
    public void doJob() {
        ReadFile file = new ReadFile();
        JSONObject conf = file.Read(file.GetResourceURL("/applicationConfig/timerConfig.json"));
        // The flag must be a JSON boolean; a missing key makes org.json's get throw JSONException
        // and a non-boolean fails the cast, and either escapes the job because this check is
        // outside the try.
        if ((boolean) conf.get("MeterDown")) {
            try {
                // Payload is {"data":""}; exceptions from xtSave are printed and swallowed so the
                // schedule keeps running.
                String data = new JSONObject().put("data", "").toString();
                logicService.xtSave("batchMain", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.err.println("未配置启动自动下发");
        }
    }
    public boolean isLastDay() {
        LocalDate lastDay = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
        // True only on the month's final day, for example day 30 in a 30-day month.
        return lastDay.equals(LocalDate.now());
    }
}
