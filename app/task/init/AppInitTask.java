/*
 * Runs at application start to initialise the Weixin engine holder, and ends the process if that
 * fails.
 */
package task.init;

import cn.zennorix.WeixinEngineHolder;

import play.Logger;
import play.jobs.Job;
import play.jobs.OnApplicationStart;

/**
 * 应用初始化任务：启动后执行
 */
@OnApplicationStart
public class AppInitTask extends Job {

    @Override
    public void doJob() throws Exception {
        try {
            WeixinEngineHolder.getInstance().init();
        } catch (Exception e) {
            Logger.error(e, e.getMessage());
            // Exits with status -1 after logging, so the app never runs uninitialised.
            System.exit(-1);
        }
    }

}
