// 宿主平台替身（stub）：多语言资源，返回给定的文本
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Returns the given text and ignores key and resource, unlike the platform, which loads the
     * localized text.
     */
    public static String loadKDString(String text, String key, String resource) {
        return text;
    }
}
