/*
 * Describes the outcome of an operation as an enum constant that bundles an Android string
 * resource id, a success flag and a numeric error code, plus a detail string that callers may
 * attach later. Three constructors fill in more or fewer of these fields: a resource id alone
 * makes a failure with code 0, an id and a flag still leave the code at 0, and the third sets all
 * three. Each constant is one shared instance for the whole process, so setErrorStr changes text
 * that every holder of that constant sees, and it returns the constant so the call can be chained
 * into a return. Numeric codes repeat across many constants, and the enum offers no lookup from a
 * code back to a constant.
 */
package com.quanofen.lib.result;

import com.quanofen.main.R;

public enum ResultCode {
    /**
     * Uses the three-argument constructor with a negative code, -100, which cannot clash with any
     * positive code declared below; the other negative values here are -1, -99, -101 and -102.
     * Each R.string reference must name a string resource that exists in the app, because R fields
     * are generated from resources and a missing one stops the build.
     */
    TIME_OUT(R.string.esultcode_timeout,false, -100),
    /**
     * Built with the one-argument constructor, so isOK is false and getErrorCode() returns the
     * default 0. The same holds for ERROR_DATA_SAVE, ERROR_NETWORK, ERROR_SYSTEM, ERROR_EM,
     * ERROR_IMAGE_UPLOAD, ERROR_TOKEN and ERROR_DispatcherIn. A caller cannot tell these apart, or
     * tell them from OK, by code alone, and must compare the constant itself or call getIsOk().
     */
    ERRCODE_LOGIN_STATUS(R.string.esultcode_ERRCODE_LOGIN_STATUS),
    ERROR_DATA_SAVE(R.string.resultcode_ERROR_DATA_SAVE),
    ERROR_NETWORK(R.string.resultcode_ERROR_NETWORK),
    ERROR_SYSTEM(R.string.resultcode_ERROR_SYSTEM),
    ERROR_EM(R.string.resultcode_ERROR_EM),
    /**
     * Code 1102 is shared with ERROR_SMS_MOBLIE_NOT_EXISTS, ERROR_0002_1102 and ERROR_0005_1102.
     * Each points at its own string resource, so the same number can produce different messages
     * depending on which constant the caller picked.
     */
    ERROR_NOT_MOBILE_EXISTS(R.string.resultcode_ERROR_NOT_MOBILE_EXISTS, false,1102),
    ERROR_NOT_MOBILE_ERROR(R.string.resultcode_ERROR_NOT_MOBILE_ERROR, false,1000),
    ERROR_LOGINPWD_ERROR(R.string.resultcode_ERROR_LOGINPWD_ERROR, false,1103),
    ERROR_LOGINCODE_ERROR(R.string.resultcode_ERROR_LOGINCODE_ERROR, false,1005),
    ERROR_CODE_TIMEOUT(R.string.resultcode_ERROR_CODE_TIMEOUT, false,1007),
    ERROR_CODE(R.string.resultcode_ERROR_CODE, false,1006),
    /**
     * This constant and ERROR_SMS_MOBLIE_EXISTS both carry 1100, as do ERROR_0005_1100,
     * ERROR_0007_1100, ERROR_0070_1100 and ERROR_0161_1100. valueOf() and name() work on the
     * constant name, not on this code, so renaming a constant changes their results while the code
     * stays the same.
     */
    ERROR_REGIST_MOBILE(R.string.resultcode_ERROR_REGIST_MOBILE, false,1100),
    ERROR_SMS_MOBLIE_EXISTS(R.string.resultcode_ERROR_SMS_MOBILE_EXISTS, false,1100),
    ERROR_SMS_MOBLIE_NOT_EXISTS(R.string.resultcode_ERROR_SMS_MOBILE_NOT_EXISTS, false,1102),
    ERROR_SMS_ERROR(R.string.resultcode_ERROR_SMS_ERROR, false,1004),
    /**
     * Two-argument constructor with isOK true: getIsOk() returns true and getErrorCode() returns
     * 0. Only OK and ERROR_NOT_UPDATE report true from getIsOk(); every other constant reports
     * false.
     */
    OK(R.string.resultcode_OK, true),
    ERROR_IMAGE_UPLOAD(R.string.resultcode_ERROR_IMAGE_UPLOAD),
    ERROR_USER_ID_NOT_EXISTS(R.string.resultcode_ERROR_USER_ID_NOT_EXISTS, false,1104),
    /**
     * These constants are declared in the order 1306, 1307, 1308, 1309, 1310, 1305, 1303, 1302,
     * 1304, not by code. ordinal(), values() and compareTo() follow declaration order, so moving,
     * inserting or removing any constant shifts the ordinals of all that follow, and any stored
     * ordinal would then point at a different constant.
     */
    ERROR_GROUP_1306(R.string.resultcode_ERROR_GROUP_NOT_IN_1306, false,1306),
    ERROR_GROUP_1307(R.string.resultcode_ERROR_GROUP_NOT_IN_1307, false,1307),
    ERROR_GROUP_1308(R.string.resultcode_ERROR_GROUP_NOT_IN_1308, false,1308),
    ERROR_GROUP_1309(R.string.resultcode_ERROR_GROUP_NOT_IN_1309, false,1309),
    ERROR_GROUP_1310(R.string.resultcode_ERROR_GROUP_NOT_IN_1310, false,1310),
    ERROR_GROUP_1305(R.string.resultcode_ERROR_GROUP_NOT_IN_1305, false,1305),
    ERROR_GROUP_1303(R.string.resultcode_ERROR_GROUP_NOT_IN_1303, false,1303),
    ERROR_GROUP_1302(R.string.resultcode_ERROR_GROUP_NOT_IN_1302, false,1302),
    ERROR_GROUP_1304(R.string.resultcode_ERROR_GROUP_NOT_IN_1304, false,1304),
    ERROR_USER_NICKNAME_EXISTS(R.string.resultcode_ERROR_USER_NICKNAME_EXISTS, false,1101),
    ERROR_USER_NICKNAME_RE(R.string.resultcode_ERROR_USER_NICKNAME_RE, false,1105),
    ERROR_ADDRESS_IS_NULL(R.string.resultcode_ERROR_ADDRESS_IS_NULL, false,1700),
    ERROR_USERID_IS_NOT_ADDRESS(R.string.resultcode_ERROR_USERID_IS_NOT_ADDRESS, false,1701),
    ERROR_IN_PARA(R.string.resultcode_ERROR_IN_PARA, false,903),
    /**
     * Another one-argument constant: it reports isOK false and code 0, and its getErrorStr()
     * starts as an empty string like every other constant.
     */
    ERROR_TOKEN(R.string.resultcode_ERROR_TOKEN),
    ERROR_SHOP_USER_IS_OPEN(R.string.resultcode_ERROR_SHOP_USER_IS_OPEN, false,1200),
    ERROR_SHOP_NOT_OPEN(R.string.resultcode_ERROR_SHOP_NOT_OPEN, false,1201),
    ERROR_DispatcherIn(R.string.resultcode_ERROR_DispatcherIn),
    ERROR_IS_NOT_FRIEND(R.string.resultcode_ERROR_IS_NOT_FRIEND, false,1900),
    ERROR_SHOP_NOT_EXISTS(R.string.resultcode_ERROR_SHOP_NOT_EXISTS, false,1203),
    ERROR_GROUP_1301(R.string.resultcode_ERROR_GROUP_NOT_EXISTS, false,1301),
    ERROR_GROUP_1311(R.string.resultcode_ERROR_1311, false,1311),
    /**
     * Carries 1302, the same code as ERROR_GROUP_1302, but has its own string resource. The two
     * remain distinct enum values that compare unequal even though their getErrorCode() results
     * match.
     */
    ERROR_GROUP_NOT_GROUP(R.string.resultcode_ERROR_GROUP_NOT_GROUP, false,1302),
    ERROR_HISTORY_ID_IS_NULL(R.string.resultcode_ERROR_HISTORY_ID_IS_NULL, false,1500),
    ERROR_TIMELINE_ID_NOT_EXISTS(R.string.resultcode_ERROR_TIMELINE_ID_NOT_EXISTS, false,1501),
    ERROR_SHOP_NOT_IS_OPEN(R.string.resultcode_ERROR_SHOP_NOT_IS_OPEN, false,1202),
    /**
     * This run of ERROR_nnnn constants is not sorted: 2000 comes before 1807 and 1800, and 1600 to
     * 1605 follow 1801. Nothing in this enum searches by code, so order matters only for
     * ordinal(), values() and compareTo().
     */
    ERROR_1400(R.string.resultcode_ERROR_1400, false,1400),
    ERROR_1404(R.string.resultcode_ERROR_1404, false,1404),
    ERROR_2000(R.string.resultcode_ERROR_2000, false,2000),
    ERROR_1807(R.string.resultcode_ERROR_1807, false,1807),
    ERROR_1800(R.string.resultcode_ERROR_1800, false,1800),
    ERROR_1802(R.string.resultcode_ERROR_1802, false,1802),
    ERROR_1803(R.string.resultcode_ERROR_1803, false,1803),
    ERROR_1808(R.string.resultcode_ERROR_1808, false,1808),
    ERROR_1806(R.string.resultcode_ERROR_1806, false,1806),
    ERROR_1809(R.string.resultcode_ERROR_1809, false,1809),
    ERROR_1810(R.string.resultcode_ERROR_1810, false,1809),
    ERROR_1804(R.string.resultcode_ERROR_1804, false,1804),
    ERROR_1805(R.string.resultcode_ERROR_1805, false,1805),
    ERROR_1801(R.string.resultcode_ERROR_1801, false,1801),
    ERROR_1600(R.string.resultcode_ERROR_1600, false,1600),
    ERROR_1601(R.string.resultcode_ERROR_1601, false,1601),
    ERROR_1602(R.string.resultcode_ERROR_1602, false,1602),
    ERROR_1603(R.string.resultcode_ERROR_1603, false,1603),
    ERROR_1604(R.string.resultcode_ERROR_1604, false,1604),
    ERROR_1605(R.string.resultcode_ERROR_1605, false,1605),
    ERROR_1402(R.string.resultcode_ERROR_1402, false,1402),
    ERROR_1403(R.string.resultcode_ERROR_1403, false,1403),
    /**
     * Codes 1008 and 1106 each appear on a plain ERROR_nnnn constant and again on prefixed ones
     * further down, such as ERROR_0114_1008 and ERROR_0103_1106.
     */
    ERROR_1008(R.string.resultcode_ERROR_1008, false,1008),
    ERROR_1608(R.string.resultcode_ERROR_1608, false,1608),
    ERROR_1106(R.string.resultcode_ERROR_1106, false,1106),
    ERROR_1901(R.string.resultcode_ERROR_1901, false,1901),
    ERROR_1902(R.string.resultcode_ERROR_1902, false,1902),


