/*
 * Builds a fixed set of configuration item objects when the class loads and publishes them as
 * static fields for other code to read. A static block first rebuilds each item's key string from
 * a slice of a numeric table, XOR-ing every entry with a key chosen for that slice. It then passes
 * each key, with a literal of the field's kind, to the constructor matching the field's type.
 * Seven items take no key and are built with no arguments. A few extra switches with literal names
 * are built after the block, because static initializers run in source order.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.AdSessionType;
import com.kwad.sdk.core.config.item.BoolConfigItem;
import com.kwad.sdk.core.config.item.BuiltInConfigItem;
import com.kwad.sdk.core.config.item.ChatCallbackA;
import com.kwad.sdk.core.config.item.ChatCallbackB;
import com.kwad.sdk.core.config.item.ConstantLookup;
import com.kwad.sdk.core.config.item.CreativeType;
import com.kwad.sdk.core.config.item.ErrorData;
import com.kwad.sdk.core.config.item.Environment2;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.ItemConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.ObjectConfigItem;
import com.kwad.sdk.core.config.item.ProfilePostParams;
import com.kwad.sdk.core.config.item.ProfileService;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.network.ConnectionInterceptor;

import java.util.ArrayList;

/**
 * SDK配置项注册中心，管理所有配置项定义
 */
public final class SdkConfigRegistry {

  /**
   * The ConstantLookup fields are not assigned at declaration; the static block below gives each
   * one a decoded key and an int literal, for example intConfig1 gets the slice (0, 21) key and
   * 20.
   */
  public static ConstantLookup intConfig1;
  public static ConstantLookup intConfig2;
  public static ConstantLookup intConfig3;
  public static ConstantLookup intConfig4;
  public static ConstantLookup intConfig5;
  public static ConstantLookup intConfig6;
  public static ConstantLookup intConfig7;
  public static ConstantLookup intConfig8;
  public static ConstantLookup intConfig9;
  public static ConstantLookup intConfig10;
  public static ConstantLookup intConfig11;
  public static ConstantLookup intConfig12;
  public static ConstantLookup intConfig13;
  public static ConstantLookup intConfig14;
  /**
   * Each BoolConfigItem field gets a decoded key and a boolean literal. Most pass false; only
   * boolConfig58, boolConfig59, boolConfig78 and boolConfig103 pass true.
   */
  public static BoolConfigItem boolConfig15;
  /**
   * Across the LongConfigItem fields, longConfig16 gets 0L, longConfig84 gets 52428800L and
   * longConfig86 gets 1000L. longConfig94 is built from its key alone through a one-argument
   * constructor.
   */
  public static LongConfigItem longConfig16;
  public static BoolConfigItem boolConfig17;
  public static BoolConfigItem boolConfig18;
  public static ConstantLookup intConfig19;
  /**
   * Each ChatCallbackA field gets a decoded key and a String. Every one passes the empty string
   * except stringConfig69, whose second argument is ConnectionInterceptor's default user agent.
   */
  public static ChatCallbackA stringConfig20;
  public static ChatCallbackA stringConfig21;
  public static ChatCallbackA stringConfig22;
  public static ChatCallbackA stringConfig23;
  public static BoolConfigItem boolConfig24;
  /**
   * objectConfig25 is built with null as its second argument. objectConfig85 instead uses a
   * three-argument constructor with an empty string and false.
   */
  public static ObjectConfigItem objectConfig25;
  /**
   * listConfig26 and listConfig27 each receive a separate new empty ArrayList, so the two items
   * are never handed the same list instance.
   */
  public static ChatCallbackB listConfig26;
  public static ChatCallbackB listConfig27;
  /**
   * tipsConfig28, itemConfig29, installReminderConfig30, itemConfig31 and itemConfig33 are built
   * with no-argument constructors, so this registry supplies no key or value for them.
   */
  public static TipsConfigItem tipsConfig28;
  public static ItemConfigItem itemConfig29;
  public static InstallActivateReminderConfigItem installReminderConfig30;
  public static AdSessionType itemConfig31;
  /**
   * stringConfig32 is the one ProfilePostParams item, built from a decoded key and an empty
   * string, unlike its no-argument neighbours.
   */
  public static ProfilePostParams stringConfig32;
  public static ProfileService itemConfig33;
  /**
   * intConfig34 through intConfig40 all pass 0 except intConfig37, which passes 60.
   */
  public static ConstantLookup intConfig34;
  public static ConstantLookup intConfig35;
  public static ConstantLookup intConfig36;
  public static ConstantLookup intConfig37;
  public static ConstantLookup intConfig38;
  public static ConstantLookup intConfig39;
  public static ConstantLookup intConfig40;
  /**
   * itemConfig41 is the one Environment2 item and is constructed from a decoded key alone, with no
   * second argument.
   */
  public static Environment2 itemConfig41;
  /**
   * intConfig42 through intConfig50 pass 0, except intConfig46, intConfig49 and intConfig50, which
   * pass 1.
   */
  public static ConstantLookup intConfig42;
  public static ConstantLookup intConfig43;
  public static ConstantLookup intConfig44;
  public static ConstantLookup intConfig45;
  public static ConstantLookup intConfig46;
  public static ConstantLookup intConfig47;
  public static ConstantLookup intConfig48;
  public static ConstantLookup intConfig49;
  public static ConstantLookup intConfig50;
  public static ChatCallbackA stringConfig51;
  public static ChatCallbackA stringConfig52;
  public static ChatCallbackA stringConfig53;
  /**
   * intConfig54 passes -3. Along with intConfig62's -1, it is one of only two int items given a
   * negative literal.
   */
  public static ConstantLookup intConfig54;
  public static BoolConfigItem boolConfig55;
  /**
   * itemConfig56 is an ErrorData built with no arguments, so nothing from the encoded table
   * reaches it.
   */
  public static ErrorData itemConfig56;
  public static BoolConfigItem boolConfig57;
  public static BoolConfigItem boolConfig58;
  public static BoolConfigItem boolConfig59;
  public static BoolConfigItem boolConfig60;
  /**
   * intConfig61 passes 0 and intConfig62 passes -1.
   */
  public static ConstantLookup intConfig61;
  public static ConstantLookup intConfig62;
  public static BoolConfigItem boolConfig63;
  public static ConstantLookup intConfig64;
  public static ConstantLookup intConfig65;
  public static ChatCallbackA stringConfig66;
  public static ChatCallbackA stringConfig67;
  public static ConstantLookup intConfig68;
  public static ChatCallbackA stringConfig69;
  /**
   * intConfig70 through intConfig73 pass 0, 5, 3 and 1 respectively.
   */
  public static ConstantLookup intConfig70;
  public static ConstantLookup intConfig71;
  public static ConstantLookup intConfig72;
  public static ConstantLookup intConfig73;
  public static BoolConfigItem boolConfig74;
  /**
   * The CreativeType fields take a float: floatConfig75 gets 0.3f, floatConfig76 gets -1.0f and
   * floatConfig96 gets 1.0f.
   */
  public static CreativeType floatConfig75;
  public static CreativeType floatConfig76;
  public static BoolConfigItem boolConfig77;
  public static BoolConfigItem boolConfig78;
  public static ConstantLookup intConfig79;
  public static BoolConfigItem boolConfig80;
  public static ConstantLookup intConfig81;
  public static BoolConfigItem boolConfig82;
  public static BoolConfigItem boolConfig83;
  public static LongConfigItem longConfig84;
  public static ObjectConfigItem objectConfig85;
  public static LongConfigItem longConfig86;
  public static ConstantLookup intConfig87;
  public static ConstantLookup intConfig88;
  public static BoolConfigItem boolConfig89;
  public static BoolConfigItem boolConfig90;
  public static ConstantLookup intConfig91;
  public static ConstantLookup intConfig92;
  /**
   * itemConfig93 is a BuiltInConfigItem built with no arguments and no decoded key.
   */
  public static BuiltInConfigItem itemConfig93;
  public static LongConfigItem longConfig94;
  public static ConstantLookup intConfig95;
  public static CreativeType floatConfig96;
  public static ConstantLookup intConfig97;
  public static ConstantLookup intConfig98;
  public static ConstantLookup intConfig99;
  /**
   * stringConfig100, stringConfig101, stringConfig102 and stringConfig104 all pass the empty
   * string as their second argument.
   */
  public static ChatCallbackA stringConfig100;
  public static ChatCallbackA stringConfig101;
  public static ChatCallbackA stringConfig102;
  public static BoolConfigItem boolConfig103;
  public static ChatCallbackA stringConfig104;
  public static ConstantLookup intConfig105;
  /**
   * boolConfig106 is the last field the static block assigns. The final fields at the end of the
   * class are initialized only after that block completes.
   */
  public static BoolConfigItem boolConfig106;

