/*
 * Measures TCP connect latency to one host by opening several non-blocking connections to the port
 * in `port` and timing how long each takes to complete. ping starts a SelectLoop thread, hands it
 * one ConnectTask per attempt, sleeps past the timeout, then stops and joins the loop before it
 * reads the tasks. SelectLoop owns a Selector. connect() starts each connection on the caller's
 * thread and queues the task, and run() registers queued tasks and completes connects, writing
 * endTime or error into each task. After the join, report() turns each task into a success flag
 * and a latency, and ping folds these into an IpResult.
 */
package com.kwad.sdk.ip.direct;

import android.os.SystemClock;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.utils.ThreadUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

public final class IpPinger {
	/**
	 * ConnectTask reads `port` in its constructor, so a change affects only tasks created
	 * afterwards; defaultPort is used here only as the initial value.
	 */
	public static int defaultPort = 80;
	public static int port = defaultPort;
	
	/**
	 * decode XORs each short in the slice from offset up to num with key and returns the result as
	 * a string; all log text in this class is built this way.
	 */
	private static short[] sSimpleShortArray = new short[]{2733,2740,2739,2746,2791,232,209,229,200,211,196,194,213,254,241,200,207,198,555,557,565,610,4521,4592,4586,4601,4582,4537,};private static String decode(int offset, int num, int key) {
		        char[] chars = new char[num - offset];
		        for (int i = 0; i < (num - offset); ++i) {
		            chars[i] = (char)(sSimpleShortArray[offset + i] ^ key);
		        }
		        return new String(chars);
		    }public static IpResult ping(String ip, long timeout) {

        // Sums the per-task latencies in milliseconds, as report computes them, for the average at
        // the end.
        float totalLatency = 0;

        AdLogger.debug(decode(5,18,161), decode(0,5,2781) + ip);

        IpResult result = new IpResult(ip);

        // If the Selector cannot be opened, the constructor throws and loop stays null, so the
        // result comes back with its defaults: latency -1 and success false.
        SelectLoop loop = null;
        try {
            loop = new SelectLoop();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (loop == null) return result;

        try {
            // The loop thread must be running before tasks are queued, because only run() moves
            // pending channels into the selector.
            loop.start();
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }

        ConnectTask task;
        LinkedList<ConnectTask> taskList = new LinkedList<ConnectTask>();

        int i = 0;
        // One attempt per result.getCount(). IpResult sets this to 3 and shows no setter, so
        // taskList is never empty and the later division cannot be by zero.
        while (i < result.getCount()) {
            task = new ConnectTask(ip);
            taskList.add(task);
            try {
                // connect catches its own failures. A task that fails here keeps the throwable in
                // error and is later reported as failed.
                loop.connect(task);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            i++;
        }

        // Waits for the timeout plus a fifth of it as slack, using integer division: a timeout of
        // 1000 gives 1200 ms, and a timeout of 4 gives 4 ms. Attempts that have not finished by
        // then keep endTime 0.
        long sleepTime = timeout + timeout / 5L;
        try {
            Thread.sleep(sleepTime);
        } catch (Throwable e) {
            e.printStackTrace();
            loop.shutdown();
            return result;
        }

        try {
            // shutdown wakes the selector so run() leaves its loop. join then waits until that
            // thread has closed its channels, and it also makes the task fields written on that
            // thread visible here.
            loop.shutdown();
            loop.join();
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }

        // success is ANDed across the tasks, so one failed attempt keeps it false. Calling
        // setSuccess inside the loop leaves the final value equal to the AND over every task.
        boolean success = true;
        for (ConnectTask task1 : taskList) {
            task1.report();
            success &= ConnectTask.wasSuccessful(task1);
            result.setSuccess(success);
            totalLatency += ConnectTask.getLatency(task1);
        }

        AdLogger.debug(decode(5,18,161), decode(18,22,600) + totalLatency + decode(22,28,4483) + taskList.size());
        // Averages over every task: for example, 30, 40 and 50 ms sum to 120, which gives 40.
        result.setLatency(totalLatency / (float) taskList.size());
        return result;

    }

    /**
     * Background selector thread that completes the queued non-blocking connects and records each
     * outcome in its task.
     */
    public static final class SelectLoop
            extends Thread {
        /**
         * The ping caller (through connect) and the loop thread both use this queue, so every
         * access synchronizes on the list itself.
         */
        public LinkedList pendingTasks;
        /**
         * Volatile, so the loop thread sees the flag set by shutdown on another thread without
         * locking.
         */
        public volatile boolean shutdownRequested;
        public Selector selector;
		private static short[] sSimpleShortArray = new short[]{6055,6027,6026,6026,6017,6023,6032,6027,6038,};

		private static String decode(int offset, int num, int key) {
		    char[] chars = new char[num - offset];
		    for (int i = 0; i < (num - offset); ++i) {
		        chars[i] = (char)(sSimpleShortArray[offset + i] ^ key);
		    }
		    return new String(chars);
		}

        public SelectLoop()
                throws IOException {
            pendingTasks = new LinkedList();
            shutdownRequested = false;
            selector = Selector.open();
            setName(decode(0,9,6116));
        }

        /**
         * Runs on the caller's thread. A connect that completes at once gets endTime equal to
         * startTime, which is a latency of 0, and is never queued. Otherwise the task is queued
         * and the selector woken so run() registers it. Any throwable closes the channel and is
         * stored in task.error.
         */
        public final void connect(ConnectTask task) {
            SocketChannel channel = null;
            try {
                channel = SocketChannel.open();
            	
            	    channel.configureBlocking(false);
            	    boolean connected = channel.connect(task.address);
            
            	    task.channel = channel;
            	    // The clock starts after connect() has been issued, so socket creation is not
            	    // part of the measured latency.
            	    task.startTime = SystemClock.elapsedRealtime();

            	    if (connected) {
                	    task.endTime = task.startTime;
                	    ThreadUtils.closeQuietly(channel);
                	    return;
                    	}
                	    synchronized (pendingTasks) {
                	    pendingTasks.add(task);
                	}
                	Selector selector1 = selector;
                	if (selector1 != null) {
                    	try {
                    	    selector1.wakeup();
                    	} catch (Throwable throwable) {
                    	}
                	}
            }catch (Throwable e){
            	    ThreadUtils.closeQuietly(channel);
            	    task.error = e;
            }
        }

        @Override
        public final void run() {

            // The outer loop restarts selecting after any unexpected throwable, so the thread ends
            // only through the shutdown branch.
            while (true) {
                try {
                    do {
                        // select() blocks until a connect is ready or until wakeup() is called
                        // from connect or shutdown. registerPending then runs on every pass, which
                        // is how newly queued tasks reach the selector.
                        if (selector.select() > 0) {
                            processSelectedKeys();
                        }

                        registerPending();
                    } while (shutdownRequested == false);

                    // After shutdown, every channel still registered is closed, including attempts
                    // that never finished, and then the selector itself.
                    Selector selector1 = selector;
                    if (selector1 != null)
                        try {
                            for (SelectionKey key : selector1.keys()) {
                                ThreadUtils.closeQuietly((SocketChannel) key.channel());
                            }
                            selector1.close();
                        } catch (IOException ioexception) {
                        }
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        private void processSelectedKeys() {
            Iterator<SelectionKey> keys = selector.selectedKeys().iterator();

            do {
                if (!keys.hasNext())
                    break;

                SelectionKey key = keys.next();
                // The selector never clears its selected-key set by itself, so without this
                // removal the same key would be handled again on the next pass.
                keys.remove();

                ConnectTask task = (ConnectTask) key.attachment();
                SocketChannel channel = (SocketChannel) key.channel();

                try {
                    // finishConnect returns false while the connect is still pending. The key then
                    // stays registered and comes back on a later select.
                    boolean connected = channel.finishConnect();

                    if (connected) {
                        key.cancel();
                        task.endTime = SystemClock.elapsedRealtime();

                        channel.close();
                    }

                    continue;
                } catch (Throwable e) {
                    ThreadUtils.closeQuietly(channel);
                    // A refused or failed connect ends up here: its endTime stays 0 and report
                    // counts it as a failure.
                    task.error = e;
                    continue;
                }
            } while (true);
        }

        /**
         * Registration happens on the loop thread between selects, because register() from another
         * thread would block against an in-progress select().
         */
        private void registerPending() throws IOException {
            synchronized (pendingTasks) {
                while (pendingTasks.size() > 0) {
                    ConnectTask task = (ConnectTask) pendingTasks.removeFirst();

                    try {
                        // 8 is SelectionKey.OP_CONNECT. The task is attached so that
                        // processSelectedKeys can find it from the key.
                        task.channel.register(selector, 8, task);
                    } catch (Throwable e) {
                        task.channel.close();
                        task.error = e;
                    }
                }
            }
        }

        /**
         * Sets the flag before waking the selector, so the woken loop sees the flag when it checks
         * its condition.
         */
        public final void shutdown() {
            shutdownRequested = true;

            Selector selector1 = selector;
            if (selector1 != null)
                try {
                    selector1.wakeup();
                } catch (Throwable throwable) {
                }
        }
    }

    /**
     * One connection attempt. Its fields are written on the caller's thread and on the loop
     * thread, and report reads them only after ping has joined the loop.
     */
    public static final class ConnectTask {
        public InetSocketAddress address;
        public SocketChannel channel;
        public long startTime;
        public long endTime;
        public Throwable error;
        public boolean done;
        private boolean success;
        private float latency;
		private static short[] sSimpleShortArray = new short[]{3456,3486,4518,4507,4511,4503,4502,4562,4509,4487,4486,6480,6474,6480,7178,7219,7175,7210,7217,7206,7200,7223,7196,7187,7210,7213,7204,};

		private static String decode(int offset, int num, int key) {
		    char[] chars = new char[num - offset];
		    for (int i = 0; i < (num - offset); ++i) {
		        chars[i] = (char)(sSimpleShortArray[offset + i] ^ key);
		    }
		    return new String(chars);
		}

        public ConnectTask(String address2) {
            channel = null;
            startTime = 0;
            endTime = 0;
            error = null;
            done = false;
            address = null;
            try {
                // The host name is resolved here, on the pinging thread. If that fails, address
                // stays null and the error is recorded, and report treats the task as failed while
                // endTime is 0.
                address = new InetSocketAddress(InetAddress.getByName(address2), port);
            } catch (Throwable e) {
                error = e;
            }
        }

        public static float getLatency(ConnectTask task) {
            return task.latency;
        }

        public static boolean wasSuccessful(ConnectTask task) {
            return task.success;
        }

        /**
         * Classifies the attempt. If endTime is nonzero the attempt succeeded with latency endTime
         * minus startTime, so times 1500 and 1540 give 40 ms. Otherwise a recorded error means
         * failure with the error text, and neither value means the attempt was still pending at
         * shutdown, which is also a failure.
         */
        public final void report() {
            String latencyStr = "";
            if (endTime != 0) {
                latencyStr = Long.toString(endTime - startTime) + decode(0,2,3565);
                latency = endTime - startTime;
                success = true;
            } else if (error != null) {
                latencyStr = error.toString();
                success = false;
            }else{
                success = false;
                latencyStr = decode(2,11,4594);
            }

            String result = address + decode(11,14,6512) + latencyStr;
            AdLogger.debug(decode(14,27,7235), result);
            done = true;
        }
    }

}
