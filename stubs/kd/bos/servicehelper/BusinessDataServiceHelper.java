// 宿主平台替身（stub）：宿主数据的内存存储，实体 -> 主键 -> 数据；由示例填入
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return STORE.getOrDefault(entityName, new HashMap<>()).get(pk);
    }

    public static void save(String entityName, DynamicObject dataEntity) {
        STORE.computeIfAbsent(entityName, name -> new HashMap<>()).put(dataEntity.getPkValue(), dataEntity);
    }
}