  /**
   * Stores every decoded key as one flat array. The static block reads it in contiguous slices
   * that run back to back from index 0 up to 1847, each starting where the previous one ended.
   * Changing a single entry alters only the key whose slice holds it. Inserting or removing an
   * entry shifts every later slice, so all later keys change unless their bounds are moved to
   * match.
   */
  private static short[] encodedChars = {3898, 3897, 3884, 3899, 3888, 3850, 3901, 3880, 3895, 3882, 3884, 3867, 3897,
      3884, 3899, 3888, 3860, 3889, 3893, 3889, 3884, 5901, 5904, 5899, 5901, 5912, 5916, 5889, 5895, 5894, 5931, 5895,
      5892, 5892, 5901, 5899, 5916, 5895, 5914, 5947, 5919, 5889, 5916, 5899, 5888, 10862, 10854, 10855, 10858, 10850,
      10835, 10863, 10850, 10874, 10854, 10865, 10831, 10860, 10852, 10833, 10854, 10867, 10860, 10865, 10871, 7598,
      7587, 7598, 7561, 7589, 7610, 7603, 7577, 7613, 7587, 7614, 7593, 7586, 3039, 3028, 3035, 3032, 3030, 3039, 3058,
      3029, 3038, 3029, 3016, 1850, 1849, 1836, 1836, 1837, 1797, 1824, 1828, 1824, 1853, 1818, 1854, 1824, 1853, 1834,
      1825, 11435, 11432, 11453, 11453, 11452, 11412, 11441, 11445, 11441, 11436, 11404, 11440, 11434, 11453, 11435,
      11440, 11447, 11444, 11452, 6459, 6435, 6430, 6449, 6436, 6457, 6438, 6453, 6417, 6452, 6419, 6437, 6435, 6436,
      6463, 6461, 6403, 6439, 6457, 6436, 6451, 6456, 2220, 2213, 2232, 2217, 2223, 2187, 2217, 2238, 2211, 2236, 2219,
      2238, 2223, 2187, 2220, 2238, 2223, 2232, 2179, 2212, 2233, 2238, 2219, 2214, 2214, 2223, 2222, 11917, 11918,
      11922, 11927, 11933, 11931, 11944, 11927, 11930, 11931, 11921, 11959, 11920, 11914, 11931, 11916, 11935, 11933,
      11914, 11927, 11921, 11920, 11946, 11911, 11918, 11931, 5105, 5112, 5093, 5114, 5078, 5107, 5074, 5103, 5118,
      5091, 5086, 5113, 5091, 5106, 5093, 5108, 5106, 5095, 5091, 5060, 5088, 5118, 5091, 5108, 5119, 3757, 3752, 3712,
      3753, 3757, 3770, 3753, 3727, 3747, 3746, 3754, 3749, 3774, 3745, 3743, 3771, 3749, 3768, 3759, 3748, 11854,
      11857, 11869, 11855, 11892, 11865, 11862, 11868, 11857, 11862, 11871, 11880, 11865, 11871, 11869, 11884, 11865,
      11851, 11859, 11900, 11853, 11850, 11865, 11852, 11857, 11863, 11862, 5654, 5633, 5651, 5637, 5654, 5632, 5669,
      5632, 5682, 5645, 5632, 5633, 5643, 5684, 5654, 5633, 5671, 5637, 5639, 5644, 5633, 5687, 5645, 5662, 5633, 7368,
      7373, 7384, 7373, 7402, 7360, 7363, 7387, 7405, 7385, 7384, 7363, 7423, 7384, 7373, 7390, 7384, 7423, 7387, 7365,
      7384, 7375, 7364, 1092, 1093, 1110, 1097, 1091, 1093, 1129, 1102, 1094, 1103, 1124, 1097, 1107, 1089, 1090, 1100,
      1093, 1123, 1103, 1102, 1094, 1097, 1095, 7555, 7583, 7570, 7562, 7574, 7553, 7606, 7581, 7570, 7569, 7583, 7574,
      2824, 2837, 2818, 2829, 2817, 2821, 2831, 2857, 2818, 2829, 2830, 2816, 2825, 3758, 3746, 3744, 3744, 3752, 3775,
      3758, 3748, 3756, 3745, 3713, 3746, 3754, 3754, 3752, 3775, 3742, 3770, 3748, 3769, 3758, 3749, 6339, 6353, 6358,
      6340, 6375, 6363, 6369, 6342, 6360, 6370, 6275, 6357, 1071, 1085, 1082, 1064, 1035, 1079, 1037, 1066, 1076, 1038,
      1120, 1081, 4858, 4837, 4829, 4833, 4827, 4860, 4834, 4824, 4793, 4847, 11355, 11332, 11388, 11328, 11386, 11357,
      11331, 11385, 11287, 11342, 4776, 4773, 4799, 4781, 4782, 4768, 4777, 4760, 4775, 4736, 4773, 4792, 4777, 51, 47,
      34, 58, 38, 49, 0, 44, 45, 37, 42, 36, 926, 901, 905, 928, 911, 899, 907, 930, 903, 925, 922, 2591, 2584, 2564,
      2563, 2619, 2590, 2564, 2563, 841, 862, 858, 855, 847, 850, 854, 862, 873, 862, 843, 852, 841, 847, 890, 856, 847,
      850, 852, 853, 840, 1259, 1274, 1274, 1219, 1252, 1273, 1278, 1259, 1254, 1254, 1220, 1253, 1278, 1251, 1257,
      1263, 1241, 1263, 1257, 1253, 1252, 1262, 3954, 3957, 3944, 3951, 3962, 3959, 3959, 3933, 3959, 3956, 3962, 3951,
      3954, 3957, 3964, 3927, 3962, 3938, 3966, 3945, 3915, 3956, 3944, 3951, 3954, 3956, 3957, 2930, 2917, 2925, 2921,
      2926, 2916, 2889, 2926, 2931, 2932, 2913, 2924, 2924, 2899, 2932, 2937, 2924, 2917, 5983, 5960, 5952, 5956, 5955,
      5961, 5988, 5955, 5982, 5977, 5964, 5953, 5953, 6009, 5956, 5952, 5960, 7597, 7611, 7598, 7615, 7592, 7607, 7611,
      7592, 7601, 7569, 7597, 7611, 7603, 7571, 7614, 7561, 7597, 7603, 7598, 7609, 7602, 899, 900, 921, 911, 920, 926,
      953, 905, 920, 911, 911, 900, 956, 984, 953, 925, 899, 926, 905, 898, 11912, 11919, 11922, 11908, 11923, 11925,
      11954, 11906, 11923, 11908, 11908, 11919, 11936, 11924, 11925, 11918, 11953, 11917, 11904, 11928, 11954, 11926,
      11912, 11925, 11906, 11913, 10943, 10936, 10917, 10931, 10916, 10914, 10885, 10933, 10916, 10931, 10931, 10936,
      10880, 10980, 10885, 10942, 10937, 10913, 10901, 10937, 10936, 10928, 10943, 10929, 1276, 1271, 1263, 1264, 1259,
      1270, 1271, 1268, 1276, 1271, 1261, 1245, 1276, 1261, 1276, 1274, 1261, 1244, 1271, 1272, 1275, 1269, 1276, 6762,
      6768, 6772, 6746, 6776, 6763, 6781, 6736, 6775, 6783, 6774, 6748, 6775, 6776, 6779, 6773, 6780, 7426, 7425, 7443,
      7429, 7475, 7444, 7425, 7444, 7433, 7439, 7438, 7461, 7438, 7425, 7426, 7436, 7429, 859, 845, 838, 859, 839, 858,
      877, 862, 845, 838, 860, 877, 838, 841, 842, 836, 845, 794, 974, 978, 995, 983, 982, 973, 998, 973, 981, 972, 974,
      973, 963, 966, 995, 978, 969, 1009, 981, 971, 982, 961, 970, 6244, 6256, 6257, 6250, 6209, 6250, 6258, 6251, 6249,
      6250, 6244, 6241, 6224, 6263, 6249, 6230, 6258, 6252, 6257, 6246, 6253, 6215, 6208, 6237, 6219, 6236, 6234, 6269,
      6221, 6236, 6219, 6219, 6208, 6255, 6218, 6266, 6231, 6238, 6219, 1914, 1917, 1895, 1910, 1889, 1888, 1895, 1914,
      1895, 1914, 1906, 1919, 1874, 1894, 1895, 1916, 1872, 1906, 1919, 1919, 1874, 1891, 1891, 1872, 1916, 1894, 1917,
      1895, 1879, 1906, 1914, 1919, 1898, 6578, 6586, 6587, 6582, 6590, 6556, 6576, 6577, 6571, 6573, 6576, 6579, 6543,
      6579, 6590, 6566, 6540, 6568, 6582, 6571, 6588, 6583, 7717, 7732, 7732, 7703, 7728, 7717, 7728, 7729, 7735, 7703,
      7723, 7697, 7734, 7720, 7698, 7795, 7717, 5496, 5481, 5481, 5450, 5485, 5496, 5485, 5484, 5482, 5450, 5494, 5452,
      5483, 5493, 5455, 5409, 5496, 1943, 1926, 1926, 1957, 1922, 1943, 1922, 1923, 1925, 1957, 1945, 1952, 1939, 1924,
      1925, 1951, 1945, 1944, 11097, 11096, 11096, 11085, 11089, 11092, 11091, 11094, 11134, 11093, 11096, 11102, 11094,
      11118, 11082, 11092, 11081, 11102, 11093, 1985, 1984, 1984, 2005, 1993, 1996, 1995, 1998, 2034, 1996, 1995, 1985,
      1994, 2002, 2038, 2002, 1996, 2001, 1990, 1997, 5884, 5881, 5841, 5876, 5867, 5880, 5838, 5866, 5876, 5865, 5886,
      5877, 11509, 11498, 11506, 11478, 11464, 11477, 11458, 11465, 793, 782, 783, 798, 776, 782, 815, 782, 797, 770,
      776, 782, 824, 770, 780, 824, 796, 770, 799, 776, 771, 5060, 5073, 5062, 5063, 5083, 5082, 5077, 5080, 5094, 5073,
      5079, 5083, 5081, 5081, 5073, 5082, 5072, 8045, 8036, 8057, 8040, 8046, 8010, 8040, 8063, 8034, 8061, 8042, 8063,
      8046, 2408, 2431, 2423, 2419, 2420, 2430, 2389, 2410, 2431, 2420, 11250, 11245, 11233, 11251, 11218, 11245, 11255,
      11245, 11238, 11240, 11233, 11207, 11244, 11233, 11239, 11247, 11208, 11233, 11235, 11237, 11239, 11261, 4145,
      4154, 4149, 4150, 4152, 4145, 4117, 4154, 4134, 4102, 4145, 4132, 4155, 4134, 4128, 4102, 4145, 4149, 4152, 3623,
      3628, 3619, 3616, 3630, 3623, 3596, 3619, 3638, 3627, 3636, 3623, 3585, 3632, 3619, 3633, 3626, 3600, 3623, 3634,
      3629, 3632, 3638, 4584, 4597, 4590, 4584, 4605, 4601, 4580, 4578, 4579, 4574, 4578, 4568, 4607, 4577, 4571, 4538,
      4588, 10895, 10898, 10889, 10895, 10906, 10910, 10883, 10885, 10884, 10937, 10885, 10943, 10904, 10886, 10940,
      10962, 10891, 11118, 11122, 11108, 11116, 11076, 11125, 11125, 11091, 11104, 11127, 11126, 11116, 11114, 11115,
      11094, 11122, 11116, 11121, 11110, 11117, 6760, 6766, 6776, 6767, 6748, 6778, 6776, 6771, 6761, 5420, 5415, 5418,
      5418, 5415, 5408, 5417, 5378, 5409, 5417, 5405, 5433, 5415, 5434, 5421, 5414, 11618, 11627, 11638, 11623, 11617,
      11589, 11623, 11632, 11629, 11634, 11617, 11600, 11628, 11638, 11617, 11639, 11628, 11627, 11624, 11616, 4768,
      4777, 4788, 4773, 4771, 4743, 4773, 4786, 4783, 4784, 4771, 4751, 4776, 4786, 4771, 4788, 4784, 4775, 4778, 2170,
      2155, 2160, 2144, 2171, 2166, 2135, 2172, 2163, 2160, 2174, 2167, 5852, 5826, 5837, 5826, 5881, 5838, 5848, 5854,
      5830, 5838, 5871, 5828, 5852, 5829, 5831, 5828, 5834, 5839, 10989, 10984, 10953, 10996, 11004, 10979, 11007, 11001,
      11006, 10985, 10957, 11006, 10985, 10989, 10972, 10985, 11006, 10991, 10985, 10978, 11000, 7210, 7215, 7182, 7219,
      7227, 7204, 7224, 7230, 7225, 7214, 7199, 7202, 7206, 7214, 6436, 6453, 6453, 6412, 6443, 6404, 6433, 6400, 6461,
      6453, 6442, 6454, 6448, 6455, 6432, 6407, 6441, 6436, 6438, 6446, 6441, 6444, 6454, 6449, 6453, 6441, 6402, 6441,
      6449, 6440, 6442, 6441, 6439, 6434, 6404, 6452, 6435, 6439, 6445, 6454, 6441, 6447, 6440, 6450, 6405, 6441, 6440,
      6450, 6447, 6440, 6451, 6439, 6450, 6447, 6441, 6440, 455, 475, 504, 475, 469, 464, 505, 469, 460, 486, 465, 448,
      454, 461, 503, 475, 449, 474, 448, 11262, 11261, 11261, 11260, 11225, 11260, 11230, 11255, 11242, 11259, 11261,
      11231, 11261, 11244, 11225, 11245, 11260, 11249, 11255, 11230, 11255, 11259, 11245, 11243, 7294, 7293, 7293, 7292,
      7257, 7292, 7247, 7293, 7290, 7278, 7281, 7293, 7279, 7255, 7272, 7276, 7281, 7285, 7281, 7266, 7293, 4469, 4470,
      4478, 4442, 4470, 4468, 4468, 4472, 4471, 4477, 4426, 4462, 4464, 4461, 4474, 4465, 3421, 3422, 3414, 3427, 3412,
      3410, 3422, 3395, 3413, 3440, 3421, 3421, 3426, 3398, 3416, 3397, 3410, 3417, 7916, 7905, 7914, 7924, 7906, 7917,
      7887, 7916, 7908, 7877, 7914, 7919, 7910, 7920, 7879, 7914, 7920, 7912, 7890, 7926, 7916, 7927, 7906, 218, 217,
      209, 245, 217, 219, 219, 215, 216, 210, 228, 211, 197, 195, 218, 194, 1301, 1282, 1295, 1290, 1287, 1312, 1295,
      1290, 1280, 1288, 1312, 1292, 1293, 1301, 1286, 1297, 1303, 1335, 1290, 1294, 1286, 10352, 10348, 10337, 10361,
      10337, 10338, 10348, 10341, 10305, 10357, 10356, 10351, 10320, 10348, 10337, 10361, 10309, 10350, 10337, 10338,
      10348, 10341, 6550, 6557, 6540, 6581, 6551, 6550, 6545, 6540, 6551, 6538, 6571, 6543, 6545, 6540, 6555, 6544,
      7398, 7423, 7371, 7398, 7421, 7402, 7404, 7419, 7370, 7393, 7406, 7405, 7395, 7402, 5158, 5183, 5151, 5181, 5162,
      5161, 5162, 5181, 5130, 5153, 5166, 5165, 5155, 5162, 7112, 7130, 7134, 7119, 7120, 7121, 7148, 7112, 7126, 7115,
      7132, 7127, 2515, 2510, 2549, 2519, 2524, 2525, 2542, 2442, 11089, 11079, 11072, 11072, 11095, 11100, 11078,
      11105, 11095, 11072, 11076, 11095, 11072, 11110, 11099, 11103, 11095, 11135, 11073, 6281, 6278, 6275, 6287, 6276,
      6302, 6330, 6296, 6277, 6277, 6284, 6296, 6287, 6283, 6286, 6334, 6275, 6279, 6287, 6319, 6296, 6296, 6277, 6296,
      6328, 6283, 6276, 6285, 6287, 6306, 6277, 6303, 6296, 6297, 922, 927, 943, 905, 922, 920, 926, 937, 926, 907, 916,
      905, 911, 937, 922, 911, 926, 12025, 12028, 11980, 12010, 12025, 12027, 12029, 11978, 12029, 12008, 12029, 12025,
      12012, 11997, 12022, 12025, 12026, 12020, 12029, 5166, 5183, 5183, 5127, 5162, 5166, 5181, 5179, 5133, 5162, 5166,
      5179, 5126, 5153, 5179, 5162, 5181, 5177, 5166, 5155, 7329, 7332, 7299, 7329, 7331, 7336, 7333, 7299, 7343, 7332,
      7333, 12212, 12211, 12206, 12201, 12220, 12209, 12209, 12169, 12212, 12205, 12206, 12190, 12210, 12211, 12201, 12216,
      12211, 12201, 12185, 12216, 12206, 12222, 7579, 7580, 7553, 7558, 7571, 7582, 7582, 7590, 7579, 7554, 7553, 7586,
      7581, 7553, 7579, 7558, 7579, 7556, 7575, 7603, 7569, 7558, 7579, 7581, 7580, 7606, 7575, 7553, 7569, 2497, 2502,
      2523, 2524, 2505, 2500, 2500, 2556, 2497, 2520, 2523, 2534, 2509, 2511, 2505, 2524, 2497, 2526, 2509, 2537, 2507,
      2524, 2497, 2503, 2502, 2540, 2509, 2523, 2507, 217, 197, 223, 200, 204, 201, 226, 221, 217, 232, 195, 204, 207,
      193, 200, 1671, 1682, 1669, 1681, 1722, 1688, 1689, 1694, 1667, 1688, 1669, 6057, 6050, 6056, 6033, 6062, 6051,
      6050, 6056, 6022, 6051, 6054, 6071, 6067, 6036, 6067, 6069, 6054, 6067, 6050, 6048, 6078, 11064, 11069, 11034,
      11064, 11066, 11057, 11068, 11030, 11049, 11053, 11036, 11063, 11064, 11067, 11061, 11068};

