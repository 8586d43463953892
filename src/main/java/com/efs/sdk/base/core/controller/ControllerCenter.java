package com.efs.sdk.base.core.controller;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.config.PublicParams;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.network.NetworkChangeReceiver;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.pipeline.LogDispatcher;
import com.efs.sdk.base.core.pipeline.stage.DecompressStage;
import com.efs.sdk.base.core.pipeline.stage.EncryptStage;
import com.efs.sdk.base.core.pipeline.stage.HttpStage;
import com.efs.sdk.base.core.pipeline.stage.LogProcessor;
import com.efs.sdk.base.core.pipeline.stage.SendStage;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.sender.LogSendHandler;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

/**
 * The SDK entry. Holds the settings, links the stage chain (cache, encrypt, decompress, throttle
 * and send) and starts the process lock, the config fetch, the network-change receiver, the send
 * loop and the periodic flush of the self-statistics.
 */
public final class ControllerCenter {
    private static GlobalEnvStruct globalEnvStruct = new GlobalEnvStruct();
    private static ControllerCenter instance;
    private final PublicParams publicParams = new PublicParams();
    private NetworkChangeReceiver networkChangeReceiver;
    private Context receiverContext;
    private Handler statHandler;

    private final LogDispatcher dispatcher = new LogDispatcher() {
        @Override
        public LogProcessor createProcessor() {
            SendStage first = new SendStage();
            first.setNext(new EncryptStage()).setNext(new DecompressStage()).setNext(new HttpStage());
            return first;
        }
    };

    public ControllerCenter(GlobalEnvStruct envStruct) {
        globalEnvStruct = envStruct;
        instance = this;
    }

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return globalEnvStruct;
    }

    public static ControllerCenter getInstance() {
        return instance;
    }

    public PublicParams getPublicParams() {
        return publicParams;
    }

    /** Starts the SDK once; a later call only registers the receiver again if the context changed. */
    public synchronized void start() {
        registerNetworkReceiver();
        if (statHandler != null) {
            return;
        }
        RecordManager recordManager = RecordManager.SingletonHolder.getInstance();
        recordManager.controllerCenter = this;
        recordManager.counterStat.controllerCenter = this;
        recordManager.statAggregator.controllerCenter = this;
        ProcessLock.ProcessLockHolder.getInstance();
        ConfigManager.getInstance().start();
        LogSendHandler.getInstance().sendEmptyMessageDelayed(0, globalEnvStruct.getLogSendDelayMills());
        statHandler = new Handler(WorkLooperHolder.thread.getLooper());
        statHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flushStats();
                statHandler.postDelayed(this, globalEnvStruct.getLogSendIntervalMills());
            }
        }, globalEnvStruct.getLogSendIntervalMills());
    }

    private void registerNetworkReceiver() {
        Context context = globalEnvStruct.mAppContext;
        if (context == receiverContext) {
            return;
        }
        if (receiverContext != null && networkChangeReceiver != null) {
            try {
                receiverContext.unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException e) {
                // the registration already went away with the old context
            }
            receiverContext = null;
        }
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(networkChangeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(networkChangeReceiver, filter);
        }
        receiverContext = context;
    }

    /** Hands the counted self-statistics to send. */
    public void flushStats() {
        RecordManager recordManager = RecordManager.SingletonHolder.getInstance();
        recordManager.counterStat.flush();
        recordManager.statAggregator.flush();
    }

    public void send(AbsRecordLog log) {
        log.insertGlobal(publicParams);
        LogRecord record = LogRecord.fromProtocol(log);
        if (record != null) {
            dispatch(record);
        }
    }

    public void dispatch(LogRecord record) {
        dispatcher.dispatch(record);
    }
}
