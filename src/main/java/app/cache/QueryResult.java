/*
 * Carries the result of one provider query row: a string value, an integer code and an expiry time
 * in milliseconds. toString prints all three.
 */
package app.cache;

import format.FieldFormatter;

/**
 * 查询结果
 */
public class QueryResult {

    public String value = null;
    /**
     * CacheManager.checkProviderEnabled reads 1000 here, together with value, as the one
     * unavailable case.
     */
    public int code;
    /**
     * 过期时间点
     */
    public long expiresAt;
    private static short[] encodedChars = {18234, 18189, 18176, 18201, 18185, 18216, 18189, 18200, 18189, 18199, 18202, 18189, 18176, 18201, 18185, 18257, 18251, 28700, 28688, 28755, 28767, 28756, 28757, 28685, 21476, 21480, 21421, 21424, 21432, 21409, 21434, 21421, 21420, 21493};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }



    /**
     * expiresAt starts at the current time plus 86,400,000 ms, the product below; parseCursor
     * overwrites it when the row has that column.
     */
    public QueryResult(String value, int code) {
        this.value = value;
        this.code = code;
        // 1天过期
        this.expiresAt = System.currentTimeMillis() + (24L * 60 * 60 * 1000);
    }

    @Override
    public String toString() {
        // Output is a decoded prefix, then value quoted with single quotes by FieldFormatter, then
        // code, then expiresAt, then a closing brace.
        StringBuilder builder = new StringBuilder(decode(0, 17, 18284));
        FieldFormatter.appendField(builder, this.value, '\'', decode(17, 24, 28720));
        builder.append(this.code);
        builder.append(decode(24, 34, 21448));
        builder.append(this.expiresAt);
        builder.append('}');
        return builder.toString();
    }
}