  // XOR-decodes the slice [start, end) of the encoded table with the given key
  private static String decodeString(int start, int end, int key) {
    // The output length is end - start, so decodeString(0, 21, k) returns 21 characters read from
    // entries 0 through 20. An end below start throws NegativeArraySizeException.
    char[] result = new char[end - start];
    for (int i = 0; i < result.length; i++) {
      // Each short is widened to int, XOR-ed with the key and narrowed to char, which keeps the
      // low 16 bits. All table values and keys used here are non-negative and below 65536, so no
      // sign extension reaches the result. An index past the table's end throws
      // ArrayIndexOutOfBoundsException.
      result[i] = (char) (encodedChars[start + i] ^ key);
    }
    // A fresh String is built on each call, so decoding the same slice twice yields equal but
    // distinct objects.
    return new String(result);
  }
  static {
    // All keys are decoded before any item is constructed. If a decode throws, class
    // initialization fails before any field is set, and every later use of this class throws
    // NoClassDefFoundError.
    String configName1 = decodeString(0, 21, 3928);
    // XOR is its own inverse, so each key passed here must equal the one used to encode its slice.
    // A wrong key produces different characters without raising any error.
    String key2 = decodeString(21, 45, 5992);
    String str4 = decodeString(45, 65, 10755);
    String config5 = decodeString(65, 78, 7626);
    String name27 = decodeString(78, 89, 3002);
    String value28 = decodeString(89, 105, 1865);
    String str45 = decodeString(105, 124, 11480);
    String key6 = decodeString(124, 146, 6480);
    String str46 = decodeString(146, 173, 2250);
    String str7 = decodeString(173, 199, 12030);
    String str8 = decodeString(199, 224, 5015);
    String str9 = decodeString(224, 244, 3788);
    String str38 = decodeString(244, 271, 11832);
    String str41 = decodeString(271, 296, 5732);
    String key9 = decodeString(296, 319, 7340);
    String key10 = decodeString(319, 342, 1056);
    String str53 = decodeString(342, 354, 7667);
    String config11 = decodeString(354, 367, 2924);
    String str11 = decodeString(367, 389, 3789);
    String key12 = decodeString(389, 401, 6324);
    String str22 = decodeString(401, 413, 1112);
    String key13 = decodeString(413, 423, 4750);
    String val17 = decodeString(423, 433, 11311);
    String key14 = decodeString(433, 446, 4812);
    String key15 = decodeString(446, 458, 67);
    String str17 = decodeString(458, 469, 1006);
    String str18 = decodeString(469, 477, 2679);
    String type38 = decodeString(477, 498, 827);
    String str12 = decodeString(498, 520, 1162);
    String str13 = decodeString(520, 547, 3867);
    String str14 = decodeString(547, 565, 2816);
    String str15 = decodeString(565, 582, 5933);
    String str16 = decodeString(582, 603, 7642);
    String str47 = decodeString(603, 623, 1002);
    String str48 = decodeString(623, 649, 12001);
    String name2 = decodeString(649, 673, 10966);
    String url11 = decodeString(673, 696, 1177);
    String key17 = decodeString(696, 713, 6681);
    String key18 = decodeString(713, 730, 7520);
    String key19 = decodeString(730, 748, 808);
    String key20 = decodeString(748, 771, 930);
    String key21 = decodeString(771, 792, 6149);
    String key22 = decodeString(792, 810, 6190);
    String str10 = decodeString(810, 843, 1811);
    String s = decodeString(843, 865, 6623);
    String key23 = decodeString(865, 882, 7748);
    String val18 = decodeString(882, 899, 5401);
    String key24 = decodeString(899, 917, 2038);
    String key25 = decodeString(917, 936, 11069);
    String config12 = decodeString(936, 956, 1957);
    String config17 = decodeString(956, 968, 5789);
    // This slice, (968, 976), is one of the shortest at 8 entries. The next call resumes at 976,
    // so its end bound and the following start must stay equal.
    String analyticsConfig1 = decodeString(968, 976, 11425);
    String config2 = decodeString(976, 997, 875);
    String str19 = decodeString(997, 1014, 5044);
    String str32 = decodeString(1014, 1027, 7947);
    String str34 = decodeString(1027, 1037, 2330);
    String key26 = decodeString(1037, 1059, 11140);
    String str1 = decodeString(1059, 1078, 4180);
    String x2 = decodeString(1078, 1101, 3650);
    String str2 = decodeString(1101, 1118, 4493);
    String str20 = decodeString(1118, 1135, 10986);
    String namespace = decodeString(1135, 1155, 11013);
    String url5 = decodeString(1155, 1164, 6685);
    String str24 = decodeString(1164, 1180, 5454);
    String str25 = decodeString(1180, 1200, 11524);
    String title3 = decodeString(1200, 1219, 4806);
    String title1 = decodeString(1219, 1231, 2066);
    String description2 = decodeString(1231, 1249, 5803);
    String pAdHeight = decodeString(1249, 1270, 10892);
    String pAdWidth = decodeString(1270, 1284, 7243);
    String title2 = decodeString(1284, 1308, 6469);
    String description3 = decodeString(1308, 1340, 6470);
    String str21 = decodeString(1340, 1359, 436);
    String pMaxLoadSliceTaskCount = decodeString(1359, 1383, 11160);
    String pMaxResumeRetryCount = decodeString(1383, 1404, 7192);
    String description1 = decodeString(1404, 1420, 4377);
    String description4 = decodeString(1420, 1438, 3377);
    String pMinSliceSize = decodeString(1438, 1461, 7811);
    String categoryName3 = decodeString(1461, 1477, 182);
    String categoryName4 = decodeString(1477, 1498, 1379);
    String pWisePlanCloseWifiTimerMAXSecond = decodeString(1498, 1520, 10240);
    String longitude1 = decodeString(1520, 1536, 6648);
    String longitude2 = decodeString(1536, 1550, 7311);
    String name6 = decodeString(1550, 1564, 5199);
    String subtitle4 = decodeString(1564, 1576, 7103);
    String url1 = decodeString(1576, 1584, 2488);
    String url4 = decodeString(1584, 1603, 11058);
    // This slice, (1603, 1637), is the longest read, at 34 entries.
    String url19 = decodeString(1603, 1637, 6378);
    String rate3 = decodeString(1637, 1654, 1019);
    String rate2 = decodeString(1654, 1673, 11928);
    String rate1 = decodeString(1673, 1693, 5199);
    String pMinMeituanInitInterval = decodeString(1693, 1704, 7360);
    String route = decodeString(1704, 1726, 12253);
    String text3 = decodeString(1726, 1755, 7666);
    String text1 = decodeString(1755, 1784, 2472);
    String key33 = decodeString(1784, 1799, 173);
    String progressView = decodeString(1799, 1810, 1783);
    String user_agent = decodeString(1810, 1831, 6087);
    // This call's end, 1847, is where decoding stops. Any table entries past that index are read
    // by no call here.
    String htmlUrl1 = decodeString(1831, 1847, 11097);

    // Items are constructed in field order, each taking the matching decoded local from above.
    // Reordering these lines changes nothing as long as each field still receives the same local
    // and literal.
    intConfig1 = new ConstantLookup(configName1, 20);
    intConfig2 = new ConstantLookup(key2, 1);
    intConfig3 = new ConstantLookup(str4, 0);
    intConfig4 = new ConstantLookup(config5, 1);
    intConfig5 = new ConstantLookup(name27, 0);
    intConfig6 = new ConstantLookup(value28, 1);
    intConfig7 = new ConstantLookup(str45, 200);
    intConfig8 = new ConstantLookup(key6, 0);
    intConfig9 = new ConstantLookup(str46, 0);
    intConfig10 = new ConstantLookup(str7, 0);
    intConfig11 = new ConstantLookup(str8, 0);
    intConfig12 = new ConstantLookup(str9, 0);
    intConfig13 = new ConstantLookup(str38, 15);
    intConfig14 = new ConstantLookup(str41, 800);
    boolConfig15 = new BoolConfigItem(key9, false);
    longConfig16 = new LongConfigItem(key10, 0L);
    boolConfig17 = new BoolConfigItem(str53, false);
    boolConfig18 = new BoolConfigItem(config11, false);
    intConfig19 = new ConstantLookup(str11, 1);
    stringConfig20 = new ChatCallbackA(key12, "");
    stringConfig21 = new ChatCallbackA(str22, "");
    stringConfig22 = new ChatCallbackA(key13, "");
    stringConfig23 = new ChatCallbackA(val17, "");
    boolConfig24 = new BoolConfigItem(key14, false);
    // Passing null here means objectConfig25 holds no initial object, unlike objectConfig85, which
    // is given an empty string.
    objectConfig25 = new ObjectConfigItem(key15, null);
    // new ArrayList<String>(0) starts with zero capacity, and each call creates its own list.
    listConfig26 = new ChatCallbackB(str17, new ArrayList<String>(0));
    listConfig27 = new ChatCallbackB(str18, new ArrayList<String>(0));
    // These constructors take no arguments, so any state they hold comes from their own classes
    // rather than from this block.
    tipsConfig28 = new TipsConfigItem();
    itemConfig29 = new ItemConfigItem();
    installReminderConfig30 = new InstallActivateReminderConfigItem();
    itemConfig31 = new AdSessionType();
    stringConfig32 = new ProfilePostParams(type38, "");
    itemConfig33 = new ProfileService();
    intConfig34 = new ConstantLookup(str12, 0);
    intConfig35 = new ConstantLookup(str13, 0);
    intConfig36 = new ConstantLookup(str14, 0);
    intConfig37 = new ConstantLookup(str15, 60);
    intConfig38 = new ConstantLookup(str16, 0);
    intConfig39 = new ConstantLookup(str47, 0);
    intConfig40 = new ConstantLookup(str48, 0);
    // Environment2 receives only the name decoded from slice (649, 673).
    itemConfig41 = new Environment2(name2);
    intConfig42 = new ConstantLookup(url11, 0);
    intConfig43 = new ConstantLookup(key17, 0);
    intConfig44 = new ConstantLookup(key18, 0);
    intConfig45 = new ConstantLookup(key19, 0);
    intConfig46 = new ConstantLookup(key20, 1);
    intConfig47 = new ConstantLookup(key21, 0);
    intConfig48 = new ConstantLookup(key22, 0);
    intConfig49 = new ConstantLookup(str10, 1);
    intConfig50 = new ConstantLookup(s, 1);
    stringConfig51 = new ChatCallbackA(key23, "");
    stringConfig52 = new ChatCallbackA(val18, "");
    stringConfig53 = new ChatCallbackA(key24, "");
    // The literal -3 is passed unchanged. Together with intConfig62 it is one of the two negative
    // int values set in this block.
    intConfig54 = new ConstantLookup(key25, -3);
    boolConfig55 = new BoolConfigItem(config12, false);
    itemConfig56 = new ErrorData();
    boolConfig57 = new BoolConfigItem(config17, false);
    boolConfig58 = new BoolConfigItem(analyticsConfig1, true);
    boolConfig59 = new BoolConfigItem(config2, true);
    boolConfig60 = new BoolConfigItem(str19, false);
    intConfig61 = new ConstantLookup(str32, 0);
    intConfig62 = new ConstantLookup(str34, -1);
    boolConfig63 = new BoolConfigItem(key26, false);
    intConfig64 = new ConstantLookup(str1, 0);
    intConfig65 = new ConstantLookup(x2, 0);
    stringConfig66 = new ChatCallbackA(str2, "");
    stringConfig67 = new ChatCallbackA(str20, "");
    intConfig68 = new ConstantLookup(namespace, 1);
    // getDefaultUserAgent() runs here, during this class's initialization. ConnectionInterceptor
    // is therefore initialized at this point if it was not already, and any exception it throws
    // fails initialization of this registry too.
    stringConfig69 = new ChatCallbackA(url5, ConnectionInterceptor.getDefaultUserAgent());
    intConfig70 = new ConstantLookup(str24, 0);
    intConfig71 = new ConstantLookup(str25, 5);
    intConfig72 = new ConstantLookup(title3, 3);
    intConfig73 = new ConstantLookup(title1, 1);
    boolConfig74 = new BoolConfigItem(description2, false);
    // floatConfig75 and floatConfig76 pass 0.3f and -1.0f as float literals. The f suffix keeps
    // them float rather than double, as the CreativeType constructor call here requires.
    floatConfig75 = new CreativeType(pAdHeight, 0.3f);
    floatConfig76 = new CreativeType(pAdWidth, -1.0f);
    boolConfig77 = new BoolConfigItem(title2, false);
    boolConfig78 = new BoolConfigItem(description3, true);
    intConfig79 = new ConstantLookup(str21, 1);
    boolConfig80 = new BoolConfigItem(pMaxLoadSliceTaskCount, false);
    intConfig81 = new ConstantLookup(pMaxResumeRetryCount, 1);
    boolConfig82 = new BoolConfigItem(description1, false);
    boolConfig83 = new BoolConfigItem(description4, false);
    // longConfig84 passes 52428800L, the largest literal set in this block.
    longConfig84 = new LongConfigItem(pMinSliceSize, 52428800L);
    // objectConfig85 uses the three-argument ObjectConfigItem constructor with an empty string and
    // false, unlike objectConfig25's two-argument form.
    objectConfig85 = new ObjectConfigItem(categoryName3, "", false);
    longConfig86 = new LongConfigItem(categoryName4, 1000L);
    intConfig87 = new ConstantLookup(pWisePlanCloseWifiTimerMAXSecond, 1);
    intConfig88 = new ConstantLookup(longitude1, 0);
    boolConfig89 = new BoolConfigItem(longitude2, false);
    boolConfig90 = new BoolConfigItem(name6, false);
    intConfig91 = new ConstantLookup(subtitle4, 1);
    intConfig92 = new ConstantLookup(url1, 0);
    // BuiltInConfigItem is built with no key, like the other no-argument items above.
    itemConfig93 = new BuiltInConfigItem();
    // The one-argument LongConfigItem constructor receives only the key decoded from slice (1584,
    // 1603).
    longConfig94 = new LongConfigItem(url4);
    intConfig95 = new ConstantLookup(url19, 100);
    floatConfig96 = new CreativeType(rate3, 1.0f);
    intConfig97 = new ConstantLookup(rate2, 0);
    intConfig98 = new ConstantLookup(rate1, 0);
    intConfig99 = new ConstantLookup(pMinMeituanInitInterval, 0);
    stringConfig100 = new ChatCallbackA(route, "");
    stringConfig101 = new ChatCallbackA(text3, "");
    stringConfig102 = new ChatCallbackA(text1, "");
    // boolConfig103 is the last BoolConfigItem in this block to pass true.
    boolConfig103 = new BoolConfigItem(key33, true);
    stringConfig104 = new ChatCallbackA(progressView, "");
    intConfig105 = new ConstantLookup(user_agent, 1);
    // Once this line runs, the static block ends and the final fields below are initialized in
    // declaration order.
    boolConfig106 = new BoolConfigItem(htmlUrl1, false);
  }