    /**
     * A three-argument constant whose code, 2100, is used by no other constant declared here.
     */
    ERROR_2100(R.string.resultcode_ERROR_2100, false,2100),


    /**
     * Two-argument constructor with false, which ends in the same state as the one-argument form:
     * isOK false and getErrorCode() 0.
     */
    ERROR_CODE_MY_MOBILE(R.string.resultcode_ERROR_CODE_MY_MOBILE, false),




    /**
     * From here on, constants are grouped by a shared name prefix. Within a group each constant
     * names a different string resource, while its numeric code often repeats one declared
     * elsewhere: 1005 here matches ERROR_LOGINCODE_ERROR, 1007 matches ERROR_CODE_TIMEOUT and 1000
     * matches ERROR_NOT_MOBILE_ERROR. Which message the user sees therefore depends on which
     * constant the calling code chose, not on the code value.
     */
    ERROR_0002_1005(R.string.resultcode_ERROR_0002_1005, false,1005),
    ERROR_0002_1007(R.string.resultcode_ERROR_0002_1007, false,1007),
    ERROR_0002_1102(R.string.resultcode_ERROR_0002_1102, false,1102),
    ERROR_0002_1000(R.string.resultcode_ERROR_0002_1000, false,1000),
    ERROR_0002_1103(R.string.resultcode_ERROR_0002_1103, false,1103),
    /**
     * 1111 appears under the 0002, 0005, 0007, 0010, 0104, 0139 and 0161 prefixes and has no
     * unprefixed constant of its own.
     */
    ERROR_0002_1111(R.string.resultcode_ERROR_0002_1111, false,1111),

    ERROR_0005_1004(R.string.resultcode_ERROR_0005_1004, false,1004),
    ERROR_0005_1100(R.string.resultcode_ERROR_0005_1100, false,1100),
    ERROR_0005_1102(R.string.resultcode_ERROR_0005_1102, false,1102),
    ERROR_0005_1111(R.string.resultcode_ERROR_0005_1111, false,1111),

    ERROR_0007_1006(R.string.resultcode_ERROR_0007_1006, false,1006),
    ERROR_0007_1111(R.string.resultcode_ERROR_0006_1111, false,1111),
    ERROR_0007_1007(R.string.resultcode_ERROR_0007_1007, false,1007),
    ERROR_0007_1100(R.string.resultcode_ERROR_0007_1100, false,1100),

    ERROR_0009_1104(R.string.resultcode_ERROR_0009_1104, false,1104),

    ERROR_0010_1006(R.string.resultcode_ERROR_0010_1006, false,1006),
    ERROR_0010_1007(R.string.resultcode_ERROR_0010_1007, false,1007),
    ERROR_0010_1111(R.string.resultcode_ERROR_0010_1111, false,1111),

    /**
     * Four codes from the 1100 range: 1101, 1104, 1105 and 1106. 1101 and 1105 match
     * ERROR_USER_NICKNAME_EXISTS and ERROR_USER_NICKNAME_RE near the top.
     */
    ERROR_0103_1101(R.string.resultcode_ERROR_0103_1101, false,1101),
    ERROR_0103_1104(R.string.resultcode_ERROR_0103_1104, false,1104),
    ERROR_0103_1105(R.string.resultcode_ERROR_0103_1105, false,1105),
    ERROR_0103_1106(R.string.resultcode_ERROR_0103_1106, false,1106),


    ERROR_0104_1006(R.string.resultcode_ERROR_0104_1006, false,1006),
    ERROR_0104_1007(R.string.resultcode_ERROR_0104_1007, false,1007),
    ERROR_0104_1111(R.string.resultcode_ERROR_0104_1111, false,1111),





    /**
     * 1104 is by far the most repeated code: ERROR_USER_ID_NOT_EXISTS and dozens of prefixed
     * constants carry it, each with its own text, so code 1104 by itself does not say which
     * message applies.
     */
    ERROR_0057_1104(R.string.resultcode_ERROR_0057_1104, false,1104),

    ERROR_0058_1104(R.string.resultcode_ERROR_0058_1104, false,1104),
    ERROR_0058_1702(R.string.resultcode_ERROR_0058_1702, false,1702),
    ERROR_0059_1104(R.string.resultcode_ERROR_0059_1104, false,1104),
    ERROR_0059_1701(R.string.resultcode_ERROR_0059_1701, false,1701),
    ERROR_0059_1702(R.string.resultcode_ERROR_0059_1702, false,1702),

    ERROR_0060_1104(R.string.resultcode_ERROR_0060_1104, false,1104),
    ERROR_0060_1701(R.string.resultcode_ERROR_0060_1701, false,1701),
    ERROR_0019_1104(R.string.resultcode_ERROR_0019_1104, false,1104),


    /**
     * The 0018 prefix is split three ways by a middle word, SHOP, GROUP and ACTIVITY. Each part
     * pairs 1104 with one other code: 1203, 1301 and 1800 respectively.
     */
    ERROR_0018_SHOP_1104(R.string.resultcode_ERROR_0018_SHOP_1104, false,1104),
    ERROR_0018_SHOP_1203(R.string.resultcode_ERROR_0018_SHOP_1203, false,1203),

