// 宿主平台替身（stub）：日志工厂，记到 java.util.logging
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        Logger logger = Logger.getLogger(type.getName());
        return (message, throwable) -> logger.log(Level.SEVERE, message, throwable);
    }
}