  // Calling this only forces the static initializer to run
  public static void init() {
  }

  // Switches the components read by name.
  public static final BoolConfigItem h5PreloadSwitch = new BoolConfigItem("h5PreloadSwitch", false);
  /**
   * Unlike the fields above, these items are final and use plain literal keys instead of decoded
   * ones. They are built by field initializers that run after the static block, because Java
   * executes static initializers in source order.
   */
  public static final BoolConfigItem tkLiteEnabled = new BoolConfigItem("tkLiteEnabled", false);
  /**
   * The crash-related switches on this line and the next two all pass false as their second
   * argument.
   */
  public static final BoolConfigItem crashReportEnabled = new BoolConfigItem("crashReportEnabled", false);
  public static final BoolConfigItem crashPrimarySwitch = new BoolConfigItem("crashPrimarySwitch", false);
  public static final BoolConfigItem crashSecondarySwitch = new BoolConfigItem("crashSecondarySwitch", false);
  /**
   * crashPrimaryValue and crashSecondaryValue are ChatCallbackA items built with a literal key and
   * an empty string, matching the pattern of the decoded string items above.
   */
  public static final ChatCallbackA crashPrimaryValue = new ChatCallbackA("crashPrimaryValue", "");
  public static final ChatCallbackA crashSecondaryValue = new ChatCallbackA("crashSecondaryValue", "");
}