    ERROR_0018_GROUP_1104(R.string.resultcode_ERROR_0018_GROUP_1104, false,1104),
    ERROR_0018_GROUP_1301(R.string.resultcode_ERROR_0018_GROUP_1301, false,1301),

    ERROR_0018_ACTIVITY_1104(R.string.resultcode_ERROR_0018_ACTIVITY_1104, false,1104),
    ERROR_0018_ACTIVITY_1800(R.string.resultcode_ERROR_0018_ACTIVITY_1800, false,1800),


    /**
     * Besides the shared 1104, the 0053 group uses 1903 and 1904, codes that appear nowhere else
     * in this enum. ERROR_0053A_1104 is a separate constant with its own resource.
     */
    ERROR_0053_1104(R.string.resultcode_ERROR_0053_1104, false,1104),
    ERROR_0053_1903(R.string.resultcode_ERROR_0053_1903, false,1903),
    ERROR_0053_1904(R.string.resultcode_ERROR_0053_1904, false,1904),
    ERROR_0053A_1104(R.string.resultcode_ERROR_0053A_1104, false,1104),

    ERROR_0054_1104(R.string.resultcode_ERROR_0054_1104, false,1104),
    ERROR_0054_1900(R.string.resultcode_ERROR_0054_1900, false,1900),
    ERROR_0055_1104(R.string.resultcode_ERROR_0055_1104, false,1104),
    ERROR_0067_1104(R.string.resultcode_ERROR_0067_1104, false,1104),
    ERROR_0024B_1104(R.string.resultcode_ERROR_0024B_1104, false,1104),
    ERROR_0024B_1203(R.string.resultcode_ERROR_0024B_1203, false,1203),


    ERROR_0107B_1104(R.string.resultcode_ERROR_0107B_1104, false,1104),
    ERROR_0107B_1500(R.string.resultcode_ERROR_0107B_1500, false,1500),


    ERROR_0107_1104(R.string.resultcode_ERROR_0107_1104, false,1104),
    ERROR_0107_1500(R.string.resultcode_ERROR_0107_1500, false,1500),


    /**
     * 0061 repeats the GROUP, ACTIVITY and SHOP split for both 1104 and 1501, giving six constants
     * but only two distinct codes.
     */
    ERROR_0061_GROUP_1104(R.string.resultcode_ERROR_0061_GROUP_1104, false,1104),
    ERROR_0061_ACTIVITY_1104(R.string.resultcode_ERROR_0061_ACTIVITY_1104, false,1104),
    ERROR_0061_SHOP_1104(R.string.resultcode_ERROR_0061_SHOP_1104, false,1104),

    ERROR_0061_GROUP_1501(R.string.resultcode_ERROR_0061_GROUP_1501, false,1501),
    ERROR_0061_ACTIVITY_1501(R.string.resultcode_ERROR_0061_ACTIVITY_1501, false,1501),
    ERROR_0061_SHOP_1501(R.string.resultcode_ERROR_0061_SHOP_1501, false,1501),


    ERROR_0108_GROUP_1104(R.string.resultcode_ERROR_0108_GROUP_1104, false,1104),
    ERROR_0108_ACTIVITY_1104(R.string.resultcode_ERROR_0108_ACTIVITY_1104, false,1104),


    ERROR_0109_GROUP_1104(R.string.resultcode_ERROR_0109_GROUP_1104, false,1104),
    ERROR_0109_ACTIVITY_1104(R.string.resultcode_ERROR_0109_ACTIVITY_1104, false,1104),

    ERROR_020A_1104(R.string.resultcode_ERROR_020A_1104, false,1104),
    ERROR_0101_1103(R.string.resultcode_ERROR_0101_1103, false,1103),
    ERROR_0051_1104(R.string.resultcode_ERROR_0051_1104, false,1104),


    /**
     * The 0049 group includes 1206, which no other constant uses. It sits next to 1200 and 1201,
     * which also belong to ERROR_SHOP_USER_IS_OPEN and ERROR_SHOP_NOT_OPEN.
     */
    ERROR_0049_1104(R.string.resultcode_ERROR_0049_1104, false,1104),
    ERROR_0049_1200(R.string.resultcode_ERROR_0049_1200, false,1200),
    ERROR_0049_1201(R.string.resultcode_ERROR_0049_1201, false,1201),
    ERROR_0049_1206(R.string.resultcode_ERROR_0049_1206, false,1206),


    ERROR_0050_1104(R.string.resultcode_ERROR_0050_1104, false,1104),
    ERROR_0050_1203(R.string.resultcode_ERROR_0050_1203, false,1203),



    ERROR_0062_1104(R.string.resultcode_ERROR_0062_1104, false,1104),
    ERROR_0062_1202(R.string.resultcode_ERROR_0062_1202, false,1202),

    ERROR_0120_1104(R.string.resultcode_ERROR_0120_1104, false,1104),
    ERROR_0120_1202(R.string.resultcode_ERROR_0120_1202, false,1202),


    ERROR_0114_1202(R.string.resultcode_ERROR_0114_1008, false,1008),


    ERROR_0047_1104(R.string.resultcode_ERROR_0047_1104, false,1104),


    ERROR_0043_1402(R.string.resultcode_ERROR_0042_1402, false,1402),
    ERROR_0043_1403(R.string.resultcode_ERROR_0042_1403, false,1403),


    ERROR_0044_1104(R.string.resultcode_ERROR_0044_1104, false,1104),


    ERROR_0045_1104(R.string.resultcode_ERROR_0045_1104, false,1104),
    ERROR_0045_1400(R.string.resultcode_ERROR_0045_1400, false,1400),
    ERROR_0046_1104(R.string.resultcode_ERROR_0046_1104, false,1104),
    ERROR_0046_1400(R.string.resultcode_ERROR_0046_1400, false,1400),
    ERROR_0046_1404(R.string.resultcode_ERROR_0046_1404, false,1404),
    ERROR_0038_1104(R.string.resultcode_ERROR_0038_1104, false,1104),


    ERROR_0034_1104(R.string.resultcode_ERROR_0034_1104, false,1104),
    ERROR_0034_1305(R.string.resultcode_ERROR_0034_1305, false,1305),

    ERROR_0033_1104(R.string.resultcode_ERROR_0033_1104, false,1104),
    ERROR_0033_1301(R.string.resultcode_ERROR_0033_1301, false,1301),
    ERROR_0033_1308(R.string.resultcode_ERROR_0033_1308, false,1308),

    ERROR_0037_1104(R.string.resultcode_ERROR_0037_1104, false,1104),
    ERROR_0068_1302(R.string.resultcode_ERROR_0068_1302, false,1302),
    ERROR_0068_1301(R.string.resultcode_ERROR_0068_1301, false,1301),
    ERROR_0041_1301(R.string.resultcode_ERROR_0041_1301, false,1301),
    ERROR_0041_1104(R.string.resultcode_ERROR_0041_1104, false,1104),
    ERROR_0041_1310(R.string.resultcode_ERROR_0041_1310, false,1310),

    /**
     * 0041 has A, B and C variants as well as the plain prefix. The letter is part of both the
     * constant name and the resource name, and each variant lists its own mix of 1301, 1104 and
     * other 13xx codes.
     */
    ERROR_0041A_1301(R.string.resultcode_ERROR_0041A_1301, false,1301),
    ERROR_0041A_1104(R.string.resultcode_ERROR_0041A_1104, false,1104),

    ERROR_0041B_1301(R.string.resultcode_ERROR_0041B_1301, false,1301),
    ERROR_0041B_1104(R.string.resultcode_ERROR_0041B_1104, false,1104),
    ERROR_0041B_1306(R.string.resultcode_ERROR_0041B_1306, false,1306),
    ERROR_0041B_1307(R.string.resultcode_ERROR_0041B_1307, false,1307),
    ERROR_0041B_1310(R.string.resultcode_ERROR_0041B_1310, false,1310),

