/*
 * Converts an AdReportEntry to and from a flat JSONObject for the JsonConverter interface, where
 * parseJson and toJson cast the model and pass it to two private static routines. Every JSON key
 * is rebuilt on each use by decodeString from the shared ENCODED_STRINGS table. Read keys come
 * from index ranges below 1022 and write keys from ranges between 1022 and 2043. Reading copies
 * each key's value into the entry and maps the text "null" to an empty string for text fields.
 * Writing skips zero numbers, false, and null or empty text, but always passes nested objects,
 * arrays and the six fields read through JsonFieldReader.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.AdReportEntry;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

/**
 * Has no instance fields, so every instance behaves the same; the two interface methods only cast
 * the model and forward to the static reader and writer below, which do all the work.
 */
public final class ReportJsonConverter2 implements JsonConverter {

    /**
     * Stores the character codes of every JSON key used by the reader and writer as shorts, each
     * XOR-ed with a number given at the call site. Keys are located only by start and end index,
     * so inserting or deleting even one value here shifts every later range and corrupts all keys
     * after that point. Values can only be replaced in place, keeping the same count.
     */
    private static short[] ENCODED_STRINGS = {3262, 3235, 3239, 3247, 3257, 3262, 3243, 3239, 3258, 6116, 6130, 6116, 6116, 6142,
            6136, 6137, 6110, 6131, 382, 360, 380, 8685, 8680, 8690, 8693, 8648, 8677, 2973, 2975, 2952, 2965, 2963,
            2962, 2984, 2949, 2956, 2969, 8045, 8060, 8036, 8049, 8050, 8060, 8057, 9421, 9421, 9426, 9416, 9413, 4662,
            4651, 4647, 4641, 4658, 5978, 5982, 5955, 6002, 5975, 6006, 5963, 5959, 5953, 5970, 90, 69, 89, 99, 78,
            7678, 7666, 7667, 7657, 7672, 7667, 7657, 7625, 7652, 7661, 7672, 2689, 2710, 2706, 2719, 2720, 2715, 2716,
            2692, 2727, 2698, 2691, 2710, 1406, 1382, 1377, 1402, 1377, 1351, 1386, 9428, 9419, 9431, 9421, 9424, 9421,
            9419, 9418, 4130, 4148, 4131, 4135, 4148, 4131, 4097, 4158, 4130, 4152, 4133, 4152, 4158, 4159, 3187, 3179,
            3180, 3191, 3180, 3143, 3190, 3185, 3170, 3191, 3178, 3180, 3181, 9478, 9477, 9477, 9478, 9472, 9495, 9482,
            9493, 9478, 9523, 9487, 9474, 9498, 9511, 9494, 9489, 9474, 9495, 9482, 9484, 9485, 799, 771, 782, 790, 811,
            794, 797, 782, 795, 774, 768, 769, 3670, 3672, 3675, 3671, 3679, 3696, 3649, 3654, 3669, 3648, 3677, 3675,
            3674, 6711, 6704, 6698, 6715, 6700, 6696, 6719, 6706, 6682, 6699, 6700, 6719, 6698, 6711, 6705, 6704, 3376,
            3389, 3389, 3352, 3391, 3365, 3380, 3363, 3367, 3376, 3389, 3349, 3364, 3363, 3376, 3365, 3384, 3390, 3391,
            2074, 2064, 2067, 2059, 2095, 2072, 2071, 9911, 9913, 9914, 9910, 9918, 9857, 9916, 9912, 9904, 9894, 1517,
            744, 740, 741, 767, 750, 741, 767, 728, 740, 766, 761, 744, 750, 735, 754, 763, 750, 9669, 9664, 9701, 9667,
            9667, 9716, 9669, 9667, 9665, 9719, 9675, 9681, 9686, 9671, 9665, 6712, 6707, 6697, 6703, 6692, 6669, 6716,
            6714, 6712, 6670, 6706, 6696, 6703, 6718, 6712, 2142, 2137, 2119, 2171, 2122, 2120, 2112, 2122, 2124, 2126,
            2229, 2210, 2209, 2210, 2229, 2194, 2197, 2187, 2199, 2214, 2212, 2220, 2214, 2208, 2210, 3569, 3557, 3556,
            3576, 3583, 3554, 3545, 3572, 3945, 3953, 3958, 3949, 3958, 3914, 3952, 3939, 3964, 1197, 1212, 1212, 1157,
            1186, 1215, 1208, 1197, 1184, 1184, 1193, 1192, 5319, 5334, 5334, 5363, 5320, 5327, 5320, 5333, 5330, 5319,
            5322, 5322, 5315, 5314, 8857, 8854, 8851, 8863, 8852, 8846, 8895, 8834, 8846, 5207, 5195, 5190, 5214, 5186,
            5205, 5235, 5214, 5207, 5186, 69, 89, 100, 73, 64, 85, 1551, 1557, 1578, 1539, 1536, 1554, 1589, 1546, 1551,
            1558, 1589, 1554, 1543, 1554, 1555, 1557, 4241, 4230, 4229, 4241, 4230, 4240, 4235, 4279, 4250, 4243, 4230,
            4443, 4419, 4420, 4447, 4420, 4473, 4430, 4440, 4443, 4420, 4421, 4440, 4430, 4479, 4434, 4443, 4430, 7563,
            7564, 7556, 7553, 7608, 7583, 7553, 2592, 2615, 2615, 2602, 2615, 2568, 2614, 2594, 8325, 8338, 8338, 8335,
            8338, 8355, 8335, 8324, 8325, 1235, 1218, 1237, 1233, 1220, 1241, 1222, 1237, 1273, 1236, 6013, 6015, 6013,
            6006, 6011, 5976, 6015, 6007, 6002, 6011, 6010, 5964, 6011, 6015, 5997, 6001, 6000, 4053, 4036, 4036, 4081,
            4044, 4032, 4049, 4032, 4032, 4066, 4037, 4062, 4062, 4057, 4062, 4055, 4089, 4062, 4054, 4063, 4092, 4057,
            4035, 4036, 7004, 6999, 6991, 6998, 6996, 6999, 7001, 7004, 7036, 6989, 6986, 7001, 6988, 6993, 6999, 6998,
            4989, 4972, 4970, 4968, 4953, 4980, 4989, 4968, 9126, 9125, 9136, 9136, 9137, 9113, 9148, 9144, 9148, 9121,
            9094, 9121, 9140, 9121, 9120, 9126, 6077, 6078, 6059, 6059, 6058, 6018, 6055, 6051, 6055, 6074, 6042, 6054,
            6076, 6059, 6077, 6054, 6049, 6050, 6058, 1926, 1936, 1943, 1943, 1920, 1931, 1937, 1975, 1920, 1924, 1929,
            1953, 1930, 1938, 1931, 1929, 1930, 1924, 1921, 1974, 1941, 1920, 1920, 1921, 6144, 6167, 6168, 6179, 6175,
            6162, 6151, 6165, 6172, 6145, 6174, 5630, 5604, 5596, 5604, 5570, 5625, 5630, 5624, 5625, 4205, 4203, 4216,
            4218, 4210, 4180, 4220, 4205, 4209, 4214, 4221, 4183, 4216, 4212, 4220, 6334, 6305, 6317, 6335, 6277, 6311,
            6316, 6317, 6300, 6321, 6328, 6317, 4987, 4980, 4977, 4987, 4979, 4940, 4977, 4981, 4989, 4433, 4421, 4438,
            4442, 4434, 4453, 4434, 4441, 4435, 4434, 4421, 4451, 4446, 4442, 4434, 881, 877, 864, 888, 868, 883, 836,
            879, 885, 868, 883, 832, 866, 885, 872, 878, 879, 8205, 8218, 8206, 8202, 8218, 8204, 8203, 8234, 8205,
            8211, 5562, 5549, 5561, 5565, 5549, 5563, 5564, 5532, 5543, 5564, 5545, 5540, 5532, 5537, 5541, 5549, 329,
            350, 330, 334, 350, 328, 335, 361, 350, 328, 331, 340, 341, 328, 350, 367, 338, 342, 350, 8874, 8893, 8873,
            8877, 8893, 8875, 8876, 8840, 8889, 8874, 8875, 8893, 8860, 8889, 8876, 8889, 8844, 8881, 8885, 8893, 2040,
            2031, 2043, 2047, 2031, 2041, 2046, 1993, 2027, 2022, 2022, 2024, 2027, 2025, 2017, 2014, 2019, 2023, 2031,
            2968, 2959, 2971, 2975, 2959, 2969, 2974, 2988, 2955, 2947, 2950, 3000, 2959, 2955, 2969, 2949, 2948, 1302,
            1287, 1281, 1283, 1320, 1287, 1291, 1283, 6718, 6703, 6697, 6699, 6669, 6716, 6699, 6703, 6714, 6699, 6682,
            6695, 6691, 6699, 9055, 9038, 9032, 9034, 9085, 9034, 9052, 9050, 9026, 9034, 9083, 9030, 9026, 9034, 4093,
            4091, 4072, 4074, 4066, 4060, 4091, 4069, 4061, 4080, 4089, 4076, 5778, 5780, 5767, 5765, 5773, 5811, 5780,
            5770, 5802, 5775, 5781, 5778, 4027, 4010, 4012, 4014, 3975, 4010, 4030, 4005, 4008, 4003, 3999, 4002, 4006,
            4014, 1547, 1562, 1562, 1579, 1567, 1566, 1538, 1541, 1560, 1539, 1566, 1555, 1571, 1540, 1548, 1541, 1574,
            1539, 1561, 1566, 4563, 4556, 4593, 4546, 4565, 4564, 4558, 4552, 4553, 4691, 4682, 4719, 4700, 4683, 4682,
            4688, 4694, 4695, 6066, 6059, 6046, 6065, 6068, 6077, 6038, 6073, 6069, 6077, 8726, 8719, 8761, 8718, 8718,
            8723, 8718, 8753, 8719, 8731, 780, 789, 805, 777, 776, 768, 783, 769, 9321, 9324, 9290, 9313, 9330, 9308,
            9329, 9336, 9325, 8609, 8631, 8625, 8630, 8621, 8623, 8585, 8615, 8635, 6876, 6858, 6860, 6859, 6864, 6866,
            6889, 6878, 6867, 6858, 6874, 7866, 7868, 7855, 7853, 7851, 5118, 5105, 5108, 5100, 5117, 5098, 5083, 5111,
            5116, 5117, 288, 311, 312, 261, 310, 289, 288, 314, 316, 317, 272, 316, 311, 310, 9124, 9141, 9141, 9104,
            9142, 9120, 9089, 9136, 9143, 9124, 9137, 9132, 9130, 9131, 3712, 3729, 3729, 3762, 3733, 3712, 3731, 3733,
            3765, 3736, 3729, 3716, 3403, 3421, 3401, 3405, 3421, 3414, 3419, 3421, 3446, 3405, 3413, 3418, 3421, 3402,
            5323, 5338, 5338, 5353, 5317, 5318, 5326, 5369, 5342, 5323, 5336, 5342, 8556, 8573, 8573, 8542, 8569, 8556,
            8575, 8569, 1508, 1529, 1533, 1525, 1507, 1508, 1521, 1533, 1504, 9776, 9766, 9776, 9776, 9770, 9772, 9773,
            9738, 9767, 7093, 7075, 7095, 8890, 8895, 8869, 8866, 8863, 8882, 8428, 8430, 8441, 8420, 8418, 8419, 8409,
            8436, 8445, 8424, 3976, 3993, 3969, 3988, 3991, 3993, 3996, 4645, 4645, 4666, 4640, 4653, 5789, 5760, 5772,
            5770, 5785, 5676, 5672, 5685, 5636, 5665, 5632, 5693, 5681, 5687, 5668, 3218, 3213, 3217, 3243, 3206, 6354,
            6366, 6367, 6341, 6356, 6367, 6341, 6373, 6344, 6337, 6356, 6882, 6901, 6897, 6908, 6851, 6904, 6911, 6887,
            6852, 6889, 6880, 6901, 6511, 6519, 6512, 6507, 6512, 6486, 6523, 1792, 1823, 1795, 1817, 1796, 1817, 1823,
            1822, 3795, 3781, 3794, 3798, 3781, 3794, 3824, 3791, 3795, 3785, 3796, 3785, 3791, 3790, 1229, 1237, 1234,
            1225, 1234, 1273, 1224, 1231, 1244, 1225, 1236, 1234, 1235, 9497, 9498, 9498, 9497, 9503, 9480, 9493, 9482,
            9497, 9516, 9488, 9501, 9477, 9528, 9481, 9486, 9501, 9480, 9493, 9491, 9490, 8392, 8404, 8409, 8385, 8444,
            8397, 8394, 8409, 8396, 8401, 8407, 8406, 2113, 2127, 2124, 2112, 2120, 2151, 2134, 2129, 2114, 2135, 2122,
            2124, 2125, 4003, 4004, 4030, 4015, 4024, 4028, 4011, 4006, 3982, 4031, 4024, 4011, 4030, 4003, 4005, 4004,
            3622, 3627, 3627, 3598, 3625, 3635, 3618, 3637, 3633, 3622, 3627, 3587, 3634, 3637, 3622, 3635, 3630, 3624,
            3625, 2211, 2217, 2218, 2226, 2198, 2209, 2222, 2317, 2307, 2304, 2316, 2308, 2363, 2310, 2306, 2314, 2332,
            234, 230, 231, 253, 236, 231, 253, 218, 230, 252, 251, 234, 236, 221, 240, 249, 236, 6473, 6476, 6505, 6479,
            6479, 6520, 6473, 6479, 6477, 6523, 6471, 6493, 6490, 6475, 6477, 5770, 5761, 5787, 5789, 5782, 5823, 5774,
            5768, 5770, 5820, 5760, 5786, 5789, 5772, 5770, 3537, 3542, 3528, 3572, 3525, 3527, 3535, 3525, 3523, 3521,
            2913, 2934, 2933, 2934, 2913, 2886, 2881, 2911, 2883, 2930, 2928, 2936, 2930, 2932, 2934, 2500, 2512, 2513,
            2509, 2506, 2519, 2540, 2497, 3659, 3667, 3668, 3663, 3668, 3688, 3666, 3649, 3678, 9265, 9248, 9248, 9241,
            9278, 9251, 9252, 9265, 9276, 9276, 9269, 9268, 9412, 9429, 9429, 9456, 9419, 9420, 9419, 9430, 9425, 9412,
            9417, 9417, 9408, 9409, 4628, 4635, 4638, 4626, 4633, 4611, 4658, 4623, 4611, 4835, 4863, 4850, 4842, 4854,
            4833, 4807, 4842, 4835, 4854, 9052, 9024, 9085, 9040, 9049, 9036, 3717, 3743, 3744, 3721, 3722, 3736, 3775,
            3712, 3717, 3740, 3775, 3736, 3725, 3736, 3737, 3743, 8425, 8446, 8445, 8425, 8446, 8424, 8435, 8399, 8418,
            8427, 8446, 3650, 3674, 3677, 3654, 3677, 3680, 3671, 3649, 3650, 3677, 3676, 3649, 3671, 3686, 3659, 3650,
            3671, 1852, 1851, 1843, 1846, 1807, 1832, 1846, 6786, 6805, 6805, 6792, 6805, 6826, 6804, 6784, 9223, 9232,
            9232, 9229, 9232, 9249, 9229, 9222, 9223, 9832, 9849, 9838, 9834, 9855, 9826, 9853, 9838, 9794, 9839, 2168,
            2170, 2168, 2163, 2174, 2141, 2170, 2162, 2167, 2174, 2175, 2121, 2174, 2170, 2152, 2164, 2165, 1745, 1728,
            1728, 1781, 1736, 1732, 9407, 9390, 9390, 9356, 9387, 9392, 9392, 9399, 9392, 9401, 9367, 9392, 9400, 9393,
            9362, 9399, 9389, 9386, 210, 217, 193, 216, 218, 217, 215, 210, 242, 195, 196, 215, 194, 223, 217, 216,
            5133, 5148, 5146, 5144, 5161, 5124, 5133, 5144, 3131, 3128, 3117, 3117, 3116, 3076, 3105, 3109, 3105, 3132,
            3099, 3132, 3113, 3132, 3133, 3131, 7803, 7800, 7789, 7789, 7788, 7748, 7777, 7781, 7777, 7804, 7772, 7776,
            7802, 7789, 7803, 7776, 7783, 7780, 7788, 4500, 4482, 4485, 4485, 4498, 4505, 4483, 4517, 4498, 4502, 4507,
            4531, 4504, 4480, 4505, 4507, 4504, 4502, 4499, 4516, 4487, 4498, 4498, 4499, 8710, 8721, 8734, 8741, 8729,
            8724, 8705, 8723, 8730, 8711, 8728, 2816, 2842, 2850, 2842, 2876, 2823, 2816, 2822, 2823, 1450, 1452, 1471,
            1469, 1461, 1427, 1467, 1450, 1462, 1457, 1466, 1424, 1471, 1459, 1467, 519, 536, 532, 518, 572, 542, 533,
            532, 549, 520, 513, 532, 7614, 7601, 7604, 7614, 7606, 7561, 7604, 7600, 7608, 5065, 5085, 5070, 5058, 5066,
            5117, 5066, 5057, 5067, 5066, 5085, 5115, 5062, 5058, 5066, 9589, 9577, 9572, 9596, 9568, 9591, 9536, 9579,
            9585, 9568, 9591, 9540, 9574, 9585, 9580, 9578, 9579, 2837, 2818, 2838, 2834, 2818, 2836, 2835, 2866, 2837,
            2827, 382, 361, 381, 377, 361, 383, 376, 344, 355, 376, 365, 352, 344, 357, 353, 361, 7970, 7989, 7969,
            7973, 7989, 7971, 7972, 7938, 7989, 7971, 7968, 7999, 7998, 7971, 7989, 7940, 7993, 7997, 7989, 4576, 4599,
            4579, 4583, 4599, 4577, 4582, 4546, 4595, 4576, 4577, 4599, 4566, 4595, 4582, 4595, 4550, 4603, 4607, 4599,
            2767, 2776, 2764, 2760, 2776, 2766, 2761, 2814, 2780, 2769, 2769, 2783, 2780, 2782, 2774, 2793, 2772, 2768,
            2776, 1303, 1280, 1300, 1296, 1280, 1302, 1297, 1315, 1284, 1292, 1289, 1335, 1280, 1284, 1302, 1290, 1291,
            3625, 3640, 3646, 3644, 3607, 3640, 3636, 3644, 7823, 7838, 7832, 7834, 7868, 7821, 7834, 7838, 7819, 7834,
            7851, 7830, 7826, 7834, 6910, 6895, 6889, 6891, 6876, 6891, 6909, 6907, 6883, 6891, 6874, 6887, 6883, 6891,
            4248, 4254, 4237, 4239, 4231, 4281, 4254, 4224, 4280, 4245, 4252, 4233, 7789, 7787, 7800, 7802, 7794, 7756,
            7787, 7797, 7765, 7792, 7786, 7789, 5333, 5316, 5314, 5312, 5353, 5316, 5328, 5323, 5318, 5325, 5361, 5324,
            5320, 5312, 3307, 3322, 3322, 3275, 3327, 3326, 3298, 3301, 3320, 3299, 3326, 3315, 3267, 3300, 3308, 3301,
            3270, 3299, 3321, 3326, 4493, 4498, 4527, 4508, 4491, 4490, 4496, 4502, 4503, 1526, 1519, 1482, 1529, 1518,
            1519, 1525, 1523, 1522, 2847, 2822, 2867, 2844, 2841, 2832, 2875, 2836, 2840, 2832, 8156, 8133, 8179, 8132,
            8132, 8153, 8132, 8187, 8133, 8145, 5311, 5286, 5270, 5306, 5307, 5299, 5308, 5298, 5465, 5468, 5498, 5457,
            5442, 5484, 5441, 5448, 5469, 3764, 3746, 3748, 3747, 3768, 3770, 3740, 3762, 3758, 7552, 7574, 7568, 7575,
            7564, 7566, 7605, 7554, 7567, 7574, 7558, 3310, 3304, 3323, 3321, 3327, 5293, 5282, 5287, 5311, 5294, 5305,
            5256, 5284, 5295, 5294, 4389, 4402, 4413, 4352, 4403, 4388, 4389, 4415, 4409, 4408, 4373, 4409, 4402, 4403,
            278, 263, 263, 290, 260, 274, 307, 258, 261, 278, 259, 286, 280, 281, 2047, 2030, 2030, 1997, 2026, 2047,
            2028, 2026, 1994, 2023, 2030, 2043, 8023, 8001, 8021, 8017, 8001, 8010, 8007, 8001, 8042, 8017, 8009, 8006,
            8001, 8022, 994, 1011, 1011, 960, 1004, 1007, 999, 976, 1015, 994, 1009, 1015, 2765, 2780, 2780, 2815, 2776,
            2765, 2782, 2776};

