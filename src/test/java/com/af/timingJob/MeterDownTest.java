/*
 * Checks that MeterDown's job reaches LogicService.xtSave with the batchMain logic name, by
 * capturing what the LogicService bean prints.
 */
package com.af.timingJob;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class MeterDownTest {

    @Test
    void doJobHasTheLogicServiceRunBatchMain() {
        // The real System.out is kept so the finally block can put it back even if the job throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.af.timingJob", "com.aote.rs")) {
            // Output is redirected only after the context has started, so just the job's output is
            // captured. Autoflush makes each println visible at once.
            System.setOut(new PrintStream(printed, true));
            context.getBean(MeterDown.class).doJob();
        } finally {
            System.setOut(out);
        }
        // LogicService 替身的 xtSave 打印所收到的逻辑名与数据
        assertTrue(printed.toString().contains("logic batchMain: {\"data\":\"\"}"), printed.toString());
    }
}