    ERROR_0041C_1301(R.string.resultcode_ERROR_0041C_1301, false,1301),
    ERROR_0041C_1104(R.string.resultcode_ERROR_0041C_1104, false,1104),
    ERROR_0041C_1305(R.string.resultcode_ERROR_0041C_1305, false,1305),

    ERROR_0042_1301(R.string.resultcode_ERROR_0042_1301, false,1301),
    ERROR_0042_1104(R.string.resultcode_ERROR_0042_1104, false,1104),
    ERROR_0042_1303(R.string.resultcode_ERROR_0042_1303, false,1303),

    /**
     * 1010 shows up in 0040 and 0040A, in several ERROR_ACTIVITY_ constants, and in 0154 and 0283;
     * 1312 appears only here.
     */
    ERROR_0040_1301(R.string.resultcode_ERROR_0040_1301, false,1301),
    ERROR_0040_1302(R.string.resultcode_ERROR_0040_1302, false,1302),
    ERROR_0040_1304(R.string.resultcode_ERROR_0040_1304, false,1304),
    ERROR_0040_1010(R.string.resultcode_ERROR_0040_1010, false,1010),
    ERROR_0040_1312(R.string.resultcode_ERROR_0040_1312, false,1312),

    ERROR_0040A_1301(R.string.resultcode_ERROR_0040A_1301, false,1301),
    ERROR_0040A_1302(R.string.resultcode_ERROR_0040A_1302, false,1302),
    ERROR_0040A_1305(R.string.resultcode_ERROR_0040A_1305, false,1305),
    ERROR_0040A_1010(R.string.resultcode_ERROR_0040A_1010, false,1010),

    ERROR_0036_1308(R.string.resultcode_ERROR_0036_1308, false,1308),
    ERROR_0036_1309(R.string.resultcode_ERROR_0036_1309, false,1309),

    ERROR_0039_1301(R.string.resultcode_ERROR_0039_1301, false,1301),
    ERROR_0039_1302(R.string.resultcode_ERROR_0039_1302, false,1302),
    ERROR_0039_1308(R.string.resultcode_ERROR_0039_1308, false,1308),

    ERROR_0032_1301(R.string.resultcode_ERROR_0032_1301, false,1301),


    ERROR_0021_1104(R.string.resultcode_ERROR_0021_1104, false,1104),
    /**
     * ERROR_0021B_1104 and the ERROR_ACTIVITY_0021A and 0021C constants further down are separate
     * values that all report 1104, each with its own resource.
     */
    ERROR_0021B_1104(R.string.resultcode_ERROR_0021B_1104, false,1104),
    ERROR_0113_1104(R.string.resultcode_ERROR_0113_1104, false,1104),
    ERROR_0110_1104(R.string.resultcode_ERROR_0110_1104, false,1104),


    ERROR_0111_1104(R.string.resultcode_ERROR_0111_1104, false,1104),
    ERROR_0111_2000(R.string.resultcode_ERROR_0111_2000, false,2000),

    ERROR_0112_1104(R.string.resultcode_ERROR_0112_1104, false,1104),
    ERROR_0112_2000(R.string.resultcode_ERROR_0112_2000, false,2000),


    /**
     * Constants with the ERROR_ACTIVITY_ prefix use codes from the 1800 range alongside 1104 and
     * 1010. 1811 and 1812 each belong to just one constant.
     */
    ERROR_ACTIVITY_0021A_1104(R.string.resultcode_ERROR_ACTIVITY_0021A_1104, false,1104),
    ERROR_ACTIVITY_0021C_1104(R.string.resultcode_ERROR_ACTIVITY_0021C_1104, false,1104),

    ERROR_ACTIVITY_0032B_1800(R.string.resultcode_ERROR_ACTIVITY_0032B_1800, false,1800),


    ERROR_ACTIVITY_0039A_1800(R.string.resultcode_ERROR_ACTIVITY_0039A_1800, false,1800),
    ERROR_ACTIVITY_0039A_1802(R.string.resultcode_ERROR_ACTIVITY_0039A_1802, false,1802),
    ERROR_ACTIVITY_0039A_1803(R.string.resultcode_ERROR_ACTIVITY_0039A_1803, false,1803),


    ERROR_ACTIVITY_0040B_1800(R.string.resultcode_ERROR_ACTIVITY_0040B_1800, false,1800),
    ERROR_ACTIVITY_0040B_1802(R.string.resultcode_ERROR_ACTIVITY_0040B_1802, false,1802),
    ERROR_ACTIVITY_0040B_1808(R.string.resultcode_ERROR_ACTIVITY_0040B_1808, false,1808),
    ERROR_ACTIVITY_0040B_1010(R.string.resultcode_ERROR_ACTIVITY_0040B_1010, false,1010),
    ERROR_ACTIVITY_0040B_1811(R.string.resultcode_ERROR_ACTIVITY_0040B_1811, false,1811),

    ERROR_ACTIVITY_0040C_1800(R.string.resultcode_ERROR_ACTIVITY_0040C_1800, false,1800),
    ERROR_ACTIVITY_0040C_1802(R.string.resultcode_ERROR_ACTIVITY_0040C_1802, false,1802),
    ERROR_ACTIVITY_0040C_1806(R.string.resultcode_ERROR_ACTIVITY_0040C_1806, false,1806),
    ERROR_ACTIVITY_0040C_1010(R.string.resultcode_ERROR_ACTIVITY_0040C_1010, false,1010),

    ERROR_ACTIVITY_0041D_1800(R.string.resultcode_ERROR_ACTIVITY_0041D_1800, false,1800),
    ERROR_ACTIVITY_0041D_1104(R.string.resultcode_ERROR_ACTIVITY_0041D_1104, false,1104),
    ERROR_ACTIVITY_0041D_1809(R.string.resultcode_ERROR_ACTIVITY_0041D_1809, false,1809),

    ERROR_ACTIVITY_0041E_1800(R.string.resultcode_ERROR_ACTIVITY_0041E_1800, false,1800),
    ERROR_ACTIVITY_0041E_1104(R.string.resultcode_ERROR_ACTIVITY_0041E_1104, false,1104),

    ERROR_ACTIVITY_0041F_1800(R.string.resultcode_ERROR_ACTIVITY_0041F_1800, false,1800),
    ERROR_ACTIVITY_0041F_1104(R.string.resultcode_ERROR_ACTIVITY_0041F_1104, false,1104),
    ERROR_ACTIVITY_0041F_1804(R.string.resultcode_ERROR_ACTIVITY_0041F_1804, false,1804),
    ERROR_ACTIVITY_0041F_1805(R.string.resultcode_ERROR_ACTIVITY_0041F_1805, false,1805),
    ERROR_ACTIVITY_0041F_1809(R.string.resultcode_ERROR_ACTIVITY_0041F_1809, false,1809),

    ERROR_ACTIVITY_0041G_1800(R.string.resultcode_ERROR_ACTIVITY_0041G_1800, false,1800),
    ERROR_ACTIVITY_0041G_1104(R.string.resultcode_ERROR_ACTIVITY_0041G_1104, false,1104),
    ERROR_ACTIVITY_0041G_1806(R.string.resultcode_ERROR_ACTIVITY_0041G_1806, false,1806),

    ERROR_ACTIVITY_0042A_1800(R.string.resultcode_ERROR_ACTIVITY_0042A_1800, false,1800),
    ERROR_ACTIVITY_0042A_1104(R.string.resultcode_ERROR_ACTIVITY_0042A_1104, false,1104),
    ERROR_ACTIVITY_0042A_1801(R.string.resultcode_ERROR_ACTIVITY_0042A_1801, false,1801),


