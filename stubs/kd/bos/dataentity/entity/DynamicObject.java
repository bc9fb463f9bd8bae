// 宿主平台替身（stub）：实体的一条数据，按属性存值，主键为属性 id
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public String getString(String property) {
        Object value = values.get(property);
        return value == null ? null : String.valueOf(value);
    }

    public Object getPkValue() {
        return values.get("id");
    }
}
