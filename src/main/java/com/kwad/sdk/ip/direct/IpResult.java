/*
 * Holds the outcome of pinging one IP: the address, the attempt count, the average latency, a
 * success flag and a weight. Results order by latency, so sorting a list puts the lowest latency
 * first.
 */
package com.kwad.sdk.ip.direct;

import m1.FieldFormatter;

public final class IpResult
        implements Comparable {
    private static short[] sSimpleShortArray = new short[]{18095,18070,18065,18072,18097,18074,18059,18106,18065,18059,18070,18059,18054,18052,18070,18063,18114,18136,21673,21669,21749,21740,21739,21730,21702,21738,21744,21739,21745,21688,18889,18885,18837,18828,18827,18818,18866,18820,18828,18833,18865,18828,18824,18816,18904,17834,17830,17910,17903,17896,17889,17874,17903,17899,17891,17851,17825,21571,21518,21520,21572,19360,19372,19455,19449,19439,19439,19433,19455,19455,19377,};

	private static String decode(int offset, int num, int key) {
	    char[] chars = new char[num - offset];
	    for (int i = 0; i < (num - offset); ++i) {
	        chars[i] = (char)(sSimpleShortArray[offset + i] ^ key);
	    }
	    return new String(chars);
	}
    private String ip;
    private int timeout;
    private int count;
    private float latency;
    private int weight;
    private boolean success;
    private StringBuffer log;

    /**
     * latency -1 marks a result that has no measurement yet. count 3 is the number of attempts
     * that IpPinger.ping makes for this result.
     */
    public IpResult(String s) {
        latency = -1F;
        ip = s;
        timeout = 20;
        count = 3;
        log = new StringBuffer();
    }

    /**
     * Latencies are compared exactly, so 10.4 orders before 10.9.
     */
    private int compareLatency(IpResult other) {
        return Float.compare(latency, other.latency);
    }

    public final int getCount() {
        return count;
    }

    public final float getLatency() {
        return latency;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Orders ascending by latency through Float.compare, so an unmeasured result at -1 sorts ahead
     * of every measured one. Comparing with anything that is not an IpResult throws
     * ClassCastException because of the cast.
     */
    @Override
    public final int compareTo(Object o) {
        return compareLatency((IpResult) o);
    }

    public final String getIp() {
        return ip;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setLatency(float latency) {
        this.latency = latency;
    }

    public final boolean isSuccess() {
        return success;
    }

    @Override
    public final String toString() {
				{
				// The labels come from decode slices of sSimpleShortArray. The weight is not part
				// of the text.
				final StringBuilder sb = new StringBuilder(decode(0,18,18175));
				FieldFormatter.appendField(sb, ip, '\'', decode(18,30,21637));
				sb.append(count);
				sb.append(decode(30,45,18917)).append(timeout);
				sb.append(decode(45,57,17798)).append(latency);
				sb.append(decode(57,61,21603)).append(decode(61,71,19340)).append(success);
				sb.append('}');
				return sb.toString();
				}
			}
}