    ERROR_ACTIVITY_0068A_1800(R.string.resultcode_ERROR_ACTIVITY_0068A_1800, false,1800),
    ERROR_ACTIVITY_0068A_1802(R.string.resultcode_ERROR_ACTIVITY_0068A_1802, false,1802),


    ERROR_ACTIVITY_0033A_1800(R.string.resultcode_ERROR_ACTIVITY_0033A_1800, false,1800),
    ERROR_ACTIVITY_0033A_1104(R.string.resultcode_ERROR_ACTIVITY_0033A_1104, false,1104),
    ERROR_ACTIVITY_0033A_1801(R.string.resultcode_ERROR_ACTIVITY_0033A_1801, false,1801),

    ERROR_ACTIVITY_0034A_1104(R.string.resultcode_ERROR_ACTIVITY_0034A_1104, false,1104),
    ERROR_ACTIVITY_0034A_1806(R.string.resultcode_ERROR_ACTIVITY_0034A_1806, false,1806),


    ERROR_ACTIVITY_0038A_1104(R.string.resultcode_ERROR_ACTIVITY_0038A_1104, false,1104),
    ERROR_ACTIVITY_0038A_1812(R.string.resultcode_ERROR_ACTIVITY_0038A_1812, false,1812),

    ERROR_ACTIVITY_0037B_1104(R.string.resultcode_ERROR_ACTIVITY_0037B_1104, false,1104),


    ERROR_0023_1104(R.string.resultcode_ERROR_0023_1104, false,1104),
    ERROR_0118_1104(R.string.resultcode_ERROR_0118_1104, false,1104),


    ERROR_0070_1104(R.string.resultcode_ERROR_0070_1104, false,1104),
    ERROR_0070_1100(R.string.resultcode_ERROR_0070_1100, false,1100),
    ERROR_0070_1103(R.string.resultcode_ERROR_0070_1103, false,1103),
    ERROR_0070_1006(R.string.resultcode_ERROR_0070_1006, false,1006),

    ERROR_0056_1104(R.string.resultcode_ERROR_0056_1104, false,1104),
    ERROR_0052_1104(R.string.resultcode_ERROR_0052_1104, false,1104),


    /**
     * The 0025 to 0031B groups mostly draw on 1600 through 1608. 0025 adds 1701, and 0026 and 0028
     * add 1400.
     */
    ERROR_0028_1400(R.string.resultcode_ERROR_0028_1400, false,1400),
    ERROR_0025_1600(R.string.resultcode_ERROR_0025_1600, false,1600),
    ERROR_0025_1602(R.string.resultcode_ERROR_0025_1602, false,1602),
    ERROR_0025_1601(R.string.resultcode_ERROR_0025_1601, false,1601),
    ERROR_0025_1608(R.string.resultcode_ERROR_0025_1608, false,1608),
    ERROR_0025_1701(R.string.resultcode_ERROR_0025_1701, false,1701),



    ERROR_0026_1400(R.string.resultcode_ERROR_0026_1400, false,1400),
    ERROR_0026_1600(R.string.resultcode_ERROR_0026_1600, false,1600),
    ERROR_0026_1601(R.string.resultcode_ERROR_0026_1601, false,1601),
    ERROR_0026_1602(R.string.resultcode_ERROR_0026_1602, false,1602),

    ERROR_0027_1602(R.string.resultcode_ERROR_0027_1602, false,1602),
    ERROR_0027_1603(R.string.resultcode_ERROR_0027_1603, false,1603),
    ERROR_0027_1600(R.string.resultcode_ERROR_0027_1600, false,1600),


    ERROR_0115_1600(R.string.resultcode_ERROR_0115_1600, false,1600),
    ERROR_0115_1601(R.string.resultcode_ERROR_0115_1601, false,1601),
    ERROR_0115_1602(R.string.resultcode_ERROR_0115_1602, false,1602),


    ERROR_0029_1600(R.string.resultcode_ERROR_0029_1600, false,1600),
    ERROR_0029_1602(R.string.resultcode_ERROR_0029_1600, false,1602),

    ERROR_0030A_1600(R.string.resultcode_ERROR_0030A_1600, false,1600),


    ERROR_0030A_1602(R.string.resultcode_ERROR_0030A_1602, false,1602),
    /**
     * 1607 is used only by the 0030A and 0030B groups.
     */
    ERROR_0030A_1607(R.string.resultcode_ERROR_0030A_1607, false,1607),


    ERROR_0030B_1600(R.string.resultcode_ERROR_0030B_1600, false,1600),
    ERROR_0030B_1602(R.string.resultcode_ERROR_0030B_1602, false,1602),
    ERROR_0030B_1607(R.string.resultcode_ERROR_0030B_1607, false,1607),

    ERROR_0066A_1600(R.string.resultcode_ERROR_0066A_1600, false,1600),
    ERROR_0066A_1602(R.string.resultcode_ERROR_0066A_1602, false,1602),

    ERROR_0066B_1600(R.string.resultcode_ERROR_0066B_1600, false,1600),
    ERROR_0066B_1602(R.string.resultcode_ERROR_0066B_1602, false,1602),

    ERROR_0031A_1600(R.string.resultcode_ERROR_0031A_1600, false,1600),
    ERROR_0031A_1602(R.string.resultcode_ERROR_0031A_1602, false,1602),
    ERROR_0031B_1600(R.string.resultcode_ERROR_0031B_1600, false,1600),
    ERROR_0031B_1602(R.string.resultcode_ERROR_0031B_1602, false,1602),

    /**
     * Three 0022 constants, plain, A and B, all report 1104 and each names its own resource.
     */
    ERROR_0022_1104(R.string.resultcode_ERROR_0022_1104, false,1104),
    ERROR_0022A_1104(R.string.resultcode_ERROR_0022A_1104, false,1104),
    ERROR_0022B_1104(R.string.resultcode_ERROR_0022B_1104, false,1104),

    ERROR_0071_1104(R.string.resultcode_ERROR_0071_1104, false,1104),
    ERROR_0072_1104(R.string.resultcode_ERROR_0072_1104, false,1104),
    ERROR_0125_1104(R.string.resultcode_ERROR_0125_1104, false,1104),

    ERROR_053AA_1104(R.string.resultcode_ERROR_0053AA_1104, false,1104),
    ERROR_053AA_1902(R.string.resultcode_ERROR_0053AA_1902, false,1902),


    /**
     * 0122 and 0123 use codes shared with the ERROR_GROUP_ constants: 1301, 1305 and 1311. Their A
     * variants switch to codes from the 1800 range.
     */
    ERROR_0122_1104(R.string.resultcode_ERROR_0122_1104, false,1104),
    ERROR_0122_1301(R.string.resultcode_ERROR_0122_1301, false,1301),
    ERROR_0122_1311(R.string.resultcode_ERROR_0122_1311, false,1311),

    ERROR_0123_1104(R.string.resultcode_ERROR_0123_1104, false,1104),
    ERROR_0123_1301(R.string.resultcode_ERROR_0123_1301, false,1301),
    ERROR_0123_1305(R.string.resultcode_ERROR_0123_1305, false,1305),

    ERROR_0122A_1104(R.string.resultcode_ERROR_0122A_1104, false,1104),
    ERROR_0122A_1800(R.string.resultcode_ERROR_0122A_1800, false,1800),
    ERROR_0122A_1810(R.string.resultcode_ERROR_0122A_1810, false,1810),

    ERROR_0123A_1104(R.string.resultcode_ERROR_0123A_1104, false,1104),
    ERROR_0123A_1800(R.string.resultcode_ERROR_0123A_1800, false,1800),
    ERROR_0123A_1806(R.string.resultcode_ERROR_0123A_1806, false,1806),


    ERROR_0137_1104(R.string.resultcode_ERROR_0137_1104, false,1104),
    ERROR_0137_1202(R.string.resultcode_ERROR_0137_1202, false,1202),
    ERROR_0137_1203(R.string.resultcode_ERROR_0137_1203, false,1203),

