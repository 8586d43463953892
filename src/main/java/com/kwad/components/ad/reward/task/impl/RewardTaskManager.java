/*
 * Tracks a reward flow made of three subtasks (a browse step, an install step and a count-based
 * indexed step) and keeps the group's own completion flag in sync with them. Each complete or
 * reset method logs, updates one subtask and then calls updateCompletion, which marks the group
 * complete only when all three subtasks are done. refreshInstallState checks the device for the
 * ad's package to drive the install step. parseJson and toJson persist each subtask as a nested
 * JSON object under its own decoded key.
 */
package com.kwad.components.ad.reward.task.impl;

import android.content.Context;

import com.kwad.components.ad.reward.kwai.RewardConfig;
import com.kwad.components.ad.reward.task.CompletableTask;
import com.kwad.components.ad.reward.task.IpCandidate;
import com.kwad.components.ad.reward.task.TaskGroup;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RewardTaskManager extends TaskGroup {
    private static short[] that = {448, 493, 505, 482, 495, 484, 461, 508, 508, 472, 493, 511, 487, 463, 451, 464, 457, 491, 460, 465, 470, 451, 462, 462, 503, 460, 449, 461, 463, 466, 462, 455, 470, 455, 454, 12268, 12225, 12245, 12238, 12227, 12232, 12257, 12240, 12240, 12276, 12225, 12243, 12235, 6293, 6297, 6282, 6291, 6319, 6297, 6284, 6299, 6288, 6318, 6289, 6300, 6301, 6295, 6331, 6295, 6293, 6280, 6292, 6301, 6284, 6301, 6300, 11241, 11204, 11216, 11211, 11206, 11213, 11236, 11221, 11221, 11249, 11204, 11222, 11214, 12132, 12136, 12155, 12130, 12096, 12135, 12154, 12157, 12136, 12133, 12133, 12106, 12134, 12132, 12153, 12133, 12140, 12157, 12140, 12141, 7637, 7672, 7660, 7671, 7674, 7665, 7640, 7657, 7657, 7629, 7672, 7658, 7666, 2705, 2717, 2702, 2711, 2729, 2703, 2713, 2749, 2700, 2700, 2751, 2707, 2705, 2700, 2704, 2713, 2696, 2713, 2712, 1082, 1047, 1027, 1048, 1045, 1054, 1079, 1030, 1030, 1058, 1047, 1029, 1053, 3853, 3863, 3885, 3850, 3863, 3856, 3845, 3848, 3848, 3879, 3851, 3849, 3860, 3848, 3841, 3856, 3841, 3840, -3724, -3762, -3720, -3731, -3718, -3727, -3761, -3728, -3715, -3716, -3722, -3763, -3720, -3734, -3726, -1117, -1125, -1091, -1109, -1137, -1090, -1090, -1126, -1105, -1091, -1115, -22303, -22309, -22291, -22280, -22289, -22300, -22310, -22299, -22296, -22295, -22301, -22312, -22291, -22273, -22297, -19418, -19454, -19419, -19400, -19393, -19414, -19417, -19417, -19446, -19397, -19397, -19425, -19414, -19400, -19424, -20175, -20215, -20177, -20167, -20195, -20180, -20180, -20216, -20163, -20177, -20169};
    private DualKeyTask browseTask = new DualKeyTask();
    private SimpleTask installTask = new SimpleTask();
    /**
     * The task count is read from RewardConfig once, when the manager is constructed, and it fixes
     * the indexed task's keys.
     */
    private final IndexedTask indexedTask = new IndexedTask(RewardConfig.getTaskCount());

    // XOR-decodes the slice [offset, length) of the encoded table
    private static String decode(int offset, int length, int key) {
        char[] result = new char[(length - offset)];
        for (int i = 0; i < length - offset; i++) {
            result[i] = (char) (that[offset + i] ^ key);
        }
        return new String(result);
    }

    public static void refreshInstallState(RewardTaskManager rewardTaskManager, Context context, AdTemplate adTemplate) {
        // The package name comes from the ad info of the given template. An installed package
        // completes the install step and anything else resets it; both paths recompute the group
        // flag.
        if (PackageUtils.isAppInstalled(context, AdInfoHelper.getPackageName(AdTemplateHelper.getAdInfo(adTemplate)))) {
            rewardTaskManager.completeInstall();
        } else {
            rewardTaskManager.resetInstall();
        }
    }

    private void updateCompletion() {
        // The flag is recomputed from scratch after every subtask change, so it follows the
        // subtasks both ways: resetting install after all three were done marks the group
        // incomplete again.
        if (this.browseTask.isCompleted() && this.installTask.isCompleted() && this.indexedTask.isCompleted()) {
            markCompleted();
        } else {
            markIncomplete();
        }
    }

    private void resetInstall() {
        // resetInstall is private; outside callers reach it only through refreshInstallState.
        AdLogger.d(decode(0, 13, 396), decode(13, 35, 418));
        this.installTask.markIncomplete();
        updateCompletion();
    }

    @Override
    public final boolean isCompleted() {
        // Answers from the install and indexed subtasks directly rather than from the flag that
        // updateCompletion maintains, so browse progress does not affect this result.
        return this.installTask.isCompleted() && this.indexedTask.isCompleted();
    }

    public final void completeBrowse() {
        AdLogger.d(decode(35, 48, 12192), decode(48, 71, 6392));
        this.browseTask.markCompleted();
        updateCompletion();
    }

    public final boolean isBrowseCompleted() {
        return this.browseTask.isCompleted();
    }

    public final void completeInstall() {
        AdLogger.d(decode(71, 84, 11173), decode(84, 104, 12041));
        this.installTask.markCompleted();
        updateCompletion();
    }

    public final void completeIndexed() {
        AdLogger.d(decode(104, 117, 7577), decode(117, 136, 2812));
        this.indexedTask.markCompleted();
        updateCompletion();
    }

    public final boolean isInstallCompleted() {
        // Writes a debug log on every query before returning the install subtask's flag.
        AdLogger.d(decode(136, 149, 1142), decode(149, 167, 3940));
        return this.installTask.isCompleted();
    }

    @Override
    public final List<IpCandidate> getTasks() {
        // Builds a fresh list on each call holding only the browse and indexed subtasks; the
        // install subtask is not included.
        ArrayList<IpCandidate> arrayList = new ArrayList<>();
        arrayList.add(this.browseTask);
        arrayList.add(this.indexedTask);
        return arrayList;
    }

    @Override
    public final int getIncompleteCount() {
        int count = 0;
        // Counts over getTasks, so the result ranges from 0 to 2. With browse done and indexed
        // pending, for example, it returns 1.
        for (IpCandidate next : getTasks()) {
            if (!next.isCompleted()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final void parseJson(JSONObject jSONObject) {
        // An exception part-way through leaves the subtasks parsed before it updated and the rest
        // unchanged.
        try {
            // A missing key passes null to the child's parseJson, which swallows the error and
            // keeps its flag. The group flag is not recomputed here.
            this.browseTask.parseJson(jSONObject.optJSONObject(decode(167, 182, -3815)));
            this.installTask.parseJson(jSONObject.optJSONObject(decode(208, 223, -19381)));
            this.indexedTask.parseJson(jSONObject.optJSONObject(decode(182, 193, -1074)));
        } catch (Throwable th) {
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        // Each subtask is written as its own nested object, produced by that subtask's toJson.
        JsonUtils.putJsonModel(jSONObject, decode(193, 208, -22388), this.browseTask);
        JsonUtils.putJsonModel(jSONObject, decode(208, 223, -19381), this.installTask);
        JsonUtils.putJsonModel(jSONObject, decode(223, 234, -20132), this.indexedTask);
        return jSONObject;
    }

    /**
     * Subtask whose constructor fills both keys from its own encoded table.
     */
    public static final class DualKeyTask extends CompletableTask {
        private static short[] file = {16454, 28668, 20202, 17677, -5978, -24962, 24759, -24966, -28883, 29567, 23749, 32211, 30260, -9313, -19579, 29960, -21177, 21390, 9376, 9462, 9462, -21181, -17388};

        private static String decode(int offset, int length, int key) {
            char[] result = new char[(length - offset)];
            for (int i = 0; i < length - offset; i++) {
                result[i] = (char) (file[offset + i] ^ key);
            }
            return new String(result);
        }

        public DualKeyTask() {
            this.primaryKey = decode(0, 9, 6076);
            this.secondaryKey = decode(9, 23, 9349);
        }
    }

    /**
     * Subtask that sets only primaryKey, so secondaryKey stays null.
     */
    public static final class SimpleTask extends CompletableTask {
        private static short[] last = {18868, -25864, 19625, 26389};

        private static String decode(int offset, int length, int key) {
            char[] result = new char[(length - offset)];
            for (int i = 0; i < length - offset; i++) {
                result[i] = (char) (last[offset + i] ^ key);
            }
            return new String(result);
        }

        public SimpleTask() {
            this.primaryKey = decode(0, 4, 4669);
        }
    }

    /**
     * Subtask whose keys embed the task count passed to the constructor.
     */
    public static final class IndexedTask extends CompletableTask {
        private static short[] page = {-29758, -28113, 23887, 22184, -1277, 24464, -29476, 23151, 27609, 26914, 1112, 1097, 1097, 1081, 1084, 1130, 1130};

        private static String decode(int offset, int length, int key) {
            char[] result = new char[(length - offset)];
            for (int i = 0; i < length - offset; i++) {
                result[i] = (char) (page[offset + i] ^ key);
            }
            return new String(result);
        }

        public IndexedTask(int i) {
            // Both keys are built from the same format pattern
            String format = decode(0, 17, 1049);
            // The count is converted to a String before formatting, so the pattern receives it as
            // text; the two calls produce identical keys.
            this.primaryKey = String.format(format, new Object[]{"" + i});
            this.secondaryKey = String.format(format, "" + i);
        }
    }
}
