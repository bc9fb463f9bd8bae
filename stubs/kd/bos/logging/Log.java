// 宿主平台替身（stub）：日志
package kd.bos.logging;

public interface Log {

    void error(String message, Throwable throwable);
}