    ERROR_0139_1102(R.string.resultcode_ERROR_0139_1102, false,1202),
    ERROR_0139_1111(R.string.resultcode_ERROR_0139_1111, false,1111),
    ERROR_0139_1103(R.string.resultcode_ERROR_0139_1103, false,1203),


    /**
     * Shares -1 with ERROR_PAY_ERROR further down, so getErrorCode() alone cannot separate these
     * two constants; compare the constants themselves instead.
     */
    ERROR_UPLOAD_IMAGE_NOT_EXISTS(R.string.resultcode_ERROR_UPLOAD_IMAGE, false,-1),


    /**
     * The 0149 codes run from 2300 to 2303 and are declared highest first. No other constant uses
     * the 2300 range.
     */
    ERROR_0149_2303(R.string.resultcode_ERROR_0149_2303, false,2303),
    ERROR_0149_2302(R.string.resultcode_ERROR_0149_2302, false,2302),
    ERROR_0149_2301(R.string.resultcode_ERROR_0149_2301, false,2301),
    ERROR_0149_2300(R.string.resultcode_ERROR_0149_2300, false,2300),

    /**
     * Passes 0 in place of a string resource id, so getId() returns 0 for this constant, unlike
     * the constants built from R.string fields; ERROR_NOT_UPDATE does the same.
     */
    ERROR_904(0, false, 904),

    ERROR_0152_1104(R.string.resultcode_ERROR_0152_1104, false,1104),
    ERROR_0152_1501(R.string.resultcode_ERROR_0152_1501, false,1501),
    ERROR_0152_1503(R.string.resultcode_ERROR_0152_1503, false,1503),
    ERROR_0152_1504(R.string.resultcode_ERROR_0152_1504, false,1504),

    ERROR_0154_1104(R.string.resultcode_ERROR_0154_1104, false,1104),
    ERROR_0154_1502(R.string.resultcode_ERROR_0154_1502, false,1502),
    ERROR_0154_1010(R.string.resultcode_ERROR_0154_1010, false,1010),

    ERROR_0156_1104(R.string.resultcode_ERROR_0156_1104, false,1104),
    ERROR_0156_1501(R.string.resultcode_ERROR_0156_1501, false,1501),

    ERROR_0158_1501(R.string.resultcode_ERROR_0158_1501, false,1501),
    ERROR_0158_1502(R.string.resultcode_ERROR_0158_1502, false,1502),

    /**
     * 0163 brings in 1112, 1114, 1115 and 1117. 1114 is shared with ERROR_0186_1114, and the 0161
     * group uses the neighbouring 1116.
     */
    ERROR_0163_1104(R.string.resultcode_ERROR_0163_1104, false,1104),
    ERROR_0163_1114(R.string.resultcode_ERROR_0163_1114, false,1114),
    ERROR_0163_1112(R.string.resultcode_ERROR_0163_1112, false,1112),
    ERROR_0163_1115(R.string.resultcode_ERROR_0163_1115, false,1115),
    ERROR_0163_1117(R.string.resultcode_ERROR_0163_1117, false,1117),

    ERROR_0161_1006(R.string.resultcode_ERROR_0161_1006, false,1006),
    ERROR_0161_1100(R.string.resultcode_ERROR_0161_1100, false,1100),
    ERROR_0161_1104(R.string.resultcode_ERROR_0161_1104, false,1104),
    ERROR_0161_1111(R.string.resultcode_ERROR_0161_1111, false,1111),
    ERROR_0161_1116(R.string.resultcode_ERROR_0161_1116, false,1116),

    /**
     * 0167, 0177, 0178 and 0181 each pair 1104 with 1202, which is also the code of
     * ERROR_SHOP_NOT_IS_OPEN; 0167 adds 1203.
     */
    ERROR_0167_1104(R.string.resultcode_ERROR_0167_1104, false,1104),
    ERROR_0167_1202(R.string.resultcode_ERROR_0167_1202, false,1202),
    ERROR_0167_1203(R.string.resultcode_ERROR_0167_1203, false,1203),

    ERROR_0166_1104(R.string.resultcode_ERROR_0166_1104, false,1104),

    ERROR_0178_1104(R.string.resultcode_ERROR_0178_1104, false,1104),
    ERROR_0178_1202(R.string.resultcode_ERROR_0178_1202, false,1202),

    ERROR_0177_1104(R.string.resultcode_ERROR_0177_1104, false,1104),
    ERROR_0177_1202(R.string.resultcode_ERROR_0177_1202, false,1202),

    ERROR_0181_1104(R.string.resultcode_ERROR_0181_1104, false,1104),
    ERROR_0181_1202(R.string.resultcode_ERROR_0181_1202, false,1202),

    ERROR_0188_1104(R.string.resultcode_ERROR_0188_1104, false,1104),

    ERROR_0114_1104(R.string.resultcode_ERROR_0114_1104, false,1104),
    ERROR_0114_1008(R.string.resultcode_ERROR_0114_1008, false,1008),

    ERROR_0168_1104(R.string.resultcode_ERROR_0168_1104, false,1104),

    ERROR_0174_1104(R.string.resultcode_ERROR_0174_1104, false,1104),
    ERROR_0174_1301(R.string.resultcode_ERROR_0174_1301, false,1301),

    /**
     * Codes in the 2600 and 2700 ranges start here. 2602 recurs in most groups from 0199 to 0213,
     * and again in 0197 and 0289.
     */
    ERROR_0217_2600(R.string.resultcode_ERROR_0217_2600, false,2600),
    ERROR_0217_2607(R.string.resultcode_ERROR_0217_2607, false,2607),
    ERROR_0217_2602(R.string.resultcode_ERROR_0217_2602, false,2602),
    ERROR_0217_2700(R.string.resultcode_ERROR_0217_2700, false,2700),

    ERROR_0199_2602(R.string.resultcode_ERROR_0199_2602, false,2602),
    ERROR_0199_2601(R.string.resultcode_ERROR_0199_2601, false,2601),
    ERROR_0199_1104(R.string.resultcode_ERROR_0199_1104, false,1104),

    ERROR_0201_2602(R.string.resultcode_ERROR_0201_2602, false,2602),
    ERROR_0201_2601(R.string.resultcode_ERROR_0201_2601, false,2601),
    ERROR_0201_2610(R.string.resultcode_ERROR_0201_2610, false,2610),

    ERROR_0203_1800(R.string.resultcode_ERROR_0203_1800, false,1800),


    ERROR_0204_2602(R.string.resultcode_ERROR_0204_2602, false,2602),
    ERROR_0204_2601(R.string.resultcode_ERROR_0204_2601, false,2601),
    ERROR_0204_2603(R.string.resultcode_ERROR_0204_2603, false,2603),

    ERROR_0205_2602(R.string.resultcode_ERROR_0205_2602, false,2602),
    ERROR_0205_2601(R.string.resultcode_ERROR_0205_2601, false,2601),
    ERROR_0205_2606(R.string.resultcode_ERROR_0205_2606, false,2606),

    ERROR_0206_2602(R.string.resultcode_ERROR_0206_2602, false,2602),
    ERROR_0206_2601(R.string.resultcode_ERROR_0206_2601, false,2601),
    ERROR_0206_2604(R.string.resultcode_ERROR_0206_2604, false,2604),

    ERROR_0207_2602(R.string.resultcode_ERROR_0207_2602, false,2602),
    ERROR_0207_2601(R.string.resultcode_ERROR_0207_2601, false,2601),
    ERROR_0207_2605(R.string.resultcode_ERROR_0207_2605, false,2605),

    ERROR_0208_2602(R.string.resultcode_ERROR_0208_2602, false,2602),
    ERROR_0208_2601(R.string.resultcode_ERROR_0208_2601, false,2601),
    ERROR_0208_2607(R.string.resultcode_ERROR_0208_2607, false,2607),


