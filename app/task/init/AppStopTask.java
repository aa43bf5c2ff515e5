/*
 * Runs at application stop; doJob currently does nothing.
 */
package task.init;

import play.jobs.Job;
import play.jobs.OnApplicationStop;

/**
 * 应用停止任务：停止时执行
 */
@OnApplicationStop
public class AppStopTask extends Job {

    @Override
    public void doJob() throws Exception {

    }

}
