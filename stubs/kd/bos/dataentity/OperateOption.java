// 宿主平台替身（stub）：操作选项，只含本模块调用的成员
package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

public class OperateOption {

    private final Map<String, String> variables = new HashMap<>();

    public static OperateOption create() {
        return new OperateOption();
    }

    /**
     * Values stored here cannot be read back, unlike the platform class, which offers
     * getVariableValue.
     */
    public void setVariableValue(String name, String value) {
        variables.put(name, value);
    }
}
