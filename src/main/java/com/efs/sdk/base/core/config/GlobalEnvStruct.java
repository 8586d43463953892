package com.efs.sdk.base.core.config;

import android.content.Context;
import android.os.Message;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.efs.sdk.base.observer.IEfsReporterObserver;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's settings, filled by the host before ControllerCenter starts. */
public final class GlobalEnvStruct {
    public Context mAppContext;
    /** Delay of the first timed config refresh. */
    public long configRefreshDelayMills = 5000L;
    private String appid = "";
    private String secret = "";
    private String uid = "";
    private boolean intl = false;
    private boolean debug = false;
    private boolean enableWaStat = true;
    private boolean printLogDetail = false;
    private ILogEncryptAction logEncryptAction;
    private long logSendIntervalMills = 600000L;
    private long logSendDelayMills = 60000L;
    /** Base address (scheme://host:port) of the log/config server; unset, the URLs the code builds. */
    private String serverAddress;
    private final Map<String, Object> publicParamMap = new HashMap<>();
    private final Map<Integer, List<ValueCallback<Pair<Message, Message>>>> callbacks = new HashMap<>();
    private final List<IEfsReporterObserver> observers = new CopyOnWriteArrayList<>();

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isIntl() {
        return intl;
    }

    public void setIntl(boolean intl) {
        this.intl = intl;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isEnableWaStat() {
        return enableWaStat;
    }

    public void setEnableWaStat(boolean enableWaStat) {
        this.enableWaStat = enableWaStat;
    }

    public boolean isPrintLogDetail() {
        return printLogDetail;
    }

    public void setPrintLogDetail(boolean printLogDetail) {
        this.printLogDetail = printLogDetail;
    }

    public ILogEncryptAction getLogEncryptAction() {
        return logEncryptAction;
    }

    public void setLogEncryptAction(ILogEncryptAction logEncryptAction) {
        this.logEncryptAction = logEncryptAction;
    }

    public long getLogSendIntervalMills() {
        return logSendIntervalMills;
    }

    public void setLogSendIntervalMills(long logSendIntervalMills) {
        this.logSendIntervalMills = logSendIntervalMills;
    }

    public long getLogSendDelayMills() {
        return logSendDelayMills;
    }

    public void setLogSendDelayMills(long logSendDelayMills) {
        this.logSendDelayMills = logSendDelayMills;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public Map<String, Object> getPublicParamMap() {
        return publicParamMap;
    }

    public synchronized void addCallback(int what, ValueCallback<Pair<Message, Message>> callback) {
        List<ValueCallback<Pair<Message, Message>>> list = callbacks.get(what);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(what, list);
        }
        list.add(callback);
    }

    public synchronized List<ValueCallback<Pair<Message, Message>>> getCallback(int what) {
        List<ValueCallback<Pair<Message, Message>>> list = callbacks.get(what);
        return list == null ? new ArrayList<>() : list;
    }

    public void addEfsReporterObserver(IEfsReporterObserver observer) {
        observers.add(observer);
    }

    public List<IEfsReporterObserver> getEfsReporterObservers() {
        return observers;
    }
}