    ERROR_0209_2602(R.string.resultcode_ERROR_0209_2602, false,2602),
    ERROR_0209_2601(R.string.resultcode_ERROR_0209_2601, false,2601),
    ERROR_0209_2607(R.string.resultcode_ERROR_0209_2607, false,2607),
    ERROR_0209_2620(R.string.resultcode_ERROR_0209_2620, false,2620),

    ERROR_0210_2602(R.string.resultcode_ERROR_0210_2602, false,2602),
    ERROR_0210_2601(R.string.resultcode_ERROR_0210_2601, false,2601),
    ERROR_0210_2608(R.string.resultcode_ERROR_0210_2608, false,2608),

    ERROR_0211_2602(R.string.resultcode_ERROR_0211_2602, false,2602),
    ERROR_0211_2601(R.string.resultcode_ERROR_0211_2601, false,2601),
    ERROR_0211_2608(R.string.resultcode_ERROR_0211_2608, false,260),

    ERROR_0212_2602(R.string.resultcode_ERROR_0212_2602, false,2602),
    ERROR_0212_2601(R.string.resultcode_ERROR_0212_2601, false,2601),
    ERROR_0212_2609(R.string.resultcode_ERROR_0212_2609, false,2609),

    ERROR_0213_2602(R.string.resultcode_ERROR_0213_2602, false,2602),
    ERROR_0213_2601(R.string.resultcode_ERROR_0213_2601, false,2601),
    ERROR_0213_2609(R.string.resultcode_ERROR_0213_2609, false,2609),

    /**
     * 0215 pairs 2800, used by no other constant, with 1602 from the 1600 range.
     */
    ERROR_0215_2800(R.string.resultcode_ERROR_0215_2800, false,2800),
    ERROR_0215_1602(R.string.resultcode_ERROR_0215_1602, false,1602),

    ERROR_PAY_ERROR(R.string.resultcode_ERROR_PAY_ERROR, false,-1),

    ERROR_0187_1104(R.string.resultcode_ERROR_0187_1104, false,1104),


    ERROR_0189_1104(R.string.resultcode_ERROR_0189_1104, false,1104),
    /**
     * 1027 appears in both 0189 and 0186 and nowhere else.
     */
    ERROR_0189_1027(R.string.resultcode_ERROR_0189_1027, false,1027),

    ERROR_0186_1104(R.string.resultcode_ERROR_0186_1104, false,1104),
    ERROR_0186_1114(R.string.resultcode_ERROR_0186_1114, false,1114),
    ERROR_0186_1027(R.string.resultcode_ERROR_0186_1027, false,1027),

    ERROR_0226_2621(R.string.resultcode_ERROR_0226_2621, false,2621),

    ERROR_0200_1203(R.string.resultcode_ERROR_0200_1203, false,1203),
    /**
     * 2900 belongs only to this constant.
     */
    ERROR_0200_2900(R.string.resultcode_ERROR_0200_2900, false,2900),

    /**
     * Codes 3000 to 3005 are split between 0228, which has 3002 and 3003, and 0227, which has
     * 3000, 3001, 3004 and 3005 next to 1202 and 1104.
     */
    ERROR_0228_3002(R.string.resultcode_ERROR_0228_3002, false,3002),
    ERROR_0228_3003(R.string.resultcode_ERROR_0228_3003, false,3003),


    ERROR_0227_1202(R.string.resultcode_ERROR_0227_1202, false,1202),
    ERROR_0227_3000(R.string.resultcode_ERROR_0227_3000, false,3000),
    ERROR_0227_3001(R.string.resultcode_ERROR_0227_3001, false,3001),
    ERROR_0227_1104(R.string.resultcode_ERROR_0227_1104, false,1104),
    ERROR_0227_3004(R.string.resultcode_ERROR_0227_3004, false,3004),
    ERROR_0227_3005(R.string.resultcode_ERROR_0227_3005, false,3005),


    ERROR_0233_1203(R.string.resultcode_ERROR_0223_1203, false,1203),


    // 其他错误

    ERROR_0265_3200(R.string.resultcode_ERROR_0265_3200, false,3200),
    /**
     * The 3200 range, 3200 to 3202, is spread over three prefixes with one constant each; 3201
     * appears again under 0271.
     */
    ERROR_0266_3201(R.string.resultcode_ERROR_0266_3201, false,3201),
    ERROR_0267_3202(R.string.resultcode_ERROR_0267_3202, false,3202),



    /**
     * The 31xx codes recur across the 0257 to 0262, 0290, 0197 and 0280 groups; 3100 appears only
     * under 0257.
     */
    ERROR_0259_3105(R.string.resultcode_ERROR_0259_3105, false,3105),
    ERROR_0257_1103(R.string.resultcode_ERROR_0257_1103, false,1103),
    ERROR_0257_3100(R.string.resultcode_ERROR_0257_3100, false,3100),
    ERROR_0261_1006(R.string.resultcode_ERROR_0261_1006, false,1006),
    ERROR_0258_3102(R.string.resultcode_ERROR_0258_3102, false,3102),
    ERROR_0258_3103(R.string.resultcode_ERROR_0258_3103, false,3103),
    ERROR_0258_3104(R.string.resultcode_ERROR_0258_3104, false,3104),
    ERROR_0258_3105(R.string.resultcode_ERROR_0258_3105, false,3105),

    /**
     * The 0272 to 0276 groups reuse 1104, 1800 and 1801, and add 1813 and 1814, which appear once
     * each.
     */
    ERROR_0275_1104(R.string.resultcode_ERROR_0275_1104, false,1104),
    ERROR_0275_1800(R.string.resultcode_ERROR_0275_1800, false,1800),

    ERROR_0274_1104(R.string.resultcode_ERROR_0274_1104, false,1104),
    ERROR_0274_1801(R.string.resultcode_ERROR_0274_1801, false,1801),

    ERROR_0273_1104(R.string.resultcode_ERROR_0273_1104, false,1104),
    ERROR_0273_1800(R.string.resultcode_ERROR_0273_1800, false,1800),
    ERROR_0273_1801(R.string.resultcode_ERROR_0273_1801, false,1801),
    ERROR_0273_1814(R.string.resultcode_ERROR_0273_1814, false,1814),

    ERROR_0272_1104(R.string.resultcode_ERROR_0272_1104, false,1104),
    ERROR_0272_1800(R.string.resultcode_ERROR_0272_1800, false,1800),
    ERROR_0272_1813(R.string.resultcode_ERROR_0272_1813, false,1813),

    ERROR_0276_1800(R.string.resultcode_ERROR_0276_1800, false,1800),
    ERROR_0276_1104(R.string.resultcode_ERROR_0276_1800, false,1104),
    ERROR_0276_1801(R.string.resultcode_ERROR_0276_1801, false,1801),

    ERROR_0289_2602(R.string.resultcode_ERROR_0289_2602, false,2602),
    ERROR_0289_2601(R.string.resultcode_ERROR_0289_2601, false,2601),


    /**
     * 0290 and 0262 carry overlapping 31xx codes. 3105 alone sits on six constants, so changing
     * its text means editing each of their resources separately, because every constant names its
     * own.
     */
    ERROR_0290_3101(R.string.resultcode_ERROR_0290_3101, false,3101),
    ERROR_0290_3102(R.string.resultcode_ERROR_0290_3102, false,3102),
    ERROR_0290_3105(R.string.resultcode_ERROR_0290_3105, false,3105),
    ERROR_0290_3107(R.string.resultcode_ERROR_0290_3107, false,3107),
    ERROR_0290_3108(R.string.resultcode_ERROR_0290_3108, false,3108),


    ERROR_0262_3101(R.string.resultcode_ERROR_0262_3101, false,3101),
    ERROR_0262_3102(R.string.resultcode_ERROR_0262_3102, false,3102),
    ERROR_0262_3103(R.string.resultcode_ERROR_0262_3103, false,3103),
    ERROR_0262_3104(R.string.resultcode_ERROR_0262_3104, false,3104),
    ERROR_0262_3105(R.string.resultcode_ERROR_0262_3105, false,3105),
    ERROR_0262_3107(R.string.resultcode_ERROR_0262_3107, false,3107),
    ERROR_0262_3108(R.string.resultcode_ERROR_0262_3108, false,3108),

