/*
 * Process-wide singleton that holds the doctor engine. init() must run before
 * getDoctorWeixinEngine(), which returns null until then, and each init() call replaces the engine
 * with a new one.
 */
package cn.zennorix;

import syvevo.core.WeixinPlayEngine;

public class WeixinEngineHolder {
    private WeixinPlayEngine wxDoctorEngine;

    private static WeixinEngineHolder engineHolder = new WeixinEngineHolder();

    private WeixinEngineHolder() {
    }

    public static WeixinEngineHolder getInstance() {
        return engineHolder;
    }

    public void init() {
        wxDoctorEngine = new DoctorEngine();
    }

    public WeixinPlayEngine getDoctorWeixinEngine() {
        return wxDoctorEngine;
    }
}
