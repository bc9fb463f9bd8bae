// HR 平台替身（stub）：按无参构造创建服务
package kd.hr.hbp.common.util;

public class DomainFactory {

    public static <T> T getInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
