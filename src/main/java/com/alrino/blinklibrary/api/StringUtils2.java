package com.alrino.blinklibrary.api;

public final class StringUtils2 {

    /**
     * 裁剪字符串
     *
     * @param indexTail 从尾部算起的长度
     * @param indexHead 从头部算起的长度
     * @return 裁剪之后的字符串
     */
    public static String sliceString(String randomKey, int indexTail, int indexHead) {
        // Throws if indexHead exceeds the end index; e.g. "abcdef" with tail 2, head 1 gives
        // "bcd".
        String data_temp = randomKey.substring(indexHead, randomKey.length() - indexTail);
        return data_temp;
    }
}