    /**
     * 0197 is the largest group, with thirteen constants spanning the 2500, 2600, 2700 and 3100
     * ranges. 2502 is shared with ERROR_0247_2502, while 2503 and 2622 appear only here.
     */
    ERROR_0197_2600(R.string.resultcode_ERROR_0197_2600, false,2600),
    ERROR_0197_2602(R.string.resultcode_ERROR_0197_2602, false,2602),
    ERROR_0197_2700(R.string.resultcode_ERROR_0197_2700, false,2700),
    ERROR_0197_2502(R.string.resultcode_ERROR_0197_2502, false,2502),
    ERROR_0197_2503(R.string.resultcode_ERROR_0197_2503, false,2503),
    ERROR_0197_2622(R.string.resultcode_ERROR_0197_2622, false,2622),
    ERROR_0197_3101(R.string.resultcode_ERROR_0197_3101, false,3101),
    ERROR_0197_3102(R.string.resultcode_ERROR_0197_3102, false,3102),
    ERROR_0197_3103(R.string.resultcode_ERROR_0197_3103, false,3103),
    ERROR_0197_3104(R.string.resultcode_ERROR_0197_3104, false,3104),
    ERROR_0197_3105(R.string.resultcode_ERROR_0197_3105, false,3105),
    ERROR_0197_3107(R.string.resultcode_ERROR_0197_3107, false,3107),
    ERROR_0197_3108(R.string.resultcode_ERROR_0197_3108, false,3108),


    /**
     * 0280 adds 3300, also used by 0281 and 0282, to the 31xx set that 0262 also uses; 3301
     * belongs to 0283 and 0287.
     */
    ERROR_0280_1104(R.string.resultcode_ERROR_0280_1104, false,1104),
    ERROR_0280_3300(R.string.resultcode_ERROR_0280_3300, false,3300),
    ERROR_0280_3101(R.string.resultcode_ERROR_0280_3101, false,3101),
    ERROR_0280_3102(R.string.resultcode_ERROR_0280_3102, false,3102),
    ERROR_0280_3103(R.string.resultcode_ERROR_0280_3103, false,3103),
    ERROR_0280_3104(R.string.resultcode_ERROR_0280_3104, false,3104),
    ERROR_0280_3105(R.string.resultcode_ERROR_0280_3105, false,3105),
    ERROR_0280_3107(R.string.resultcode_ERROR_0280_3107, false,3107),
    ERROR_0280_3108(R.string.resultcode_ERROR_0280_3108, false,3108),

    ERROR_0281_1104(R.string.resultcode_ERROR_0281_1104, false,1104),
    ERROR_0281_3300(R.string.resultcode_ERROR_0281_3300, false,3300),

    ERROR_0282_1104(R.string.resultcode_ERROR_0282_1104, false,1104),
    ERROR_0282_3300(R.string.resultcode_ERROR_0282_3300, false,3300),

    ERROR_0283_3301(R.string.resultcode_ERROR_0283_3301, false,3301),
    ERROR_0283_1010(R.string.resultcode_ERROR_0283_1010, false,1010),

    ERROR_0287_3301(R.string.resultcode_ERROR_0287_3301, false,3301),

    ERROR_0291_1104(R.string.resultcode_ERROR_0291_1104, false,1104),


    /**
     * -99 sits beside the -100 of TIME_OUT and the -101 and -102 at the end of the list. Keeping
     * values in this set negative keeps them apart from every positive code declared here.
     */
    ERROR_NOT_EXISTS_ORDER(R.string.resultcode_NOT_EXISTS_ORDER, false,-99), //本地无订单

    ERROR_0247_1203(R.string.resultcode_ERROR_0247_1203, false,1203),
    ERROR_0247_2502(R.string.resultcode_ERROR_0247_2502, false,2502),



    /**
     * 0036A reuses 1807 and 1802 from the ERROR_18xx run; apart from this, 1807 appears only on
     * ERROR_1807.
     */
    ERROR_0036A_1807(R.string.resultcode_ERROR_0036A_1807, false,1807),
    ERROR_0036A_1802(R.string.resultcode_ERROR_0036A_1802, false,1802),

    ERROR_0271_3201(R.string.resultcode_ERROR_0271_3201, false,3201),



    /**
     * Uses 0 for the resource id and true for isOK, so it is one of only two constants, along with
     * OK, for which getIsOk() returns true. Callers that branch on getIsOk() will treat it like
     * OK; only getErrorCode() (-101 here against 0 for OK) or an identity check tells them apart.
     * getId() returns 0, so it has no string resource to show.
     */
    ERROR_NOT_UPDATE(0,true,-101),
    /**
     * The last constant, with code -102. Any constant added after it must still come before the
     * semicolon that closes the list.
     */
    ERROR_NOT_SELECTED(R.string.resultcode_not_selected, false,-102),
    /**
     * The semicolon ends the constant list and is required because fields, constructors and
     * methods follow.
     */
    ;


    /**
     * Sets isOK to false explicitly and leaves ErrorCode at the int default of 0. Enum
     * constructors are implicitly private, so they can only be reached from the constant list
     * above.
     */
    ResultCode(Integer index)
    {
        this.index = index;
        isOK = false;
    }



    /**
     * Leaves ErrorCode at 0, so OK and ERROR_CODE_MY_MOBILE both report code 0 whatever their
     * flag.
     */
    ResultCode(Integer index,boolean isOK)
    {
        this.index = index;
        this.isOK = isOK;
    }

    /**
     * The only constructor that sets ErrorCode; every constant with an explicit number uses it,
     * including the negative ones. It stores the value without checks, so zero and negative codes
     * are accepted as given.
     */
    ResultCode(Integer index,boolean isOK,int errorCode)
    {
        this.index = index;
        this.isOK = isOK;
        ErrorCode = errorCode;
    }



    /**
     * Returns 0 for the ten constants built by the first two constructors, OK among them, so a
     * result of 0 does not by itself mean success or any one failure; use getIsOk() to test for
     * success. Example: ERROR_NETWORK.getErrorCode() and OK.getErrorCode() both return 0.
     */
    public int getErrorCode(){
        return ErrorCode;
    }

    /**
     * Assigned only in the three-argument constructor. It is not final, but nothing in this enum
     * writes it afterwards.
     */
    private int ErrorCode;

    /**
     * Returns an empty string until setErrorStr is called on this constant, then whatever that
     * call stored, which would be null if null was passed.
     */
    public String getErrorStr() {
        return ErrorStr;
    }

    /**
     * Writes into the shared constant rather than into a copy, so the text stays attached for
     * every later user of this constant until another call replaces it. A caller that wants no
     * leftover text from an earlier call must set it each time. Returning this allows forms such
     * as return ResultCode.ERROR_SYSTEM.setErrorStr(detail).
     */
    public ResultCode setErrorStr(String errorStr) {
        ErrorStr = errorStr;
        return this;
    }

    /**
     * Field initialisers run before each constructor body, so every constant starts with an empty
     * string rather than null.
     */
    private String ErrorStr = "";

    /**
     * Returns the boxed id passed to the constructor. This is an R.string id for every constant
     * except ERROR_904 and ERROR_NOT_UPDATE, which pass 0.
     */
    public Integer getId() {
        return index;
    }

    /**
     * A boxed Integer, although every constructor argument is an int literal or an R.string int,
     * so unboxing the value of getId() cannot throw for the constants shown.
     */
    private Integer index;

    /**
     * True only for OK and ERROR_NOT_UPDATE; it is set once, in the constructors.
     */
    private boolean isOK;

    /**
     * Returns the flag fixed at construction; unlike ErrorStr, it never changes at run time.
     */
    public boolean getIsOk() {
        return isOK;
    }


}