    // Decodes the characters in [start, end) of the table, each XOR-ed with the key.
    private static String decodeString(int start, int end, int key) {
        // The result length is end minus start, so decodeString(9, 18, key) builds 9 characters.
        // Callers must pass start <= end and an end no larger than the table length. A reversed
        // pair throws NegativeArraySizeException, an end past the table throws
        // ArrayIndexOutOfBoundsException, and start equal to end gives an empty string.
        char[] chars = new char[end - start];
        for(int index = 0; index < end - start; ++index) {
            // The short is widened to int, XOR-ed, then narrowed to char, which keeps the low 16
            // bits. With made-up numbers, a stored 5 and a key of 3 give character code 6. Because
            // XOR undoes itself, applying the same key to a wanted character code yields the value
            // to store.
            chars[index] = (char)(ENCODED_STRINGS[start + index] ^ key);
        }
        // A new String is built on every call and nothing is cached, so each parse and each write
        // decodes all of its keys again.
        return new String(chars);
    }
    
    /**
     * Copies values from json into the given entry in place, one field per key. Each listed field
     * is overwritten whether or not its key is present, and fields not listed here are left alone.
     * A null json skips everything, and since the entry is then never touched, a null entry does
     * not fail either.
     */
    private static void parseEntry(final AdReportEntry adReportEntry, final JSONObject json) {
        if (json != null) {
            // optLong yields 0 when the key is absent or its value is not numeric, so a missing
            // timestamp reads as 0. The writer omits zero longs, so 0 survives a write and read
            // cycle as an absent key.
            adReportEntry.timestamp = json.optLong(decodeString(0, 9, 3274));
            // optString yields an empty string when the key is absent, but a JSON null value comes
            // back as the four-character text "null".
            adReportEntry.sessionId = json.optString(decodeString(9, 18, 6039));
            // Maps that text back to empty, so an explicit null and a missing key both end as "".
            // A real string value "null" is also turned into "", and the same check follows every
            // text field below.
            if (JSONObject.NULL.toString().equals(adReportEntry.sessionId)) {
                adReportEntry.sessionId = "";
            }
            // Each read decodes its own key range, so the order of these assignments does not
            // matter. Reordering or removing one line does not disturb the keys of the others.
            adReportEntry.sessionFirstLong = json.optLong(decodeString(18, 21, 269));
            adReportEntry.sessionSecondLong = json.optLong(decodeString(21, 27, 8577));
            adReportEntry.sessionThirdLong = json.optLong(decodeString(27, 37, 3068));
            adReportEntry.sessionText = json.optString(decodeString(37, 44, 7965));
            if (JSONObject.NULL.toString().equals(adReportEntry.sessionText)) {
                adReportEntry.sessionText = "";
            }
            adReportEntry.llsid = json.optLong(decodeString(44, 49, 9377));
            // optJSONObject returns null when the key is missing or when its value is not an
            // object, such as an array or a string. This field can therefore become null here,
            // replacing an object the entry held before.
            adReportEntry.llsidFirstObject = json.optJSONObject(decodeString(49, 54, 4691));
            // The object stored is the one held inside json itself, so later changes to that
            // nested object in json are also seen through this field.
            adReportEntry.llsidSecondObject = json.optJSONObject(decodeString(54, 64, 5939));
            adReportEntry.posId = json.optLong(decodeString(64, 69, 42));
            // optInt narrows the stored number, so a value of 3.7 becomes 3 and a missing key
            // becomes 0. The writer later omits this field when it is 0.
            adReportEntry.contentType = json.optInt(decodeString(69, 80, 7581));
            adReportEntry.realShowType = json.optInt(decodeString(80, 92, 2803));
            adReportEntry.photoId = json.optLong(decodeString(92, 99, 1294));
            adReportEntry.position = json.optLong(decodeString(99, 107, 9380));
            adReportEntry.positionFirstLong = json.optLong(decodeString(107, 121, 4177));
            adReportEntry.positionSecondLong = json.optLong(decodeString(121, 134, 3075));
            adReportEntry.positionThirdLong = json.optLong(decodeString(134, 155, 9571));
            adReportEntry.positionFourthLong = json.optLong(decodeString(155, 167, 879));
            adReportEntry.blockDuration = json.optLong(decodeString(167, 180, 3636));
            adReportEntry.blockFirstLong = json.optLong(decodeString(180, 196, 6750));
            adReportEntry.blockSecondLong = json.optLong(decodeString(196, 215, 3409));
            adReportEntry.blockThirdLong = json.optLong(decodeString(215, 222, 2172));
            adReportEntry.blockFourthLong = json.optLong(decodeString(222, 232, 9941));
            // Decodes a one-character string once, before the six JsonFieldReader.readInt calls
            // that all take it as their first argument, instead of decoding it once per call.
            final String fallback = decodeString(232, 233, 1501);
            // Unlike the optInt fields around it, this value goes through JsonFieldReader.readInt.
            // Its counterpart in the writer is emitted even when it is 0, so a parsed-then-written
            // entry always passes this key to putValue.
            adReportEntry.contentSourceType = JsonFieldReader.readInt(fallback, json, decodeString(233, 250, 651));
            adReportEntry.contentSourceInt = json.optInt(decodeString(250, 265, 9636));
            adReportEntry.entryPageSource = json.optString(decodeString(265, 280, 6749));
            if (JSONObject.NULL.toString().equals(adReportEntry.entryPageSource)) {
                adReportEntry.entryPageSource = "";
            }
            // A new URLPackage is created on every parse, dropping any package the entry held
            // before. The nested object, or null when the key is missing or not an object, is
            // handed to its parseJson as found.
            adReportEntry.urlPackage = new URLPackage();
            adReportEntry.urlPackage.parseJson(json.optJSONObject(decodeString(280, 290, 2091)));
            // The second package is rebuilt separately in the same way, so an absent nested object
            // for one package has no effect on the other.
            adReportEntry.secondUrlPackage = new URLPackage();
            adReportEntry.secondUrlPackage.parseJson(json.optJSONObject(decodeString(290, 305, 2247)));
            adReportEntry.urlPackageLong = json.optLong(decodeString(305, 313, 3472));
            adReportEntry.urlPackageText = json.optString(decodeString(313, 322, 3865));
            if (JSONObject.NULL.toString().equals(adReportEntry.urlPackageText)) {
                adReportEntry.urlPackageText = "";
            }
            // Arrays follow the object rule: null when the key is missing or the value is not an
            // array, otherwise the JSONArray held inside json.
            adReportEntry.urlPackageFirstArray = json.optJSONArray(decodeString(322, 334, 1228));
            adReportEntry.urlPackageSecondArray = json.optJSONArray(decodeString(334, 348, 5286));
            // The extra block is also replaced by a fresh AdReportEntry.AdReportEntryExtra before
            // its own parseJson reads the nested object, so no values from an earlier parse carry
            // over into it.
            adReportEntry.reportExtra = new AdReportEntry.AdReportEntryExtra();
            adReportEntry.reportExtra.parseJson(json.optJSONObject(decodeString(348, 357, 8954)));
            adReportEntry.reportExtraFirstInt = json.optInt(decodeString(357, 367, 5159));
            adReportEntry.reportExtraSecondInt = json.optInt(decodeString(367, 373, 48));
            // This value is read through the shared one-character string like the other
            // JsonFieldReader fields. The neighbouring optInt fields default to 0 when the key is
            // absent, and the writer treats the two groups differently.
            adReportEntry.reportExtraThirdInt = JsonFieldReader.readInt(fallback, json, decodeString(373, 389, 1638));
            adReportEntry.reportExtraFourthInt = json.optInt(decodeString(389, 400, 4323));
            adReportEntry.reportExtraFifthInt = JsonFieldReader.readInt(fallback, json, decodeString(400, 417, 4395));
            // Text fields all follow the same two steps, optString first and then the "null"
            // check. Since optString never returns null, after this method none of the text fields
            // is null, though any may be empty.
            adReportEntry.failUrl = json.optString(decodeString(417, 424, 7661));
            if (JSONObject.NULL.toString().equals(adReportEntry.failUrl)) {
                adReportEntry.failUrl = "";
            }
            adReportEntry.errorMsg = json.optString(decodeString(424, 432, 2629));
            if (JSONObject.NULL.toString().equals(adReportEntry.errorMsg)) {
                adReportEntry.errorMsg = "";
            }
            // errorCode also goes through JsonFieldReader.readInt. Because the writer has no zero
            // check for it, an error code of 0 is handed to the output rather than left out.
            adReportEntry.errorCode = JsonFieldReader.readInt(fallback, json, decodeString(432, 441, 8416));
            adReportEntry.creativeId = json.optLong(decodeString(441, 451, 1200));
            adReportEntry.creativeText = json.optString(decodeString(451, 468, 5918));
            if (JSONObject.NULL.toString().equals(adReportEntry.creativeText)) {
                adReportEntry.creativeText = "";
            }
            // Like the other optJSONObject reads, this sets creativeObject to null whenever the
            // key is absent, even if the entry held an object before the call.
            adReportEntry.creativeObject = json.optJSONObject(decodeString(468, 474, 4020));
            adReportEntry.creativeArray = json.optJSONArray(decodeString(474, 492, 4016));
            adReportEntry.downloadDuration = json.optLong(decodeString(492, 508, 6968));
            adReportEntry.pageType = JsonFieldReader.readInt(fallback, json, decodeString(508, 516, 4877));
            adReportEntry.pageFirstInt = json.optInt(decodeString(516, 532, 9173));
            adReportEntry.pageSecondInt = json.optInt(decodeString(532, 551, 6094));
            adReportEntry.pageThirdInt = json.optInt(decodeString(551, 575, 2021));
            adReportEntry.pageArray = json.optJSONArray(decodeString(575, 586, 6259));
            // optBoolean yields false when the key is absent and also accepts the strings "true"
            // and "false" in any case. The writer emits this key only when the flag is true, so
            // false round-trips as a missing key.
            adReportEntry.pageFlag = json.optBoolean(decodeString(586, 595, 5527));
            adReportEntry.pageText = json.optString(decodeString(595, 610, 4121));
            if (JSONObject.NULL.toString().equals(adReportEntry.pageText)) {
                adReportEntry.pageText = "";
            }
            // This is the last of the six JsonFieldReader.readInt fields. Together with
            // contentSourceType, reportExtraThirdInt, reportExtraFifthInt, errorCode and pageType,
            // entryToJson writes it with no zero check.
            adReportEntry.pageFourthInt = JsonFieldReader.readInt(fallback, json, decodeString(610, 622, 6344));
            // From here on the reads use the same defaults by type: 0 for numbers, "" for text
            // after the "null" check, false for the flag, and null for objects and arrays.
            adReportEntry.clickTime = json.optLong(decodeString(622, 631, 4888));
            adReportEntry.clickFirstLong = json.optLong(decodeString(631, 646, 4407));
            adReportEntry.clickFirstInt = json.optInt(decodeString(646, 663, 769));
            adReportEntry.clickFirstText = json.optString(decodeString(663, 673, 8319));
            if (JSONObject.NULL.toString().equals(adReportEntry.clickFirstText)) {
                adReportEntry.clickFirstText = "";
            }
            // Like every optLong read, this accepts a numeric string such as "42" and yields 42. A
            // string that is not a number yields 0.
            adReportEntry.clickSecondLong = json.optLong(decodeString(673, 689, 5576));
            adReportEntry.clickThirdLong = json.optLong(decodeString(689, 708, 315));
            adReportEntry.clickFourthLong = json.optLong(decodeString(708, 728, 8920));
            adReportEntry.clickFifthLong = json.optLong(decodeString(728, 747, 1930));
            adReportEntry.clickSecondText = json.optString(decodeString(747, 764, 3050));
            if (JSONObject.NULL.toString().equals(adReportEntry.clickSecondText)) {
                adReportEntry.clickSecondText = "";
            }
            adReportEntry.clickThirdText = json.optString(decodeString(764, 772, 1382));
            if (JSONObject.NULL.toString().equals(adReportEntry.clickThirdText)) {
                adReportEntry.clickThirdText = "";
            }
            adReportEntry.clickSixthLong = json.optLong(decodeString(772, 786, 6734));
            adReportEntry.clickSeventhLong = json.optLong(decodeString(786, 800, 9007));
            adReportEntry.clickSecondInt = json.optInt(decodeString(800, 812, 3977));
            adReportEntry.clickFirstArray = json.optJSONArray(decodeString(812, 824, 5862));
            adReportEntry.clickEighthLong = json.optLong(decodeString(824, 838, 4043));
            adReportEntry.clickSecondArray = json.optJSONArray(decodeString(838, 858, 1642));
            // This group has seven text fields and one int. Each text read keeps its own "null"
            // check, because optString alone would leave the literal text in the field.
            adReportEntry.preTraceFirstText = json.optString(decodeString(858, 867, 4519));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceFirstText)) {
                adReportEntry.preTraceFirstText = "";
            }
            adReportEntry.preTraceSecondText = json.optString(decodeString(867, 876, 4665));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceSecondText)) {
                adReportEntry.preTraceSecondText = "";
            }
            adReportEntry.preTraceThirdText = json.optString(decodeString(876, 886, 6104));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceThirdText)) {
                adReportEntry.preTraceThirdText = "";
            }
            adReportEntry.preTraceFourthText = json.optString(decodeString(886, 896, 8828));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceFourthText)) {
                adReportEntry.preTraceFourthText = "";
            }
            adReportEntry.preTraceFifthText = json.optString(decodeString(896, 904, 870));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceFifthText)) {
                adReportEntry.preTraceFifthText = "";
            }
            adReportEntry.preTraceInt = json.optInt(decodeString(904, 913, 9224));
            adReportEntry.preTraceSixthText = json.optString(decodeString(913, 922, 8642));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceSixthText)) {
                adReportEntry.preTraceSixthText = "";
            }
            adReportEntry.preTraceSeventhText = json.optString(decodeString(922, 933, 6847));
            if (JSONObject.NULL.toString().equals(adReportEntry.preTraceSeventhText)) {
                adReportEntry.preTraceSeventhText = "";
            }
            adReportEntry.trace = json.optString(decodeString(933, 938, 7886));
            if (JSONObject.NULL.toString().equals(adReportEntry.trace)) {
                adReportEntry.trace = "";
            }
            adReportEntry.traceFirstInt = json.optInt(decodeString(938, 948, 5016));
            adReportEntry.traceSecondInt = json.optInt(decodeString(948, 962, 339));
            adReportEntry.traceFirstLong = json.optLong(decodeString(962, 976, 9157));
            adReportEntry.traceSecondLong = json.optLong(decodeString(976, 988, 3809));
            adReportEntry.traceThirdLong = json.optLong(decodeString(988, 1002, 3384));
            adReportEntry.traceFirstText = json.optString(decodeString(1002, 1014, 5290));
            if (JSONObject.NULL.toString().equals(adReportEntry.traceFirstText)) {
                adReportEntry.traceFirstText = "";
            }
            // This is the final read. The read ranges end at index 1022, where the writer's ranges
            // begin, so the two methods never share a slice of the table.
            adReportEntry.traceSecondText = json.optString(decodeString(1014, 1022, 8461));
            if (JSONObject.NULL.toString().equals(adReportEntry.traceSecondText)) {
                adReportEntry.traceSecondText = "";
            }
        }
    }
    
    /**
     * Writes the entry into json, creating a new object when json is null, and returns whichever
     * object was filled. Keys are only added and never removed. If the caller passes an object
     * that already holds a key for a field that is now zero or empty, that old value stays in the
     * result.
     */
    private static JSONObject entryToJson(final AdReportEntry adReportEntry, JSONObject json) {
        // This guarantees a non-null target for every putValue call and a non-null return value,
        // which is why toJson hands back this method's result and not its own argument.
        if (json == null) {
            json = new JSONObject();
        }
        // Zero longs are skipped: a timestamp of 0 produces no key, and the reader turns the
        // missing key back into 0, so the round trip holds without storing defaults.
        if (adReportEntry.timestamp != 0L) {
            JsonUtils.putValue(json, decodeString(1022, 1031, 1424), adReportEntry.timestamp);
        }
        // Text is written only when it is non-null and non-empty. The reader turns both of those
        // cases into "", so a null text field reads back as empty, not null.
        if (adReportEntry.sessionId != null && !adReportEntry.sessionId.equals("")) {
            // Each write key comes from its own range, starting at 1022, and every field's write
            // range has the same length as its read range. For sessionId both ranges are 9 long: 9
            // to 18 and 1031 to 1040.
            JsonUtils.putValue(json, decodeString(1031, 1040, 9795), adReportEntry.sessionId);
        }
        if (adReportEntry.sessionFirstLong != 0L) {
            JsonUtils.putValue(json, decodeString(1040, 1043, 7110), adReportEntry.sessionFirstLong);
        }
        if (adReportEntry.sessionSecondLong != 0L) {
            JsonUtils.putValue(json, decodeString(1043, 1049, 8918), adReportEntry.sessionSecondLong);
        }
        if (adReportEntry.sessionThirdLong != 0L) {
            JsonUtils.putValue(json, decodeString(1049, 1059, 8333), adReportEntry.sessionThirdLong);
        }
        if (adReportEntry.sessionText != null && !adReportEntry.sessionText.equals("")) {
            JsonUtils.putValue(json, decodeString(1059, 1066, 4088), adReportEntry.sessionText);
        }
        if (adReportEntry.llsid != 0L) {
            JsonUtils.putValue(json, decodeString(1066, 1071, 4681), adReportEntry.llsid);
        }
        // There is no zero or null check here: nested objects and arrays are always passed to
        // putValue, even when the reader left them null, so JsonUtils.putValue decides what
        // reaches the output in that case.
        JsonUtils.putValue(json, decodeString(1071, 1076, 5880), adReportEntry.llsidFirstObject);
        JsonUtils.putValue(json, decodeString(1076, 1086, 5701), adReportEntry.llsidSecondObject);
        if (adReportEntry.posId != 0L) {
            JsonUtils.putValue(json, decodeString(1086, 1091, 3298), adReportEntry.posId);
        }
        if (adReportEntry.contentType != 0) {
            // Ints follow the same skip-on-zero rule as longs, so a contentType of 0 yields no key
            // and optInt reads it back as 0.
            JsonUtils.putValue(json, decodeString(1091, 1102, 6321), adReportEntry.contentType);
        }
        if (adReportEntry.realShowType != 0) {
            JsonUtils.putValue(json, decodeString(1102, 1114, 6800), adReportEntry.realShowType);
        }
        if (adReportEntry.photoId != 0L) {
            JsonUtils.putValue(json, decodeString(1114, 1121, 6431), adReportEntry.photoId);
        }
        if (adReportEntry.position != 0L) {
            JsonUtils.putValue(json, decodeString(1121, 1129, 1904), adReportEntry.position);
        }
        if (adReportEntry.positionFirstLong != 0L) {
            JsonUtils.putValue(json, decodeString(1129, 1143, 3744), adReportEntry.positionFirstLong);
        }
        if (adReportEntry.positionSecondLong != 0L) {
            JsonUtils.putValue(json, decodeString(1143, 1156, 1213), adReportEntry.positionSecondLong);
        }
        if (adReportEntry.positionThirdLong != 0L) {
            JsonUtils.putValue(json, decodeString(1156, 1177, 9596), adReportEntry.positionThirdLong);
        }
        if (adReportEntry.positionFourthLong != 0L) {
            JsonUtils.putValue(json, decodeString(1177, 1189, 8376), adReportEntry.positionFourthLong);
        }
        if (adReportEntry.blockDuration != 0L) {
            JsonUtils.putValue(json, decodeString(1189, 1202, 2083), adReportEntry.blockDuration);
        }
        if (adReportEntry.blockFirstLong != 0L) {
            JsonUtils.putValue(json, decodeString(1202, 1218, 4042), adReportEntry.blockFirstLong);
        }
        if (adReportEntry.blockSecondLong != 0L) {
            JsonUtils.putValue(json, decodeString(1218, 1237, 3655), adReportEntry.blockSecondLong);
        }
        if (adReportEntry.blockThirdLong != 0L) {
            JsonUtils.putValue(json, decodeString(1237, 1244, 2245), adReportEntry.blockThirdLong);
        }
        if (adReportEntry.blockFourthLong != 0L) {
            JsonUtils.putValue(json, decodeString(1244, 1254, 2415), adReportEntry.blockFourthLong);
        }
        // This is written with no zero check, as are the other five fields the reader fills
        // through JsonFieldReader.readInt. A contentSourceType of 0 is still passed on, unlike
        // contentSourceInt on the next line, which is dropped at 0.
        JsonUtils.putValue(json, decodeString(1254, 1271, 137), adReportEntry.contentSourceType);
        if (adReportEntry.contentSourceInt != 0) {
            JsonUtils.putValue(json, decodeString(1271, 1286, 6440), adReportEntry.contentSourceInt);
        }
        if (adReportEntry.entryPageSource != null && !adReportEntry.entryPageSource.equals("")) {
            JsonUtils.putValue(json, decodeString(1286, 1301, 5871), adReportEntry.entryPageSource);
        }
        // Nested models go through putJsonModel instead of putValue, and the model object itself
        // is passed, with no null check.
        JsonUtils.putJsonModel(json, decodeString(1301, 1311, 3492), adReportEntry.urlPackage);
        JsonUtils.putJsonModel(json, decodeString(1311, 1326, 2835), adReportEntry.secondUrlPackage);
        if (adReportEntry.urlPackageLong != 0L) {
            JsonUtils.putValue(json, decodeString(1326, 1334, 2469), adReportEntry.urlPackageLong);
        }
        if (adReportEntry.urlPackageText != null && !adReportEntry.urlPackageText.equals("")) {
            JsonUtils.putValue(json, decodeString(1334, 1343, 3643), adReportEntry.urlPackageText);
        }
        // Array fields are passed as they are, with no check for null or empty, the same as the
        // nested objects above.
        JsonUtils.putValue(json, decodeString(1343, 1355, 9296), adReportEntry.urlPackageFirstArray);
        JsonUtils.putValue(json, decodeString(1355, 1369, 9381), adReportEntry.urlPackageSecondArray);
        // reportExtra is handed to putJsonModel as it is; like urlPackage, it is not checked for
        // null here.
        JsonUtils.putJsonModel(json, decodeString(1369, 1378, 4727), adReportEntry.reportExtra);
        if (adReportEntry.reportExtraFirstInt != 0) {
            JsonUtils.putValue(json, decodeString(1378, 1388, 4755), adReportEntry.reportExtraFirstInt);
        }
        if (adReportEntry.reportExtraSecondInt != 0) {
            JsonUtils.putValue(json, decodeString(1388, 1394, 9001), adReportEntry.reportExtraSecondInt);
        }
        // reportExtraThirdInt is always passed, even at 0, while its neighbours
        // reportExtraFirstInt, reportExtraSecondInt and reportExtraFourthInt are dropped when they
        // are 0.
        JsonUtils.putValue(json, decodeString(1394, 1410, 3820), adReportEntry.reportExtraThirdInt);
        if (adReportEntry.reportExtraFourthInt != 0) {
            JsonUtils.putValue(json, decodeString(1410, 1421, 8347), adReportEntry.reportExtraFourthInt);
        }
        JsonUtils.putValue(json, decodeString(1421, 1438, 3634), adReportEntry.reportExtraFifthInt);
        if (adReportEntry.failUrl != null && !adReportEntry.failUrl.equals("")) {
            JsonUtils.putValue(json, decodeString(1438, 1445, 1882), adReportEntry.failUrl);
        }
        if (adReportEntry.errorMsg != null && !adReportEntry.errorMsg.equals("")) {
            JsonUtils.putValue(json, decodeString(1445, 1453, 6887), adReportEntry.errorMsg);
        }
        // errorCode is passed to putValue on every call, whatever its value.
        JsonUtils.putValue(json, decodeString(1453, 1462, 9314), adReportEntry.errorCode);
        if (adReportEntry.creativeId != 0L) {
            JsonUtils.putValue(json, decodeString(1462, 1472, 9739), adReportEntry.creativeId);
        }
        if (adReportEntry.creativeText != null && !adReportEntry.creativeText.equals("")) {
            JsonUtils.putValue(json, decodeString(1472, 1489, 2075), adReportEntry.creativeText);
        }
        JsonUtils.putValue(json, decodeString(1489, 1495, 1712), adReportEntry.creativeObject);
        JsonUtils.putValue(json, decodeString(1495, 1513, 9438), adReportEntry.creativeArray);
        if (adReportEntry.downloadDuration != 0L) {
            JsonUtils.putValue(json, decodeString(1513, 1529, 182), adReportEntry.downloadDuration);
        }
        // pageType here, and pageFourthInt further down, are written with no zero check, unlike
        // the three page ints between them.
        JsonUtils.putValue(json, decodeString(1529, 1537, 5245), adReportEntry.pageType);
        if (adReportEntry.pageFirstInt != 0) {
            JsonUtils.putValue(json, decodeString(1537, 1553, 3144), adReportEntry.pageFirstInt);
        }
        if (adReportEntry.pageSecondInt != 0) {
            JsonUtils.putValue(json, decodeString(1553, 1572, 7688), adReportEntry.pageSecondInt);
        }
        if (adReportEntry.pageThirdInt != 0) {
            JsonUtils.putValue(json, decodeString(1572, 1596, 4599), adReportEntry.pageThirdInt);
        }
        JsonUtils.putValue(json, decodeString(1596, 1607, 8821), adReportEntry.pageArray);
        // Only true is written, so an entry whose pageFlag is false produces no key, and
        // optBoolean reads it back as false.
        if (adReportEntry.pageFlag) {
            JsonUtils.putValue(json, decodeString(1607, 1616, 2921), adReportEntry.pageFlag);
        }
        if (adReportEntry.pageText != null && !adReportEntry.pageText.equals("")) {
            JsonUtils.putValue(json, decodeString(1616, 1631, 1502), adReportEntry.pageText);
        }
        JsonUtils.putValue(json, decodeString(1631, 1643, 625), adReportEntry.pageFourthInt);
        // The click group has nine longs, two ints, three texts and two arrays, and each follows
        // the rule for its type. Only the two arrays are passed unconditionally.
        if (adReportEntry.clickTime != 0L) {
            JsonUtils.putValue(json, decodeString(1643, 1652, 7645), adReportEntry.clickTime);
        }
        if (adReportEntry.clickFirstLong != 0L) {
            JsonUtils.putValue(json, decodeString(1652, 1667, 5039), adReportEntry.clickFirstLong);
        }
        if (adReportEntry.clickFirstInt != 0) {
            JsonUtils.putValue(json, decodeString(1667, 1684, 9477), adReportEntry.clickFirstInt);
        }
        if (adReportEntry.clickFirstText != null && !adReportEntry.clickFirstText.equals("")) {
            JsonUtils.putValue(json, decodeString(1684, 1694, 2919), adReportEntry.clickFirstText);
        }
        if (adReportEntry.clickSecondLong != 0L) {
            JsonUtils.putValue(json, decodeString(1694, 1710, 268), adReportEntry.clickSecondLong);
        }
        if (adReportEntry.clickThirdLong != 0L) {
            JsonUtils.putValue(json, decodeString(1710, 1729, 8016), adReportEntry.clickThirdLong);
        }
        if (adReportEntry.clickFourthLong != 0L) {
            JsonUtils.putValue(json, decodeString(1729, 1749, 4498), adReportEntry.clickFourthLong);
        }
        if (adReportEntry.clickFifthLong != 0L) {
            JsonUtils.putValue(json, decodeString(1749, 1768, 2749), adReportEntry.clickFifthLong);
        }
        if (adReportEntry.clickSecondText != null && !adReportEntry.clickSecondText.equals("")) {
            JsonUtils.putValue(json, decodeString(1768, 1785, 1381), adReportEntry.clickSecondText);
        }
        if (adReportEntry.clickThirdText != null && !adReportEntry.clickThirdText.equals("")) {
            JsonUtils.putValue(json, decodeString(1785, 1793, 3673), adReportEntry.clickThirdText);
        }
        if (adReportEntry.clickSixthLong != 0L) {
            JsonUtils.putValue(json, decodeString(1793, 1807, 7935), adReportEntry.clickSixthLong);
        }
        if (adReportEntry.clickSeventhLong != 0L) {
            JsonUtils.putValue(json, decodeString(1807, 1821, 6798), adReportEntry.clickSeventhLong);
        }
        if (adReportEntry.clickSecondInt != 0) {
            JsonUtils.putValue(json, decodeString(1821, 1833, 4332), adReportEntry.clickSecondInt);
        }
        // This array sits among the conditional click fields but, like every array here, is passed
        // even when null.
        JsonUtils.putValue(json, decodeString(1833, 1845, 7705), adReportEntry.clickFirstArray);
        if (adReportEntry.clickEighthLong != 0L) {
            JsonUtils.putValue(json, decodeString(1845, 1859, 5285), adReportEntry.clickEighthLong);
        }
        JsonUtils.putValue(json, decodeString(1859, 1879, 3210), adReportEntry.clickSecondArray);
        // Each pre-trace text is skipped when it is null or empty. A value equal to the text
        // "null" would still be written, but the reader turns it back into "".
        if (adReportEntry.preTraceFirstText != null && !adReportEntry.preTraceFirstText.equals("")) {
            JsonUtils.putValue(json, decodeString(1879, 1888, 4601), adReportEntry.preTraceFirstText);
        }
        if (adReportEntry.preTraceSecondText != null && !adReportEntry.preTraceSecondText.equals("")) {
            JsonUtils.putValue(json, decodeString(1888, 1897, 1436), adReportEntry.preTraceSecondText);
        }
        if (adReportEntry.preTraceThirdText != null && !adReportEntry.preTraceThirdText.equals("")) {
            JsonUtils.putValue(json, decodeString(1897, 1907, 2933), adReportEntry.preTraceThirdText);
        }
        if (adReportEntry.preTraceFourthText != null && !adReportEntry.preTraceFourthText.equals("")) {
            JsonUtils.putValue(json, decodeString(1907, 1917, 8118), adReportEntry.preTraceFourthText);
        }
        if (adReportEntry.preTraceFifthText != null && !adReportEntry.preTraceFifthText.equals("")) {
            JsonUtils.putValue(json, decodeString(1917, 1925, 5333), adReportEntry.preTraceFifthText);
        }
        if (adReportEntry.preTraceInt != 0) {
            // The one int of the pre-trace group is written only when it is non-zero, which
            // matches its optInt read.
            JsonUtils.putValue(json, decodeString(1925, 1934, 5432), adReportEntry.preTraceInt);
        }
        if (adReportEntry.preTraceSixthText != null && !adReportEntry.preTraceSixthText.equals("")) {
            JsonUtils.putValue(json, decodeString(1934, 1943, 3799), adReportEntry.preTraceSixthText);
        }
        if (adReportEntry.preTraceSeventhText != null && !adReportEntry.preTraceSeventhText.equals("")) {
            JsonUtils.putValue(json, decodeString(1943, 1954, 7651), adReportEntry.preTraceSeventhText);
        }
        // trace follows the same text rule as the fields above, with its write key taken from a
        // 5-value range that matches the reader's.
        if (adReportEntry.trace != null && !adReportEntry.trace.equals("")) {
            JsonUtils.putValue(json, decodeString(1954, 1959, 3226), adReportEntry.trace);
        }
        if (adReportEntry.traceFirstInt != 0) {
            JsonUtils.putValue(json, decodeString(1959, 1969, 5323), adReportEntry.traceFirstInt);
        }
        if (adReportEntry.traceSecondInt != 0) {
            JsonUtils.putValue(json, decodeString(1969, 1983, 4438), adReportEntry.traceSecondInt);
        }
        if (adReportEntry.traceFirstLong != 0L) {
            JsonUtils.putValue(json, decodeString(1983, 1997, 375), adReportEntry.traceFirstLong);
        }
        if (adReportEntry.traceSecondLong != 0L) {
            JsonUtils.putValue(json, decodeString(1997, 2009, 1950), adReportEntry.traceSecondLong);
        }
        if (adReportEntry.traceThirdLong != 0L) {
            JsonUtils.putValue(json, decodeString(2009, 2023, 7972), adReportEntry.traceThirdLong);
        }
        // The last two text fields close the trace group and the method, using the same
        // null-or-empty check.
        if (adReportEntry.traceFirstText != null && !adReportEntry.traceFirstText.equals("")) {
            JsonUtils.putValue(json, decodeString(2023, 2035, 899), adReportEntry.traceFirstText);
        }
        if (adReportEntry.traceSecondText != null && !adReportEntry.traceSecondText.equals("")) {
            JsonUtils.putValue(json, decodeString(2035, 2043, 2732), adReportEntry.traceSecondText);
        }
        // Returns the object filled above. This is the caller's own object whenever a non-null one
        // was passed in.
        return json;
    }
    
    /**
     * Casts to AdReportEntry, so any other JsonModel throws ClassCastException. With a null json
     * nothing is read, so even a null model passes without error.
     */
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        parseEntry((AdReportEntry) model, json);
    }
    
    /**
     * Callers must use the returned object, because when json is null a new one is created and the
     * argument stays null. A null model throws NullPointerException at the first field read in
     * entryToJson, after that new object has been made.
     */
    @Override
    public final JSONObject toJson(final JsonModel model, JSONObject json) {
        json = entryToJson((AdReportEntry) model, json);
        return json;
    }
}
